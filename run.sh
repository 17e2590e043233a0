#!/usr/bin/env bash
# Starts the game as a player runs it: builds the suite, starts the image-server stand-in on
# 127.0.0.1:8080, and opens the suite's JAD in MicroEmulator's window on a 240x320 screen, with
# stubs/ on the emulator's class path and record stores kept on disk (~/.microemulator).
set -e
cd "$(dirname "$0")"
mvn -B -q -f stubs/pom.xml install
mvn -B -q package
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/host.classpath \
    -Dmdep.includeArtifactIds=microemulator,nanohttpd,nanohttpd-webserver
host=$(cat target/host.classpath)
# the server stops when its standard input ends, so it is given one that stays open
setsid sh -c "sleep infinity | exec java -cp '$host' fi.iki.elonen.SimpleWebServer \
    --host 127.0.0.1 --port 8080 --dir stubs/imageserver --quiet" &
server=$!
trap 'kill -- -$server' EXIT
java -cp "$host:stubs/target/mbia-stubs-1.0.jar" org.microemu.app.Main \
    --resizableDevice 240 320 --rms file target/mbia-1.0.jad

package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The values the game keeps between runs, which RecordStorage saves in four record stores, and
 * the colours and button images that several screens share.
 */
public final class GameData {
    public static String dayStoreName = "days";
    public static String nameStoreName = "names";
    public static String scoreStoreName = "scores";
    public static String flagStoreName = "flags";

    /** The best score of each of the 12 levels. */
    public static int[] days = new int[12];
    /** How many times turns were bought on each level. */
    public static int[] scores = new int[12];
    /** Level 1 is open; the others are bought. */
    public static boolean[] flags = {true, false, false, false, false, false, false, false, false, false, false, false};
    /** The ranking table, highest first. */
    public static String[] names = {"mbin", "mbin", "mbin", "mbin", "mbin"};
    public static int[] nameScores = {500, 400, 300, 200, 100};

    public static int barColor = 0x6B3A1E;
    public static int barFillColor = 0xFFCF10;

    public static Image backButtonImage = SpriteCache.loadImage("/com/image/process/back.png");
    public static Image buttonImage = SpriteCache.loadImage("/com/image/process/ok.png");
    public static Image softKeyLeftImage = SpriteCache.loadImage("/com/image/process/select.png");
}

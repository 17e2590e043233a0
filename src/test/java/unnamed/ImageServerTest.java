package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import fi.iki.elonen.SimpleWebServer;

public class ImageServerTest {
    static final List<String> asked = new ArrayList<String>();
    /**
     * A latch with count 0 lets await return at once, so replies go out unless a test installs a
     * latch with count 1.
     */
    static CountDownLatch answer = new CountDownLatch(0);
    static SimpleWebServer server;

    /** The image-server stand-in on the address the suite's descriptor names. */
    static SimpleWebServer serve() throws Exception {
        SimpleWebServer server = new SimpleWebServer("127.0.0.1", 8080, new File("stubs/imageserver"), true) {
            public Response serve(IHTTPSession session) {
                // Paths are added under the list's lock because requests are handled on the
                // server's own threads.
                synchronized (asked) {
                    asked.add(session.getUri());
                }
                try {
                    // Blocks this reply until the test counts the latch down; the request path was
                    // already recorded above.
                    answer.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return super.serve(session);
            }
        };
        server.start();
        return server;
    }

    @BeforeClass
    public static void start() throws Exception {
        server = serve();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Buys level 2 through the billing stand-in, set to paid, and starts it. */
    static IntroCanvas startLevelTwo() throws Exception {
        Phone.start();
        GirlSelectCanvas levels = LevelChoiceTest.levels();
        Phone.keys(Phone.RIGHT);
        // The purchase is made only while the flag is false; the flag keeps its value across tests
        // because the suite is started once.
        if (!GameData.flags[1]) {
            // The paid switch is reset in finally, so a failed wait does not leave later purchases
            // paid.
            Connection.paid = true;
            try {
                Phone.keys(Phone.SELECT, Phone.SELECT);
                Phone.until("level 2 opens", 3000, () -> GameData.flags[1]);
            } finally {
                Connection.paid = false;
            }
        }
        Phone.keys(Phone.SELECT);
        assertEquals(2, GirlSelectCanvas.selectedLevel);
        return Phone.await(IntroCanvas.class);
    }

    static int colour(String picture) throws Exception {
        // Reads pixel (5, 5) of the file the server sends, so it can be compared with the game's
        // background.
        return Phone.pixel(Image.createImage(new FileInputStream("stubs/imageserver/hungbia/NHO/" + picture)), 5, 5);
    }

    @Test
    public void levelTwoWaitsForItsPictureThenPlaysIt() throws Exception {
        // A count of 1 keeps the picture reply pending until the countDown below.
        answer = new CountDownLatch(1);
        IntroCanvas loading = startLevelTwo();
        Thread.sleep(3000);
        // Three seconds after the request, the loading screen is still the screen on display.
        assertSame("the loading screen waits", loading, Phone.current());
        assertTrue(asked.contains("/hungbia/NHO/g2_1.jpg"));
        answer.countDown();
        GameCanvas game = Phone.await(GameCanvas.class, 10000);
        // Equal pixels show the background is the downloaded picture.
        assertEquals(colour("g2_1.jpg"), Phone.pixel((Image) Phone.get(game, "bgImage"), 5, 5));
    }

    @Test
    public void aNewStageFetchesThatStagesPicture() throws Exception {
        // answer is already at zero here, either the first latch or one counted down, so replies
        // are not held.
        startLevelTwo();
        GameCanvas game = Phone.await(GameCanvas.class, 10000);
        Phone.keys('1');
        Thread.sleep(150);
        for (MissileSprite item : PlayTest.items(game)) {
            item.setVisible(false);
        }
        // At 11, the next catch is the twelfth, which moves to stage 2 and requests g2_2.jpg.
        Phone.setStatic(GameCanvas.class, "catchCount", Integer.valueOf(11));
        PlayTest.catchItem(game, 0);
        assertTrue(asked.contains("/hungbia/NHO/g2_2.jpg"));
        assertEquals(colour("g2_2.jpg"), Phone.pixel((Image) Phone.get(game, "bgImage"), 5, 5));
    }
}

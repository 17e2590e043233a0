/*
 * Starts level 2 with no image server, so loading fails and the retry dialog opens. One test
 * chooses co to load again; the other chooses khong to return to the level choice.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import fi.iki.elonen.SimpleWebServer;

public class ServerDownTest {
    /** Starts level 2 with no image server and waits out the loading screen's minute. */
    private static IntroCanvas retryDialog() throws Exception {
        IntroCanvas loading = ImageServerTest.startLevelTwo();
        // The 70-second limit covers the loading screen's minute. A false selectionChanged means
        // the first choice is still selected.
        Phone.until("the retry dialog", 70000, () -> ((Boolean) Phone.get(loading, "dialogVisible")).booleanValue()
                && !((Boolean) Phone.get(loading, "selectionChanged")).booleanValue());
        assertTrue(Phone.text().contains("Tải dữ liệu thất bại,vui lòng tải lại!"));
        return loading;
    }

    @Test
    public void coTriesAgain() throws Exception {
        IntroCanvas loading = retryDialog();
        // Waiting 50 seconds at the dialog, then 15 after the retry, goes past a minute in total.
        // The dialog staying closed shows the time spent at the dialog is not counted.
        Thread.sleep(50000);
        // The latch holds back the server's answer until the check below has run.
        ImageServerTest.answer = new CountDownLatch(1);
        SimpleWebServer server = ImageServerTest.serve();
        try {
            Phone.keys(Phone.SELECT);
            Thread.sleep(15000);
            assertFalse("the wait at the dialog does not count", ((Boolean) Phone.get(loading, "dialogVisible")).booleanValue());
            ImageServerTest.answer.countDown();
            Phone.await(GameCanvas.class, 10000);
        } finally {
            // Releasing the latch again in finally keeps the server from blocking if an assertion
            // fails.
            ImageServerTest.answer.countDown();
            server.stop();
        }
        Phone.keys('3', '8', '8', '5');
        Phone.await(GirlSelectCanvas.class);
    }

    @Test
    public void khongReturnsToTheLevelChoice() throws Exception {
        retryDialog();
        // RIGHT selects khong.
        Phone.keys(Phone.RIGHT);
        Thread.sleep(300);
        Phone.keys(Phone.SELECT);
        Phone.await(GirlSelectCanvas.class);
    }
}

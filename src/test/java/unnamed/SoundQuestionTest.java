/*
 * From the title, a tap opens the sound question and khong is chosen. The test then checks that
 * sound is off and that any music player is not playing.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundQuestionTest {
    @Test
    public void aTapLeavesTheTitleAndKhongStopsTheMusic() throws Exception {
        Phone.launch();
        Phone.await(SplashCanvas2.class, 5000);
        Phone.tap(120, 160);
        Phone.await(SoundOptionCanvas.class);
        Thread.sleep(300);
        Phone.keys(Phone.RIGHT);
        Thread.sleep(300);
        Phone.keys(Phone.SELECT);
        Phone.await(MenuScreen.class);
        assertFalse(SoundOptionCanvas.getSoundOn());
        Player player = Phone.midlet.getplayer();
        // There may be no player; it is only checked when one exists.
        if (player != null) {
            assertTrue(player.getState() != Player.STARTED);
        }
    }
}

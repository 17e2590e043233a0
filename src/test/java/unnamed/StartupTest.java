/*
 * Follows a first start: the loading text, the title, the sound question and then the menu.
 * Answering the question with SELECT turns sound on, and any player must then be playing.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartupTest {
    @Test
    public void reachesTheMenuThroughSplashTitleAndSoundQuestionWithMusicOn() throws Exception {
        Phone.launch();
        assertTrue(Phone.text().contains("Đang tải..."));
        Phone.await(SplashCanvas2.class, 5000);
        Phone.frame();
        Phone.keys('5');
        SoundOptionCanvas question = Phone.await(SoundOptionCanvas.class);
        // The text is read only after the question has been drawn.
        Phone.until("the question is drawn", 2000, () -> !((Boolean) Phone.get(question, "needsRedraw")).booleanValue());
        assertTrue(Phone.text().contains("Bạn có muốn bật âm thanh?"));
        Phone.keys(Phone.SELECT);
        Phone.await(MenuScreen.class);
        Phone.frame();
        assertTrue(SoundOptionCanvas.getSoundOn());
        Player player = Phone.midlet.getplayer();
        if (player != null) {
            assertEquals(Player.STARTED, player.getState());
        }
    }
}

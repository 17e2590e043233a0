/*
 * Walks the ranking, settings and help screens from the menu, checks what each draws or toggles,
 * and goes back to the menu from each one.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ScreensTest {
    @Test
    public void theRankingShowsTheSavedNamesAndScoresAndBackReturns() throws Exception {
        Phone.start();
        GameData.names = new String[] {"Hoa", "Lan", "Mai", "Cuc", "Dao"};
        GameData.nameScores = new int[] {900, 800, 700, 600, 500};
        // The names are saved and then blanked in memory, so the ranking has to show them from the
        // store.
        RecordStorage.openNameStore();
        RecordStorage.saveNames();
        RecordStorage.closeNameStore();
        GameData.names = new String[] {"", "", "", "", ""};
        GameData.nameScores = new int[5];
        Phone.open(1, RankingCanvas.class);
        String text = Phone.text();
        assertTrue(text, text.contains("Bảng xếp hạng") && text.contains("Hoa\n900") && text.contains("Dao\n500"));
        Phone.keys('3');
        Phone.await(MenuScreen.class);
    }

    @Test
    public void settingsToggleTheMusicAndTheVibrationAndBackReturns() throws Exception {
        Phone.start();
        Phone.open(2, SoundMenuCanvas.class);
        boolean music = SoundOptionCanvas.getSoundOn();
        boolean vibration = SoundMenuCanvas.isVibrateEnabled();
        // SOFT_LEFT flips the music setting, and the screen shows the new state.
        Phone.keys(Phone.SOFT_LEFT);
        assertEquals(!music, SoundOptionCanvas.getSoundOn());
        assertTrue(Phone.text().contains(music ? "Đang tắt" : "Đang bật"));
        // These keys flip vibration; the next '1' flips it back.
        Phone.keys('8', '1');
        assertEquals(!vibration, SoundMenuCanvas.isVibrateEnabled());
        Phone.keys('1');
        assertEquals(vibration, SoundMenuCanvas.isVibrateEnabled());
        Phone.keys(Phone.SOFT_RIGHT);
        Phone.await(MenuScreen.class);
    }

    @Test
    public void helpShowsTheTextWithItsScrollBarScrollsAndBackReturns() throws Exception {
        Phone.start();
        HelpScreen help = Phone.open(3, HelpScreen.class);
        String text = Phone.text();
        assertTrue(text.contains("Hướng dẫn") && text.contains("Cách chơi"));
        // A red pixel at (229, 82) shows the scroll bar is drawn.
        assertEquals(Colors.redColor, Phone.pixel(Phone.frame(), 229, 82));
        ScrollBar list = (ScrollBar) Phone.get(help, "list");
        // Each arrow key moves the offset by 15: two DOWN presses give -30 and one UP gives -15.
        Phone.keys(Phone.DOWN, Phone.DOWN);
        assertEquals(-30, ((Integer) Phone.get(list, "scrollOffset")).intValue());
        Phone.keys(Phone.UP);
        assertEquals(-15, ((Integer) Phone.get(list, "scrollOffset")).intValue());
        // Dragging up by 60 pixels moves the offset by 60, from -15 to -75.
        Phone.drag(100, 200, 100, 140);
        assertEquals(-75, ((Integer) Phone.get(list, "scrollOffset")).intValue());
        Phone.keys('3');
        Phone.await(MenuScreen.class);
    }
}

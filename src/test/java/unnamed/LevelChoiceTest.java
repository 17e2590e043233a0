/*
 * Works the level carousel opened from menu item 0: wrap-around movement, the lock drawn on a
 * level not yet bought, the purchase dialog, starting level 1 through the loading screen, and the
 * soft key back to the menu.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LevelChoiceTest {
    /**
     * The colour at (108, 195) of a frame when the selected level is locked.
     */
    private static final int LOCK = 0x7B241C;

    static GirlSelectCanvas levels() throws Exception {
        Phone.start();
        return Phone.open(0, GirlSelectCanvas.class);
    }

    private static int selected(GirlSelectCanvas levels) throws Exception {
        return ((Integer) Phone.get(levels, "selectedIndex")).intValue();
    }

    @Test
    public void leftAndRightMoveTheCarouselWithWrapAround() throws Exception {
        GirlSelectCanvas levels = levels();
        Phone.keys(Phone.LEFT);
        // LEFT from index 0 wraps to 11, the last of twelve levels.
        assertEquals(11, selected(levels));
        // RIGHT from 11 wraps to 0, then '6' moves to 1.
        Phone.keys(Phone.RIGHT, '6');
        assertEquals(1, selected(levels));
        Phone.keys('4');
        assertEquals(0, selected(levels));
        Phone.keys('3');
        Phone.await(MenuScreen.class);
    }

    @Test
    public void aLockedLevelShowsTheLockAndSelectOpensItsPurchaseDialog() throws Exception {
        GirlSelectCanvas levels = levels();
        // Level 1 is open in GameData.flags by default, so no lock is drawn at that point.
        assertTrue(Phone.pixel(Phone.frame(), 108, 195) != LOCK);
        Phone.keys(Phone.RIGHT);
        Image frame = Phone.frame();
        assertEquals(LOCK, Phone.pixel(frame, 108, 195));
        Phone.keys(Phone.SELECT);
        assertTrue(((Boolean) Phone.get(levels, "dialogShown")).booleanValue());
        assertTrue(Phone.text().contains("Thông báo"));
        // The dialog is drawn on the carousel itself; the screen on display does not change.
        assertSame(levels, Phone.current());
    }

    @Test
    public void selectOnLevelOneOpensTheLoadingScreenThenPlay() throws Exception {
        levels();
        Phone.keys(Phone.SELECT);
        IntroCanvas loading = Phone.await(IntroCanvas.class);
        Phone.until("the loading text blinks on", 1000, () -> Phone.text().contains("Đang tải dữ liệu..."));
        Phone.await(GameCanvas.class, 10000);
        // Paints the replaced loading screen once more, as a late repaint would, so a fault in
        // that paint after the game has taken over fails the test.
        Phone.frame(loading);
        assertTrue(Phone.text().contains("Điểm cao"));
        // The same key sequence that PlayTest.play uses to leave a running game for the level
        // choice.
        Phone.keys('3', '8', '8', '5');
        Phone.await(GirlSelectCanvas.class);
    }

    @Test
    public void troVeReturnsToTheMenu() throws Exception {
        levels();
        Phone.keys(Phone.SOFT_RIGHT);
        Phone.await(MenuScreen.class);
    }
}

/*
 * Checks the main menu: the highlight moves with wrap-around over six items, each item opens its
 * screen and '3' or the form's back command returns, a tap opens an item and ends the menu's
 * animation thread, and the right soft key opens the exit dialog, which selecting the other choice
 * closes.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenuTest {
    private static int selected(MenuScreen menu) throws Exception {
        return ((Integer) Phone.get(menu, "selectedIndex")).intValue();
    }

    @Test
    public void upAndDownMoveTheHighlightWithWrapAround() throws Exception {
        Phone.start();
        MenuScreen menu = Phone.menu();
        assertEquals(0, selected(menu));
        Phone.keys('2');
        // '2' from index 0 wraps to 5, the last of the six items.
        assertEquals(5, selected(menu));
        Phone.keys('8');
        assertEquals(0, selected(menu));
        Phone.keys(Phone.DOWN, Phone.DOWN);
        assertEquals(2, selected(menu));
        Phone.keys(Phone.UP);
        assertEquals(1, selected(menu));
        Phone.frame();
    }

    @Test
    public void selectOpensEachItemAndBackReturns() throws Exception {
        Phone.start();
        Phone.open(0, GirlSelectCanvas.class);
        Phone.keys('3');
        Phone.open(1, RankingCanvas.class);
        Phone.keys('3');
        Phone.open(2, SoundMenuCanvas.class);
        Phone.keys('3');
        Phone.open(3, HelpScreen.class);
        Phone.keys('3');
        Phone.open(4, SmsForm.class);
        // The form is left through its command, which is held in the field backCommand, rather
        // than a key.
        Phone.command("backCommand");
        MenuScreen menu = Phone.await(MenuScreen.class);
        // The thread is read before the tap so that it can be joined after the menu is replaced.
        Thread animation = (Thread) Phone.get(menu, "animThread");
        // Aims inside the second item: x is 30 plus the left icon's width plus 5, and y is menuY
        // plus one item's height plus a 6-pixel gap plus 5, so the tap opens item 1, the ranking.
        int x = 30 + ((Image) Phone.get(menu, "leftIcon")).getWidth() + 5;
        int y = ((Integer) Phone.get(menu, "menuY")).intValue() + ((Image) Phone.get(menu, "itemImage")).getHeight() + 6 + 5;
        Phone.tap(x, y);
        Phone.await(RankingCanvas.class);
        animation.join(2000);
        assertFalse("a tap stops the menu's animation too", animation.isAlive());
        Phone.keys('3');
        Phone.await(MenuScreen.class);
    }

    @Test
    public void thoatOpensTheExitDialogAndKhongClosesIt() throws Exception {
        Phone.start();
        MenuScreen menu = Phone.menu();
        Phone.keys(Phone.SOFT_RIGHT);
        assertTrue(((Boolean) Phone.get(menu, "dialogOpen")).booleanValue());
        // Waits for needsRedraw to clear so that text() reads the drawn dialog.
        Phone.until("the dialog is drawn", 2000, () -> !((Boolean) Phone.get(menu, "needsRedraw")).booleanValue());
        assertTrue(Phone.text().contains("Bạn muốn thoát ứng dụng?"));
        // RIGHT moves to the other choice, and SELECT then closes the dialog and leaves the menu
        // on display.
        Phone.keys(Phone.RIGHT);
        Thread.sleep(300);
        Phone.keys(Phone.SELECT);
        assertFalse(((Boolean) Phone.get(menu, "dialogOpen")).booleanValue());
        assertSame(menu, Phone.current());
    }
}

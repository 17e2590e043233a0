/*
 * Checks that pressing '3' on the menu, then '5' in the dialog it opens, ends the MIDlet within
 * five seconds.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void coInTheExitDialogEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.keys('3');
        Thread.sleep(300);
        Phone.keys('5');
        Phone.until("the MIDlet ends", 5000, () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
    }
}

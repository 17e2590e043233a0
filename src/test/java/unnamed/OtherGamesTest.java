/*
 * Checks that menu item 5 ends the MIDlet and prints the games page address, which Phone captures;
 * the first printed() call clears earlier output.
 */
package unnamed;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class OtherGamesTest {
    @Test
    public void otherGamesAsksThePlatformToOpenTheGamesPageThenEnds() throws Exception {
        Phone.start();
        Phone.printed();
        // '2' wraps the highlight from item 0 to item 5, and '5' selects it.
        Phone.keys('2', '5');
        Phone.until("the MIDlet ends", 5000, () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
        Phone.until("the platform is asked for the games page", 5000,
                () -> Phone.printed().contains("http://othergames.example"));
    }
}

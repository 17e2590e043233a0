/*
 * Canvas whose paint method draws nothing, so it shows no content of its own.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class BlankCanvas extends Canvas {

    protected final void paint(Graphics g) {
    }
}

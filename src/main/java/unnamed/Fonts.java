/*
 * Builds four shared bitmap fonts, normal and bold in black and white, once when the class first
 * loads; each black and white pair of the same weight reads one shared .dat file.
 */
package unnamed;

public final class Fonts {
    public static BitmapFont blackFont = new BitmapFont("/com/fonts/tahoma12pxblack.png", "/com/fonts/tahoma12px.dat", true);
    public static BitmapFont whiteFont = new BitmapFont("/com/fonts/tahoma12pxwhite.png", "/com/fonts/tahoma12px.dat", true);
    public static BitmapFont blackBoldFont = new BitmapFont("/com/fonts/Tahoma12BlackBold.png", "/com/fonts/Tahoma12Bold.dat", true);
    public static BitmapFont whiteBoldFont = new BitmapFont("/com/fonts/Tahoma12WhiteBold.png", "/com/fonts/Tahoma12Bold.dat", true);
}

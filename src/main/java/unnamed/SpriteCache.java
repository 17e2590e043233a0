/*
 * Loads the game's images and keeps them in public fields. Each image is read through the midlet's
 * getResourceAsByteArray, which swaps and reverses the first and last ten bytes of the file before
 * decoding it. Most getters load on the first call and return the stored image after that, until
 * something sets the field back to null. The no-argument constructor leaves midlet null, so a
 * getter that needs to load would then throw; loadImage is a separate static path that decodes a
 * resource as it is.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import trong.gold.soft.com.main.mBiaMidlet;

public class SpriteCache {
    /**
     * A null field means not loaded; the next getter call reads the file again.
     */
    public Image logo;
    public Image background;
    public Image x1;
    public Image z5;
    public Image mouse;
    public Image backdrop;
    public Image fireworks;
    public Image titleText;
    public Image titleText480;
    public Image coin;
    public Image backButton;
    public Image nextButton;
    public Image prevButton;
    public Image key;
    public Image scrollBar;
    public Image moveIcon;
    public Image cardBoard;
    public Image dice;
    public Image pieceBox;
    public Image scoreBoard;
    public Image card21;
    public Image characterMenu;
    public Image menuHighlight;
    public Image menu;
    private mBiaMidlet midlet;
  
    public SpriteCache() {
    }
    
    /**
     * Returns null when the resource cannot be read, since the IOException is swallowed.
     */
    public static Image loadImage(String path) {
        Image img = null;
        try {
            img = Image.createImage(path);
        } catch (IOException e) {
        }
        return img;
    }

    public SpriteCache(mBiaMidlet midlet) {
        this.midlet = midlet;
    }

    public Image getLogo() {
        // SplashCanvas.release nulls this field, so the logo is read from the file again only if
        // asked for later.
        if (logo == null) logo = midlet.getResourceAsByteArray("/lg.sprite");
        return logo;
    }

    public Image getBackground(int width) {
        if (background == null) {
            
            // The width is checked only on the first call: above 320 picks the 320x480 file, 241
            // to 320 the 240x320 file, 240 or less the 320x240 file, and later widths are ignored
            // while background is set.
            if (width > 320) background = midlet.getResourceAsByteArray("/nen320x480.sprite");
            else if (width > 240) background = midlet.getResourceAsByteArray("/nen240x320.sprite");
            else background = midlet.getResourceAsByteArray("/nen320x240.sprite");
        }
        return background;
    }

    public Image getX1() {
        if (x1 == null) x1 = midlet.getResourceAsByteArray("/x1.sprite");
        return x1;
    }

    public Image getZ5() {
        if (z5 == null) z5 = midlet.getResourceAsByteArray("/z5.sprite");
        return z5;
    }

    /**
     * Because of the throws clause, callers must catch or declare IOException; the same holds for
     * every getter below.
     */
    public Image getMouse() throws IOException {
        if (mouse == null) mouse = midlet.getResourceAsByteArray("/mourse.sprite");
        return mouse;
    }

    public Image getBackdrop() throws IOException {
        if (backdrop == null) backdrop = midlet.getResourceAsByteArray("/nen.sprite");
        return backdrop;
    }

    public Image getFireworks() throws IOException {
        if (fireworks == null) fireworks = midlet.getResourceAsByteArray("/phaoh.sprite");
        return fireworks;
    }

    public Image getTitleText() throws IOException {
        if (titleText == null) titleText = midlet.getResourceAsByteArray("/hungbiatext.sprite");
        return titleText;
    }

    public Image getTitleText480() throws IOException {
        if (titleText480 == null) titleText480 = midlet.getResourceAsByteArray("/hungbiatext480.sprite");
        return titleText480;
    }

    public Image getCoin() throws IOException {
        if (coin == null) coin = midlet.getResourceAsByteArray("/tien.sprite");
        return coin;
    }

    public Image getBackButton() throws IOException {
        if (backButton == null) backButton = midlet.getResourceAsByteArray("/lui.sprite");
        return backButton;
    }

    public Image getNextButton() throws IOException {
        if (nextButton == null) nextButton = midlet.getResourceAsByteArray("/next.sprite");
        return nextButton;
    }

    public Image getPrevButton() throws IOException {
        if (prevButton == null) prevButton = midlet.getResourceAsByteArray("/prev.sprite");
        return prevButton;
    }

    public Image getKey() throws IOException {
        if (key == null) key = midlet.getResourceAsByteArray("/key.sprite");
        return key;
    }

    public Image getScrollBar() throws IOException {
        if (scrollBar == null) scrollBar = midlet.getResourceAsByteArray("/cuonphim.sprite");
        return scrollBar;
    }

    public Image getMoveIcon() throws IOException {
        if (moveIcon == null) moveIcon = midlet.getResourceAsByteArray("/chuyendong.sprite");
        return moveIcon;
    }

    public Image getCardBoard() throws IOException {
        // Reads a .gs file, not .sprite, but through the same byte reordering.
        if (cardBoard == null) cardBoard = midlet.getResourceAsByteArray("/CHAIBIA.gs");
        return cardBoard;
    }

    public Image getDice() throws IOException {
        if (dice == null) dice = midlet.getResourceAsByteArray("/die.sprite");
        return dice;
    }

    public Image getPieceBox() throws IOException {
        if (pieceBox == null) pieceBox = midlet.getResourceAsByteArray("/cocbia.sprite");
        return pieceBox;
    }

    public Image getScoreBoard() throws IOException {
        if (scoreBoard == null) scoreBoard = midlet.getResourceAsByteArray("/banggt.sprite");
        return scoreBoard;
    }

    public Image getCard21() throws IOException {
        if (card21 == null) card21 = midlet.getResourceAsByteArray("/21.sprite");
        return card21;
    }

    public Image getCharacterMenu() throws IOException {
        if (characterMenu == null) characterMenu = midlet.getResourceAsByteArray("/nguoimaumenu.sprite");
        return characterMenu;
    }

    /**
     * Unlike the getters above, this reloads on every call and replaces the field: width 400 or
     * less loads the 320x240 file, and width 480 loads menu320x480mau.sprite.
     */
    public Image getMenuHighlight(int width ) throws IOException {
        if (width <= 400)  {
            menuHighlight = midlet.getResourceAsByteArray("/menu320x240mau.sprite");
        }   else {
            menuHighlight = midlet.getResourceAsByteArray("/menu320x480mau.sprite");
        }
        return menuHighlight;
    }

    /**
     * Also reloads on every call, with the same 400-pixel threshold as getMenuHighlight.
     */
    public Image getMenu(int width) throws IOException {
        if (width <= 400) { 
            menu = midlet.getResourceAsByteArray("/menu320x240.sprite");
        } else {
            menu = midlet.getResourceAsByteArray("/menu320x480.sprite");
        }
        return menu;
    }   
}

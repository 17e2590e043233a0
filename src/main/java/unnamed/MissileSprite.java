/*
 * A falling sprite, centred on its reference pixel and hidden until appearAt places it, that a
 * caller moves with fallStep. When it reaches baseY it hides. A frame other than 2 also costs one
 * of the lives shared by all instances, and vibrates if SoundMenuCanvas allows it.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import trong.gold.soft.com.main.mBiaMidlet;

public final class MissileSprite extends Sprite {
    /**
     * Static, so every instance and the static life helpers below share one count.
     */
    private static int lives = 3;
    private int frameIndex = 0;
    private mBiaMidlet game;

    public MissileSprite(mBiaMidlet game, Image cardImage, int cardWidth, int cardHeight) {
        super(cardImage, cardWidth, cardHeight);
        this.game = game;
        defineReferencePixel(cardWidth / 2, cardHeight / 2);
        setVisible(false);
    }

    public final int getFrameIndex() {
        return frameIndex;
    }

    public final void setFrameIndex(int idx) {
        frameIndex = idx;
        // Only frames 0 to 2 are accepted; any other index falls back to 0.
        if (frameIndex < 0 || frameIndex >= 3) {
            frameIndex = 0;
        }
        setFrame(frameIndex);
    }

    public final void appearAt(int x, int y) {
        setRefPixelPosition(x, y);
        setVisible(true);
    }

    public final void fallStep(int baseY, int step) {
        // Hidden sprites don't move, so a sprite can cost a life at most once per appearAt.
        if (!isVisible()) {
            return;
        }
        int currentY = getRefPixelY();
        int newY = currentY + step;
        setRefPixelPosition(getRefPixelX(), newY);
        // Frame 2 reaching the base hides without a penalty.
        if (newY >= baseY && frameIndex != 2) {
            lives--;
            if (SoundMenuCanvas.isVibrateEnabled()) {
                game.setvibrate();
            }
            setVisible(false);
        } else if (newY >= baseY) {
            setVisible(false);
        }
    }

    public static int getLives() {
        return lives;
    }

    public static void addLife() {
        lives += 3;
    }

    /**
     * E.g. two purchases give 9 lives.
     */
    public static void resetLives(int purchases) {
        lives = 3 + purchases * 3;
    }

    public static void loseLife() {
        lives--;
    }
}

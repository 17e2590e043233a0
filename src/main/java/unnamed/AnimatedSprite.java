/*
 * Sprite whose reference pixel is the frame center; advanceFrame steps to the next frame and also
 * makes the sprite visible again.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AnimatedSprite extends Sprite {
    public AnimatedSprite(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
        this.defineReferencePixel(frameWidth / 2, frameHeight / 2);
    }

    public final void advanceFrame() {
        this.nextFrame();
        this.setVisible(true);
    }
}

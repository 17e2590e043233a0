/*
 * Sprite whose reference pixel is the frame center; showFrame clears any mirror or rotation
 * transform and then selects the given frame index.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FrameSprite extends Sprite {
    public FrameSprite(Image image, int frameWidth, int frameHeight) {
        super(image, frameWidth, frameHeight);
        this.defineReferencePixel(frameWidth / 2, frameHeight / 2);
    }

    public final void showFrame(int frame) {
        this.setTransform(Sprite.TRANS_NONE);
        this.setFrame(frame);
    }
}

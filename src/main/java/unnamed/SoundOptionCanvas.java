/*
 * Shows a yes/no screen that asks whether to turn sound on, then starts or stops the midlet's
 * media and switches to MenuScreen. The user can choose with keys, with taps on the two option
 * boxes, or with the "Chọn" band. Input handlers only set flags (soundOn, needsRedraw, animating)
 * and request repaints. On each full redraw, paint flips the static soundOn, so after a paint it
 * is true exactly when the left "Có" box is highlighted. animateKnob moves the pointer image
 * toward the box that matches soundOn, and isRunning reports whether exitScreen has run.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import trong.gold.soft.com.main.mBiaMidlet;

public final class SoundOptionCanvas extends Canvas {

    private Image splashImage;
    /**
     * Static, so the value outlives this canvas. A fresh canvas that starts with false has its
     * first paint highlight "Có" and store true.
     */
    private static boolean soundOn = false;
    private boolean running;
    /**
     * Starts true so the first paint draws the full frame and performs the first flip.
     */
    private boolean needsRedraw = true;
    /**
     * Only ever set to true here. It gates knob movement in animateKnob.
     */
    private boolean animating = false;
    private String questionText = "Bạn có muốn bật âm thanh?";
    private String noLabel = "Không";
    private int touchX = 0, touchY = 0; // touch point
    /**
     * Left x of the pointer image. Its start value, the screen centre, is the rest position for
     * the left box; the right rest position is screenWidth/2 + 3*noLabel width/2.
     */
    private int knobX;
    /**
     * Subtracted from the knob's y and alternated between 8 and 10, so the image bobs by 2 pixels.
     */
    private int bobOffset = 8;
    /**
     * Read once in the constructor; every layout coordinate below is derived from these.
     */
    private int screenWidth, screenHeight;
    private mBiaMidlet midlet;

    public SoundOptionCanvas(mBiaMidlet midlet) {
        setFullScreenMode(true);

        this.midlet = midlet;
        this.midlet.setmedia();
        screenWidth = getWidth();
        screenHeight = getHeight();
        running = true;
        knobX = screenWidth / 2;
        System.out.println(screenWidth);
        System.out.println(screenHeight);

        try {
            // If loading fails, the trace is printed and splashImage stays null.
            splashImage = this.midlet.spriteCache.getBackground(this.screenHeight);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Started only after every field is set, since the thread is handed this canvas.
        new RepaintThread(this).start();

    }

    public final void keyPressed(int keyCode) {
        // Raw codes 102, 103 and 104 are handled before mapping and return early, so they skip the
        // gc at the end. They act like mapped 204/223, 205/225 and 206/224.
        if (keyCode == 102) {
            // Animation starts only when the stored value differs from the wanted one, but
            // needsRedraw is set either way, so the next paint flips soundOn regardless. For
            // example, with soundOn true, pressing 102 leaves animating unchanged and the paint
            // stores false, highlighting "Không".
            if (!soundOn) {
                animating = true;
                repaint();
            }
            needsRedraw = true;
            return;
        } else if (keyCode == 103) {
            exitScreen();
            return;
        } else if (keyCode == 104) {
            if (soundOn) {
                animating = true;
                repaint();
            }
            needsRedraw = true;
            return;
        }

        // Other keys are checked after being mapped
        switch (KeyMapper.getInstance().mapKey(keyCode)) {
            case 204:
                if (!soundOn) {
                    animating = true;
                    repaint();
                }
                needsRedraw = true;
                break;

            case 205:
                exitScreen();
                break;

            case 206:
                if (soundOn) {
                    animating = true;
                    repaint();
                }
                needsRedraw = true;
                break;
            case 223:
                if (!soundOn) {
                    animating = true;
                    repaint();
                }
                needsRedraw = true;
                break;
            case 225:
                exitScreen();
                break;
            case 224:
                if (soundOn) {
                    animating = true;
                    repaint();
                }
                needsRedraw = true;
                break;
            default:
                break;
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Reads soundOn first to pick startMedia or stopMedia, then tears the screen down before
     * handing control to MenuScreen.
     */
    private void exitScreen() {

        if (soundOn) {
            midlet.startMedia();
        } else {
            midlet.stopMedia();
        }
        // Once running is false, paint draws nothing and isRunning returns false. This is why the
        // strings can be nulled just below without paint reading them.
        running = false;
        splashImage = null;
        midlet.spriteCache.mouse = null;
        midlet.spriteCache.background = null;
        questionText = null;
        noLabel = null;
        // Asks for collection after dropping the image and text references above.
        Runtime.getRuntime().gc();
        midlet.switchState(this, new MenuScreen(midlet));
    }

    public final void pointerPressed(int x, int y) {

        touchX = x;
        touchY = y;
        // The nested loops compare every pixel of the left box with the touch point, inclusive on
        // all edges. This is the same as testing x in [w/2 - nw, w/2] and y in [h/2 + 2fh, h/2 +
        // 3fh].
        for (int i = this.screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel); i <= this.screenWidth / 2; i++) {
            for (int j = this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(); j <= this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() + Fonts.blackFont.getHeight(); j++) {
                if (i == this.touchX && j == this.touchY) {
                    // Set to false so the next paint flips it to true, highlighting "Có" and
                    // letting the knob slide left.
                    SoundOptionCanvas.soundOn = false;
                    this.animating = true;
                    this.repaint();
                    this.needsRedraw = true;
                    // A second tap after the knob has reached the centre confirms the choice. For
                    // w = 240, knobX 120 passes, soundOn is forced true, and exitScreen calls
                    // startMedia.
                    if (this.knobX <= this.screenWidth / 2) {
                        SoundOptionCanvas.soundOn = true;
                        this.exitScreen();
                    }
                    return;
                }
            }

        }
        // Right box, for example w = 240 and nw = 40, gives x from 140 to 180.
        for (int i = this.screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel) / 2; i <= this.screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel) / 2
                + Fonts.blackFont.stringWidth(noLabel); i++) {
            for (int j = this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(); j <= this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() + Fonts.blackFont.getHeight(); j++) {
                if (i == this.touchX && j == this.touchY) {
                    SoundOptionCanvas.soundOn = true;
                    this.animating = true;
                    this.repaint();
                    this.needsRedraw = true;
                    // Confirms only once the knob sits at the right rest position, forcing soundOn
                    // false so exitScreen calls stopMedia.
                    if (this.knobX >= this.screenWidth / 2 + 3 * Fonts.blackFont.stringWidth(noLabel) / 2) {
                        SoundOptionCanvas.soundOn = false;
                        this.exitScreen();
                    }
                    return;
                }
            }

        }
        // The "Chọn" band is centred and one bold-font height tall at the bottom. It exits with
        // whatever soundOn currently holds.
        for (int i = this.screenWidth / 2 - Fonts.blackBoldFont.stringWidth("Chọn") / 2; i <= this.screenWidth / 2
                + Fonts.blackBoldFont.stringWidth("Chọn") / 2; i++) {
            for (int j = this.screenHeight - Fonts.blackBoldFont.getHeight(); j <= this.screenHeight; j++) {
                if (i == this.touchX && j == this.touchY) {
                    this.exitScreen();
                    return;
                }
            }

        }
        Runtime.getRuntime().gc();
    }

    public static boolean getSoundOn() {
        return soundOn;
    }

    /**
     * Flips the shared flag and returns the new value.
     */
    public static boolean toggleSound() {
        if (soundOn) {
            soundOn = false;
        } else {
            soundOn = true;
        }
        return soundOn;
    }

    protected final void paint(Graphics graphics) {
        if (running) {
            if (needsRedraw) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, screenWidth, screenHeight);
                graphics.drawImage(splashImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                graphics.setColor(12120546);
                // The panel is inset 5 pixels on each side, starts half a font height above the
                // vertical centre and is four font heights tall.
                graphics.fillRect(5, screenHeight / 2 - Fonts.blackFont.getHeight() / 2, screenWidth - 10,
                        4 * Fonts.blackFont.getHeight());
                Fonts.whiteBoldFont.drawString(graphics, "Chọn", screenWidth / 2, screenHeight - Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
                // With equal black and white widths W (W even), the x becomes w/2 - 10. For
                // example, w = 240 and W = 100 give 120 - 60 + 50 = 110.
                Fonts.blackFont.drawString(graphics, questionText, screenWidth / 2 - (Fonts.blackFont.stringWidth(questionText) + 20) / 2
                        + Fonts.whiteFont.stringWidth(questionText) / 2, screenHeight / 2, Graphics.HCENTER);
                graphics.setColor(16185834);
                // Each outline lies 1 pixel outside its box. The left box spans [w/2 - nw, w/2)
                // and the right box starts nw/2 to the right of centre.
                graphics.drawRect(screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel) - 1, screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1,
                        Fonts.blackFont.stringWidth(noLabel) + 2, Fonts.blackFont.getHeight() + 2);
                graphics.drawRect(screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel) / 2 - 1, screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1,
                        Fonts.blackFont.stringWidth(noLabel) + 2, Fonts.blackFont.getHeight() + 2);
                graphics.setColor(12120546);
                graphics.fillRect(screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel), screenHeight / 2 + 2
                        * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(noLabel), Fonts.blackFont.getHeight());
                graphics.fillRect(screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel) / 2, screenHeight / 2 + 2
                        * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(noLabel), Fonts.blackFont.getHeight());
                // Labels are centred in their boxes: "Có" at w/2 - nw/2 and "Không" at w/2 + nw.
                Fonts.blackBoldFont.drawString(graphics, "Có", screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel) / 2, screenHeight
                        / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
                Fonts.blackBoldFont.drawString(graphics, "Không", screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel), screenHeight / 2
                        + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
                // Highlights the current option and flips the stored state
                if (soundOn) {
                    graphics.setColor(16064030);
                    graphics.fillRect(screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel) / 2, screenHeight / 2 + 2
                            * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(noLabel), Fonts.blackFont.getHeight());
                    Fonts.blackBoldFont.drawString(graphics, "Không", screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel), screenHeight / 2
                            + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
                    // The flip means the value stored after this paint is the opposite of the one
                    // read before it.
                    soundOn = false;
                } else {

                    graphics.setColor(16064030);
                    graphics.fillRect(screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel), screenHeight / 2 + 2
                            * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(noLabel), Fonts.blackFont.getHeight());
                    Fonts.blackBoldFont.drawString(graphics, "Có", screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel) / 2, screenHeight / 2 + 2
                            * Fonts.blackFont.getHeight(), Graphics.HCENTER);
                    soundOn = true;

                }
                // Cleared so the flip happens once per redraw request, not on every repaint.
                needsRedraw = false;
            }
            // Redrawn on every call, not only on full redraws, so the knob from the previous frame
            // is painted over where it lies inside the panel.
            graphics.setColor(12120546);
            graphics.fillRect(5, screenHeight / 2 - Fonts.blackFont.getHeight() / 2, screenWidth - 10,
                    4 * Fonts.blackFont.getHeight());
            Fonts.blackFont.drawString(graphics, questionText, screenWidth / 2 - (Fonts.blackFont.stringWidth(questionText) + 20) / 2
                    + Fonts.whiteFont.stringWidth(questionText) / 2, screenHeight / 2, Graphics.HCENTER);
            graphics.setColor(16185834);
            graphics.drawRect(screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel) - 1, screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1,
                    Fonts.blackFont.stringWidth(noLabel) + 2, Fonts.blackFont.getHeight() + 2);
            graphics.drawRect(screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel) / 2 - 1, screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1,
                    Fonts.blackFont.stringWidth(noLabel) + 2, Fonts.blackFont.getHeight() + 2);
            graphics.setColor(16064030);
            // Uses the value after the flip: false highlights the right box and true the left,
            // matching the full redraw.
            if (!soundOn) {
                graphics.fillRect(screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel) / 2, screenHeight / 2 + 2
                        * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(noLabel), Fonts.blackFont.getHeight());
            } else {
                graphics.fillRect(screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel), screenHeight / 2 + 2 * Fonts.blackFont.getHeight(),
                        Fonts.blackFont.stringWidth(noLabel), Fonts.blackFont.getHeight());
            }
            Fonts.blackBoldFont.drawString(graphics, "Không", screenWidth / 2 + Fonts.blackFont.stringWidth(noLabel), screenHeight / 2
                    + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
            graphics.setColor(16064030);
            Fonts.blackBoldFont.drawString(graphics, "Có", screenWidth / 2 - Fonts.blackFont.stringWidth(noLabel) / 2, screenHeight / 2
                    + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
            try {
                // For h = 320 and fh = 12, y is 160 + 36 - 8 - 5 = 183, or 181 when bobOffset is
                // 10. An IOException skips the knob for this frame.
                graphics.drawImage(midlet.spriteCache.getMouse(), knobX, screenHeight / 2 + 3 * Fonts.blackFont.getHeight() - bobOffset - 5, Graphics.LEFT | Graphics.TOP);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    static boolean isRunning(SoundOptionCanvas canvas) {
        return canvas.running;
    }

    // Slides the knob toward the selected option and alternates its vertical offset
    static void animateKnob(SoundOptionCanvas canvas) {
        // Steps of 15 pixels. For w = 240 and nw = 40, moving right goes 120, 135, 150, 165, 180
        // and stops because 180 is not below 180; moving left stops once knobX is no longer above
        // 120.
        if (canvas.animating) {
            if (soundOn) {
                if (canvas.knobX > canvas.screenWidth / 2) {
                    canvas.knobX -= 15;
                    canvas.repaint();
                }
            } else if (canvas.knobX < canvas.screenWidth / 2 + 3 * Fonts.blackFont.stringWidth(canvas.noLabel) / 2) {
                canvas.knobX += 15;
                canvas.repaint();
            }
        }
        // Runs on every call, animating or not, and always requests a repaint.
        if (canvas.bobOffset == 8) {
            canvas.bobOffset = 10;
            canvas.repaint();
        } else {
            canvas.bobOffset = 8;
            canvas.repaint();
        }
    }
}

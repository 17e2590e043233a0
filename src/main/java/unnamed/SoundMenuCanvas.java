/*
 * Builds the settings screen, draws it in one of two layouts depending on whether the screen is at
 * most 240 pixels tall, and reacts to touches and keys. Input methods change musicFocused and
 * needsRepaint or call activate. A separate thread running run reads those same fields every 200
 * ms to slide the marker, pulse it and animate the grid, with no synchronization between the two
 * threads. activate(false) stops the loop, releases the images and hands control to MenuScreen;
 * after that the screen draws nothing.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

import trong.gold.soft.com.main.mBiaMidlet;

/**
 * Settings screen with two rows: sound, tied to SoundOptionCanvas and the midlet's player, and
 * vibrate, held in vibrateEnabled. musicFocused says which row the left soft key acts on. A
 * background thread moves the selection marker and animates the particle grid.
 */
public final class SoundMenuCanvas extends Canvas implements Runnable {

    /**
     * Display strings and icon file names; the constructor appends the file names to
     * /com/image/process/, and all of them are nulled when the screen is left.
     */
    private String settingsLabel = "Cài đặt", onLabel = "Đang bật", offLabel = "Đang tắt", noSoundIconFile = "noSound.png", soundLabel = "Âm thanh";
    private String soundIconFile = "sound.png", noVibrateIconFile = "Unicvibrate.png", vibrateLabel = "Báo rung", vibrateIconFile = "icvibrate.png";
    private Image backgroundImage, logoImage,
                    panelImage,
                    cellImage,
                    soundIcon, vibrateIcon, noVibrateIcon,
                    softKeyRight, softKeyLeft,
                    noSoundIcon;

    /**
     * pulseOffset alternates between 8 and 10 each tick, so the marker drawn at sliderY -
     * pulseOffset bobs by 2 pixels.
     */
    private int pointerX = 0, pointerY = 0, pulseOffset = 8;
    /**
     * sliderY is the marker's y before the pulse offset; run moves it 15 pixels per tick toward
     * the focused row.
     */
    private int sliderY, screenWidth, screenHeight;
    /**
     * running gates both paint and the animation loop; musicFocused true selects the sound row,
     * false the vibrate row.
     */
    private boolean running = true,
                    musicFocused = true;
    /**
     * needsRepaint is set on the first focus change and never reset, so from then on run steers
     * the marker toward the focused row on every tick.
     */
    private boolean needsRepaint = false;
    /**
     * Static, so it outlives this screen; MissileSprite reads it through isVibrateEnabled to decide
     * whether to vibrate.
     */
    private static boolean vibrateEnabled = true;

    private mBiaMidlet midlet;

    /**
     * Grid of 46 by 42 pixel animated cells, two more per axis than fit on screen; a 240 by 320
     * screen gets 7 by 9 = 63 cells.
     */
    private AnimatedSprite[][] particles;
    private Thread animationThread;


    public SoundMenuCanvas(mBiaMidlet midlet) {

        this.midlet = midlet;

        // Full-screen mode is set before the size is read, so the stored width and height are
        // those of full-screen mode.
        this.setFullScreenMode(true);

        screenWidth = getWidth();
        screenHeight = getHeight();

        softKeyLeft = GameData.softKeyLeftImage;
        softKeyRight = GameData.backButtonImage;

        // On IOException the images from spriteCache stay null and construction goes on.
        try {
            backgroundImage = midlet.spriteCache.getBackdrop();
            panelImage = midlet.spriteCache.getScoreBoard();
            // Screens taller than 320 pixels use the larger title image.
            if(screenHeight > 320)
                logoImage = midlet.spriteCache.getTitleText480();
            else
                logoImage = midlet.spriteCache.getTitleText();
            cellImage = midlet.spriteCache.getCard21();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
            soundIcon = SpriteCache.loadImage("/com/image/process/" + soundIconFile);
            noSoundIcon = SpriteCache.loadImage("/com/image/process/" + noSoundIconFile);

            vibrateIcon = SpriteCache.loadImage("/com/image/process/" + vibrateIconFile);
            noVibrateIcon = SpriteCache.loadImage("/com/image/process/" + noVibrateIconFile);
        // Each cell's reference pixel sits on a 46 by 42 grid that starts at the top-left corner.
        particles = new AnimatedSprite[(screenWidth / 46 + 2)][(screenHeight / 42 + 2)];
        for (int i = 0; i < (screenWidth / 46 + 2); i++) {
            for (int j = 0; j < (screenHeight / 42 + 2); j++) {
                particles[i][j] = new AnimatedSprite(cellImage, 46, 42);
                particles[i][j].setRefPixelPosition(i * 46, j * 42);
            }
        }
        // The marker starts on the sound row. In the compact layout it is centred on screen
        // (height 240 and a 30-pixel icon give 120 - 15 = 105). In the tall layout it is half an
        // icon below that row's top.
        if (screenHeight <= 240) {
            sliderY = (screenHeight / 2 - (soundIcon.getHeight() / 2));
        } else {
            sliderY = (logoImage.getHeight() + 10 + 4 * Fonts.blackBoldFont.getHeight()+ soundIcon.getHeight() / 2);
        }
        running = true;
        // The thread starts last, after every field that run reads has been set.
        animationThread = new Thread(this);
        animationThread.start();
    }

    public static boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    protected final void paint(Graphics g) {
        // After activate(false) sets running false and nulls the images, this return keeps a
        // pending repaint from drawing them.
        if (!running) return;

            // Background tiles repeat every 48 pixels; width / 48 + 1 columns (6 for a 240-pixel
            // width) reach past the right edge.
            for (int i = 0; i < screenWidth / 48 + 1; i++) {
                for (int j = 0; j < screenHeight / 48 + 1; j++) {
                    g.drawImage(backgroundImage, i * 48, j * 48, Graphics.TOP | Graphics.LEFT);
                }
            }
                // The logo is drawn only in the tall layout; the compact layout centres the panel
                // on screen instead.
                if (screenHeight > 240) {
                    g.drawImage(logoImage, screenWidth / 2 - (logoImage.getWidth() / 2), 10, Graphics.TOP | Graphics.LEFT);
                }
                for (int i = 0; i < (screenWidth / 46 + 2); i++) {
                    for (int j = 0; j < (screenHeight / 42 + 2); j++) {
                        particles[i][j].paint(g);
                    }
                }
            // Compact layout: every row is placed relative to the screen centre and the panel top.
            if (screenHeight <= 240) {
                g.drawImage(panelImage, (screenWidth / 2) - (panelImage.getWidth() / 2), (screenHeight / 2) - (panelImage.getHeight() / 2), Graphics.TOP | Graphics.LEFT);

        Fonts.blackBoldFont.drawString(g, settingsLabel, screenWidth / 2, (screenHeight / 2) - (panelImage.getHeight() / 2)+ Fonts.blackBoldFont.getHeight(), Graphics.HCENTER);

        Fonts.blackBoldFont.drawString(g, soundLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + soundIcon.getWidth() + Fonts.blackBoldFont.stringWidth(soundLabel) / 2,
                (screenHeight / 2) - (panelImage.getHeight() / 2) + 3 * Fonts.blackBoldFont.getHeight(), Graphics.HCENTER);
                if (SoundOptionCanvas.getSoundOn()) {

                    g.drawImage(soundIcon, (screenWidth / 2) - (panelImage.getWidth() / 2) + soundIcon.getWidth(),(screenHeight / 2) - soundIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

        // Status text x is panel left + 4 icon widths + 5, since << 1 doubles the width; with
        // 30-pixel icons that is 125 pixels in.
        Fonts.blackFont.drawString(g, onLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + 2*soundIcon.getWidth()+5 + (soundIcon.getWidth()<<1),
                ((screenHeight / 2) + soundIcon.getHeight() / 3) - soundIcon.getHeight(), Graphics.HCENTER);
                } else {

                    /* No Sound Icon*/
                    g.drawImage(noSoundIcon, (screenWidth / 2) - (panelImage.getWidth() / 2) + soundIcon.getWidth(), (screenHeight / 2) - soundIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
        Fonts.blackFont.drawString(g, offLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + 2 * soundIcon.getWidth()+5 + (noSoundIcon.getWidth()<<1),
                ((screenHeight / 2) + noSoundIcon.getHeight() / 3) - soundIcon.getHeight(), Graphics.HCENTER);
                }

        // The vibrate label sits a third of an icon below the centre line; its icon and status
        // text sit one font height lower.
        Fonts.blackBoldFont.drawString(g, vibrateLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + soundIcon.getWidth() + Fonts.blackBoldFont.stringWidth(vibrateLabel) / 2,
                (screenHeight / 2) + noSoundIcon.getHeight() / 3, Graphics.HCENTER);

                if (vibrateEnabled) {
                    //Vibrate Icon
                    g.drawImage(vibrateIcon, (screenWidth / 2) - (panelImage.getWidth() / 2) + vibrateIcon.getWidth(),
                            (screenHeight / 2) + noSoundIcon.getHeight() / 3 + Fonts.blackFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        Fonts.blackFont.drawString(g, onLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + 2 * soundIcon.getWidth()+5 + (soundIcon.getWidth()<<1),
                 (screenHeight / 2) + noSoundIcon.getHeight() / 3 + Fonts.blackFont.getHeight(), Graphics.HCENTER);
                } else { 
                                                            /* No Vibrate Icon */
                    g.drawImage(noVibrateIcon, (screenWidth / 2) - (panelImage.getWidth() / 2) + vibrateIcon.getWidth(),
                            (screenHeight / 2) + noSoundIcon.getHeight() / 3 + Fonts.blackFont.getHeight(), Graphics.TOP | Graphics.LEFT);
        Fonts.blackFont.drawString(g, offLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + 2 * soundIcon.getWidth()+5 + (soundIcon.getWidth()<<1),
                 (screenHeight / 2) + noSoundIcon.getHeight() / 3 + Fonts.blackFont.getHeight(), Graphics.HCENTER);
                }
            } else {
                // Tall layout: the panel top is logo height + 10, and rows step down in bold font
                // heights. The sound label is at 3, its icon at 4 and its status at 4.5. The
                // vibrate label is at 5.5, with its icon and status at 7. With a 16-pixel font
                // that is 48, 64, 72, 88 and 112 below the panel top.
                g.drawImage(panelImage, (screenWidth / 2) - (panelImage.getWidth() / 2), logoImage.getHeight() + 10, Graphics.TOP | Graphics.LEFT);
        Fonts.blackBoldFont.drawString(g, settingsLabel, screenWidth / 2, (logoImage.getHeight() + 10+ Fonts.blackBoldFont.getHeight()), Graphics.HCENTER);

        Fonts.blackBoldFont.drawString(g, soundLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + soundIcon.getWidth() + Fonts.blackBoldFont.stringWidth(soundLabel) / 2,
                logoImage.getHeight() + 10 + 3 * Fonts.blackBoldFont.getHeight(), Graphics.HCENTER);
                if (SoundOptionCanvas.getSoundOn()) {

                    /* Sound Icon*/
                    g.drawImage(soundIcon, (screenWidth / 2) - (panelImage.getWidth() / 2)+soundIcon.getWidth()
                            , logoImage.getHeight() + 10 + 4 * Fonts.blackBoldFont.getHeight(), Graphics.TOP | Graphics.LEFT);

        Fonts.blackFont.drawString(g, onLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + 2 * soundIcon.getWidth()+5 + (soundIcon.getWidth()<<1),
                (logoImage.getHeight() + 10 + 9 * Fonts.blackBoldFont.getHeight() / 2), Graphics.HCENTER);
                } else {

                    /* No Sound Icon*/
                    g.drawImage(noSoundIcon,(screenWidth / 2)-(panelImage.getWidth() / 2)+ soundIcon.getWidth(),
                            logoImage.getHeight() + 10 + 4 * Fonts.blackBoldFont.getHeight(), Graphics.TOP | Graphics.LEFT);

        Fonts.blackFont.drawString(g, offLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + 2 * soundIcon.getWidth()+5 + (noSoundIcon.getWidth()<<1),
                (logoImage.getHeight() + 10 + 9 * Fonts.blackBoldFont.getHeight() / 2), Graphics.HCENTER);                }
        Fonts.blackBoldFont.drawString(g, vibrateLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + soundIcon.getWidth() + Fonts.blackBoldFont.stringWidth(vibrateLabel) / 2,
                (logoImage.getHeight() + 10 + 11 * Fonts.blackBoldFont.getHeight() / 2), Graphics.HCENTER);
                if (vibrateEnabled) {

                    /* Vibrate Icon*/
                    g.drawImage(vibrateIcon
                            ,(screenWidth / 2) - (panelImage.getWidth() / 2) + vibrateIcon.getWidth(),
                            logoImage.getHeight() + 10 + 7 * Fonts.blackBoldFont.getHeight(), Graphics.TOP | Graphics.LEFT);

        Fonts.blackFont.drawString(g, onLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + 2 * soundIcon.getWidth()+5 + (soundIcon.getWidth()<<1),
                (logoImage.getHeight() + 10 + 7 * Fonts.blackBoldFont.getHeight()), Graphics.HCENTER);
                } else {

                    /* No Vibrate Icon */
                    g.drawImage(noVibrateIcon,(screenWidth / 2) - (panelImage.getWidth() / 2) + vibrateIcon.getWidth(),
                            logoImage.getHeight() + 10 + 7 * Fonts.blackBoldFont.getHeight(), Graphics.TOP | Graphics.LEFT);

        Fonts.blackFont.drawString(g, offLabel, (screenWidth / 2) - (panelImage.getWidth() / 2) + 2 * soundIcon.getWidth()+5 + (soundIcon.getWidth()<<1),
                (logoImage.getHeight() + 10 + 7 * Fonts.blackBoldFont.getHeight()), Graphics.HCENTER);                }
            }

        // Bottom bar GameUtil.barHeight pixels tall, with the soft-key images anchored 5 pixels in
        // from the bottom corners.
        g.setColor(0xd8fbb6);
        g.fillRect(0, screenHeight - GameUtil.barHeight, screenWidth, GameUtil.barHeight);
        g.drawImage(softKeyRight, screenWidth - 5, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        g.drawImage(softKeyLeft, 5, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        try {
            // The marker sits two icon widths right of the panel's left edge; an IOException from
            // getMouse is only printed, so the rest of the frame stays drawn.
            g.drawImage(midlet.spriteCache.getMouse(), (screenWidth / 2) - (panelImage.getWidth() / 2) + 2 * soundIcon.getWidth(), sliderY - pulseOffset, Graphics.TOP | Graphics.LEFT);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        // Scans every pixel of the left soft-key area (from the left edge, over the bottom
        // softKeyLeft height rows) for the touch point; a hit acts on the focused row.
        for (int i = 0; i < softKeyLeft.getWidth(); i++) {
            for (int j = screenHeight - softKeyLeft.getHeight(); j < screenHeight; j++) {
                if (i == pointerX && j == pointerY) {
                    activate(true);
                    return;
                }
            }
        }

        // The right area is as wide as noSoundIcon and as tall as the left soft key; a hit leaves
        // the screen.
        for (int i = screenWidth - noSoundIcon.getWidth(); i < screenWidth; i++) {
            for (int j = screenHeight - softKeyLeft.getHeight(); j < screenHeight; j++) {
                if (i == pointerX && j == pointerY) {
                    activate(false);
                    return;
                }
            }
        }
        // Row hits span the full width. Touching the unfocused row moves focus there; touching the
        // focused row does nothing. No repaint is requested here: setting needsRepaint lets run
        // slide the marker and repaint.
        if (screenHeight <= 240) {
            for (int i = 0; i <= screenWidth; i++) {
                // âm thanh
                for (int j = screenHeight / 2 - soundIcon.getHeight(); j <= screenHeight / 2; j++) {
                    if (i == pointerX && j == pointerY && !musicFocused) {
                        needsRepaint = true;
                        musicFocused = true;
                        return;
                    }
                }
            }
                // The vibrate band runs from that icon's top down one icon height, matching where
                // paint draws it.
                for (int i = 0; i <= screenWidth; i++) {
                    //rung
                    for (int j = (screenHeight / 2 + noSoundIcon.getHeight() / 3 + Fonts.blackFont.getHeight());
                            j <= (screenHeight / 2 + noSoundIcon.getHeight() / 3 + Fonts.blackFont.getHeight()) + vibrateIcon.getHeight(); j++) {
                        if (i == pointerX && j == pointerY && musicFocused) {
                            musicFocused = false;
                            needsRepaint = true;
                            return;
                        }
                    }
            }
        } else {
            // The same bands in the tall layout, starting 4 and 7 bold font heights below the
            // panel top.
            for (int i = 0; i <= screenWidth; i++) {
                // âm thanh
                for (int j = logoImage.getHeight() + 10 + 4 * Fonts.blackBoldFont.getHeight();
                        j <= logoImage.getHeight() + 10 + 4 * Fonts.blackBoldFont.getHeight() + soundIcon.getHeight(); j++) {
                    if (i == pointerX && j == pointerY && !musicFocused) {
                        needsRepaint = true;
                        musicFocused = true;
                        return;
                    }
                }
            }
                for (int i = 0; i <= screenWidth; i++) {
                    //rung
                    for (int j = logoImage.getHeight() + 10 + 7 * Fonts.blackBoldFont.getHeight();
                            j <= logoImage.getHeight() + 10 + 7 * Fonts.blackBoldFont.getHeight() + vibrateIcon.getHeight(); j++) {
                        if (i == pointerX && j == pointerY && musicFocused) {
                            musicFocused = false;
                            needsRepaint = true;
                            return;
                        }
                    }
            }
        }
    }

    /**
     * true acts on the focused row; false leaves the screen.
     */
    private void activate(boolean flag) {
        if (flag) {
            // Vibrate row: only flips vibrateEnabled.
            if (!musicFocused) {
                if (vibrateEnabled) {
                    vibrateEnabled = false;
                }
            else {
                    vibrateEnabled = true;
             }
                repaint();

            } else {
                // Turning sound on flips the flag, then starts the player, creating it with
                // setmedia if there is none; any exception is swallowed, so the flag stays on even
                // if playback fails.
                if (!SoundOptionCanvas.getSoundOn()) {
                        SoundOptionCanvas.toggleSound();
                        repaint();
                        try{
                            if (midlet.getplayer() != null ) {
                            midlet.getplayer().start();
                            } else {
                                midlet.setmedia();
                                midlet.getplayer().start();
                            }
                        }catch (Exception e) {
                        }
                        
                } else {
                    // Turning sound off flips the flag and stops the player only if one exists.
                    SoundOptionCanvas.toggleSound();
                    repaint();
                    if (midlet.getplayer()!= null){
                    try {
                        midlet.getplayer().stop();
                    } catch (MediaException ex) {
                        ex.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // running goes false first, so paint stops drawing and run ends after its current
            // tick. The fields and the shared spriteCache images are then dropped, and the garbage
            // collector is asked to run before MenuScreen replaces this screen.
            running = false;
            settingsLabel = null;
            onLabel = null;
            offLabel = null;
            noSoundIconFile = null;
            soundIconFile = null;
            panelImage = null;
            soundLabel = null;
            softKeyRight = null;
            soundIcon = null;
            noSoundIcon = null;
            softKeyLeft = null;
            cellImage = null;
            particles = null;
            vibrateLabel = null;
            noVibrateIconFile = null;
            vibrateIconFile = null;
            noVibrateIcon = null;
            vibrateIcon = null;

            midlet.spriteCache.backdrop = null;
            midlet.spriteCache.titleText = null;
            midlet.spriteCache.titleText480 = null;
            midlet.spriteCache.card21 = null;
            midlet.spriteCache.scoreBoard = null;
            Runtime.getRuntime().gc();
            midlet.switchState(this, new MenuScreen(midlet));
        }
    }

    public final void keyPressed(int keyCode) {
        // The raw codes 98, 116, 112 and 113 are checked before the mapped value, so they take
        // effect whatever KeyMapper returns for them.
        int mappedKey = KeyMapper.getInstance().mapKey(keyCode);
         if (keyCode == 98) {

            // With only two rows, one toggle serves as both up and down.
            if (musicFocused) {
                musicFocused = false;
            } else {
                musicFocused = true;
            }
            needsRepaint = true;
            repaint();
            return;
        } else if (keyCode == 116) {

            if (musicFocused) {
                musicFocused = false;
            } else {
                musicFocused = true;
            }
            needsRepaint = true;
            repaint();
            return;
        } else if (keyCode == 112) {
            activate(false);
            return;
        } else if (keyCode == 113) {
            activate(true);
            return;
        }

        // Mapped keys: -202 and 203 leave the screen; -201 and 201 act on the focused row; 202,
        // 208, 221 and 222 move focus; others are ignored. 201 ends with break, which has the same
        // effect as return here.
        switch (mappedKey) {
            case -202:
                activate(false);
                return;
            case -201:
                activate(true);
                return;
            case 201:
                activate(true);
                break;
            case 203:
                activate(false);
                return;
            case 202:
            case 208:
                if (musicFocused) {
                    musicFocused = false;
                } else {
                    musicFocused = true;
                }
                needsRepaint = true;
                repaint();
                return;
            case 221:
            case 222:
                if (musicFocused) {
                    musicFocused = false;
                } else {
                    musicFocused = true;
                }
                needsRepaint = true;
                repaint();
                return;
            default:
                break;
        }
    }


    /**
     * Each tick moves the marker 15 pixels toward the focused row while needsRepaint is set, flips
     * the pulse, advances every cell and repaints, until running turns false.
     */
    public final void run() {

        while (running) {
            if (needsRepaint) {

                // Movement stops once the marker is at or past its target, so it can overshoot by
                // up to 14 pixels. Example: compact layout, height 240, 30-pixel icons and a
                // 16-pixel font give a vibrate target of 161. From 105 the marker goes 120, 135,
                // 150, 165 and stops; going back up it returns exactly to 105.
                if (musicFocused) {
                    if (screenHeight <= 240) {
                        if (sliderY > screenHeight / 2 - soundIcon.getHeight() / 2) {
                            sliderY -= 15;
                            repaint();
                        }
                    } else if(sliderY >  logoImage.getHeight() + 10 + 4 * Fonts.blackBoldFont.getHeight()+ soundIcon.getHeight() / 2 ) {
                        sliderY -= 15;
                        repaint();
                    }
                } else {
                    if (screenHeight <= 240) {
                        if (sliderY < (screenHeight / 2 + noSoundIcon.getHeight() / 3 + Fonts.blackFont.getHeight()+ soundIcon.getHeight() / 2)) {
                        sliderY += 15;
                        repaint();
                    }
                    } else {
                        if (sliderY <  logoImage.getHeight() + 10 + 7 * Fonts.blackBoldFont.getHeight()+ soundIcon.getHeight() / 2) {
                            sliderY += 15;
                            repaint();
                        }
                    }
                }
            }
            if (pulseOffset == 8) {
                pulseOffset = 10;
                repaint();
            } else {
                pulseOffset = 8;
                repaint();
            }
            for (int i = 0; i < (screenWidth / 46 + 2); i++) {
                for (int j = 0; j < (screenHeight / 42 + 2); j++) {
                    particles[i][j].advanceFrame();
                }
            }

            repaint();

            try {
                // The 200 ms sleep sets the tick rate, about five ticks per second.
                Thread.sleep(200);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }

}

/*
 * Full-screen carousel for choosing one of twelve pictures: an unlocked one opens IntroCanvas, and
 * a locked one opens a purchase dialog. Touch and key input change selectedIndex, the dialogShown
 * and noticeShown flags and the checkedYes choice, then ask for a repaint. paint redraws the whole
 * screen from those fields. Unlock state lives in GameData.flags. It is read from RecordStorage in
 * the constructor and written back in onUpdate. A confirmed purchase hands a fixed text and number
 * to SmsSender, which holds this canvas as its listener. Every path that leaves the screen calls
 * releaseResources before midlet.switchState.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import trong.gold.soft.com.main.mBiaMidlet;

public final class GirlSelectCanvas extends Canvas implements ScreenListener {
    private Image[] girlImages;
    private int screenWidth;
    private int screenHeight;
    private SmsSender smsSender = null;
    private mBiaMidlet midlet;
    private int pointerX;
    private int pointerY;
    /**
     * Vertical center of the carousel row; pictures, frame, scroll bar, arrows, lock, pointer
     * image and the touch hit areas are all placed relative to it.
     */
    private int centerY;
    /**
     * Index into girlImages of the middle picture; moveSelection keeps it within 0..11 and wraps
     * at both ends.
     */
    private int selectedIndex = 0;
    /**
     * Alternates between 8 and 10 through toggleBounce, shifting the arrows, the pointer image and
     * the dialog chooser images by a few pixels.
     */
    private int bounceOffset = 8;
    /**
     * Rebuilt on every paint while the dialog or the notice is open, from muaHotGirlPath or
     * thongBaoPath respectively.
     */
    private Vector messageLines = null;
    private String muaHotGirlPath = "/files/muahotgirl.gs";
    private String thongBaoPath = "/files/thongbao.gs";
    /**
     * Message body passed to smsSender.send together with the number "8502" each time a purchase
     * is confirmed with checkedYes set.
     */
    private String smsCode = "GH 03 YOUR_APP_ID";
    /**
     * Cleared by releaseResources and by every key path that leaves the screen; read from outside
     * through isRunning.
     */
    private boolean running;
    /**
     * While true, the purchase dialog for the locked middle picture is drawn, and side taps and
     * left/right keys toggle checkedYes instead of moving the selection.
     */
    private boolean dialogShown;
    /**
     * Drawn as "Có" when true and "Không" when false; confirming while true leads to the send
     * path, while false just closes the dialog.
     */
    private boolean checkedYes;
    /**
     * While true, the notice box is drawn. The next confirm key or tap on the "Chọn" label
     * dismisses it, and a tap on "Chọn" checks this flag before anything else.
     */
    private boolean noticeShown;
    /**
     * One-based number of the chosen picture, set just before switching to IntroCanvas:
     * selectedIndex 0 gives 1 and selectedIndex 11 gives 12.
     */
    public static int selectedLevel;
    private static int frameCounter = 0;
    private Image backgroundImage;
    private Image logoImage;
    private Image rightArrowImage;
    private Image leftArrowImage;
    private Image lockImage;
    private Image checkedImage;
    private Image uncheckedImage;

    public GirlSelectCanvas(mBiaMidlet midlet) {
        this.midlet = midlet;
        this.smsSender = new SmsSender();
        // The ScreenListener methods near the end of this class are the callbacks of this
        // registered listener.
        this.smsSender.listener = this;
        this.setFullScreenMode(true);
        // Fixed at twelve slots; paint, the hit tests and moveSelection all work from its length
        // or from the size of index 0.
        this.girlImages = new Image[12];
        try {
            // A failed load only prints a stack trace and leaves that image field null.
            this.uncheckedImage = midlet.spriteCache.getBackButton();
            this.checkedImage = midlet.spriteCache.getCoin();
            this.backgroundImage = midlet.spriteCache.getBackdrop();
            this.rightArrowImage = midlet.spriteCache.getNextButton();
            this.leftArrowImage = midlet.spriteCache.getPrevButton();
            this.lockImage = midlet.spriteCache.getKey();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.running = true;
        this.dialogShown = false;
        // The dialog opens with the affirmative choice already selected.
        this.checkedYes = true;
        this.noticeShown = false;
        // Only screens both taller than 320 and wider than 240 get the large title image. A
        // 240x400 screen fails the width test and gets the small one.
        if (this.screenHeight > 320 && this.screenWidth > 240) {
            try {
                this.logoImage = midlet.spriteCache.getTitleText480();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                this.logoImage = midlet.spriteCache.getTitleText();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Above 240 pixels of height the logo is drawn at the top, so the carousel center moves
        // down by half the logo height. For example, height 320 with a 60-pixel logo gives
        // (320+60)/2 = 190 instead of 160.
        if (this.screenHeight > 240) {
            this.centerY = (this.screenHeight + this.logoImage.getHeight()) / 2;
        } else {
            this.centerY = this.screenHeight / 2;
        }

        // Loads /com/image/girl/g1_0.jpg through g12_0.jpg into indices 0..11, so index i holds
        // picture number i+1 and its unlock flag is GameData.flags[i].
        for(int i = 0; i < 12; ++i) {
            this.girlImages[i] = SpriteCache.loadImage("/com/image/girl/g" + (i + 1) + "_" + 0 + ".jpg");
        }

        // GameData.flags must be loaded before the first paint or key press reads it.
        RecordStorage.openFlagStore();
        // Loading happens between opening and closing the flag store, the same bracket onUpdate
        // uses when saving.
        RecordStorage.loadFlags();
        RecordStorage.closeFlagStore();
        (new PollingThread(this)).start();
    }

    protected final void paint(Graphics graphics) {
        // Tiles the 48-pixel background with one extra column and row to cover any remainder: a
        // 240x320 screen gets 6 columns and 7 rows.
        for(int col = 0; col < this.screenWidth / 48 + 1; ++col) {
            for(int row = 0; row < this.screenHeight / 48 + 1; ++row) {
                graphics.drawImage(this.backgroundImage, col * 48, row * 48, Graphics.TOP | Graphics.LEFT);
            }
        }

        // The logo is drawn only on screens taller than 240, matching the centerY offset made for
        // it in the constructor.
        if (this.screenHeight > 240) {
            graphics.drawImage(this.logoImage, this.screenWidth / 2 - this.logoImage.getWidth() / 2, 10, Graphics.TOP | Graphics.LEFT);
        }

        // Soft-key labels, with "Chọn" centered at the bottom and "Trở về" in the bottom-right
        // corner; pointerPressed tests these same areas using the bold font's width and height.
        Fonts.blackBoldFont.drawString(graphics, "Chọn", this.screenWidth / 2, this.screenHeight - Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
        Fonts.blackBoldFont.drawString(graphics, "Trở về", this.screenWidth, this.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);

        int i;
        // Tiles the 22-pixel scroll bar across the width at centerY, e.g. 11 tiles on a 240-wide
        // screen.
        for(i = 0; i < this.screenWidth / 22 + 1; ++i) {
            try {
                graphics.drawImage(this.midlet.spriteCache.getScrollBar(), i * 22, this.centerY - this.midlet.spriteCache.getScrollBar().getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Frame behind the middle picture, 5 pixels wider on each side and 2 taller above and
            // below. It is filled after each tile, so it ends up on top of all of them.
            graphics.setColor(7449639);
            graphics.fillRect(this.screenWidth / 2 - this.girlImages[0].getWidth() / 2 - 5, this.centerY - this.girlImages[0].getHeight() / 2 - 2, this.girlImages[0].getWidth() + 10, this.girlImages[0].getHeight() + 4);
        }

        // The three branches draw the middle picture with one neighbor on each side, wrapping at
        // the ends. At index 0 the left neighbor is index 11, and at index 11 the right neighbor
        // is index 0. All positions use the size of girlImages[0], so every picture is laid out at
        // that size.
        if (this.selectedIndex == 0) {
            graphics.drawImage(this.girlImages[0], this.screenWidth / 2 - this.girlImages[0].getWidth() / 2, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.girlImages[1], this.screenWidth / 2 + this.girlImages[0].getWidth() / 2 + 10, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            // The left neighbor's left edge is one picture width plus a 10-pixel gap left of the
            // middle picture, mirroring the right neighbor's offset.
            graphics.drawImage(this.girlImages[this.girlImages.length - 1], this.screenWidth / 2 - 3 * this.girlImages[0].getWidth() / 2 - 10, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        if (this.selectedIndex > 0 && this.selectedIndex < this.girlImages.length - 1) {
            graphics.drawImage(this.girlImages[this.selectedIndex], this.screenWidth / 2 - this.girlImages[0].getWidth() / 2, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.girlImages[this.selectedIndex + 1], this.screenWidth / 2 + this.girlImages[0].getWidth() / 2 + 10, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.girlImages[this.selectedIndex - 1], this.screenWidth / 2 - 3 * this.girlImages[0].getWidth() / 2 - 10, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        if (this.selectedIndex == this.girlImages.length - 1) {
            graphics.drawImage(this.girlImages[this.selectedIndex], this.screenWidth / 2 - this.girlImages[0].getWidth() / 2, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.girlImages[0], this.screenWidth / 2 + this.girlImages[0].getWidth() / 2 + 10, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.girlImages[this.selectedIndex - 1], this.screenWidth / 2 - 3 * this.girlImages[0].getWidth() / 2 - 10, this.centerY - this.girlImages[0].getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        // The lock image is centered on the middle picture whenever that entry's flag is false.
        if (!GameData.flags[this.selectedIndex]) {
            graphics.drawImage(this.lockImage, this.screenWidth / 2 - this.lockImage.getWidth() / 2, this.centerY - this.lockImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        // With bounceOffset 8 the left arrow sits at x 0 and the right arrow at screenWidth-24;
        // with 10 they move to 2 and screenWidth-28.
        graphics.drawImage(this.leftArrowImage, this.bounceOffset - 8, this.centerY - this.leftArrowImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.rightArrowImage, this.screenWidth - 2 * this.bounceOffset - 8, this.centerY - this.rightArrowImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

        try {
            // The pointer image hangs from the screen center and rises by 2 pixels when
            // bounceOffset is 10.
            graphics.drawImage(this.midlet.spriteCache.getMouse(), this.screenWidth / 2, this.centerY - this.bounceOffset, Graphics.TOP | Graphics.LEFT);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The dialog is a dark box 3 pixels larger on each side than a light 100-pixel-high box.
        // It holds a title, the text from muaHotGirlPath, a bottom bar with GameData.buttonImage
        // and the chooser strip 70 pixels below the box top.
        if (this.dialogShown) {
            this.messageLines = GameUtil.loadLines(this.screenWidth, this.muaHotGirlPath);
            graphics.setColor(4199202);
            graphics.fillRect(3 * GameUtil.padding - 3, this.screenHeight / 3 - 5, this.screenWidth - 6 * GameUtil.padding + 6, 108);
            graphics.setColor(16375202);
            graphics.fillRect(3 * GameUtil.padding, this.screenHeight / 3, this.screenWidth - 6 * GameUtil.padding, 100);
            Fonts.blackBoldFont.drawString(graphics, "Thông báo", this.screenWidth / 2, this.screenHeight / 3, Graphics.HCENTER);

            for(i = 0; i < this.messageLines.size(); ++i) {
                // Line i is drawn (i+1) line spacings below the title offset, so even the first
                // line starts one spacing down.
                Fonts.blackFont.drawString(graphics, (String)this.messageLines.elementAt(i), 3 * GameUtil.padding, this.screenHeight / 3 + 2 * GameUtil.padding + (i + 1) * GameUtil.lineSpacing, 0);
            }

            GameUtil.collectGarbage();
            graphics.setColor(14220214);
            graphics.fillRect(0, this.screenHeight - GameUtil.barHeight, this.screenWidth, GameUtil.barHeight);
            graphics.drawImage(GameData.buttonImage, this.screenWidth / 2, this.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
            this.drawCheckOptions(graphics, this.screenHeight / 3 + 70);
        }

        // The notice uses the same box layout with text from thongBaoPath and no chooser. Because
        // it is drawn after the dialog, it would cover the dialog if both flags were set.
        if (this.noticeShown) {
            this.messageLines = GameUtil.loadLines(this.screenWidth, this.thongBaoPath);
            graphics.setColor(4199202);
            graphics.fillRect(3 * GameUtil.padding - 3, this.screenHeight / 3 - 5, this.screenWidth - 6 * GameUtil.padding + 6, 108);
            graphics.setColor(16375202);
            graphics.fillRect(3 * GameUtil.padding, this.screenHeight / 3, this.screenWidth - 6 * GameUtil.padding, 100);
            Fonts.blackBoldFont.drawString(graphics, "Thông báo", this.screenWidth / 2, this.screenHeight / 3, Graphics.HCENTER);

            for(i = 0; i < this.messageLines.size(); ++i) {
                Fonts.blackFont.drawString(graphics, (String)this.messageLines.elementAt(i), 3 * GameUtil.padding, this.screenHeight / 3 + 2 * GameUtil.padding + (i + 1) * GameUtil.lineSpacing, 0);
            }

            GameUtil.collectGarbage();
            graphics.setColor(14220214);
            graphics.fillRect(0, this.screenHeight - GameUtil.barHeight, this.screenWidth, GameUtil.barHeight);
            graphics.drawImage(GameData.buttonImage, this.screenWidth / 2, this.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    /**
     * Adds the length before taking the remainder because Java's % keeps the sign of the dividend.
     * Step -1 at index 0 gives (0-1+12)%12 = 11, and step 1 at index 11 gives 0. A step must stay
     * above -12 for the result to be non-negative.
     */
    private void moveSelection(int step) {
        this.selectedIndex += step + this.girlImages.length;
        this.selectedIndex %= this.girlImages.length;
    }

    /**
     * Each pair of nested loops checks whether the tap lies inside an inclusive rectangle. Areas
     * are tried in this order: "Chọn" label, "Trở về" label, middle picture, right side, left
     * side. The first match that returns ends handling.
     */
    public final void pointerPressed(int x, int y) {
        this.pointerX = x;
        this.pointerY = y;

        // The "Chọn" area first dismisses an open notice. Otherwise it starts an unlocked level,
        // opens the dialog for a locked one, or answers an already open dialog according to
        // checkedYes.
        for(int px = this.screenWidth / 2 - Fonts.blackBoldFont.stringWidth("Chọn") / 2; px <= this.screenWidth / 2 + Fonts.blackBoldFont.stringWidth("Chọn") / 2; ++px) {
            for(int py = this.screenHeight - Fonts.blackBoldFont.getHeight(); py <= this.screenHeight; ++py) {
                if (px == this.pointerX && py == this.pointerY) {
                    if (this.noticeShown) {
                        this.noticeShown = false;
                        this.repaint();
                        return;
                    }

                    if (GameData.flags[this.selectedIndex]) {
                        // Picture index 3 is stored as level 4.
                        selectedLevel = this.selectedIndex + 1;
                        this.releaseResources();
                        Runtime.getRuntime().gc();
                        this.midlet.switchState(this, new IntroCanvas(this.midlet));
                        return;
                    }

                    if (!this.dialogShown) {
                        this.dialogShown = true;
                        this.repaint();
                        return;
                    }

                    if (this.checkedYes) {
                        this.dialogShown = false;

                        try {
                            // the SMS is sent directly only on a +84 (Vietnam) SMS center
                            if (System.getProperty("wireless.messaging.sms.smsc").substring(0, 3).equals("+84")) {
                                this.smsSender.send(this.smsCode, "8502");
                            } else {
                                // If the SMSC prefix is not +84, nothing is sent and the notice
                                // box opens instead.
                                this.noticeShown = true;
                                this.repaint();
                                Runtime.getRuntime().gc();
                            }
                        } catch (Exception e) {
                            // Reached when the property lookup or the substring call throws, for
                            // example when the SMSC property is absent or shorter than three
                            // characters; the same message is then sent.
                            this.smsSender.send(this.smsCode, "8502");
                        }
                    } else {
                        this.dialogShown = false;
                        this.repaint();
                    }
                }
            }
        }

        // The "Trő về" area returns to MenuScreen in every mode, even with the dialog or notice
        // open.
        for(int px = this.screenWidth - Fonts.blackBoldFont.stringWidth("Trở về"); px <= this.screenWidth; ++px) {
            for(int py = this.screenHeight - Fonts.blackBoldFont.getHeight(); py <= this.screenHeight; ++py) {
                if (px == this.pointerX && py == this.pointerY) {
                    this.releaseResources();
                    Runtime.getRuntime().gc();
                    this.midlet.switchState(this, new MenuScreen(this.midlet));
                    return;
                }
            }
        }

        int px;
        int py;
        // A tap on the middle picture starts an unlocked level; for a locked one it opens the
        // dialog, or keeps it open if it already is.
        for(px = this.screenWidth / 2 - this.girlImages[0].getWidth() / 2; px <= this.screenWidth / 2 + this.girlImages[0].getWidth() / 2; ++px) {
            for(py = this.centerY - this.girlImages[0].getHeight() / 2; py <= this.centerY + this.girlImages[0].getHeight() / 2; ++py) {
                if (px == this.pointerX && py == this.pointerY) {
                    if (GameData.flags[this.selectedIndex]) {
                        selectedLevel = this.selectedIndex + 1;
                        this.releaseResources();
                        Runtime.getRuntime().gc();
                        this.midlet.switchState(this, new IntroCanvas(this.midlet));
                        return;
                    }

                    this.dialogShown = true;
                    this.repaint();
                    return;
                }
            }
        }

        // From the right neighbor's left edge to the screen edge: without the dialog this moves to
        // the next picture; with the dialog open it toggles checkedYes.
        for(px = this.screenWidth / 2 + this.girlImages[0].getWidth() / 2 + 10; px <= this.screenWidth; ++px) {
            for(py = this.centerY - this.girlImages[0].getHeight() / 2; py <= this.centerY + this.girlImages[0].getHeight() / 2; ++py) {
                if (px == this.pointerX && py == this.pointerY) {
                    if (!this.dialogShown) {
                        this.moveSelection(1);
                        this.repaint();
                        return;
                    }

                    this.toggleChecked();
                    this.repaint();
                }
            }
        }

        // Mirror of the right side: from x 0 to the left neighbor's right edge, this moves to the
        // previous picture or toggles checkedYes in the dialog.
        for(px = 0; px <= this.screenWidth / 2 - this.girlImages[0].getWidth() / 2 - 10; ++px) {
            for(py = this.centerY - this.girlImages[0].getHeight() / 2; py <= this.centerY + this.girlImages[0].getHeight() / 2; ++py) {
                if (px == this.pointerX && py == this.pointerY) {
                    if (!this.dialogShown) {
                        this.moveSelection(-1);
                        this.repaint();
                        return;
                    }

                    this.toggleChecked();
                    this.repaint();
                }
            }
        }
    }

    /**
     * Three modes are checked in order: dialog open, notice open, then plain navigation. Raw codes
     * 102, 103, 104, 112 and 113 are tested on keyCode, and everything else goes through the
     * action value from KeyMapper.
     */
    public final void keyPressed(int keyCode) {
        int action = KeyMapper.getInstance().mapKey(keyCode);
        if (this.dialogShown) {
            // In the dialog, raw 103 and actions 205 and 225 confirm, while raw 102 and 104 and
            // actions 204, 206, 223 and 224 toggle checkedYes. Any other key is ignored.
            if (keyCode == 103) {
                if (this.checkedYes) {
                    this.dialogShown = false;

                    try {
                        if (System.getProperty("wireless.messaging.sms.smsc").substring(0, 3).equals("+84")) {
                            this.smsSender.send(this.smsCode, "8502");
                        } else {
                            this.noticeShown = true;
                            this.repaint();
                            Runtime.getRuntime().gc();
                        }
                    } catch (Exception e) {
                        this.smsSender.send(this.smsCode, "8502");
                    }
                } else {
                    this.dialogShown = false;
                    this.repaint();
                }
            } else if (keyCode == 102) {
                if (this.checkedYes) {
                    this.checkedYes = false;
                } else {
                    this.checkedYes = true;
                }

                this.repaint();
            } else if (keyCode == 104) {
                if (this.checkedYes) {
                    this.checkedYes = false;
                } else {
                    this.checkedYes = true;
                }

                this.repaint();
            } else {
                switch(action) {
                case 204:
                    if (this.checkedYes) {
                        this.checkedYes = false;
                    } else {
                        this.checkedYes = true;
                    }

                    this.repaint();
                    break;
                case 205:
                    if (this.checkedYes) {
                        this.dialogShown = false;

                        try {
                            if (System.getProperty("wireless.messaging.sms.smsc").substring(0, 3).equals("+84")) {
                                this.smsSender.send(this.smsCode, "8502");
                            } else {
                                this.noticeShown = true;
                                this.repaint();
                                Runtime.getRuntime().gc();
                            }
                        } catch (Exception e) {
                            this.smsSender.send(this.smsCode, "8502");
                        }
                    } else {
                        this.dialogShown = false;
                        this.repaint();
                    }
                    break;
                case 206:
                    if (this.checkedYes) {
                        this.checkedYes = false;
                    } else {
                        this.checkedYes = true;
                    }

                    this.repaint();
                    break;
                case 223:
                    if (this.checkedYes) {
                        this.checkedYes = false;
                    } else {
                        this.checkedYes = true;
                    }

                    this.repaint();
                    break;
                case 224:
                    if (this.checkedYes) {
                        this.checkedYes = false;
                    } else {
                        this.checkedYes = true;
                    }

                    this.repaint();
                    break;
                case 225:
                    if (this.checkedYes) {
                        this.dialogShown = false;

                        try {
                            if (System.getProperty("wireless.messaging.sms.smsc").substring(0, 3).equals("+84")) {
                                this.smsSender.send(this.smsCode, "8502");
                            } else {
                                this.noticeShown = true;
                                this.repaint();
                                Runtime.getRuntime().gc();
                            }
                        } catch (Exception e) {
                            this.smsSender.send(this.smsCode, "8502");
                        }
                    } else {
                        this.dialogShown = false;
                        this.repaint();
                    }
                    break;
                default:
                    break;
                }
            }
        } else if (this.noticeShown) {
            // The notice closes on raw 103 or on actions 205 or 225; other keys leave it open.
            if (keyCode == 103) {
                this.noticeShown = false;
                this.repaint();
            } else if (action == 205) {
                this.noticeShown = false;
                this.repaint();
            } else if (action == 225) {
                this.noticeShown = false;
                this.repaint();
            }
        } else {
            // Raw 102 and 104 move the selection. Raw 103 and 113 start the level or open the
            // dialog, and raw 112 goes back to the menu. Any other key goes through the action
            // switch, whose break navigation skips the menu switch at the end of this block.
            navigation: {
                if (keyCode == 102) {
                    this.moveSelection(-1);
                    this.repaint();
                } else {
                    if (keyCode == 104) {
                        this.moveSelection(1);
                        this.repaint();
                        return;
                    }

                    // Keys other than 103 are handled inside this branch and return; 103 skips it
                    // and reaches the select-or-dialog code after it.
                    if (keyCode != 103) {
                        if (keyCode == 113) {
                            if (GameData.flags[this.selectedIndex]) {
                                selectedLevel = this.selectedIndex + 1;
                                this.running = false;
                                this.releaseResources();
                                Runtime.getRuntime().gc();
                                this.midlet.switchState(this, new IntroCanvas(this.midlet));
                                this.repaint();
                                Runtime.getRuntime().gc();

                                try {
                                    Thread.sleep(100L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                this.dialogShown = true;
                                this.repaint();
                            }
                        } else {
                            if (keyCode != 112) {
                                switch(action) {
                                // Actions -202 and 203 go back to the menu, like raw 112.
                                case -202:
                                case 203:
                                    this.running = false;
                                    this.releaseResources();
                                    Runtime.getRuntime().gc();
                                    this.midlet.switchState(this, new MenuScreen(this.midlet));
                                    this.repaint();
                                    Runtime.getRuntime().gc();

                                    try {
                                        Thread.sleep(100L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                // Actions -201, 201 and 225, and 205 below, behave like the select
                                // keys.
                                case -201:
                                case 201:
                                case 225:
                                    if (GameData.flags[this.selectedIndex]) {
                                        selectedLevel = this.selectedIndex + 1;
                                        this.running = false;
                                        this.releaseResources();
                                        Runtime.getRuntime().gc();
                                        this.midlet.switchState(this, new IntroCanvas(this.midlet));
                                        this.repaint();
                                        Runtime.getRuntime().gc();

                                        try {
                                            Thread.sleep(100L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        this.dialogShown = true;
                                        this.repaint();
                                    }
                                    break;
                                case 204:
                                    this.moveSelection(-1);
                                    this.repaint();
                                    break;
                                case 205:
                                    if (GameData.flags[this.selectedIndex]) {
                                        selectedLevel = this.selectedIndex + 1;
                                        this.running = false;
                                        this.releaseResources();
                                        Runtime.getRuntime().gc();
                                        this.midlet.switchState(this, new IntroCanvas(this.midlet));
                                        this.repaint();
                                        Runtime.getRuntime().gc();

                                        try {
                                            Thread.sleep(100L);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        this.dialogShown = true;
                                        this.repaint();
                                    }
                                    break;
                                case 206:
                                    this.moveSelection(1);
                                    this.repaint();
                                    break;
                                case 223:
                                    this.moveSelection(-1);
                                    this.repaint();
                                    break;
                                case 224:
                                    this.moveSelection(1);
                                    this.repaint();
                                }
                                break navigation;
                            }

                            // Only raw 112 reaches this point, because every other key inside this
                            // branch leaves the switch through break navigation.
                            this.running = false;
                            this.releaseResources();
                            Runtime.getRuntime().gc();
                            this.midlet.switchState(this, new MenuScreen(this.midlet));
                            this.repaint();
                            Runtime.getRuntime().gc();

                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        return;
                    }

                    // Raw 103 path: starts an unlocked level, or opens the dialog for a locked
                    // one.
                    if (GameData.flags[this.selectedIndex]) {
                        selectedLevel = this.selectedIndex + 1;
                        this.running = false;
                        this.releaseResources();
                        Runtime.getRuntime().gc();
                        this.midlet.switchState(this, new IntroCanvas(this.midlet));
                        this.repaint();
                        Runtime.getRuntime().gc();

                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        this.dialogShown = true;
                        this.repaint();
                    }
                }
            }

        }
    }

    /**
     * Drops this screen's images and clears the shared sprite cache fields so they can be
     * collected before the next screen is built. Callers invoke it only right before switchState,
     * because paint and pointerPressed need girlImages.
     */
    private void releaseResources() {
        this.girlImages = null;
        this.backgroundImage = null;
        this.logoImage = null;
        this.rightArrowImage = null;
        this.leftArrowImage = null;
        this.lockImage = null;
        this.running = false;
        this.midlet.spriteCache.backdrop = null;
        this.midlet.spriteCache.mouse = null;
        this.midlet.spriteCache.titleText = null;
        this.midlet.spriteCache.titleText = null;
        this.midlet.spriteCache.key = null;
        this.midlet.spriteCache.backButton = null;
        this.midlet.spriteCache.nextButton = null;
        this.midlet.spriteCache.scrollBar = null;
        this.midlet.spriteCache.prevButton = null;
        this.midlet.spriteCache.coin = null;
    }

    private void toggleChecked() {
        if (this.checkedYes) {
            this.checkedYes = false;
        } else {
            this.checkedYes = true;
        }

    }

    /**
     * Draws a 24-pixel strip at top with the current choice centered and an image on each side.
     * Both images are placed from the width of "Không", so they stay put when the text switches to
     * "Có". With bounceOffset 8 their inner edges sit exactly half that width from center; with 10
     * they move 2 pixels further out.
     */
    private void drawCheckOptions(Graphics graphics, int top) {
        graphics.setColor(16375202);
        graphics.fillRect(3 * GameUtil.padding, top, this.screenWidth - 6 * GameUtil.padding, 24);
        if (this.checkedYes) {
            Fonts.blackBoldFont.drawString(graphics, "Có", this.screenWidth / 2 - 1, top + Fonts.blackBoldFont.getHeight() / 2, Graphics.HCENTER);
        } else {
            Fonts.blackBoldFont.drawString(graphics, "Không", this.screenWidth / 2 - 1, top + Fonts.blackBoldFont.getHeight() / 2, Graphics.HCENTER);
        }

        graphics.drawImage(this.uncheckedImage, this.screenWidth / 2 - this.bounceOffset - Fonts.blackBoldFont.stringWidth("Không") / 2 + 8 - this.uncheckedImage.getWidth(), top, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.checkedImage, this.screenWidth / 2 + this.bounceOffset + Fonts.blackBoldFont.stringWidth("Không") / 2 - 8, top, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * onShow, onHide and onDispose all open the notice box; onUpdate is the only callback that
     * closes it.
     */
    public final void onShow() {
        this.noticeShown = true;
        this.repaint();
        Runtime.getRuntime().gc();
    }

    public final void onHide() {
        this.noticeShown = true;
        this.repaint();
        Runtime.getRuntime().gc();
    }

    /**
     * Unlocks whichever picture is currently selected, so selectedIndex must still be the one the
     * purchase was made for. The flags are then saved between opening and closing the flag store.
     */
    public final void onUpdate() {
        this.noticeShown = false;
        GameData.flags[this.selectedIndex] = true;
        RecordStorage.openFlagStore();
        RecordStorage.saveFlags();
        RecordStorage.closeFlagStore();
        this.repaint();
        Runtime.getRuntime().gc();
    }

    public final void onDispose() {
        this.noticeShown = true;
        this.repaint();
        Runtime.getRuntime().gc();
    }

    /**
     * Static accessor for the running flag of the given canvas.
     */
    static boolean isRunning(GirlSelectCanvas canvas) {
        return canvas.running;
    }

    /**
     * Flips bounceOffset between 8 and 10 and repaints each time; any other value would be reset
     * to 8.
     */
    static void toggleBounce(GirlSelectCanvas canvas) {
        if (canvas.bounceOffset == 8) {
            canvas.bounceOffset = 10;
            canvas.repaint();
        } else {
            canvas.bounceOffset = 8;
            canvas.repaint();
        }

    }
}

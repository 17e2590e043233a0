/*
 * Draws the loading screen on a black full-screen canvas: the logo centered, a progress bar under
 * it and a label under the bar. The constructor takes the logo from the midlet's SpriteCache, so
 * that cache must exist first. It then starts a SplashThread that raises progress and repaints,
 * and release drops the logo once the thread ends the splash.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import trong.gold.soft.com.main.mBiaMidlet;

public final class SplashCanvas extends Canvas {

    private String loadingText = "Đang tải...";
  
    private Image logo;
    private int progress = 0;

    private int logoX = 0;
    private int logoY = 0;
    mBiaMidlet midlet;
    boolean running = true;
    private SplashThread loaderThread;
    private int screenHeight;
    private int screenWidth;

    public SplashCanvas(mBiaMidlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        System.out.println("splashScreen");
        this.running = true;
        this.screenHeight = getHeight();
        this.screenWidth = getWidth();
        this.logo = midlet.spriteCache.getLogo();
        // Centres the logo and raises it 20 pixels: a 240x320 screen with a 100x60 logo gives x
        // 70, y 110.
        this.logoX = (getWidth() / 2) - (this.logo.getWidth() / 2);
        this.logoY = getHeight() / 2 - this.logo.getHeight() / 2 - 20;

        // Start the thread that advances the progress bar and switches to the
        // next screen once the bar is full.
        this.loaderThread = new SplashThread(this);
        this.loaderThread.start();
    }

    public final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);        
        g.drawImage(logo, logoX , logoY, Graphics.TOP | Graphics.LEFT);
        Fonts.whiteFont.drawString(g, loadingText, this.getWidth() / 2 - Fonts.blackFont.stringWidth(loadingText) / 2,
                logoY + this.logo.getHeight() + 20, 0);
        g.setColor(GameData.barColor);
        // The track is 130 pixels wide, 65 each side of centre, so progress equals the filled
        // width in pixels.
        g.fillRoundRect(this.getWidth() / 2 - 65, logoY + logo.getHeight() + 10, 65 * 2, 6, 6, 6);
        g.setColor(GameData.barFillColor);
        g.fillRoundRect(this.getWidth() / 2 - 65, logoY + logo.getHeight() + 10, progress, 6, 6, 6);
        g.setColor(GameData.barColor);
        g.drawRoundRect(this.getWidth() / 2 - 65, logoY + logo.getHeight() + 10, 65 * 2, 6, 6, 6);
        Runtime.getRuntime().gc();
    }
    
    public final void release() {
        this.logo = null;
        this.loaderThread = null;
        this.loadingText = null;      
        // Also clears the cached copy so the image can be collected; a later getLogo call would
        // load it again.
        this.midlet.spriteCache.logo = null;
        Runtime.getRuntime().gc();
    }

    void addProgress(int loadingProgress) {
        this.progress += loadingProgress;
    }

    int getProgress() {
        return this.progress;
    }
}

/*
 * A splash screen that bobs a small image up and down until the user presses a key or touches the
 * screen. The thread flips offsetY between 8 and 10 every 200 ms and repaints. paint draws the
 * logo, two centred images near the bottom, and the bobbing image beside them. Any touch, key 103,
 * or the mapped actions 205 and 225 clear running and call openNextScreen. That method drops the
 * images held here and in the cache and switches to SoundOptionCanvas only once.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import trong.gold.soft.com.main.mBiaMidlet;

public final class SplashCanvas2 extends Canvas
    implements Runnable
{

    private int screenWidth;
    private int screenHeight;
    private int offsetY;
    private Image logoImage;
    private Image buttonImage;
    private Image bottomImage;
    private boolean running;
    private Thread thread;
    private SoundOptionCanvas nextScreen;
    private mBiaMidlet ctx;

    public SplashCanvas2(mBiaMidlet mctx)
    {
        offsetY = 8;
        running = true;
        ctx = mctx;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        logoImage = ctx.spriteCache.getBackground(screenHeight);
        buttonImage = ctx.spriteCache.getX1();
        bottomImage = ctx.spriteCache.getZ5();
        thread = new Thread(this);
        thread.start();
    }

    protected final void paint(Graphics g)
    {
        if(!running)
            return;
        
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(logoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // With a 320 px screen and a 40 px image, the image starts at 320 - 60 = 260 and ends 20
        // px above the bottom.
        g.drawImage(buttonImage, screenWidth / 2 - buttonImage.getWidth() / 2, screenHeight - (3 * buttonImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bottomImage, screenWidth / 2 - bottomImage.getWidth() / 2, screenHeight - buttonImage.getHeight() - bottomImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        
        Image mouse = null;
        try {
			// This image is fetched from the cache on every paint rather than kept in a field.
			mouse = ctx.spriteCache.getMouse();
			//ve mouse
			g.drawImage(mouse, screenWidth / 2 + bottomImage.getWidth() / 2, (screenHeight - buttonImage.getHeight()) - offsetY, Graphics.TOP | Graphics.LEFT);
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
    }

    public final void run()
    {   
        // Once running is cleared, the loop ends and releaseResources runs again. It only assigns
        // null, so calling it twice changes nothing.
        while(running) 
        {
        	// Toggling between 8 and 10 moves the image 2 px every 200 ms.
        	if(offsetY == 8)
            {
                offsetY = 10;
                repaint();
            } else
            {
                offsetY = 8;
                repaint();
            }
        	
        	try {
        		Thread.sleep(200L);
			} catch (InterruptedException e) 
			{
				
			}
        }

        //gia phong
       releaseResources();
       
    }

    private void openNextScreen()
    {
       releaseResources();
       // The null check makes the switch happen only once, even if several keys or touches arrive
       // before the screen changes.
       if(nextScreen == null)
       {
           nextScreen = new SoundOptionCanvas(ctx);
           ctx.switchState(this,nextScreen);
       }
    }
 

    public final void keyPressed(int keyCode)
    {
        if(keyCode == 103)
        {
            running = false;
            repaint();
            openNextScreen();
            Runtime.getRuntime().gc();
            return;
        }
        switch(KeyMapper.getInstance().mapKey(keyCode))
        {
        case 205:
            running = false;
            repaint();
            openNextScreen();
            Runtime.getRuntime().gc();
            break;

        case 225:
            running = false;
            repaint();
            openNextScreen();
            Runtime.getRuntime().gc();
            break;

        default:
            break;
        }
        Runtime.getRuntime().gc();
    }

    public final void pointerPressed(int x, int y)
    {
    	
    	//an ra ngoai
    	running = false;
        
		// A touch anywhere on the screen moves on.
		openNextScreen();
		Runtime.getRuntime().gc();
        
    }

    private void releaseResources()
    {
        thread = null;
        logoImage = null;
        buttonImage = null;
        bottomImage = null;
        
        ctx.spriteCache.background = null;
        ctx.spriteCache.x1 = null;
        ctx.spriteCache.z5 = null;
        ctx.spriteCache.mouse = null;
    }
}

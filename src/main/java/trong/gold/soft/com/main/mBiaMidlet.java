package trong.gold.soft.com.main;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import unnamed.SplashCanvas;
import unnamed.SpriteCache;

/**
 * Entry point. Holds the display, the shared sprite cache and the looping background player. It
 * records the current screen so that startApp can show it again after a pause.
 */
public class mBiaMidlet extends MIDlet {

    private SplashCanvas splash;
    private Player player = null;
    private Display display;
    public SpriteCache spriteCache;
    private Displayable currentScreen;
    
    /**
     * The cache has to exist before SplashCanvas is built, because the splash constructor reads
     * the logo through midlet.spriteCache.
     */
    public mBiaMidlet() {
        // Initialize the SpriteCache if it isn't already
        if (spriteCache == null) {
            spriteCache = new SpriteCache(this);
        }

        // Then create a SplashScreen instance and set it to be the current
        // screen.
        this.splash = new SplashCanvas(this);
        display = Display.getDisplay(this);
        // This only records the splash. It appears when the platform calls startApp, which passes
        // getdis() to the display.
        setdis ( splash);  
    }
      
    public Displayable getdis() {
        return currentScreen;
    }
          
    private  void setdis(Displayable d ) {
         this.currentScreen = d ;
    }
      
    public void setmedia()
    {
        try{
            player = Manager.createPlayer(this.getClass().getResourceAsStream("/com/audio/mbia.mid"),"audio/Midi");
            // A loop count of -1 repeats the tune indefinitely. Prefetching acquires the resources
            // now so that start() can begin promptly. If createPlayer fails, player stays null and
            // startMedia and stopMedia do nothing.
            player.setLoopCount(-1);
            player.prefetch();
        }catch(Exception e){}
    }
    
    public Image getResourceAsByteArray(String path) {
       byte[] buffer = null;
        InputStream inputStream;
        try {
            inputStream = this.getClass().getResourceAsStream(path);
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Undo the resource scrambling: the first 10 and last 10 bytes are
        // stored swapped, each block in reverse order.
        byte[] rebuffer = new byte[buffer.length];
        // Example for a 30-byte resource: output 0..9 take input 29..20, output 20..29 take input
        // 9..0, and output 10..19 are copied as they are.
        for (int i = 0; i < buffer.length; i++) {
            // The first 10 bytes come from the end, reversed.
            if (i < 10) rebuffer[i] = buffer[buffer.length - 1 - i];
            else
            // The last 10 bytes come from the start, reversed.
            if (i >= (buffer.length - 10)) rebuffer[i] = buffer[buffer.length - 1 - i];
            else
            // The bytes in between are copied unchanged.
            rebuffer[i] = buffer[i];
        }

        // Now that we have processed the buffer, return it as an Image.
        Image image = Image.createImage(rebuffer, 0, rebuffer.length);
        return image;
    }
    
    public Player getplayer()
    {
        return this.player;
    }
    public void startMedia()
    {
        try{
            if (player != null ) {
                player.start();                
            } 
        }catch(Exception e)
        {
            
        }
    }
    
    public void stopMedia() {
         try{
            if (player != null ) {
                player.stop();  
            } 
        }catch(Exception e)
        {
            
        }
    }

    public void startApp() {
        display.setCurrent(getdis());
    }

    public void pauseApp() {
    }

    /**
     * The platform does not call destroyApp after notifyDestroyed, so it is called here first.
     */
    public void quit() {
        destroyApp(false);
        notifyDestroyed();
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Collects garbage before showing the new screen, then records it as current so a later
     * startApp restores it rather than an earlier screen.
     */
    public void switchState(Displayable from, Displayable to) {
       Runtime.getRuntime().gc();
       display.setCurrent(to);  
       setdis(to);
    }
    
    public void setvibrate()  {
        // Duration in milliseconds.
        display.vibrate(150);
    }
    
    /**
     * The alert is shown first and the form follows when the alert is dismissed. The form is not
     * recorded as the current screen.
     */
    public void showAlert(Alert alert,Form form) {
       Runtime.getRuntime().gc();
       display.setCurrent(alert, form);
    }
}

/*
 * Shows scrollable help text over a tiled backdrop with animated tiles. The constructor takes
 * images from the midlet's sprite cache, scales the text panel, loads the help lines and sizes a
 * ScrollBar. It then starts a thread that advances every tile's frame and repaints every 200 ms.
 * Key presses and drags become ScrollBar steps. The exit keys and the back button call exitToMenu,
 * which stops the loop, clears the images held here and in the cache, and switches to MenuScreen.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import trong.gold.soft.com.main.mBiaMidlet;

public final class HelpScreen extends Canvas implements Runnable
{

    private Image headerImage;
    private Image helpTextImage;
    private Image backButtonImage;
    private Image backgroundImage;
    private Image tileImage;
    private AnimatedSprite tiles[][];
    private Thread thread;
    private boolean running;
    private Vector helpLines;
    private String helpFile;
    private ScrollBar list;
    private int screenWidth;
    private int screenHeight;
    private int visibleRows;
    private boolean dragging;
    private Point dragStart;
    private mBiaMidlet ctx;

    public HelpScreen(mBiaMidlet pctx)
    {
        headerImage = null;
        helpTextImage = null;
        running = true;
        helpLines = null;
        helpFile = "/files/huongdan.gs";
        list = null;
        visibleRows = 1;
        dragging = false;
        dragStart = null;
        setFullScreenMode(true);
        ctx = pctx;
        screenWidth = getWidth();
        screenHeight = getHeight();
        backButtonImage = GameData.backButtonImage;
        
        try
		{
        	backgroundImage = ctx.spriteCache.getBackdrop();
			helpTextImage = ctx.spriteCache.getScoreBoard();
			if (screenHeight > 320)
			    headerImage = ctx.spriteCache.getTitleText480();
			else
	            headerImage = ctx.spriteCache.getTitleText();
			tileImage = ctx.spriteCache.getCard21();
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}
        
        // The panel is stretched to the full width and to the height left between the header and
        // the bottom bar.
        helpTextImage = GameUtil.scaleImage(helpTextImage, screenWidth, (screenHeight - headerImage.getHeight()) - GameUtil.barHeight);
        helpLines = GameUtil.loadLines(screenWidth, helpFile);
        visibleRows = ((screenHeight - headerImage.getHeight()) - 4 * GameUtil.padding) - GameUtil.lineSpacing - GameUtil.barHeight;
        // Dividing and then multiplying rounds the visible height down to whole lines. With 250 px
        // left and a lineSpacing of 20, it becomes 12 lines, or 240 px.
        visibleRows /= GameUtil.lineSpacing;
        visibleRows *= GameUtil.lineSpacing;
        list = new ScrollBar(new Point((screenWidth - 3 * GameUtil.padding) + ScrollBar.barWidth, (headerImage.getHeight() + GameUtil.lineSpacing) + Fonts.blackFont.getHeight()), helpLines.size() * GameUtil.lineSpacing, GameUtil.lineSpacing, visibleRows, new Rect(3 * GameUtil.padding, (headerImage.getHeight() + 2 * GameUtil.padding) + GameUtil.lineSpacing, (screenWidth - 3 * GameUtil.padding) - ScrollBar.barWidth, visibleRows));
        // The two extra columns and rows cover the remainder lost to integer division. A 240 px
        // wide screen gets 240/46 + 2 = 7 columns, placed from 0 to 276 px.
        tiles = new AnimatedSprite[(screenWidth / 46) + 2][(screenHeight / 42) + 2];
        for(int x = 0; x < (screenWidth / 46) + 2; x++)
        {
            for(int y = 0; y < (screenHeight / 42) + 2; y++)
            {
                tiles[x][y] = new AnimatedSprite(tileImage, 46, 42);
                tiles[x][y].setRefPixelPosition(x * 46, y * 42);
            }

        }

        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public final void paint(Graphics g)
    {
        // Once exitToMenu has nulled the fields, this early return stops a late repaint from
        // drawing.
        if(!running)
            return;
       

        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);

        
        
        //ve nen
    
        for(int col = 0; col < screenWidth / 48 + 1; col++)
        {
            // The backdrop is tiled in 48 px steps, with one extra cell on each axis to cover the
            // remainder.
            for(int row = 0; row < screenHeight / 48 + 1; row++)
                g.drawImage(backgroundImage, col * 48, row * 48, Graphics.TOP | Graphics.LEFT);

        }
      

        //ve dong chu huong dan
        
        g.drawImage(headerImage, screenWidth / 2 - headerImage.getWidth() / 2, 10, Graphics.TOP | Graphics.LEFT);
        
        //tile
        for(int x = 0; x < (screenWidth / 46) + 2; x++)
        {
            for(int y = 0; y < (screenHeight / 42) + 2; y++)
                tiles[x][y].paint(g);

        }
      
        
        //ve trang trong goc
        g.drawImage(helpTextImage, screenWidth / 2 - helpTextImage.getWidth() / 2, headerImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        Fonts.blackBoldFont.drawString(g, "H\u01B0\u1EDBng d\u1EABn", screenWidth / 2 - Fonts.whiteBoldFont.stringWidth("H\u01B0\u1EDBng d\u1EABn") / 2, headerImage.getHeight() + 12, 0);
        
        
        
        //ve nut back
      
        g.drawImage(backButtonImage, screenWidth, screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
        
        //ve scrollbar
        
        list.paint(g);
        
        //ve huong dan
        
        for(int i = 0; i < helpLines.size(); i++)
            Fonts.blackFont.drawString(g, (String)helpLines.elementAt(i), 3 * GameUtil.padding, (headerImage.getHeight() + 2 * GameUtil.padding) + (i + 1) * GameUtil.lineSpacing, 0);

        GameUtil.collectGarbage();
    }

    public final void keyPressed(int keyCode)
    {
        // Keys 51, -7 and 112 all leave the screen, and any other key goes to the scroll bar.
        if(keyCode == -7 || keyCode == 51)
        {
            exitToMenu();
            return;
        }
       
        if(keyCode == 112)
        {
            exitToMenu();
            return;
        } else
        {
            System.out.println("keycode = " + keyCode);
            list.onKey(keyCode);
            repaint();
            GameUtil.collectGarbage();
            return;
        }
    }

    public final void pointerPressed(int x, int y)
    {
        if(x > screenWidth - backButtonImage.getWidth() && x < screenWidth && y > screenHeight - backButtonImage.getHeight() && y < screenHeight)
        {
            exitToMenu();
            return;
        }
        // Presses in the bottom 60 px never start a drag. A drag starts only when the list can
        // scroll and no drag is under way, and its start point is kept for pointerReleased.
        if(x > 0 && x < screenWidth && y > 0 && y < screenHeight - 60)
        {
            if(list.offsetEnabled && !dragging)
            {
                dragging = true;
                dragStart = new Point(x, y);
            }
            repaint();
        }
        GameUtil.collectGarbage();
    }

    public final void pointerReleased(int x, int y)
    {
        if(x > 0 && x < screenWidth && y > 0 && y < screenHeight - 60)
        {
            if(list.offsetEnabled && dragging)
            {
                // Each scrollAmount of vertical travel is one step, with a minimum of one. Going
                // from 200 to 150 with a scrollAmount of 20 gives 50/20 = 2 scrollDown calls. A
                // release at the press point takes the scrollUp branch and scrolls once.
                int moves = GameUtil.abs(dragStart.y - y) / list.scrollAmount;
                if(moves == 0)
                    moves = 1;
                dragging = false;
                if(dragStart.y - y <= 0)
                {
                    for(int i = 0; i < moves; i++)
                        list.scrollUp();

                } else
                {
                    for(int i = 0; i < moves; i++)
                        list.scrollDown();

                }
            }
            repaint();
        }
        GameUtil.collectGarbage();
    }

    private void exitToMenu()
    {
        // Clearing running first ends the run loop at its next check and makes paint return early.
        running = false;
        backButtonImage = null;
        headerImage = null;
        helpTextImage = null;
        dragStart = null;
        helpLines = null;
        helpFile = null;
        list = null;
        tiles = null;
        tileImage = null;
        thread = null;
        // The cache's references are cleared as well, so the cache no longer holds these images
        // after the menu replaces this screen.
        ctx.spriteCache.backdrop = null;
        ctx.spriteCache.titleText = null;
        ctx.spriteCache.titleText480 = null;
        ctx.spriteCache.card21 = null;
        ctx.spriteCache.scoreBoard = null;
        Runtime.getRuntime().gc();
        
		ctx.switchState(this,new MenuScreen(ctx));
    }

    
    public final void run()
    {
        while(running) 
        {
            for(int x = 0; x < (screenWidth / 46) + 2; x++)
            {
                for(int y = 0; y < (screenHeight / 42) + 2; y++)
                    tiles[x][y].advanceFrame();

            }

            repaint();
            try
            {
                Thread.sleep(200L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}

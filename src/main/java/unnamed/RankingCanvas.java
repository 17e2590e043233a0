/*
 * Shows the table of names and scores over the same tiled backdrop and animated tiles as the help
 * screen. The constructor loads the images from the sprite cache, reads the saved names through
 * RecordStorage, and starts a thread that advances the tiles and repaints every 200 ms. paint
 * chooses one of two layouts by screen height. A touch on the back button, key code 112, or the
 * mapped actions -202 and 203 stop the loop, release the images and switch to MenuScreen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import trong.gold.soft.com.main.mBiaMidlet;

public final class RankingCanvas extends Canvas
    implements Runnable
{

    private Image backgroundTile;
    private Image panelImage;
    private Image cornerImage;
    private Image tileImage;
    private Image titleImage;
    private int screenWidth;
    private int screenHeight;
    private int touchX;
    private int touchY;
    private boolean running;
    private String title;
    private AnimatedSprite tiles[][];
    private Thread thread;
    private mBiaMidlet ctx;

    public RankingCanvas(mBiaMidlet ctx)
    {
        touchX = 0;
        touchY = 0;
        running = true;
        title = "B\u1EA3ng x\u1EBFp h\u1EA1ng";
        this.ctx = ctx;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        
        try {
			backgroundTile = ctx.spriteCache.getBackdrop();
			panelImage = ctx.spriteCache.getScoreBoard();
	        tileImage = ctx.spriteCache.getCard21();
	        if(screenHeight > 320)
	            titleImage = ctx.spriteCache.getTitleText480();
	        else
	        	titleImage = ctx.spriteCache.getTitleText();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
        
        cornerImage = GameData.backButtonImage;
        // The extra row and column cover the remainder of the division and leave one spare. A 320
        // px high screen gets 320/42 + 2 = 9 rows.
        tiles = new AnimatedSprite[(screenWidth / 46) + 2][(screenHeight / 42) + 2];
        for(int i = 0; i < (screenWidth / 46) + 2; i++)
        {
            for(int j = 0; j < (screenHeight / 42) + 2; j++)
            {
                tiles[i][j] = new AnimatedSprite(tileImage, 46, 42);
                tiles[i][j].setRefPixelPosition(i * 46, j * 42);
            }

        }

        // Names are read only here, so the table shows the store as it was saved when the screen
        // opened.
        RecordStorage.openNameStore();
        RecordStorage.loadNames();
        RecordStorage.closeNameStore();
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    protected final void paint(Graphics g)
    {
        if(!running)
            return;
        
      //ve nen
        
        int i;
        for(int col = 0; col < screenWidth / 48 + 1; col++)
        {
            for(int row = 0; row < screenHeight / 48 + 1; row++)
                g.drawImage(backgroundTile, col * 48, row * 48, Graphics.TOP | Graphics.LEFT);

        }

        // ve dong chu bang xep hang
       
        if(screenHeight > 240)
            g.drawImage(titleImage, screenWidth / 2 - titleImage.getWidth() / 2, 10, Graphics.TOP | Graphics.LEFT);
        
        //tile
        
        for(int x = 0; x < (screenWidth / 46) + 2; x++)
        {
            for(i = 0; i < (screenHeight / 42) + 2; i++)
                tiles[x][i].paint(g);

        }
        
        // On screens 240 px high or less, the title image is skipped and the panel is centred
        // vertically. Taller screens put the panel 10 px below the title image.
        if(screenHeight <= 240)
        {
            g.drawImage(panelImage, screenWidth / 2 - panelImage.getWidth() / 2, screenHeight / 2 - panelImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            Fonts.blackBoldFont.drawString(g, title, screenWidth / 2, (screenHeight / 2 - panelImage.getHeight() / 2) + Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
            // Rows are 20 px apart, starting three font heights below the panel top, one for each
            // name in the table and its score.
            for(i = 0; i < GameData.nameScores.length; i++)
            {
                // HCENTER at the panel's left edge plus 20 plus half the name's width puts each
                // name's left edge 20 px inside the panel. Scores are centred two thirds of the
                // way across, at the right edge minus a third of the width.
                Fonts.blackBoldFont.drawString(g, "" + GameData.names[i], ((screenWidth / 2 - panelImage.getWidth() / 2) + 20) + Fonts.blackBoldFont.stringWidth("" + GameData.names[i]) / 2, (screenHeight / 2 - panelImage.getHeight() / 2) + 3 * Fonts.whiteBoldFont.getHeight() + i * 20, Graphics.HCENTER);
                Fonts.blackBoldFont.drawString(g, "" + GameData.nameScores[i], (screenWidth / 2 + panelImage.getWidth() / 2) - panelImage.getWidth() / 3, (screenHeight / 2 - panelImage.getHeight() / 2) + 3 * Fonts.whiteBoldFont.getHeight() + i * 20, Graphics.HCENTER);
            }

        } else
        {
            g.drawImage(panelImage, screenWidth / 2 - panelImage.getWidth() / 2, titleImage.getHeight() + 10, Graphics.TOP | Graphics.LEFT);
            Fonts.blackBoldFont.drawString(g, title, screenWidth / 2, (titleImage.getHeight() + 10) + Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
            for(i = 0; i < GameData.nameScores.length; i++)
            {
                Fonts.blackBoldFont.drawString(g, "" + GameData.names[i], ((screenWidth / 2 - panelImage.getWidth() / 2) + 20) + Fonts.blackBoldFont.stringWidth("" + GameData.names[i]) / 2, (titleImage.getHeight() + 10) + 3 * Fonts.whiteBoldFont.getHeight() + i * 20, Graphics.HCENTER);
                Fonts.blackBoldFont.drawString(g, "" + GameData.nameScores[i], (screenWidth / 2 + panelImage.getWidth() / 2) - panelImage.getWidth() / 3, (titleImage.getHeight() + 10) + 3 * Fonts.whiteBoldFont.getHeight() + i * 20, Graphics.HCENTER);
            }

        }
        
        //ve thanh ngang
        
        g.setColor(0xd8fbb6);
        // The bottom bar is drawn after the table, so it covers any rows that reach into it.
        g.fillRect(0, screenHeight - GameUtil.barHeight, screenWidth, GameUtil.barHeight);

        // ve nut back
        
        g.drawImage(cornerImage, screenWidth - cornerImage.getWidth() / 2, screenHeight, Graphics.BOTTOM|Graphics.HCENTER);
    }

    public final void pointerPressed(int x, int y)
    {
        touchX = x;
        touchY = y;
        // The nested loops visit every pixel of the back button's area and exit on a match. A
        // touch counts when x runs from screenWidth minus the image width up to screenWidth - 1,
        // and likewise for y. Touches elsewhere only update touchX and touchY.
        for(int i = screenWidth - cornerImage.getWidth(); i < screenWidth; i++)
        {
            for(int j = screenHeight - cornerImage.getHeight(); j < screenHeight; j++)
                if(i == touchX && j == touchY)
                {
                    // running goes false before the release, so the run loop and paint stop using
                    // the nulled fields.
                    running = false;
                    releaseResources();
                    Runtime.getRuntime().gc();
                    
        			ctx.switchState(this,new MenuScreen(ctx));
        			return;
                }

        }

    }

    public final void keyPressed(int keyCode)
    {
        // Key 112 is checked on the raw code, while the other exits depend on the mapped action.
        int gameAction = KeyMapper.getInstance().mapKey(keyCode);
        if(keyCode == 112)
        {
            running = false;
            releaseResources();
            Runtime.getRuntime().gc();
    		ctx.switchState(this,new MenuScreen(ctx));
    		return;
        }
        	
            switch (gameAction) {
			case -202:
				running = false;
                releaseResources();
                Runtime.getRuntime().gc();
        		ctx.switchState(this,new MenuScreen(ctx));
                break;
            case 203:
                running = false;
                releaseResources();
                Runtime.getRuntime().gc();
        		ctx.switchState(this,new MenuScreen(ctx));
                break;
            default:
                break;
		}
          
    }

    private void releaseResources()
    {
        backgroundTile = null;
        panelImage = null;
        title = null;
        tileImage = null;
        tiles = null;
        thread = null;
        titleImage = null;
        
        // The cache's references are cleared along with this screen's own.
        ctx.spriteCache.backdrop = null;
        ctx.spriteCache.card21 = null;
        ctx.spriteCache.scoreBoard = null;
        ctx.spriteCache.titleText = null;
        ctx.spriteCache.titleText480 = null;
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

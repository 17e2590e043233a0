/*
 * Shows a loading screen between girl selection and the game: a tiled backdrop, a title and a
 * running sprite, driven by a worker thread (run) that ticks every 200 ms. For a selected level
 * above 1 the constructor starts an image download through ImageCache, and run only moves the
 * sprite once ImageCache.image is set; when the sprite nears the right edge the canvas frees its
 * images and switches to GameCanvas. If no image arrives within a minute, run raises a retry
 * dialog. Its Có/Không choice is driven by pointerPressed and keyPressed through the shared
 * yesSelected, selectionChanged, moveRequested and sliderX fields, which paint and run read.
 * confirmChoice either restarts the download or returns to GirlSelectCanvas.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import trong.gold.soft.com.main.mBiaMidlet;

public final class IntroCanvas extends Canvas implements Runnable {
   /**
    * Set by run after the one-minute timeout and cleared by a retry in confirmChoice; while it is
    * true, run animates the dialog instead of the sprite.
    */
   private boolean dialogVisible = false;
   /**
    * Flipped on every 200 ms loading tick so the loading text blinks; run forces it false while
    * the dialog is up.
    */
   private boolean loadingVisible = true;

   private Image tileImage;
   private Image titleImage;
   private Image spriteSheet;
   private CharacterSprite runner;
   private int screenWidth;
   private int screenHeight;
   /**
    * X of the pointer image under the dialog buttons. run moves it 15 px per tick between
    * screenWidth / 2 and screenWidth / 2 + 3 * width(noLabel) / 2, the same left and right ends
    * that pointerPressed tests before confirming.
    */
   private int sliderX;
   /**
    * Alternates between 8 and 10 on each dialog tick, lifting the pointer image by that many
    * pixels so it bobs.
    */
   private int bobOffset = 8;
   private int pointerX = 0;
   private int pointerY = 0;
   /**
    * Sets which way run slides the pointer: true moves it left toward Có, false moves it right
    * toward Không. confirmChoice retries when it is true. paint flips it whenever selectionChanged
    * is set.
    */
   private boolean yesSelected = false;
   private boolean running;
   /**
    * Starts true, so the first dialog paint runs the flip block once; each key or tap that sets it
    * again causes one more flip.
    */
   private boolean selectionChanged = true;
   /**
    * Once set it is never cleared, so after the first key or tap run keeps sliding the pointer on
    * every tick toward whichever end yesSelected names.
    */
   private boolean moveRequested = false;
   private String noLabel = "Không";
   private String errorMessage = "Tải dữ liệu thất bại,vui lòng tải lại!";

   private mBiaMidlet midlet;
   private Thread worker;
   private ImageCache downloader;
   private String imageUrl;

   public IntroCanvas(mBiaMidlet midlet) {
      this.midlet = midlet;
      this.setFullScreenMode(true);

      this.downloader = ImageCache.getInstance();
      // Cleared before any download starts, so run waits for this screen's image rather than one
      // still held in the static field.
      ImageCache.image = null;
      // Only levels above 1 need a downloaded image; for level 1 and below, run skips the wait and
      // the sprite runs straight across.
      if(GirlSelectCanvas.selectedLevel > 1) {
         System.out.println("chay day");
         // Screens taller than 320 px fetch from the TO folder and others from NHO, with the level
         // in the file name; for level 3 the name is g3_1.jpg.
         if(this.getHeight() > 320) {
            this.imageUrl = "http://" + this.midlet.getAppProperty("Image-Server") + "/hungbia/TO/g" + GirlSelectCanvas.selectedLevel + "_1.jpg";
         } else {
            this.imageUrl = "http://" + this.midlet.getAppProperty("Image-Server") + "/hungbia/NHO/g" + GirlSelectCanvas.selectedLevel + "_1.jpg";
         }

         ImageCache.clearCache();
         this.downloader.ready = true;
         this.downloader.loadAsync(this.imageUrl);
      }

      // If a getter throws, that image and any later ones stay null, and the catch only logs.
      try {
         this.tileImage = midlet.spriteCache.getBackdrop();
         this.titleImage = midlet.spriteCache.getTitleText();
         this.spriteSheet = midlet.spriteCache.getMoveIcon();
      } catch (IOException e) {
         System.out.println("Loi load anh");
      }

      this.runner = new CharacterSprite(spriteSheet, 54, 75);
      // Starts at the left edge, 40 px above the bottom; run walks it right until it reaches
      // screenWidth - 25.
      this.runner.setRefPixelPosition(0, this.getHeight() - 40);
      this.runner.setFrame(2);
      this.screenWidth = this.getWidth();
      this.screenHeight = this.getHeight();
      // screenWidth / 2 is both the pointer's start and its left end. The worker started next
      // reads this and every field set above, so it is started last.
      this.sliderX = this.screenWidth / 2;
      this.running = true;
      (this.worker = new Thread(this)).start();
   }

   /**
    * The loop in run ends after its current pass. Call this before releaseResources, which nulls
    * downloader, so the ready write here still has an object.
    */
   private void stopRunning() {
      this.running = false;
      this.downloader.ready = false;
   }

   protected final void paint(Graphics g) {
      // run releases the images itself before it hands over to GameCanvas, and a paint that comes
      // after that has nothing left to draw.
      if(this.runner == null) {
         return;
      }

      // Tiles the 48 px backdrop one column and one row past the screen size: a 240 × 320 screen
      // gets 6 × 7 tiles covering 288 × 336, so the partial last tiles reach the edges.
      int col = 0;

      while(col < this.screenWidth / 48 + 1) {
         for(int row = 0; row < this.screenHeight / 48 + 1; ++row) {
            g.drawImage(this.tileImage, col * 48, row * 48, Graphics.TOP | Graphics.LEFT);
         }

         if(this.loadingVisible) {
            Fonts.blackBoldFont.drawString(g, "Đang tải dữ liệu...", this.screenWidth / 2, this.screenHeight / 2 - Fonts.blackBoldFont.getHeight() / 2, Graphics.HCENTER);
         }
         ++col;
      }

      // The title is centred horizontally, 10 px from the top.
      g.drawImage(this.titleImage, this.screenWidth / 2 - this.titleImage.getWidth() / 2, 10, Graphics.TOP | Graphics.LEFT);

      if(this.dialogVisible) {
         // Runs once per selectionChanged: it draws the dialog with the current highlight, then
         // inverts yesSelected and clears the flag. A tap on the Có box sets yesSelected false, so
         // this flip makes it true and run then slides the pointer left.
         if(this.selectionChanged) {
            g.fillRect(5, this.screenHeight / 2 - Fonts.blackFont.getHeight() / 2, this.screenWidth - 10, 4 * Fonts.blackFont.getHeight());
            Fonts.whiteBoldFont.drawString(g, "Chọn", this.screenWidth / 2, this.screenHeight - Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
            Fonts.blackFont.drawString(g, this.errorMessage, this.screenWidth / 2 - (Fonts.blackFont.stringWidth(this.errorMessage) + 20) / 2 + Fonts.whiteFont.stringWidth(this.errorMessage) / 2, this.screenHeight / 2, Graphics.HCENTER);
            g.setColor(16185834);
            g.drawRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth("Không") - 1, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1, Fonts.blackFont.stringWidth("Không") + 2, Fonts.blackFont.getHeight() + 2);
            g.drawRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth("Không") / 2 - 1, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1, Fonts.blackFont.stringWidth("Không") + 2, Fonts.blackFont.getHeight() + 2);
            g.setColor(12120546);
            g.fillRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel), this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
            g.fillRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
            Fonts.blackBoldFont.drawString(g, "Có", this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel) / 2, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
            Fonts.blackBoldFont.drawString(g, "Không", this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel), this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
            if(this.yesSelected) {
               g.setColor(16064030);
               g.fillRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
               Fonts.blackBoldFont.drawString(g, "Không", this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel), this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
               this.yesSelected = false;
            } else {
               g.setColor(16064030);
               g.fillRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel), this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
               Fonts.blackBoldFont.drawString(g, "Có", this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel) / 2, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
               this.yesSelected = true;
            }

            this.selectionChanged = false;
         }

         // Redrawn on every paint. It highlights Không's box when yesSelected is false and Có's
         // box when it is true, so the fill follows the direction the pointer is sliding.
         g.setColor(12120546);
         g.fillRect(5, this.screenHeight / 2 - Fonts.blackFont.getHeight() / 2, this.screenWidth - 10, 4 * Fonts.blackFont.getHeight());
         Fonts.whiteBoldFont.drawString(g, "Chọn", this.screenWidth / 2, this.screenHeight - Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
         Fonts.blackFont.drawString(g, this.errorMessage, this.screenWidth / 2 - (Fonts.blackFont.stringWidth(this.errorMessage) + 20) / 2 + Fonts.whiteFont.stringWidth(this.errorMessage) / 2, this.screenHeight / 2, Graphics.HCENTER);
         g.setColor(16185834);
         g.drawRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth("Không") - 1, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1, Fonts.blackFont.stringWidth("Không") + 2, Fonts.blackFont.getHeight() + 2);
         g.drawRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth("Không") / 2 - 1, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1, Fonts.blackFont.stringWidth("Không") + 2, Fonts.blackFont.getHeight() + 2);
         g.setColor(16064030);
         if(!this.yesSelected) {
            g.fillRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
         } else {
            g.fillRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel), this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
         }
         Fonts.blackBoldFont.drawString(g, "Không", this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel), this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
         g.setColor(16064030);
         Fonts.blackBoldFont.drawString(g, "Có", this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel) / 2, this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);

         try {
            // The pointer image sits at sliderX, three text lines below the centre, raised by
            // bobOffset plus 5 px.
            g.drawImage(this.midlet.spriteCache.getMouse(), this.sliderX, this.screenHeight / 2 + 3 * Fonts.blackFont.getHeight() - this.bobOffset - 5, Graphics.TOP | Graphics.LEFT);
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      this.runner.paint(g);
      // Once the loop has stopped, for example after confirmChoice returns to girl selection, this
      // paint releases the images; later paints then stop at the null check at the top.
      if(!this.running) {
         this.releaseResources();
      }

   }

   public final void pointerPressed(int x, int y) {
      this.pointerX = x;
      this.pointerY = y;
      if(this.dialogVisible) {
         // Hit-tests by scanning each pixel of a button box and comparing it with the tap. This is
         // the Có box: it starts at screenWidth / 2 - width(noLabel), is width("noks") wide, and
         // is one text line plus one pixel tall.
         for(int i = this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel); i <= this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel) + Fonts.blackFont.stringWidth("noks"); ++i) {
            for(int j = this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(); j <= this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() + Fonts.blackFont.getHeight(); ++j) {
               if(i == this.pointerX && j == this.pointerY) {
                  this.yesSelected = false;
                  this.moveRequested = true;
                  this.repaint();
                  this.selectionChanged = true;
                  // Confirms only when the pointer already rests at its left end, screenWidth / 2
                  // or less; otherwise the tap just turns the pointer toward Có for run and the
                  // next paint.
                  if(this.sliderX <= this.screenWidth / 2) {
                     this.yesSelected = true;
                     this.confirmChoice();
                  }

                  return;
               }
            }
         }

         // The Không box starts half a noLabel width right of centre and is one noLabel width
         // wide.
         for(int i = this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2; i <= this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2 + Fonts.blackFont.stringWidth(this.noLabel); ++i) {
            for(int j = this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(); j <= this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() + Fonts.blackFont.getHeight(); ++j) {
               if(i == this.pointerX && j == this.pointerY) {
                  this.yesSelected = true;
                  this.moveRequested = true;
                  this.repaint();
                  this.selectionChanged = true;
                  // Confirms with yesSelected false, which returns to girl selection, only when
                  // the pointer has reached its right end; with a noLabel width of 40 that end is
                  // screenWidth / 2 + 60.
                  if(this.sliderX >= this.screenWidth / 2 + 3 * Fonts.blackFont.stringWidth(this.noLabel) / 2) {
                     this.yesSelected = false;
                     this.confirmChoice();
                  }

                  return;
               }
            }
         }

         // The bottom Chọn label: a tap anywhere on its width over the last line confirms whatever
         // yesSelected holds.
         for(int i = this.screenWidth / 2 - Fonts.blackBoldFont.stringWidth("Chọn") / 2; i <= this.screenWidth / 2 + Fonts.blackBoldFont.stringWidth("Chọn") / 2; ++i) {
            for(int j = this.screenHeight - Fonts.blackBoldFont.getHeight(); j <= this.screenHeight; ++j) {
               if(i == this.pointerX && j == this.pointerY) {
                  this.confirmChoice();
                  return;
               }
            }
         }
      }

      Runtime.getRuntime().gc();
   }

   public final void keyPressed(int keyCode) {
      // action comes from KeyMapper, but raw codes 102, 104 and 103 are checked first; 102 and 104
      // return before the switch is reached.
      int action = KeyMapper.getInstance().mapKey(keyCode);
      if(this.dialogVisible) {
         // Either way, selectionChanged makes the next paint flip yesSelected; when yesSelected
         // was false, the flip turns the pointer toward Có.
         if(keyCode == 102) {
            if(!this.yesSelected) {
               this.moveRequested = true;
               this.repaint();
            }

            this.selectionChanged = true;
            return;
         }

         if(keyCode == 104) {
            if(this.yesSelected) {
               this.moveRequested = true;
               this.repaint();
            }

            this.selectionChanged = true;
            return;
         }

         if(keyCode == 103) {
            this.confirmChoice();
         }

         // 204 and 223 request a move when yesSelected is false, 206 and 224 when it is true, and
         // 205 and 225 confirm.
         switch(action) {
         case 204:
            if(!this.yesSelected) {
               this.moveRequested = true;
               this.repaint();
            }

            this.selectionChanged = true;
            break;
         case 205:
            this.confirmChoice();
            break;
         case 206:
            if(this.yesSelected) {
               this.moveRequested = true;
               this.repaint();
            }

            this.selectionChanged = true;
            break;
         case 223:
            if(!this.yesSelected) {
               this.moveRequested = true;
               this.repaint();
            }

            this.selectionChanged = true;
            break;
         case 224:
            if(this.yesSelected) {
               this.moveRequested = true;
               this.repaint();
            }

            this.selectionChanged = true;
            break;
         case 225:
            this.confirmChoice();
         }
      }

      Runtime.getRuntime().gc();
   }

   public final void run() {
      // Start of the one-minute window for the download.
      long startTime = System.currentTimeMillis();

      while(this.running) {
         // While the dialog is up, this branch moves and bobs the pointer, one step per 200 ms.
         if(this.dialogVisible) {
            this.loadingVisible = false;
            // Time spent at the dialog does not count: a retried download gets its own minute.
            startTime = System.currentTimeMillis();
            if(this.moveRequested) {
               if(this.yesSelected) {
                  // Each tick moves 15 px until the end is reached or passed. With a noLabel width
                  // of 40, the right end is 60 px right of centre, and four ticks from the start
                  // get there.
                  if(this.sliderX > this.screenWidth / 2) {
                     this.sliderX -= 15;
                     this.repaint();
                  }
               } else if(this.sliderX < this.screenWidth / 2 + 3 * Fonts.blackFont.stringWidth(this.noLabel) / 2) {
                  this.sliderX += 15;
                  this.repaint();
               }
            }

            if(this.bobOffset == 8) {
               this.bobOffset = 10;
               this.repaint();
            } else {
               this.bobOffset = 8;
               this.repaint();
            }

            this.repaint();

            try {
               Thread.sleep(200L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         } else {
            // Loading mode: toggling loadingVisible on each 200 ms tick makes the text blink with
            // a 400 ms period.
            if(this.loadingVisible) {
               this.loadingVisible = false;
            } else {
               this.loadingVisible = true;
            }

            try {
               Thread.sleep(200L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
            long now = System.currentTimeMillis();
            if(GirlSelectCanvas.selectedLevel > 1) {
               System.out.println("roi vao day");
               // While no image has arrived the sprite stands still; it only walks once the
               // download has delivered.
               if(ImageCache.image == null) {
                  // give up on the download after a minute and ask whether to retry
                  if(now - startTime > 60000L && ImageCache.image == null) {
                     startTime = now;
                     this.dialogVisible = true;
                     this.downloader.ready = false;
                     System.out.println("dung roi");
                  }
               } else {
                  // Once the image is present, ready is cleared and the sprite steps right on each
                  // tick.
                  this.downloader.ready = false;
                  this.runner.moveRight(false, this.screenWidth);
               }

               // Leaving needs both the sprite within 25 px of the right edge and the image
               // present. The loop flag is cleared first, so this pass is the last one and no
               // later pass reads the nulled fields.
               if(this.runner.getRefPixelX() >= this.screenWidth - 25 && ImageCache.image != null) {
                  this.stopRunning();
                  this.releaseResources();
                  Runtime.getRuntime().gc();
                  this.midlet.switchState(this, new GameCanvas(this.midlet));
               }
            } else {
               // Level 1 and below: the sprite walks from the start, with no download to wait for.
               this.runner.moveRight(false, this.screenWidth);
               if(this.runner.getRefPixelX() >= this.screenWidth - 25) {
                  this.stopRunning();
                  this.releaseResources();
                  Runtime.getRuntime().gc();
                  this.midlet.switchState(this, new GameCanvas(this.midlet));
               }
            }

            this.repaint();
         }
      }

   }

   /**
    * Drops the references and the midlet's frame, body and head caches. Callers stop the loop
    * first, because run dereferences these fields; paint draws nothing once they are gone.
    */
   private void releaseResources() {
      this.tileImage = null;
      this.imageUrl = null;
      this.titleImage = null;
      this.spriteSheet = null;
      this.runner = null;
      this.worker = null;
      this.downloader = null;
      this.noLabel = null;
      this.errorMessage = null;
      this.midlet.spriteCache.backdrop = null;
      this.midlet.spriteCache.titleText = null;
      this.midlet.spriteCache.moveIcon = null;
   }

   /**
    * yesSelected true retries the same imageUrl. Otherwise the loop stops and the player returns to
    * girl selection.
    */
   private void confirmChoice() {
      if(this.yesSelected) {
         // retry the download from the start
         ImageCache.image = null;
         // The sprite goes back to the left edge. The minute window restarts, because run resets
         // startTime on every dialog tick and this clears dialogVisible.
         this.runner.setRefPixelPosition(0, this.getHeight() - 40);
         this.dialogVisible = false;
         ImageCache.clearCache();
         this.downloader.ready = true;
         this.downloader.loadAsync(this.imageUrl);
         this.repaint();
      } else {
         // Leaves without calling releaseResources: the run loop ends and the next paint releases
         // the images.
         this.stopRunning();
         Runtime.getRuntime().gc();
         this.midlet.switchState(this, new GirlSelectCanvas(this.midlet));
      }

   }
}

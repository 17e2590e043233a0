/*
 * A full-screen main menu that tiles a background, animates a grid of sprites and shows six
 * entries, each with an icon, stacked on top. A thread started by the constructor loops while
 * running is true: every 200 ms it advances the sprites and the highlight tile that marks the
 * selected entry, and while the exit dialog is open it also slides and bobs the pointer icon. Key
 * and pointer handlers move selectedIndex, open or answer the dialog, or pick an entry. Picking
 * clears running, drops image references through releaseResources, and only then hands the midlet
 * the next screen. paint draws nothing once running is false, and paint, run and the handlers
 * share the dialog flags.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

import trong.gold.soft.com.main.mBiaMidlet;

public final class MenuScreen extends Canvas implements Runnable {
	/**
	 * Image names loaded from /com/image/menu/; their count is the entry count that moveSelection
	 * wraps around.
	 */
	private String[] menuImageFiles;
	private Image backgroundImage;
	private Image[] menuIcons;
	private Image logoImage;
	private Image leftIcon;
	private Image tileImage;
	private Image itemImage;
	private Image spriteSheet;
	private TiledLayer tiledLayer;
	private LayerManager layerManager;
	/**
	 * Indexed [col][row]; sized to cover the screen at a 46 by 42 pixel spacing plus two spare
	 * columns and rows.
	 */
	private AnimatedSprite[][] tileGrid;
	/**
	 * Alternates between 8 and 10 on each dialog tick and is subtracted from the pointer icon's y,
	 * which makes it bob.
	 */
	private int iconBounce;
	private boolean running;
	private boolean needsRedraw;
	/**
	 * Set by the handlers; while the dialog is open, run moves dialogX by 15 pixels per tick as
	 * long as this is true.
	 */
	private boolean sliding;
	private boolean dialogOpen;
	/**
	 * Inverted by paint's needsRedraw pass, so the value seen by handleDialogAction depends on the
	 * last redraw, not only on the last key.
	 */
	private boolean yesSelected;
	private String noLabel;
	private String exitQuestion;
	/**
	 * Always in 0 to menuImageFiles.length - 1, kept there by moveSelection.
	 */
	private int selectedIndex;
	/**
	 * Top y of the first entry; later entries follow at a pitch of itemImage height plus 6.
	 */
	private int menuY;
	/**
	 * X of the dialog's pointer icon: it starts at the screen centre (the "Có" side), and run
	 * moves it toward centre plus 1.5 times the width of noLabel.
	 */
	private int dialogX;
	private int pointerX;
	private int pointerY;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Tile index shown by the highlight layer; run cycles it through 1 to 6.
	 */
	private int frameIndex;
	private Thread animThread;
	private mBiaMidlet midlet;

	public MenuScreen(mBiaMidlet midlet) {
		this.iconBounce = 8;
		this.running = true;
		this.needsRedraw = true;
		this.sliding = false;
		this.dialogOpen = false;
		this.yesSelected = false;
		this.selectedIndex = 0;
		this.frameIndex = 1;
		this.pointerX = 0;
		this.pointerY = 0;
		this.noLabel = "Không";
		this.exitQuestion = "Bạn muốn thoát ứng dụng?";
		this.menuImageFiles = new String[] {"choingay.png", "xephang.png", "caidat.png", "huongdan.png",
				"quatang.png", "trochoikhac.png"};
		this.midlet = midlet;
		this.setFullScreenMode(true);
		this.screenWidth = this.getWidth();
		this.screenHeight = this.getHeight();

		// If a load fails, the trace is printed and the field stays null.
		try {
			this.backgroundImage = midlet.spriteCache.getBackdrop();
			this.spriteSheet = midlet.spriteCache.getFireworks();
			this.leftIcon = midlet.spriteCache.getCharacterMenu();
			this.tileImage = midlet.spriteCache.getMenuHighlight(this.screenHeight);
			this.itemImage = midlet.spriteCache.getMenu(this.screenHeight);
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.menuIcons = new Image[this.menuImageFiles.length];
		this.dialogX = this.screenWidth / 2;

		for (int i = 0; i < this.menuIcons.length; ++i) {
			this.menuIcons[i] = SpriteCache.loadImage("/com/image/menu/" + this.menuImageFiles[i]);
		}

		// Only tall screens load a logo, and the menu is then centred in the space below it.
		// Example: height 640, logo 100 high, item 30 high gives 100 + 270 - 15 - 90 = 265.
		if (this.screenHeight > 320 && this.screenWidth > 240) {
			try {
				this.logoImage = midlet.spriteCache.getTitleText480();
			} catch (IOException e) {
				e.printStackTrace();
			}

			this.menuY = this.logoImage.getHeight() + (this.screenHeight - this.logoImage.getHeight()) / 2 - 15
					- this.itemImage.getHeight() * 3;
		} else if (this.screenHeight > 320 && this.screenWidth <= 240) {
			try {
				this.logoImage = midlet.spriteCache.getTitleText();
			} catch (IOException e) {
				e.printStackTrace();
			}

			this.menuY = this.logoImage.getHeight() + (this.screenHeight - this.logoImage.getHeight()) / 2 - 15
					- this.itemImage.getHeight() * 3;
		} else {
			// Without a logo the menu centres on the whole screen. Example: height 320, item 30
			// high gives 160 - 15 - 90 = 55.
			this.menuY = this.screenHeight / 2 - 15 - this.itemImage.getHeight() * 3;
		}

		this.layerManager = new LayerManager();
		// Example: 240 by 320 gives 240/46+2 = 7 columns and 320/42+2 = 9 rows, 63 sprites;
		// 48-pixel frames at this spacing overlap their neighbours.
		this.tileGrid = new AnimatedSprite[this.screenWidth / 46 + 2][this.screenHeight / 42 + 2];

		for (int col = 0; col < this.screenWidth / 46 + 2; ++col) {
			for (int row = 0; row < this.screenHeight / 42 + 2; ++row) {
				this.tileGrid[col][row] = new AnimatedSprite(this.spriteSheet, 48, 48);
				this.tileGrid[col][row].setRefPixelPosition(col * 46, row * 42);
			}
		}

		if (this.screenHeight > 320 && this.screenWidth > 240) {
			// The tile size follows the same screen test as the logo, matching the highlight image
			// chosen for the layout.
			this.tiledLayer = new TiledLayer(1, 1, this.tileImage, 146, 38);
		} else {
			this.tiledLayer = new TiledLayer(1, 1, this.tileImage, 116, 30);
		}

		// The cell is set before the thread starts, so the highlight has a tile on the first
		// paint.
		this.tiledLayer.setCell(0, 0, this.frameIndex);
		(this.animThread = new Thread(this)).start();
	}

	// wraps the selection around the menu in either direction
	private void moveSelection(int delta) {
		// Adding the length keeps the left operand non-negative for any delta down to -length.
		// Example: index 0, delta -1 gives (0 - 1 + 6) % 6 = 5.
		this.selectedIndex = (this.selectedIndex + delta + this.menuImageFiles.length) % this.menuImageFiles.length;
	}

	/**
	 * Raw key codes are tested first, then the action from KeyMapper, so one physical key can be
	 * matched by either path. Outside the dialog, keys move the selection, confirm an entry or
	 * open the dialog; inside it, they request a slide and redraw or answer the dialog.
	 */
	public final void keyPressed(int keyCode) {
		int action = KeyMapper.getInstance().mapKey(keyCode);
		if (!this.dialogOpen) {
			if (keyCode == 98) {
				this.moveSelection(1);
				this.repaint();
				return;
			}

			if (keyCode == 116) {
				this.moveSelection(-1);
				this.repaint();
				return;
			}

			// Order matters: running goes false before releaseResources so paint and run stop
			// touching the fields about to be nulled, and gc runs after the references are
			// dropped.
			if (keyCode == 103) {
				this.running = false;
				this.releaseResources();
				Runtime.getRuntime().gc();
				this.handleMenuAction(this.selectedIndex);
				return;
			}

			if (keyCode == 113) {
				this.running = false;
				this.releaseResources();
				Runtime.getRuntime().gc();
				this.handleMenuAction(this.selectedIndex);
				return;
			}

			if (keyCode == 112) {
				this.dialogOpen = true;
				return;
			}

			switch (action) {
			case -202:
				this.dialogOpen = true;
				break;
			case -201:
				this.running = false;
				this.releaseResources();
				Runtime.getRuntime().gc();
				this.handleMenuAction(this.selectedIndex);
				break;
			case 201:
				this.running = false;
				this.releaseResources();
				Runtime.getRuntime().gc();
				this.handleMenuAction(this.selectedIndex);
				break;
			case 202:
				this.moveSelection(-1);
				this.repaint();
				break;
			case 203:
				this.dialogOpen = true;
				break;
			case 205:
				this.running = false;
				this.releaseResources();
				Runtime.getRuntime().gc();
				this.handleMenuAction(this.selectedIndex);
				break;
			case 208:
				this.moveSelection(1);
				this.repaint();
				break;
			case 221:
				this.moveSelection(-1);
				this.repaint();
				break;
			case 222:
				this.moveSelection(1);
				this.repaint();
				break;
			case 225:
				this.running = false;
				this.releaseResources();
				Runtime.getRuntime().gc();
				this.handleMenuAction(this.selectedIndex);
			}
		} else if (keyCode == 102) {
			if (!this.yesSelected) {
				this.sliding = true;
				this.repaint();
			}

			this.needsRedraw = true;
			return;
		} else if (keyCode == 104) {
			if (this.yesSelected) {
				this.sliding = true;
				this.repaint();
			}

			this.needsRedraw = true;
			return;
		} else if (keyCode == 103) {
			this.handleDialogAction();
			return;
		} else {
			switch (action) {
			case 204:
				if (!this.yesSelected) {
					this.sliding = true;
					this.repaint();
				}

				this.needsRedraw = true;
				break;
			case 205:
				this.handleDialogAction();
				break;
			case 206:
				if (this.yesSelected) {
					this.sliding = true;
					this.repaint();
				}

				this.needsRedraw = true;
				break;
			case 223:
				if (!this.yesSelected) {
					this.sliding = true;
					this.repaint();
				}

				this.needsRedraw = true;
				break;
			case 224:
				if (this.yesSelected) {
					this.sliding = true;
					this.repaint();
				}

				this.needsRedraw = true;
				break;
			case 225:
				this.handleDialogAction();
			}
		}

		// Reached only after the mapped-action switches; the raw-code branches return before it.
		Runtime.getRuntime().gc();
	}

	/**
	 * Each hit test walks every pixel of a rectangle and compares it with the pointer. This acts
	 * as a bounds test inclusive at both ends, so each area is one pixel wider and taller than its
	 * width and height.
	 */
	public final void pointerPressed(int x, int y) {
		this.pointerX = x;
		this.pointerY = y;
		int px;
		int pxEnd;
		int py;
		if (this.dialogOpen) {
			// "Có" button
			px = this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel);

			for (pxEnd = this.screenWidth / 2; px <= pxEnd; ++px) {
				for (py = this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(); py <= this.screenHeight / 2
						+ 2 * Fonts.blackFont.getHeight() + Fonts.blackFont.getHeight(); ++py) {
					if (px == this.pointerX && py == this.pointerY) {
						// The flag is cleared so paint's redraw pass turns it back on. If the icon
						// already sits at the centre, the tap confirms at once with yesSelected
						// true, so a first tap slides and a later one answers.
						this.yesSelected = false;
						this.sliding = true;
						this.repaint();
						this.needsRedraw = true;
						if (this.dialogX <= this.screenWidth / 2) {
							this.yesSelected = true;
							this.handleDialogAction();
						}

						return;
					}
				}
			}

			// "Không" button
			px = this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2;

			for (pxEnd = this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2
					+ Fonts.blackFont.stringWidth(this.noLabel); px <= pxEnd; ++px) {
				for (py = this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(); py <= this.screenHeight / 2
						+ 2 * Fonts.blackFont.getHeight() + Fonts.blackFont.getHeight(); ++py) {
					if (px == this.pointerX && py == this.pointerY) {
						// Mirror of the "Có" case: if the icon has already reached the far side,
						// the tap answers with yesSelected false, which closes the dialog.
						this.yesSelected = true;
						this.sliding = true;
						this.repaint();
						this.needsRedraw = true;
						if (this.dialogX >= this.screenWidth / 2 + 3 * Fonts.blackFont.stringWidth(this.noLabel) / 2) {
							this.yesSelected = false;
							this.handleDialogAction();
						}

						return;
					}
				}
			}

			// "Chọn" soft key in the middle
			px = this.screenWidth / 2 - Fonts.blackBoldFont.stringWidth("Chọn") / 2;

			for (pxEnd = this.screenWidth / 2 + Fonts.blackBoldFont.stringWidth("Chọn") / 2; px <= pxEnd; ++px) {
				for (py = this.screenHeight - Fonts.blackBoldFont.getHeight(); py <= this.screenHeight; ++py) {
					if (px == this.pointerX && py == this.pointerY) {
						// Answers with whatever yesSelected holds after the last redraw.
						this.handleDialogAction();
						return;
					}
				}
			}
		} else {
			int item;
			// Same 240-pixel threshold as paint: on taller screens the entries sit right of
			// leftIcon, on shorter ones they are centred.
			if (this.screenHeight >= 240) {
				for (item = 0; item < this.menuIcons.length; ++item) {
					px = 30 + this.leftIcon.getWidth();

					for (pxEnd = 30 + this.leftIcon.getWidth() + this.itemImage.getWidth(); px <= pxEnd; ++px) {
						for (py = this.menuY + (this.itemImage.getHeight() + 6) * item; py <= this.menuY
								+ (this.itemImage.getHeight() + 6) * item + this.itemImage.getHeight(); ++py) {
							if (px == this.pointerX && py == this.pointerY) {
								// The delta lands exactly on the tapped item. Example: selected 4,
								// tapped 1 gives (4 + (1 - 4) + 6) % 6 = 1.
								this.moveSelection(item - this.selectedIndex);
								this.repaint();
								// As with the keys, the animation stops and the images go first.
								this.running = false;
								this.releaseResources();
								this.handleMenuAction(this.selectedIndex);
								return;
							}
						}
					}
				}
			} else {
				for (item = 0; item < this.menuIcons.length; ++item) {
					px = this.screenWidth / 2 - this.itemImage.getWidth() / 2;

					for (pxEnd = this.screenWidth / 2 + this.itemImage.getWidth() / 2; px <= pxEnd; ++px) {
						for (py = this.menuY + (this.itemImage.getHeight() + 6) * item; py <= this.menuY + (this.itemImage.getHeight() + 6) * item + this.itemImage.getHeight(); ++py) {
							if (px == this.pointerX && py == this.pointerY) {
								this.moveSelection(item - this.selectedIndex);
								this.repaint();
								this.running = false;
								this.releaseResources();
								this.handleMenuAction(this.selectedIndex);
								return;
							}
						}
					}
				}
			}

			// "Chọn" soft key on the left
			px = 0;

			for (pxEnd = Fonts.blackBoldFont.stringWidth("Chọn"); px <= pxEnd; ++px) {
				for (py = this.screenHeight - Fonts.blackBoldFont.getHeight(); py <= this.screenHeight; ++py) {
					if (px == this.pointerX && py == this.pointerY) {
						this.running = false;
						this.releaseResources();
						Runtime.getRuntime().gc();
						this.handleMenuAction(this.selectedIndex);
						return;
					}
				}
			}

			// "Thoát" soft key on the right
			px = this.screenWidth - Fonts.blackBoldFont.stringWidth("Thoát");

			for (pxEnd = this.screenWidth; px <= pxEnd; ++px) {
				for (py = this.screenHeight - Fonts.blackBoldFont.getHeight(); py <= this.screenHeight; ++py) {
					if (px == this.pointerX && py == this.pointerY) {
						this.dialogOpen = true;
						return;
					}
				}
			}
		}

		Runtime.getRuntime().gc();
	}

	/**
	 * Maps an entry index to the next screen; switchState receives this canvas and the new one.
	 * Indexes outside 0 to 5 do nothing.
	 */
	private void handleMenuAction(int index) {
		switch (index) {
		case 0:
			this.midlet.switchState(this, new GirlSelectCanvas(this.midlet));
			return;
		case 1:
			this.midlet.switchState(this, new RankingCanvas(this.midlet));
			return;
		case 2:
			this.midlet.switchState(this, new SoundMenuCanvas(this.midlet));
			return;
		case 3:
			this.midlet.switchState(this, new HelpScreen(this.midlet));
			return;
		case 4:
			this.midlet.switchState(this, new SmsForm("Gửi tặng", this.midlet));
			return;
		case 5:
			// If the request fails, the trace is printed and the application is still closed.
			try {
				this.midlet.platformRequest("http://othergames.example");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}

			this.midlet.notifyDestroyed();
			return;
		default:
		}
	}

	/**
	 * Drops this screen's images and layers and clears the cache's menu fields as well, so neither
	 * holds them. Callers must clear running first, because paint and run dereference these
	 * fields. The midlet reference is kept for the switch that follows.
	 */
	private void releaseResources() {
		this.animThread = null;
		this.menuIcons = null;
		this.menuImageFiles = null;
		this.backgroundImage = null;
		this.leftIcon = null;
		this.tileImage = null;
		this.itemImage = null;
		this.logoImage = null;
		this.tiledLayer = null;
		this.layerManager = null;
		this.tileGrid = null;
		this.spriteSheet = null;
		this.midlet.spriteCache.mouse = null;
		this.midlet.spriteCache.backdrop = null;
		this.midlet.spriteCache.fireworks = null;
		this.midlet.spriteCache.titleText = null;
		this.midlet.spriteCache.titleText480 = null;
	}

	/**
	 * Draw order, back to front: background tiles, logo, sprite grid, soft-key labels, entries
	 * with icons, then the dialog overlay.
	 */
	protected final void paint(Graphics g) {
		if (this.running) {
			// Tiles step by 48 pixels with one extra column and row. Example: width 240 gives
			// 240/48+1 = 6 columns.
			for (int col = 0; col < this.screenWidth / 48 + 1; ++col) {
				for (int row = 0; row < this.screenHeight / 48 + 1; ++row) {
					g.drawImage(this.backgroundImage, col * 48, row * 48, Graphics.TOP | Graphics.LEFT);
				}
			}

			// Uses the same height test as the constructor, which loads logoImage only for heights
			// above 320.
			if (this.screenHeight > 320) {
				g.drawImage(this.logoImage, this.screenWidth / 2 - this.logoImage.getWidth() / 2, 10, Graphics.TOP | Graphics.LEFT);
			}

			for (int col = 0; col < this.screenWidth / 46 + 2; ++col) {
				for (int row = 0; row < this.screenHeight / 42 + 2; ++row) {
					this.tileGrid[col][row].paint(g);
				}
			}

			Fonts.blackBoldFont.drawString(g, "Chọn", 0, this.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
			Fonts.blackBoldFont.drawString(g, "Thoát", this.screenWidth, this.screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
			int itemX;
			int itemY;
			if (this.screenHeight >= 240) {
				g.drawImage(this.leftIcon, 10, this.screenHeight - this.leftIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

				for (int item = 0; item < this.menuIcons.length; ++item) {
					// The selected entry is drawn through layerManager, showing the cycling
					// highlight tile; the others use the plain item image at the same spot.
					if (item == this.selectedIndex) {
						itemX = 30 + this.leftIcon.getWidth();
						itemY = this.menuY + (this.itemImage.getHeight() + 6) * item;
						this.layerManager.paint(g, itemX, itemY);
					} else {
						itemX = 30 + this.leftIcon.getWidth();
						itemY = this.menuY + (this.itemImage.getHeight() + 6) * item;
						g.drawImage(this.itemImage, itemX, itemY, Graphics.TOP | Graphics.LEFT);
					}

					// Each icon is centred inside its entry box by subtracting half its size from
					// the box centre.
					itemX = 30 + this.leftIcon.getWidth() + this.itemImage.getWidth() / 2
					- this.menuIcons[item].getWidth() / 2;
					itemY = this.menuY + this.itemImage.getHeight() / 2 - this.menuIcons[item].getHeight() / 2
					+ (this.itemImage.getHeight() + 6) * item;
					g.drawImage(this.menuIcons[item], itemX, itemY, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				for (int item = 0; item < this.menuIcons.length; ++item) {
					if (item == this.selectedIndex) {
						itemX = this.screenWidth / 2 - this.itemImage.getWidth() / 2;
						itemY = this.menuY + (this.itemImage.getHeight() + 6) * item;
						this.layerManager.paint(g, itemX, itemY);
					} else {
						itemX = this.screenWidth / 2 - this.itemImage.getWidth() / 2;
						itemY = this.menuY + (this.itemImage.getHeight() + 6) * item;
						g.drawImage(this.itemImage, itemX, itemY, Graphics.TOP | Graphics.LEFT);
					}

					itemX = this.screenWidth / 2 - this.menuIcons[item].getWidth() / 2;
					itemY = this.menuY + this.itemImage.getHeight() / 2 - this.menuIcons[item].getHeight() / 2
					+ (this.itemImage.getHeight() + 6) * item;
					g.drawImage(this.menuIcons[item], itemX, itemY, Graphics.TOP | Graphics.LEFT);
				}
			}

			if (this.dialogOpen) {
				int questionX;
				// A one-shot pass that paints the dialog, inverts yesSelected and clears
				// needsRedraw. The block after it repaints the dialog from the inverted state, so
				// that state is what ends up on screen.
				if (this.needsRedraw) {
					g.fillRect(5, this.screenHeight / 2 - Fonts.blackFont.getHeight() / 2, this.screenWidth - 10, 4 * Fonts.blackFont.getHeight());
					Fonts.whiteBoldFont.drawString(g, "Chọn", this.screenWidth / 2, this.screenHeight - Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
					questionX = this.screenWidth / 2 - (Fonts.blackFont.stringWidth(this.exitQuestion) + 20) / 2 + Fonts.whiteFont.stringWidth(this.exitQuestion) / 2;
					Fonts.blackFont.drawString(g, this.exitQuestion, questionX, this.screenHeight / 2, Graphics.HCENTER);
					g.setColor(16185834);
					g.drawRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth("Không") - 1,
							this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1,
							Fonts.blackFont.stringWidth("Không") + 2, Fonts.blackFont.getHeight() + 2);
					g.drawRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth("Không") / 2 - 1,
							this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1,
							Fonts.blackFont.stringWidth("Không") + 2, Fonts.blackFont.getHeight() + 2);
					g.setColor(12120546);
					g.fillRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel),
							this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(),
							Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
					g.fillRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2,
							this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(),
							Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
					Fonts.blackBoldFont.drawString(g, "Có", this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel) / 2,
							this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
					Fonts.blackBoldFont.drawString(g, "Không", this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel),
							this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
					if (this.yesSelected) {
						g.setColor(16064030);
						g.fillRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2,
								this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(),
								Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
						Fonts.blackBoldFont.drawString(g, "Không", this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel),
								this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
						this.yesSelected = false;
					} else {
						g.setColor(16064030);
						g.fillRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel),
								this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(),
								Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
						Fonts.blackBoldFont.drawString(g, "Có", this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel) / 2,
								this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
						this.yesSelected = true;
					}

					this.needsRedraw = false;
				}

				// Drawn on every frame while the dialog is open. Example: yesSelected true fills
				// the left ("Có") box, false fills the right ("Không") box.
				g.setColor(12120546);
				g.fillRect(5, this.screenHeight / 2 - Fonts.blackFont.getHeight() / 2, this.screenWidth - 10, 4 * Fonts.blackFont.getHeight());
				Fonts.whiteBoldFont.drawString(g, "Chọn", this.screenWidth / 2, this.screenHeight - Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
				questionX = this.screenWidth / 2 - (Fonts.blackFont.stringWidth(this.exitQuestion) + 20) / 2 + Fonts.whiteFont.stringWidth(this.exitQuestion) / 2;
				Fonts.blackFont.drawString(g, this.exitQuestion, questionX, this.screenHeight / 2, Graphics.HCENTER);
				g.setColor(16185834);
				g.drawRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth("Không") - 1,
						this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1,
						Fonts.blackFont.stringWidth("Không") + 2, Fonts.blackFont.getHeight() + 2);
				g.drawRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth("Không") / 2 - 1,
						this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight() - 1,
						Fonts.blackFont.stringWidth("Không") + 2, Fonts.blackFont.getHeight() + 2);
				g.setColor(16064030);
				if (!this.yesSelected) {
					g.fillRect(this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel) / 2,
							this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(),
							Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
				} else {
					g.fillRect(this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel),
							this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(),
							Fonts.blackFont.stringWidth(this.noLabel), Fonts.blackFont.getHeight());
				}

				Fonts.blackBoldFont.drawString(g, "Không", this.screenWidth / 2 + Fonts.blackFont.stringWidth(this.noLabel),
						this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);
				g.setColor(16064030);
				Fonts.blackBoldFont.drawString(g, "Có", this.screenWidth / 2 - Fonts.blackFont.stringWidth(this.noLabel) / 2,
						this.screenHeight / 2 + 2 * Fonts.blackFont.getHeight(), Graphics.HCENTER);

				// The icon's x follows dialogX as run slides it, and its y moves up and down with
				// iconBounce.
				try {
					// pointer icon bobbing under the current choice
					g.drawImage(this.midlet.spriteCache.getMouse(), this.dialogX,
							this.screenHeight / 2 + 3 * Fonts.blackFont.getHeight() - this.iconBounce - 5, Graphics.TOP | Graphics.LEFT);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Each tick advances the sprites and highlight, then sleeps 200 ms. With the dialog open there
	 * is a second 200 ms sleep, so a tick takes about 400 ms.
	 */
	public final void run() {
		while (this.running) {
			if (this.dialogOpen) {
				// The icon moves 15 pixels per tick and stops once it reaches or passes its
				// target, so it can end up to 14 pixels beyond it. Example: noLabel 40 wide gives
				// a target of centre + 60, reached in 4 ticks from the centre.
				if (this.sliding) {
					if (this.yesSelected) {
						if (this.dialogX > this.screenWidth / 2) {
							this.dialogX -= 15;
							this.repaint();
						}
					} else if (this.dialogX < this.screenWidth / 2
							+ 3 * Fonts.blackFont.stringWidth(this.noLabel) / 2) {
						this.dialogX += 15;
						this.repaint();
					}
				}

				if (this.iconBounce == 8) {
					this.iconBounce = 10;
					this.repaint();
				} else {
					this.iconBounce = 8;
					this.repaint();
				}

				this.repaint();

				try {
					Thread.sleep(200L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			for (int col = 0; col < this.screenWidth / 46 + 2; ++col) {
				for (int row = 0; row < this.screenHeight / 42 + 2; ++row) {
					this.tileGrid[col][row].advanceFrame();
				}
			}

			// cycle the highlight through tiles 1..6
			if (this.frameIndex < 6) {
				++this.frameIndex;
				this.tiledLayer.setCell(0, 0, this.frameIndex);
				// Appending a layer that is already in a LayerManager removes it first, so the
				// manager keeps holding one copy.
				this.layerManager.append(this.tiledLayer);
				this.repaint();
			} else {
				this.frameIndex = 1;
				this.tiledLayer.setCell(0, 0, this.frameIndex);
				this.layerManager.append(this.tiledLayer);
				this.repaint();
			}

			try {
				// The 200 ms sleep sets the animation rate; an interrupt just ends the wait early.
				Thread.sleep(200L);
			} catch (InterruptedException e) {
			}
		}

	}

	/**
	 * Answers the dialog: a yes exits the application after stopping the loop and releasing
	 * images, anything else closes the dialog and repaints the menu.
	 */
	private void handleDialogAction() {
		if (this.yesSelected) {
			this.running = false;
			this.releaseResources();
			Runtime.getRuntime().gc();
			this.midlet.notifyDestroyed();
		} else {
			this.dialogOpen = false;
			this.repaint();
		}
	}
}

/*
 * Runs one round of a catching game on a full-screen Canvas. A background thread runs a frame
 * roughly every 100 ms: it drops items, tests them against the player sprite, adds marks or takes
 * lives, and advances stages every 12 catches. Key and pointer handlers drive the player, pause, a
 * four-item in-game menu, a Có/Không purchase prompt that sends an SMS, and the result box.
 * Boolean flags (nextStage, gameConsent, playingMessage, gameNotice, gamePause) are read by both
 * the handlers and paint, so they must agree on which screen is active. RecordStorage supplies the
 * per-level best marks and purchase counts in the constructor and receives them back when they
 * change, and stopGame must clear the loop flag before the canvas is left.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

import trong.gold.soft.com.main.mBiaMidlet;

/**
 * Implements ScreenListener so that it can be set as smsSender's listener, and Runnable for the
 * frame loop that the constructor starts as its last step.
 */
public final class GameCanvas extends Canvas implements ScreenListener,
		Runnable {
	/**
	 * Moved by keys and drags; collidesWith against this sprite decides every catch.
	 */
	private CharacterSprite playerSprite;
	private FrameSprite mainRockSprite;
	/**
	 * A pool of enemyCount sprites. Only the first enemyCount - hiddenCount are stepped,
	 * hit-tested, spawned and painted, so lowering hiddenCount brings more of them into play.
	 */
	private MissileSprite[] enemySprites;
	private Image bodyRockImage;
	private Image potImage;
	private Image bodyPlayerImage;
	private Image bgImage;
	private Image bgTile;
	private Image bgRockImage;
	private Image iconImage;
	private Image soundToggle;
	/**
	 * Exit flag for both loops in run. It is volatile because stopGame clears it from the input
	 * handlers while the game thread reads it.
	 */
	private volatile boolean game;
	/**
	 * True from any key press in play mode until the next key release, and passed to moveStep
	 * every frame.
	 */
	private boolean checkFire = false;
	private boolean moveLeftSprite;
	/**
	 * When false, paint draws nothing but the MESSAGE notice box. The OK key, or a tap on the
	 * bottom button, sets it back to true.
	 */
	private boolean nextStage = true;
	/**
	 * Set by menu item 1. While it is true, input goes to the purchase prompt, the same as when no
	 * lives remain.
	 */
	private boolean playingMessage = false;
	/**
	 * While true, the inner loop in run spins without updating anything, and paint shows the
	 * resume label instead of the pause and menu labels.
	 */
	private volatile boolean gamePause = false;
	/**
	 * Set by recordScore when marks enters the name table. It picks HighScoreForm over
	 * GirlSelectCanvas on leaving, and the best-score text over the loser text.
	 */
	private boolean firstPlace = false;
	/**
	 * Set when a new stage is reached. run then reshuffles the speeds and sleeps 2 s, and paint
	 * shows the loading text until the flag is cleared.
	 */
	private boolean playing;
	private boolean checkedYes;
	/**
	 * True once the result box is up. After that, run only blinks and any input leaves the canvas.
	 */
	private boolean gameNotice;
	/**
	 * True while the in-game menu is open. run then skips movement and only repaints.
	 */
	private boolean gameConsent;
	private int screenWidth;
	private int screenHeight;
	private int pointerX;
	private int pointerY;
	/**
	 * 1-based level, used as gameLevel - 1 into GameData.days and GameData.scores.
	 */
	private int gameLevel;
	/**
	 * Current stage, from 1 to 9. Stage n ends when catchCount reaches 12 × n.
	 */
	private int count;
	/**
	 * Spawns since the last frame-2 item. spawnItem resets it after five normal items.
	 */
	private int dropCount = 0;
	private int enemyCount = 13;
	/**
	 * With 13 sprites and 9 hidden, 4 items fall at the start. Each stage lowers this by one.
	 */
	private int hiddenCount = 9;
	/**
	 * Base fall speed, raised by one each stage. randomizeSpeeds spreads the per-sprite speeds
	 * around it.
	 */
	private int dropSpeed = 4;
	/**
	 * Per-sprite fall speeds for the active sprites only. randomizeSpeeds rebuilds it whenever
	 * hiddenCount changes.
	 */
	private int[] dropSpeeds;
	private int selectedMenuIndex = 0;
	/**
	 * Number of bought lives for this level. It is persisted in GameData.scores and also used as
	 * the starting life count.
	 */
	private int potCount;
	/**
	 * Static, so the constructor resets marks and catchCount for every new round.
	 */
	private static int marks;
	private static int catchCount;
	/**
	 * Best marks stored for this level when the round began, shown next to "Điểm cao". It does not
	 * change during play.
	 */
	private static int gameScoreIndex;
	private int previousPointerX = 0;
	/**
	 * Alternates between the black-font width of "Không" and that width plus 2. The buy row icons
	 * and the result-box pointer image use it as a 2 px blink offset.
	 */
	private int sourceX;
	/**
	 * Scratch buffer for the lines of whichever box is being drawn. Each draw fills it and then
	 * sets it back to null, so the next box reloads its own file.
	 */
	private Vector resultText = null;
	/**
	 * Slot in GameData.nameScores that recordScore last wrote. getLastIndex exposes it.
	 */
	private static int scoreIndex;
	private String MESSAGE = "/files/thongbao.gs";
	private String smsContent = "GH 03 GAMEM100025";
	private String MESSAGE_PURCHASE = "/files/mualuot.gs";
	private String MESSAGE_BEST_SCORE = "/files/diemcao.gs";
	private String MESSAGE_LOSER = "/files/thuacuoc.gs";
	private String acceptURL;
	private ImageCache imageLoader;
	private Random random;
	/**
	 * menuWidth, cellHeight, menuHeight and rowCount are set by paint when it draws the menu.
	 * pointerPressed reads menuWidth for its hit tests, so menu taps depend on the menu having
	 * been painted.
	 */
	private int menuWidth;
	private int cellHeight;
	private int menuHeight;
	private int rowCount;
	private Thread gameThread;
	private SmsSender smsSender = null;
	private mBiaMidlet midlet;

	public GameCanvas(mBiaMidlet aMidlet) {
		this.midlet = aMidlet;
		setFullScreenMode(true);
		smsSender = new SmsSender();
		smsSender.listener = this;
		screenWidth = getWidth();
		screenHeight = getHeight();
		this.random = new Random();
		gameLevel = GirlSelectCanvas.selectedLevel;
		marks = 0;
		RecordStorage.openDayStore();
		RecordStorage.loadDays();
		RecordStorage.closeDayStore();
		// days holds each level's best marks. It is raised and saved when a round ends with higher
		// marks.
		gameScoreIndex = GameData.days[gameLevel - 1];
		count = 1;
		catchCount = 0;
		playing = false;
		checkedYes = true;
		resultText = null;
		gameNotice = false;
		gameConsent = false;
		potCount = 0;
		// The score store holds purchase counts per level, not marks. onUpdate writes it back
		// after each purchase.
		RecordStorage.openScoreStore();
		RecordStorage.loadScores();
		RecordStorage.closeScoreStore();

		// Assumes GameData.scores has at least 12 entries.
		for (int i = 0; i < 12; i++) {
			System.out.println("danh sach"
					+ GameData.scores[i]);
		}
		// Lives follow the stored purchase count for this level. gameLevel is used as a 1-based
		// index into the GameData arrays.
		potCount = GameData.scores[gameLevel - 1];
		MissileSprite.resetLives(GameData.scores[gameLevel - 1]);

		try {
			bgTile = midlet.spriteCache.getBackdrop();
			// Screens 300 px or taller take the image set from spriteCache and use larger sprite
			// frame sizes below. The background folder choice uses a separate > 320 test.
			if (screenHeight >= 300) {
				this.bodyRockImage = midlet.spriteCache.getCardBoard();
				this.potImage = midlet.spriteCache.getMoveIcon();
				this.bodyPlayerImage = midlet.spriteCache.getDice();
				this.bgRockImage = midlet.spriteCache.getPieceBox();
			} else {
				this.bodyRockImage = SpriteCache.loadImage("/com/image/chai.png");
				this.potImage = SpriteCache.loadImage("/com/image/nhanvat.png");
				this.bodyPlayerImage = SpriteCache.loadImage("/com/image/lives.png");
				this.bgRockImage = SpriteCache.loadImage("/com/image/coc.png");
			}

			this.soundToggle = midlet.spriteCache.getBackButton();
			this.iconImage = midlet.spriteCache.getCoin();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Blink offset starts at the base width. toggleBlink moves it by 2 px and back.
		sourceX = Fonts.blackFont.stringWidth("Không");

		if (screenHeight >= 300) {
			this.playerSprite = new CharacterSprite(potImage, 54, 75);
			this.mainRockSprite = new FrameSprite(bgRockImage, 28, 71);
		} else {
			this.playerSprite = new CharacterSprite(potImage, 44, 61);
			this.mainRockSprite = new FrameSprite(bgRockImage, 23, 58);
		}
		if (screenHeight >= 300) {
			this.playerSprite.setRefPixelPosition(getWidth() / 2,
					getHeight() - 40);
		} else {
			this.playerSprite.setRefPixelPosition(getWidth() / 2,
					getHeight() - 30);
		}
		// Places the stage indicator 15 px from the left, at a height of three life icons, below
		// the life icons drawn at the top.
		this.mainRockSprite.setRefPixelPosition(15, bodyPlayerImage.getHeight() * 3);
		imageLoader = ImageCache.getInstance();
		// Level 1 backgrounds ship as resources. Other levels take the image already fetched into
		// ImageCache.image, and the static is cleared so the next load is not mistaken for this
		// one.
		if (GirlSelectCanvas.selectedLevel <= 1) {
			if (screenHeight > 320) {
				this.bgImage = SpriteCache.loadImage("/com/image/girl/to/g"
						+ this.gameLevel + "_" + this.count
						+ ".jpg");
			} else {
				this.bgImage = SpriteCache.loadImage("/com/image/girl/nho/g"
						+ this.gameLevel + "_" + this.count
						+ ".jpg");
			}
		} else {
			System.out.println("chay cai nay");
			bgImage = ImageCache.image;
			ImageCache.image = null;
		}
		// createEnemies must run before randomizeSpeeds, which sizes dropSpeeds from
		// enemySprites.length. The thread starts last, after every field it reads is set.
		createEnemies();
		randomizeSpeeds();
		this.game = true;
		gameThread = new Thread(this);
		gameThread.start();
	}

	/**
	 * Persists GameData.days, the per-level best marks. The name table is not written here.
	 */
	private static void saveScores() {
		RecordStorage.openDayStore();
		RecordStorage.saveDays();
		RecordStorage.closeDayStore();
	}

	/**
	 * Builds every sprite in the pool up front, with frame sizes chosen by screen height. The live
	 * count is raised to 1 if it starts at 0, so play can begin.
	 */
	private void createEnemies() {
		this.enemySprites = new MissileSprite[this.enemyCount];
		for (int i = 0; i < this.enemySprites.length; ++i) {
			if (screenHeight >= 300) {
				this.enemySprites[i] = new MissileSprite(midlet, this.bodyRockImage, 12, 42);
			} else {
				this.enemySprites[i] = new MissileSprite(midlet, this.bodyRockImage, 11, 38);
			}

		}
		if (MissileSprite.getLives() == 0) {
			MissileSprite.addLife();
		}
	}

	/**
	 * Ending the loop comes first. Callers then sleep 300 ms so the game thread can see game ==
	 * false before images are freed and the screen is switched.
	 */
	private void stopGame() {
		game = false;
		ImageCache.clearCache();
		ImageCache.image = null;
		imageLoader.ready = false;
	}

	/**
	 * Paint and input are not locked against this loop; they share state only through the fields
	 * above.
	 */
	public final void run() {
		// Minimum milliseconds between frames.
		int gameSpeed = 100;
		while (game) {
			long lastUpdateTime = System.currentTimeMillis();
			while (game) {
				if (!gamePause) {
					// a new stage was reached: reshuffle speeds and pause briefly
					if (this.playing) {
						if (CharacterSprite.isIdle()) {
							this.playerSprite.setState(3);
						}
						randomizeSpeeds();
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						this.playing = false;
					}

					long frameTime;
					// A frame runs only when more than 100 ms have passed since the last one;
					// otherwise the loop goes straight round again without sleeping.
					if ((frameTime = System.currentTimeMillis()) - lastUpdateTime > gameSpeed) {
						lastUpdateTime = frameTime;
						// MissileSprite keeps lives in static state, so every life call in this
						// class goes through static methods.
						if (MissileSprite.getLives() > 0) {
							if (this.gameNotice) {
								toggleBlink();
								continue;
							}
							if (this.gameConsent) {
								if (this.playingMessage) {
									toggleBlink();
								}
								repaint();
								continue;
							}
							// Order of one frame: animate the player, move the items, test
							// catches, maybe spawn an item, move the player, then repaint.
							playerSprite.updateAnimation();
							for (int x = 0; x < enemySprites.length
									- hiddenCount; x++) {
								enemySprites[x].fallStep(
										getHeight(),
										dropSpeeds[x]);
							}
							// Each caught item is hidden right away, so it cannot score again in a
							// later frame until spawnItem reuses it.
							for (int x = 0; x < enemySprites.length
									- hiddenCount; x++) {
								if (playerSprite.collidesWith(
										enemySprites[x], true)) {
									catchCount++;
									// The item's frame picks the effect: frame 0 adds 10, frame 1
									// adds 20, and frame 2 costs a life. All three count toward
									// catchCount.
									switch (enemySprites[x]
											.getFrameIndex()) {
									case 0:
										if (CharacterSprite.isIdle()) {
											playerSprite.setState(4);
										}
										marks += 10;
										break;
									case 1:
										marks += 20;
										break;
									case 2:
										playerSprite.setState(6);
										MissileSprite.loseLife();
										break;
									default:
										break;
									}
									enemySprites[x]
											.setVisible(false);
									// The stage advances when catchCount reaches 12, 24, … 96,
									// moving count from 1 to 9 and hiddenCount from 9 down to 1,
									// so 12 items fall in stage 9. The equality test runs at most
									// once per threshold because catchCount grows by one per
									// catch.
									if (catchCount == 12 * count) {
										ImageCache.clearCache();
										hiddenCount--;
										dropSpeed++;
										playing = true;
									}
									// count runs from 1 to 9, and mainRockSprite shows frame count
									// - 1. Past count 9 no new stage starts: the result box is
									// raised, and drawResultBox titles it as a win only once this
									// final threshold is crossed.
									if (catchCount >= count * 12) {
										if (count <= 8) {
											count++;
											if (gameLevel <= 1) {
												if (screenHeight > 320) {
													bgImage = SpriteCache
															.loadImage("/com/image/girl/to/g"
																	+ gameLevel
																	+ "_"
																	+ count
																	+ ".jpg");
												} else {
													bgImage = SpriteCache
															.loadImage("/com/image/girl/nho/g"
																	+ gameLevel
																	+ "_"
																	+ count
																	+ ".jpg");
												}
											} else {
												// Later stages are fetched over HTTP from the host
												// in the Image-Server application property, in the
												// TO or NHO folder by screen height. If the load
												// leaves ImageCache.image null, the previous
												// background stays.
												if (screenHeight > 320) {
													acceptURL = "http://" + midlet.getAppProperty("Image-Server") + "/hungbia/TO/g"
															+ gameLevel
															+ "_"
															+ count
															+ ".jpg";
												} else {
													acceptURL = "http://" + midlet.getAppProperty("Image-Server") + "/hungbia/NHO/g"
															+ gameLevel
															+ "_"
															+ count
															+ ".jpg";
												}
												imageLoader
														.loadImage(acceptURL);
												if (ImageCache.image != null) {
													bgImage = ImageCache.image;
												}
											}
										} else {
											System.out.println("haaaaaaaaaaa"
													+ count);
											gameNotice = true;
											recordScore();
											if (GameData.days[gameLevel - 1] < marks) {
												GameData.days[gameLevel - 1] = marks;
												saveScores();
											}
											repaint();
											// The game is over: another catch in this frame must
											// not record the score again.
											break;
										}
									}
								}
							}
							// spawnItem and moveStep run only in frames with at least one life.
							spawnItem();
							playerSprite.moveStep(moveLeftSprite, screenWidth,
									checkFire);
							repaint();
							continue;
						}
						// With no lives left, frames only blink the buy row until a purchase adds
						// a life.
						toggleBlink();
					}
				}
			}
		}
	}

	/**
	 * Any key release ends the held state that moveStep receives. Direction stays as last set.
	 */
	public final void keyReleased(int keyCode) {
		checkFire = false;
	}

	/**
	 * Index 0 toggles sound, 1 opens the purchase prompt, 2 leaves for GirlSelectCanvas, and 3
	 * closes the menu. The cursor wraps within 0 to 3, so no other index arrives.
	 */
	private void runMenuAction(int index) {

		switch (index) {
		case 0:
			// Sound was on: it is turned off, and the player is stopped if one exists.
			if (SoundOptionCanvas.getSoundOn()) {
				SoundOptionCanvas.toggleSound();
				repaint();
				if (this.midlet.getplayer() != null) {
					try {
						this.midlet.getplayer().stop();
						return;
					} catch (MediaException e) {
						e.printStackTrace();
						return;
					}
				}
				break;
			}
			// Sound was off: it is turned on, and the existing player is started, or a new one is
			// created with setmedia and then started. Any failure is ignored.
			SoundOptionCanvas.toggleSound();
			repaint();
			try {
				if (this.midlet.getplayer() != null) {
					this.midlet.getplayer().start();
					break;
				}
				midlet.setmedia();
				this.midlet.getplayer().start();
				return;
			} catch (Exception ex) {
				return;
			}
		case 1:
			this.playingMessage = true;
			repaint();
			return;
		case 2:
			// The same exit sequence as on the result box, but without releaseResources.
			stopGame();
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Runtime.getRuntime().gc();
			this.midlet.switchState(this,
					new GirlSelectCanvas(this.midlet));
			return;
		case 3:
			gameConsent = false;
			repaint();
			break;
		default:
			break;
		}

	}

	/**
	 * Modes are checked in order: the result box first, then play or menu while lives remain and
	 * no prompt is open, then the notice or purchase prompt. Raw codes are tested before the
	 * KeyMapper types, and every raw match returns early.
	 */
	public final void keyPressed(int keyCode) {
		int keyType = KeyMapper.getInstance().mapKey(keyCode);
		// Only raw 103 and mapped 225 or 205 respond here. Each of them leaves the canvas the same
		// way.
		if (this.gameNotice) {
			if (keyCode == 103) {
				if (firstPlace) {
					// Leaving the result box: stop the loop, wait for the game thread, free
					// images, then go to HighScoreForm if marks entered the table, else back to
					// level choice.
					this.stopGame();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.releaseResources();
					Runtime.getRuntime().gc();
					this.midlet.switchState(this, new HighScoreForm(this.midlet));
					return;
				}
				stopGame();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.releaseResources();
				Runtime.getRuntime().gc();
				this.midlet.switchState(this,
						new GirlSelectCanvas(this.midlet));
				return;
			} else if (keyType == 225) {
				if (firstPlace) {
					this.stopGame();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.releaseResources();
					Runtime.getRuntime().gc();
					this.midlet.switchState(this, new HighScoreForm(this.midlet));
				} else {
					stopGame();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.releaseResources();
					Runtime.getRuntime().gc();
					this.midlet.switchState(this,
							new GirlSelectCanvas(this.midlet));
				}

			} else if (keyType == 205) {
				if (firstPlace) {
					this.stopGame();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.releaseResources();
					Runtime.getRuntime().gc();
					this.midlet.switchState(this, new HighScoreForm(this.midlet));
				} else {
					stopGame();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.releaseResources();
					Runtime.getRuntime().gc();
					this.midlet.switchState(this,
							new GirlSelectCanvas(this.midlet));
				}

			}
			return;
		}
		if (MissileSprite.getLives() > 0 && !this.playingMessage) {
			if (gameConsent) {
				// In the menu, raw 98 and mapped 222 or 208 move down, raw 116 and mapped 221 or
				// 202 move up, and raw 103 or mapped 205 or 225 run the highlighted item.
				if (keyCode == 98) {
					this.moveMenuCursor(1);
					repaint();
					return;
				}
				if (keyCode == 116) {
					this.moveMenuCursor(-1);
					repaint();
					return;
				}
				if (keyCode == 103) {
					this.runMenuAction(this.selectedMenuIndex);
					return;
				}
				if (keyType == 205) {
					this.runMenuAction(this.selectedMenuIndex);
				} else if (keyType == 225) {
					this.runMenuAction(this.selectedMenuIndex);
				} else if (keyType == 222) {
					this.moveMenuCursor(1);
					this.repaint();
				} else if (keyType == 221) {
					this.moveMenuCursor(-1);
					this.repaint();
				} else if (keyType == 208) {
					this.moveMenuCursor(1);
					this.repaint();
				} else if (keyType == 202) {
					this.moveMenuCursor(-1);
					this.repaint();
				}
			} else {
				// In play, every key press sets checkFire before the key is decoded, even keys
				// that only pause or open the menu.
				checkFire = true;
				if (keyCode == 102) {
					this.moveLeftSprite = true;
					return;
				}
				if (keyCode == 104) {
					this.moveLeftSprite = false;
					return;
				}
				// Raw 113 and mapped 201 or -201 toggle pause. Raw 112 and mapped 203 or -202 open
				// the menu.
				if (keyCode == 113) {
					if (gamePause) {
						this.gamePause = false;
					} else {
						this.gamePause = true;
					}
					this.repaint();
					return;
				}
				if (keyCode == 112) {
					this.gameConsent = true;
					return;
				}
				if (keyType == 223) {
					this.moveLeftSprite = true;
				} else if (keyType == 224) {
					this.moveLeftSprite = false;
				} else if (keyType == 203 || keyType == -202) {
					this.gameConsent = true;
				} else if (keyType == 204) {
					this.moveLeftSprite = true;
				} else if (keyType == 206) {
					this.moveLeftSprite = false;
				} else if (keyType == 201 || keyType == -201) {
					if (gamePause) {
						this.gamePause = false;
					} else {
						this.gamePause = true;
					}
					this.repaint();
				}
			}
		} else if (MissileSprite.getLives() <= 0 || this.playingMessage) {
			if (!this.nextStage) {
				if (keyCode == 103) {
					this.nextStage = true;
					this.repaint();
					return;
				}
				if (keyType == 205) {
					this.nextStage = true;
					this.repaint();
				} else if (keyType == 225) {
					this.nextStage = true;
					this.repaint();
				}
			} else {
				if (keyCode == 102) {
					this.toggleChecked();
					return;
				}
				if (keyCode == 104) {
					this.toggleChecked();
					return;
				}
				if (keyCode == 103) {
					// checkedYes holds the Có/Không choice in the purchase prompt. With Có, the
					// SMS is sent when the SMS centre property starts with "+84" or cannot be
					// read. Otherwise nextStage is cleared to show the MESSAGE notice. With Không,
					// the prompt closes if it was opened from the menu; if not, the score is
					// recorded and the result box raised.
					if (this.checkedYes) {
						this.checkedYes = true;
						try {
							String strSmsc = System
									.getProperty("wireless.messaging.sms.smsc");
							if (strSmsc.substring(0, 3).equals("+84")) {
								smsSender.send(smsContent, "8502");
								return;
							}
							this.nextStage = false;
							this.repaint();
							Runtime.getRuntime().gc();
							return;
						} catch (Exception ex) {
							smsSender.send(smsContent, "8502");
							return;
						}
					}
					if (this.playingMessage) {
						this.gameConsent = false;
						this.playingMessage = false;
						this.repaint();
						return;
					}
					this.recordScore();
					if (GameData.days[this.gameLevel - 1] < marks) {
						GameData.days[this.gameLevel - 1] = marks;
						GameCanvas.saveScores();
					}
					this.gameNotice = true;
					this.repaint();
					return;
				}
				// The mapped codes repeat the raw-code handling above: 204, 206, 223 and 224 flip
				// the choice, while 205 and 225 confirm it.
				if (keyType == 204) {
					this.toggleChecked();
				} else if (keyType == 206) {
					this.toggleChecked();
				} else if (keyType == 205) {
					if (this.checkedYes) {
						this.checkedYes = true;
						try {
							String strSmsc = System
									.getProperty("wireless.messaging.sms.smsc");
							if (strSmsc.substring(0, 3).equals("+84")) {
								smsSender.send(smsContent, "8502");
							} else {
								this.nextStage = false;
								this.repaint();
								Runtime.getRuntime().gc();
							}

						} catch (Exception ex) {
							smsSender.send(smsContent, "8502");
						}
					} else if (this.playingMessage) {
						this.gameConsent = false;
						this.playingMessage = false;
						this.repaint();
						return;
					} else {
						this.recordScore();
						if (GameData.days[this.gameLevel - 1] < marks) {
							GameData.days[this.gameLevel - 1] = marks;
							GameCanvas.saveScores();
						}
						this.gameNotice = true;
						this.repaint();
					}
				} else if (keyType == 223) {
					this.toggleChecked();
				} else if (keyType == 224) {
					this.toggleChecked();
				} else if (keyType == 225) {
					if (this.checkedYes) {
						this.checkedYes = true;
						try {
							String strSmsc = System
									.getProperty("wireless.messaging.sms.smsc");
							if (strSmsc.substring(0, 3).equals("+84")) {
								smsSender.send(smsContent, "8502");
							} else {
								this.nextStage = false;
								this.repaint();
								Runtime.getRuntime().gc();
							}

						} catch (Exception ex) {
							smsSender.send(smsContent, "8502");
						}
					} else if (this.playingMessage) {
						this.gameConsent = false;
						this.playingMessage = false;
						this.repaint();
						return;
					} else {
						this.recordScore();
						if (GameData.days[this.gameLevel - 1] < marks) {
							GameData.days[this.gameLevel - 1] = marks;
							GameCanvas.saveScores();
						}
						this.gameNotice = true;
						this.repaint();
					}
				}
			}
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Flips checkedYes, which drawBuyRow shows as "Có" or "Không".
	 */
	private void toggleChecked() {
		if (checkedYes) {
			checkedYes = false;
		} else {
			checkedYes = true;
		}
		repaint();
	}

	/**
	 * The nested loops return a result only when the drag point lies on the screen. The player is
	 * then moved toward x, with the first argument true when x is at or left of previousPointerX,
	 * which pointerPressed records on the initial tap.
	 */
	public final void pointerDragged(int dragX, int dragY) {

		pointerX = dragX;
		pointerY = dragY;
		for (int x = 0; x < screenWidth; x++) {
			for (int y = 0; y < screenHeight; y++) {
				if (x != pointerX || y != pointerY) {
					continue;
				}
				{
					if (this.previousPointerX < x) {
						playerSprite.moveToward(false, screenWidth, x);
					} else {
						playerSprite.moveToward(true, screenWidth, x);
					}
					break;
				}
			}
		}
		System.out.println(this.previousPointerX);

	}

	/**
	 * Each pair of nested loops is a rectangle test: it acts only when (pointerX, pointerY) lies
	 * inside the scanned range. Rectangles are tried in order, and the first hit returns.
	 */
	public final void pointerPressed(int tapX, int tapY) {

		pointerX = tapX;
		pointerY = tapY;
		// On the result box, a tap anywhere leaves the canvas. Unlike the key path,
		// releaseResources is not called here.
		if (this.gameNotice) {
			if (firstPlace) {
				this.stopGame();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Runtime.getRuntime().gc();
				this.midlet.switchState(this, new HighScoreForm(this.midlet));
				return;
			}
			this.stopGame();
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Runtime.getRuntime().gc();
			this.midlet.switchState(this, new GirlSelectCanvas(this.midlet));
			return;
		}
		if (MissileSprite.getLives() > 0 && !this.playingMessage) {
			if (gameConsent) {
				// Menu rows are 4 × cellHeight / 3 tall, counted up from cellHeight above the
				// bottom. With cellHeight 15, row 3 spans H-35 to H-15 and row 0 spans H-95 to
				// H-75, matching the box paint draws.
				for (int x = screenWidth - this.menuWidth; x <= screenWidth; x++) {
					for (int y = (screenHeight - (7 * Fonts.blackBoldFont.getHeight() / 3)); y <= screenHeight
							- Fonts.blackBoldFont.getHeight(); y++) {
						if (x == pointerX && y == pointerY) {
							this.selectedMenuIndex = 3;
							runMenuAction(selectedMenuIndex);
							return;
						}
					}
				}
				for (int x = screenWidth - this.menuWidth; x <= screenWidth; x++) {
					for (int y = (screenHeight - (11 * Fonts.blackBoldFont.getHeight() / 3)); y <= screenHeight
							- (7 * Fonts.blackBoldFont.getHeight() / 3); y++) {
						if (x == pointerX && y == pointerY) {
							this.selectedMenuIndex = 2;
							runMenuAction(selectedMenuIndex);
							return;
						}
					}
				}
				for (int x = screenWidth - this.menuWidth; x <= screenWidth; x++) {
					for (int y = (screenHeight - (15 * Fonts.blackBoldFont.getHeight() / 3)); y <= screenHeight
							- (11 * Fonts.blackBoldFont.getHeight() / 3); y++) {
						if (x == pointerX && y == pointerY) {
							this.selectedMenuIndex = 1;
							runMenuAction(selectedMenuIndex);
							return;
						}
					}
				}
				for (int x = screenWidth - this.menuWidth; x <= screenWidth; x++) {
					for (int y = (screenHeight - (19 * Fonts.blackBoldFont.getHeight() / 3)); y <= screenHeight
							- (15 * Fonts.blackBoldFont.getHeight() / 3); y++) {
						if (x == pointerX && y == pointerY) {
							this.selectedMenuIndex = 0;
							runMenuAction(selectedMenuIndex);
							return;
						}
					}
				}
			} else {
				// In play, the bottom-right "Menu" label opens the menu, and the bottom-left area
				// the width of "Resume" toggles pause.
				for (int x = screenWidth - Fonts.blackBoldFont.stringWidth("Menu"); x <= screenWidth; x++) {
					for (int y = screenHeight - Fonts.blackBoldFont.getHeight(); y <= screenHeight; y++) {
						if (x == pointerX && y == pointerY) {
							this.gameConsent = true;
							this.repaint();
							return;
						}
					}
				}
				for (int x = 0; x <= Fonts.blackBoldFont.stringWidth("Resume"); x++) {
					for (int y = screenHeight - Fonts.blackBoldFont.getHeight(); y <= screenHeight; y++) {
						if (x == pointerX && y == pointerY) {
							if (gamePause) {
								this.gamePause = false;
							} else {
								this.gamePause = true;
							}
							this.repaint();
							return;
						}
					}
				}
				// Any other on-screen tap records its x as the start point that pointerDragged
				// compares against.
				for (int x = 0; x < screenWidth; x++) {
					for (int y = 0; y < screenHeight; y++) {
						if (x == pointerX && y == pointerY) {
							this.previousPointerX = x;

							System.out.println(this.previousPointerX);
							return;
						}
					}
				}
			}
		} else if (MissileSprite.getLives() <= 0 || this.playingMessage) {
			// The bottom button is centred and as wide and tall as GameData.buttonImage. On the
			// notice box it sets nextStage back to true.
			if (!this.nextStage) {
				for (int x = (screenWidth / 2)
						- GameData.buttonImage.getWidth() / 2; x <= (screenWidth / 2 + GameData.buttonImage.getWidth() / 2); x++) {
					for (int y = (screenHeight - GameData.buttonImage
							.getHeight()); y <= screenHeight; y++) {
						if (x == pointerX && y == pointerY) {
							this.nextStage = true;
							this.repaint();
							return;
						}
					}
				}
			} else {
				// Taps left or right of the centred choice text both flip checkedYes.
				for (int x = 0; x <= (screenWidth / 2 - (Fonts.blackBoldFont
						.stringWidth("Không") / 2)) - 2; x++) {
					for (int y = (screenHeight / 3 + 65); y <= ((screenHeight / 3 + 65) + this.soundToggle
							.getHeight()); y++) {
						if (x == pointerX && y == pointerY) {
							this.toggleChecked();
							return;
						}
					}
				}
				for (int x = (screenWidth / 2)
						+ (Fonts.blackBoldFont.stringWidth("Không") / 2) + 2; x <= screenWidth; x++) {

					for (int y = (screenHeight / 3 + 65); y <= ((screenHeight / 3 + 65) + this.soundToggle
							.getHeight()); y++) {
						if (x == pointerX && y == pointerY) {
							this.toggleChecked();
							return;
						}
					}
				}
				// Tapping the bottom button confirms the prompt, just like raw key 103.
				for (int x = (screenWidth / 2)
						- GameData.buttonImage.getWidth() / 2; x <= (screenWidth / 2 + GameData.buttonImage.getWidth() / 2); x++) {
					for (int y = (screenHeight - GameData.buttonImage
							.getHeight()); y <= screenHeight; y++) {
						if (x == pointerX && y == pointerY) {
							if (this.checkedYes) {
								this.checkedYes = true;
								try {
									String strSmsc = System
											.getProperty("wireless.messaging.sms.smsc");
									if (strSmsc.substring(0, 3).equals("+84")) {
										smsSender.send(smsContent,
												"8502");
										return;
									}
									this.nextStage = false;
									this.repaint();
									Runtime.getRuntime().gc();
									return;
								} catch (Exception ex) {
									smsSender.send(smsContent, "8502");
									return;
								}
							}
							if (this.playingMessage) {
								this.gameConsent = false;
								this.playingMessage = false;
								this.repaint();
								return;
							}
							this.recordScore();
							if (GameData.days[this.gameLevel - 1] < marks) {
								GameData.days[this.gameLevel - 1] = marks;
								GameCanvas.saveScores();
							}
							this.gameNotice = true;
							this.repaint();
							return;
						}
					}
				}

			}
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * nextInt() % 3 can be negative, so each speed lies in dropSpeed - 2 to dropSpeed + 2; for
	 * example, with dropSpeed 4 the speeds range from 2 to 6. The array holds only the active
	 * sprites.
	 */
	private void randomizeSpeeds() {
		this.dropSpeeds = new int[this.enemySprites.length - this.hiddenCount];
		for (int i = 0; i < (this.enemySprites.length - this.hiddenCount); ++i) {
			this.dropSpeeds[i] = (this.dropSpeed + this.random.nextInt() % 3);
			System.out.println(this.dropSpeeds[i]);
		}
	}

	/**
	 * Runs in about one frame in ten, when nextInt() is a multiple of 10. It revives the first
	 * hidden active sprite at the top of the screen. Five spawns get a random frame 0 or 1
	 * (dropCount 0 through 4), and the sixth gets frame 2 and resets the count.
	 */
	private void spawnItem() {

		if (this.random.nextInt() % 10 != 0) {
			return;
		}
		for (int x = 0; x < this.enemySprites.length - this.hiddenCount; ++x) {
			if (!enemySprites[x].isVisible()) {
				if (dropCount <= 4) {
					this.enemySprites[x].setFrameIndex(Math.abs(random.nextInt()) % 2);
					dropCount++;
					System.out.println(dropCount);
				} else {
					this.enemySprites[x].setFrameIndex(2);
					dropCount = 0;
				}
				// x lies from 0 to getWidth() - 15, keeping the item inside the screen on the
				// right.
				this.enemySprites[x].appearAt(Math.abs(this.random.nextInt() % (getWidth() - 14)), 0);
				return;
			}
		}
	}

	/**
	 * Each call flips sourceX between base and base + 2 and repaints, so calling it every frame
	 * makes the icons shake by 2 px.
	 */
	private void toggleBlink() {
		if (this.sourceX == Fonts.blackFont.stringWidth("Không")) {
			this.sourceX = Fonts.blackFont.stringWidth("Không") + 2;
		} else {
			this.sourceX = Fonts.blackFont.stringWidth("Không");
		}
		repaint();
	}

	/**
	 * Inserts marks into the descending nameScores table at the first entry it equals or beats,
	 * shifting lower entries down and dropping the last. For example, [50,30,10] with 30 becomes
	 * [50,30,30] with scoreIndex 1. firstPlace is set whenever marks enters the table at any
	 * position, not only the top.
	 */
	private void recordScore() {
		RecordStorage.openNameStore();
		RecordStorage.loadNames();
		for (int i = 0; i < GameData.nameScores.length; i++) {
			if (marks < GameData.nameScores[i]) {
				continue;
			} else {
				firstPlace = true;
				scoreIndex = i;
				for (int j = GameData.nameScores.length - 1; j >= (i + 1); j--) {
					GameData.nameScores[j] = GameData.nameScores[j - 1];
				}
				GameData.nameScores[i] = marks;

				break;
			}
		}

		RecordStorage.closeNameStore();
	}

	/**
	 * Returns the slot that the last recordScore wrote. It is left unchanged when marks did not
	 * enter the table.
	 */
	public static int getLastIndex() {
		return scoreIndex;
	}

	/**
	 * Draws the purchase text box centred around a third of the screen height: an outer rectangle
	 * 3 px wider on each side and 5 px above, then the inner one 100 px tall. The title reflects
	 * the case: "Thua cuộc" with no lives, "Thông báo" when opened from the menu.
	 */
	private void drawMessageBox(Graphics graphics) {
		int pad = GameUtil.padding;
		int lineSpacing = GameUtil.lineSpacing;
		if (this.resultText == null) {
			this.resultText = GameUtil.loadLines(screenWidth,
					MESSAGE_PURCHASE);
		}
		graphics.setColor(4199202);
		graphics.fillRect(3 * pad - 3, screenHeight / 3 - 5, screenWidth - 6
				* pad + 6, 108);
		graphics.setColor(16375202);
		graphics.fillRect(3 * pad, screenHeight / 3, screenWidth - 6 * pad, 100);
		if (MissileSprite.getLives() <= 0) {
			Fonts.blackBoldFont.drawString(graphics, "Thua cuộc",
					this.screenWidth / 2, screenHeight / 3, Graphics.HCENTER);
		}
		if (this.playingMessage) {
			Fonts.blackBoldFont.drawString(graphics, "Thông báo",
					this.screenWidth / 2, screenHeight / 3, Graphics.HCENTER);
		}
		// Text lines start 2 × padding below the box top and are lineSpacing apart; line i sits at
		// (i + 1) × lineSpacing.
		for (int i = 0; i < this.resultText.size(); i++) {
			Fonts.blackFont.drawString(graphics,
					(String) this.resultText.elementAt(i), 3 * pad,
					screenHeight / 3 + 2 * pad + (i + 1) * lineSpacing, 0);
		}
		GameUtil.collectGarbage();

		graphics.setColor(14220214);
		graphics.fillRect(0, screenHeight - GameUtil.barHeight, screenWidth, GameUtil.barHeight);
		graphics.drawImage(GameData.buttonImage, screenWidth / 2,
				screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
		this.resultText = null;
	}

	/**
	 * Draws a 150 px box centred on the screen, with the text chosen by firstPlace, a bottom bar
	 * and button, and a "Xác nhận" label 45 px below centre.
	 */
	private void drawResultBox(Graphics g) {
		int pad = GameUtil.padding;
		int lineHeight = GameUtil.lineSpacing;

		if (this.resultText == null) {
			if (firstPlace) {
				this.resultText = GameUtil.loadLines(screenWidth,
						MESSAGE_BEST_SCORE);
			} else {
				this.resultText = GameUtil.loadLines(screenWidth,
						MESSAGE_LOSER);
			}
		}

		g.setColor(4199202);
		g.fillRect(3 * pad - 3, (screenHeight / 2) - 79, screenWidth - 6 * pad
				+ 6, 158);

		g.setColor(16375202);
		g.fillRect(3 * pad, (screenHeight / 2) - 75, screenWidth - 6 * pad, 150);

		// count is already 9 during the last stage, so only a crossed final threshold is a win.
		if (catchCount >= this.count * 12) {
			Fonts.blackBoldFont.drawString(g, "Thắng cuộc",
					this.screenWidth / 2, screenHeight / 2 - 75, Graphics.HCENTER);
		} else {
			Fonts.blackBoldFont.drawString(g, "Thua cuộc",
					this.screenWidth / 2, screenHeight / 2 - 75, Graphics.HCENTER);
		}

		for (int i = 0; i < this.resultText.size(); i++) {
			Fonts.blackFont.drawString(g, (String) this.resultText.elementAt(i),
					3 * pad, (screenHeight / 2) - 75 + 2 * pad + (i + 1)
							* lineHeight, 0);
		}
		GameUtil.collectGarbage();

		g.setColor(14220214);
		g.fillRect(0, screenHeight - GameUtil.barHeight, screenWidth, GameUtil.barHeight);
		g.drawImage(GameData.buttonImage, screenWidth / 2,
				screenHeight, Graphics.HCENTER | Graphics.BOTTOM);

		g.setColor(8095881);
		g.fillRect(screenWidth / 2 - Fonts.blackBoldFont.stringWidth("Xác nhận") / 2 - 2,
				screenHeight / 2 + 45 - 3,
				Fonts.blackBoldFont.stringWidth("Xác nhận") + 4, Fonts.blackBoldFont
						.getHeight() + 5);
		g.setColor(15330048);
		g.fillRect(screenWidth / 2 - Fonts.blackBoldFont.stringWidth("Xác nhận") / 2,
				screenHeight / 2 + 45,
				Fonts.blackBoldFont.stringWidth("Xác nhận"),
				Fonts.blackBoldFont.getHeight());
		Fonts.blackBoldFont.drawString(g, "Xác nhận", screenWidth / 2,
				screenHeight / 2 + 45, Graphics.HCENTER);
		try {
			// The pointer image's y is H/2 + 45 plus the bold width of "Không" minus sourceX.
			// Because sourceX uses the black font's width, the image moves up and down by 2 px as
			// toggleBlink runs.
			g.drawImage(this.midlet.spriteCache.getMouse(),
					screenWidth / 2, screenHeight / 2
							+ 45
							- this.sourceX
							+ Fonts.blackBoldFont.stringWidth("Không"),
					Graphics.TOP | Graphics.LEFT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.resultText = null;
	}

	/**
	 * Three screens are possible: the notice box while nextStage is false; the menu or play field
	 * while no result is up and lives are not negative; otherwise, the result box or purchase
	 * prompt alone, without redrawing the field.
	 */
	protected final void paint(Graphics graphics) {
		if (!this.nextStage) {
			int pad = GameUtil.padding;
			int lineHeight = GameUtil.lineSpacing;
			if (resultText == null) {
				resultText = GameUtil.loadLines(screenWidth,
						MESSAGE);
			}
			graphics.setColor(4199202);
			graphics.fillRect(3 * pad - 3, screenHeight / 3 - 5, screenWidth
					- 6 * pad + 6, 108);
			graphics.setColor(16375202);
			graphics.fillRect(3 * pad, screenHeight / 3, screenWidth - 6
					* pad, 100);

			Fonts.blackBoldFont.drawString(graphics, "Thông báo",
					screenWidth / 2, screenHeight / 3, Graphics.HCENTER);

			for (int i = 0; i < resultText.size(); i++) {
				Fonts.blackFont.drawString(graphics,
						(String) resultText.elementAt(i), 3 * pad,
						screenHeight / 3 + 2 * pad + (i + 1) * lineHeight, 0);
			}
			GameUtil.collectGarbage();

			graphics.setColor(14220214);
			graphics.fillRect(0, screenHeight - GameUtil.barHeight, screenWidth, GameUtil.barHeight);
			graphics.drawImage(GameData.buttonImage, screenWidth / 2,
					screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
			resultText = null;
		} else if (!this.gameNotice && MissileSprite.getLives() >= 0) {

			if (gameConsent) {
				// The box spans from H - 19 × cellHeight / 3 down to H - cellHeight. It has four
				// rows, each 4 × cellHeight / 3 tall, and the highlight sits at selectedMenuIndex
				// rows below the top. For example, cellHeight 15 gives a top at H-95 and rows 20
				// px tall.
				menuWidth = Fonts.blackBoldFont
						.stringWidth("Về menu chính");
				cellHeight = Fonts.blackBoldFont.getHeight();
				menuHeight = 19 * cellHeight / 3;
				rowCount = 4;
				graphics.setColor(14993505);
				graphics.fillRect(screenWidth - menuWidth - 1, screenHeight
						- menuHeight, menuWidth, (rowCount << 2)
						* cellHeight / 3);
				graphics.setColor(4760858);
				graphics.fillRect(screenWidth - menuWidth - 1, (screenHeight
						- menuHeight + (selectedMenuIndex << 2)
						* cellHeight / 3), menuWidth, 4 * cellHeight
						/ 3);
				Fonts.blackBoldFont.drawString(graphics, "Chọn", screenWidth / 2,
						screenHeight - Fonts.whiteBoldFont.getHeight(), Graphics.HCENTER);
				if (SoundOptionCanvas.getSoundOn()) {
					Fonts.blackBoldFont.drawString(graphics, "Tắt âm", screenWidth
							- menuWidth
							+ Fonts.blackFont.stringWidth("Tắt âm") / 2
							+ 5, screenHeight - menuHeight
							+ cellHeight / 3, Graphics.HCENTER);
				} else {
					Fonts.blackBoldFont.drawString(graphics, "Bật âm", screenWidth
							- menuWidth
							+ Fonts.blackFont.stringWidth("Bật âm") / 2
							+ 5, screenHeight - menuHeight
							+ cellHeight / 3, Graphics.HCENTER);

				}
				Fonts.blackBoldFont.drawString(graphics, "Mua lượt", screenWidth
						- menuWidth
						+ Fonts.blackFont.stringWidth("Mua lượt") / 2
						+ 5, screenHeight - menuHeight
						+ 5 * cellHeight / 3, Graphics.HCENTER);
				Fonts.blackBoldFont.drawString(graphics, "Về menu", screenWidth
						- menuWidth
						+ Fonts.blackFont.stringWidth("Về menu") / 2
						+ 5, screenHeight - menuHeight
						+ 9 * cellHeight / 3, Graphics.HCENTER);
				Fonts.blackBoldFont.drawString(graphics, "Trở lại", screenWidth
						- menuWidth
						+ Fonts.blackFont.stringWidth("Trở lại") / 2
						+ 5, screenHeight - menuHeight
						+ 13 * cellHeight / 3, Graphics.HCENTER);
				graphics.setColor(3211264);
				graphics.drawRect(screenWidth - menuWidth - 1, screenHeight
						- menuHeight, menuWidth, (rowCount << 2)
						* cellHeight / 3);
				// The purchase prompt is drawn over the open menu rather than over the field.
				if (playingMessage) {
					drawMessageBox(graphics);
					drawBuyRow(screenHeight / 3 + 65, graphics);
				}

			} else {

				// Tiles 48 px squares over the whole screen, with one extra column and row to
				// cover the remainder.
				for (int x = 0; x < ((screenWidth / 48) + 1); x++) {
					for (int y = 0; y < ((screenHeight / 48) + 1); y++) {
						graphics.drawImage(this.bgTile, x * 48, y * 48,
								Graphics.TOP | Graphics.LEFT);
					}
				}
				// A RIGHT anchor at x equal to the label's own width places the label flush with
				// the left edge.
				if (!gamePause) {
					Fonts.blackBoldFont.drawString(graphics, "Tạm dừng",
							(Fonts.blackBoldFont.stringWidth("Tạm dừng")),
							screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
					Fonts.blackBoldFont.drawString(graphics, "Menu",
							screenWidth, screenHeight, Graphics.RIGHT
									| Graphics.BOTTOM);
				} else {
					Fonts.blackBoldFont.drawString(graphics, "Tiếp tục",
							(Fonts.blackBoldFont.stringWidth("Tiếp tục")),
							screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				}
				if (gameNotice) {
					drawResultBox(graphics);
				}

				// The stage picture is centred on the screen, and the sprites are painted on top
				// of it.
				graphics.drawImage(this.bgImage, screenWidth / 2
						- bgImage.getWidth() / 2, screenHeight / 2
						- bgImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
				this.playerSprite.paint(graphics);
				// The indicator frame follows the stage: frame 0 for stage 1, up to frame 8 for
				// stage 9.
				this.mainRockSprite.showFrame(count - 1);
				this.mainRockSprite.paint(graphics);
				for (int i = 0; i < this.enemySprites.length - this.hiddenCount; i++) {
					this.enemySprites[i].paint(graphics);
				}
				// With exactly zero lives, the prompt is drawn over the field. Negative lives are
				// handled by the last branch.
				if (MissileSprite.getLives() <= 0) {
					drawMessageBox(graphics);
					drawBuyRow(screenHeight / 3 + 65, graphics);
				}
				Fonts.blackBoldFont.drawString(graphics, "Điểm ", screenWidth
						- (Fonts.whiteBoldFont.stringWidth("Điểm cao")) - 50, 20
						- (Fonts.whiteBoldFont.getHeight()), Graphics.TOP
						| Graphics.LEFT);
				Fonts.blackBoldFont.drawString(graphics, "" + marks,
						screenWidth - 45, 20 - (Fonts.whiteBoldFont.getHeight()),
						Graphics.TOP | Graphics.LEFT);
				Fonts.blackBoldFont.drawString(graphics, "Điểm cao ", screenWidth
						- (Fonts.whiteBoldFont.stringWidth("Điểm cao")) - 50, 20,
						Graphics.TOP | Graphics.LEFT);
				Fonts.blackBoldFont.drawString(graphics, "" + gameScoreIndex,
						screenWidth - 45, 20, Graphics.TOP
								| Graphics.LEFT);
				if (this.playing) {
					Fonts.blackBoldFont.drawString(graphics, "Đang tải dữ liệu...",
							this.screenWidth / 2, (screenHeight / 2 - (Fonts.blackBoldFont.getHeight())),
							1);
				}
				// Up to three lives are drawn as one icon each, spaced by icon width + 5. Above
				// three, the count is drawn as text followed by a single icon.
				if (MissileSprite.getLives() <= 3) {
					for (int i = 0; i < MissileSprite.getLives(); i++) {
						graphics.drawImage(this.bodyPlayerImage, i
								* (bodyPlayerImage.getWidth() + 5), 5,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					Fonts.blackBoldFont.drawString(graphics, "" + MissileSprite.getLives(),
							bodyPlayerImage.getWidth() + 5, 5
									+ (bodyPlayerImage.getHeight() / 2),
							1);
					graphics.drawImage(this.bodyPlayerImage,
							bodyPlayerImage.getWidth() + 10, 5,
							Graphics.TOP | Graphics.LEFT);
				}

			}
		} else {
			if (gameNotice) {
				drawResultBox(graphics);
				return;
			}
			if (MissileSprite.getLives() < 0) {
				drawMessageBox(graphics);
				drawBuyRow(screenHeight / 3 + 65, graphics);
			}
		}

		// Once stopGame has cleared game, the next paint releases the images and sprites.
		if (!this.game) {
			releaseResources();
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Adding 4 before the modulo keeps the index non-negative: from 0, a step of -1 gives (0 + 3)
	 * % 4 = 3.
	 */
	private void moveMenuCursor(int step) {
		this.selectedMenuIndex += (step + 4);
		this.selectedMenuIndex %= 4;
	}

	/**
	 * Draws a 24 px bar at y with the current choice centred. The two icons sit left and right of
	 * the text at ±sourceX, so the blink moves them apart and together by 2 px.
	 */
	private void drawBuyRow(int y, Graphics g) {
		g.setColor(16375202);
		g.fillRect(3 * GameUtil.padding, y, screenWidth - 6
				* GameUtil.padding, 24);
		if (checkedYes) {
			Fonts.blackBoldFont.drawString(g, "Có", screenWidth / 2 - 1, y
					+ Fonts.blackBoldFont.getHeight() / 2,
					1);
		} else {
			Fonts.blackBoldFont.drawString(g, "Không", screenWidth / 2 - 1, y
					+ Fonts.blackBoldFont.getHeight() / 2,
					1);
		}
		g.drawImage(this.soundToggle, screenWidth / 2 - sourceX, y,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(this.iconImage, (screenWidth / 2 + sourceX)
				- (Fonts.blackBoldFont.stringWidth("Không")) / 2 + 1, y,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Also clears the shared spriteCache images, so they must be loaded again before another
	 * GameCanvas uses them.
	 */
	private void releaseResources() {
		gameThread = null;
		this.playerSprite = null;
		this.mainRockSprite = null;
		this.enemySprites = null;
		this.bodyRockImage = null;
		this.potImage = null;
		this.bodyPlayerImage = null;
		this.bgImage = null;
		this.bgTile = null;
		this.bgRockImage = null;
		this.iconImage = null;
		this.soundToggle = null;
		this.resultText = null;
		this.MESSAGE = null;
		this.MESSAGE_PURCHASE = null;
		this.MESSAGE_BEST_SCORE = null;
		this.MESSAGE_LOSER = null;
		this.acceptURL = null;
		this.imageLoader = null;
		midlet.spriteCache.backdrop = null;
		midlet.spriteCache.dice = null;
		midlet.spriteCache.moveIcon = null;
		midlet.spriteCache.pieceBox = null;
		midlet.spriteCache.mouse = null;
		midlet.spriteCache.coin = null;
		midlet.spriteCache.backButton = null;
		midlet.spriteCache.cardBoard = null;

	}

	/**
	 * onShow, onHide and onDispose all clear nextStage, which brings up the MESSAGE notice box on
	 * the next paint.
	 */
	public final void onShow() {
		this.nextStage = false;
		this.repaint();
	}

	public final void onHide() {
		this.nextStage = false;
		this.repaint();
	}

	/**
	 * Completes a purchase: it closes the prompt and menu, adds one life, and stores the raised
	 * purchase count for this level in the score store.
	 */
	public final void onUpdate() {
		this.playingMessage = false;
		this.gameConsent = false;
		this.potCount++;
		MissileSprite.addLife();
		GameData.scores[gameLevel - 1] = potCount;
		System.out.println("so lan mua la" + potCount);
		RecordStorage.openScoreStore();
		RecordStorage.saveScores();
		RecordStorage.closeScoreStore();
		this.repaint();
		System.out.println(MissileSprite.getLives());

	}

	public final void onDispose() {
		this.nextStage = false;
		this.repaint();

	}

}

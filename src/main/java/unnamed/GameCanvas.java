package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;

import trong.gold.soft.com.main.mBiaMidlet;

public final class GameCanvas extends Canvas implements ScreenListener,
		Runnable {
	private PlayerSprite playerSprite;
	private RockSprite mainRockSprite;
	private EnemySprite[] enemySprites;
	private Image bodyRockImage;
	private Image potImage;
	private Image bodyPlayerImage;
	private Image bgImage;
	private Image bgTile;
	private Image bgRockImage;
	private Image iconImage;
	private Image soundToggle;
	private boolean game;
	private boolean checkFire = false;
	private boolean moveLeftSprite;
	private boolean nextStage = true;
	private boolean playingMessage = false;
	private boolean gamePause = false;
	private boolean firstPlace = false;
	private boolean playing;
	private boolean checkpoint;
	private boolean gameNotice;
	private boolean gameConsent;
	private int screenWidth;
	private int screenHeight;
	private int pointerX;
	private int pointerY;
	private int gameLevel;
	private int count;
	private int dropCount = 0;
	private int enemyCount = 13;
	private int hiddenCount = 9;
	private int dropSpeed = 4;
	private int[] dropSpeeds;
	private int selectedMenuIndex = 0;
	private int potCount;
	private static int marks;
	private static int catchCount;
	private static int gameScoreIndex;
	private int previousPointerX = 0;
	private int sourceX;
	private Vector resultText = null;
	private static int scoreIndex;
	private String MESSAGE = "/files/thongbao.gs";
	private String smsContent = "GH 03 GAMEM100025";
	private String MESSAGE_PURCHASE = "/files/mualuot.gs";
	private String MESSAGE_BEST_SCORE = "/files/diemcao.gs";
	private String MESSAGE_LOSER = "/files/thuacuoc.gs";
	private String acceptURL;
	private ImageLoader2 imageLoader;
	private Random random;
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
		gameLevel = ChooseGameScreen.gameLevel;
		marks = 0;
		GameData.openDayStore();
		GameData.loadDays();
		GameData.closeDayStore();
		// gameScoreIndex is the level best read at start. It is shown as the high score and is not
		// refreshed when marks beats it during play.
		gameScoreIndex = GameConfig.bestScores[gameLevel - 1];
		count = 1;
		catchCount = 0;
		playing = false;
		checkpoint = true;
		resultText = null;
		gameNotice = false;
		gameConsent = false;
		potCount = 0;
		GameData.openScoreStore();
		GameData.loadScores();
		GameData.closeScoreStore();

		// Assumes purchaseCounts has at least 12 entries.
		for (int i = 0; i < 12; i++) {
			System.out.println("danh sach"
					+ GameConfig.purchaseCounts[i]);
		}
		// Lives start at the stored purchase count for this level, and createEnemies raises them
		// to 1 if that count is 0. gameLevel is used as a 1-based index into the GameConfig
		// arrays.
		potCount = GameConfig.purchaseCounts[gameLevel - 1];
		EnemySprite.resetLives(GameConfig.purchaseCounts[gameLevel - 1]);

		try {
			bgTile = midlet.streamLoader.getBgTile();
			// Screens 300 px or taller take the image set from streamLoader and use larger sprite
			// frame sizes below. The background folder choice uses a separate > 320 test.
			if (screenHeight >= 300) {
				this.bodyRockImage = midlet.streamLoader.getBottleImage();
				this.potImage = midlet.streamLoader.getPlayerImage();
				this.bodyPlayerImage = midlet.streamLoader.getLivesImage();
				this.bgRockImage = midlet.streamLoader.getRockImage();
			} else {
				this.bodyRockImage = ImageLoader.load("/com/image/chai.png");
				this.potImage = ImageLoader.load("/com/image/nhanvat.png");
				this.bodyPlayerImage = ImageLoader.load("/com/image/lives.png");
				this.bgRockImage = ImageLoader.load("/com/image/coc.png");
			}

			this.soundToggle = midlet.streamLoader.getToggleImage();
			this.iconImage = midlet.streamLoader.getIconImage();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// sourceX must start at exactly this width for toggleBlink to alternate it.
		sourceX = UiText.SmallFont.stringWidth("Không");

		if (screenHeight >= 300) {
			this.playerSprite = new PlayerSprite(potImage, 54, 75);
			this.mainRockSprite = new RockSprite(bgRockImage, 28, 71);
		} else {
			this.playerSprite = new PlayerSprite(potImage, 44, 61);
			this.mainRockSprite = new RockSprite(bgRockImage, 23, 58);
		}
		if (screenHeight >= 300) {
			this.playerSprite.setRefPixelPosition(getWidth() / 2,
					getHeight() - 40);
		} else {
			this.playerSprite.setRefPixelPosition(getWidth() / 2,
					getHeight() - 30);
		}
		this.mainRockSprite.setRefPixelPosition(15, bodyPlayerImage.getHeight() * 3);
		imageLoader = ImageLoader2.getInstance();
		// Level 1 backgrounds ship as resources. Other levels take the image already fetched into
		// ImageLoader2.image, and the static is cleared so the next load is not mistaken for this
		// one.
		if (ChooseGameScreen.gameLevel <= 1) {
			if (screenHeight > 320) {
				this.bgImage = ImageLoader.load("/com/image/girl/to/g"
						+ this.gameLevel + "_" + this.count
						+ ".jpg");
			} else {
				this.bgImage = ImageLoader.load("/com/image/girl/nho/g"
						+ this.gameLevel + "_" + this.count
						+ ".jpg");
			}
		} else {
			System.out.println("chay cai nay");
			bgImage = ImageLoader2.image;
			ImageLoader2.image = null;
		}
		// createEnemies must precede randomizeSpeeds, which sizes dropSpeeds from
		// enemySprites.length.
		createEnemies();
		randomizeSpeeds();
		this.game = true;
		gameThread = new Thread(this);
		gameThread.start();
	}

	private static void saveScores() {
		GameData.openDayStore();
		GameData.saveDays();
		GameData.closeDayStore();
	}

	/**
	 * The same bodyRockImage backs all 13 sprites; which one is shown comes from the frame index
	 * set in spawnItem.
	 */
	private void createEnemies() {
		this.enemySprites = new EnemySprite[this.enemyCount];
		for (int i = 0; i < this.enemySprites.length; ++i) {
			if (screenHeight >= 300) {
				this.enemySprites[i] = new EnemySprite(midlet, this.bodyRockImage, 12, 42);
			} else {
				this.enemySprites[i] = new EnemySprite(midlet, this.bodyRockImage, 11, 38);
			}

		}
		if (EnemySprite.getLives() == 0) {
			EnemySprite.addLife();
		}
	}

	/**
	 * Clearing game ends both loops in run. Callers sleep 300 ms after this before
	 * releaseResources nulls the sprites the game thread reads.
	 */
	private void stopGame() {
		game = false;
		ImageLoader2.clearCache();
		ImageLoader2.image = null;
		imageLoader.ready = false;
	}

	public final void run() {
		int gameSpeed = 100;
		while (game) {
			long lastUpdateTime = System.currentTimeMillis();
			// Frames advance every gameSpeed ms. While gamePause is set this loop does no work
			// until it is cleared.
			while (game) {
				if (!gamePause) {
					// a new stage was reached: reshuffle speeds and pause briefly
					if (this.playing) {
						if (PlayerSprite.isIdle()) {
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
					if ((frameTime = System.currentTimeMillis()) - lastUpdateTime > gameSpeed) {
						lastUpdateTime = frameTime;
						// Once lives reach zero the world stops updating; only the blink toggles,
						// while the purchase prompt drawn by paint waits for input.
						if (EnemySprite.getLives() > 0) {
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
							GameCanvas canvas = this;
							playerSprite.updateAnimation();
							for (int x = 0; x < canvas.enemySprites.length
									- canvas.hiddenCount; x++) {
								canvas.enemySprites[x].fallStep(
										canvas.getHeight(),
										canvas.dropSpeeds[x]);
							}
							GameCanvas canvas2 = canvas;
							for (int x = 0; x < canvas2.enemySprites.length
									- canvas2.hiddenCount; x++) {
								if (canvas2.playerSprite.collidesWith(
										canvas2.enemySprites[x], true)) {
									catchCount++;
									// Frame 0 scores 10 and frame 1 scores 20. Frame 2 costs a
									// life instead of scoring, yet every catch still counts toward
									// the stage threshold.
									switch (canvas2.enemySprites[x]
											.getFrameIndex()) {
									case 0:
										if (PlayerSprite.isIdle()) {
											canvas2.playerSprite.setState(4);
										}
										marks += 10;
										break;
									case 1:
										marks += 20;
										break;
									case 2:
										canvas2.playerSprite.setState(6);
										EnemySprite.loseLife();
										break;
									default:
										break;
									}
									canvas2.enemySprites[x]
											.setVisible(false);
									// Stage threshold: 12 catches per stage, so 12, 24, ... 108.
									// Each crossing activates one more sprite: hiddenCount goes
									// from 9 down to 0 after nine stages, which means 4 and then
									// up to 13 sprites fall. The enlarged range is only read by
									// fallStep after randomizeSpeeds has resized dropSpeeds.
									if (catchCount == 12 * canvas2.count) {
										ImageLoader2.clearCache();
										canvas2.hiddenCount--;
										canvas2.dropSpeed++;
										canvas2.playing = true;
									}
									// count runs from 1 to 9, and mainRockSprite shows frame count
									// - 1. Past count 9 no new stage starts: the result box is
									// raised, and drawResultBox titles it as a win only when count
									// == 9.
									if (catchCount >= canvas2.count * 12) {
										if (canvas2.count <= 8) {
											canvas2.count++;
											if (canvas2.gameLevel <= 1) {
												if (canvas2.screenHeight > 320) {
													canvas2.bgImage = ImageLoader
															.load("/com/image/girl/to/g"
																	+ canvas2.gameLevel
																	+ "_"
																	+ canvas2.count
																	+ ".jpg");
												} else {
													canvas2.bgImage = ImageLoader
															.load("/com/image/girl/nho/g"
																	+ canvas2.gameLevel
																	+ "_"
																	+ canvas2.count
																	+ ".jpg");
												}
											} else {
												if (canvas2.screenHeight > 320) {
													canvas2.acceptURL = "http://203.0.113.5/hungbia/TO/g"
															+ canvas2.gameLevel
															+ "_"
															+ canvas2.count
															+ ".jpg";
												} else {
													canvas2.acceptURL = "http://203.0.113.5/hungbia/NHO/g"
															+ canvas2.gameLevel
															+ "_"
															+ canvas2.count
															+ ".jpg";
												}
												canvas2.imageLoader
														.loadImage(canvas2.acceptURL);
												// bgImage is replaced only when the load produced an
												// image; otherwise the previous stage background
												// stays.
												if (ImageLoader2.image != null) {
													canvas2.bgImage = ImageLoader2.image;
												}
											}
										} else {
											System.out.println("haaaaaaaaaaa"
													+ canvas2.count);
											canvas2.gameNotice = true;
											canvas2.recordScore();
											if (GameConfig.bestScores[canvas2.gameLevel - 1] < marks) {
												GameConfig.bestScores[canvas2.gameLevel - 1] = marks;
												saveScores();
											}
											canvas2.repaint();
										}
									}
								}
							}
							canvas.spawnItem();
							playerSprite.moveStep(moveLeftSprite, screenWidth,
									checkFire);
							repaint();
							continue;
						}
						toggleBlink();
					}
				}
			}
		}
	}

	public final void keyReleased(int anInt1) {
		checkFire = false;
	}

	/**
	 * Rows: 0 toggles sound and starts or stops the midlet player, 1 opens the purchase prompt, 2
	 * returns to level choice, and 3 closes the menu.
	 */
	private void runMenuAction(int index) {

		switch (index) {
		case 0:
			if (SoundToggle.getSoundOn()) {
				SoundToggle.toggleSound();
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
			SoundToggle.toggleSound();
			repaint();
			try {
				if (this.midlet.getplayer() != null) {
					this.midlet.getplayer().start();
					break;
				}
				// If no player exists yet, setmedia creates one before it is started.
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
			stopGame();
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Runtime.getRuntime().gc();
			this.midlet.switchState(this,
					new ChooseGameScreen(this.midlet));
			return;
		case 3:
			gameConsent = false;
			repaint();
			break;
		default:
			break;
		}

	}

	public final void keyPressed(int keyCode) {
		int keyType = KeyMapper.getInstance().getKeyType(keyCode);
		if (this.gameNotice) {
			if (keyCode == 103) {
				if (firstPlace) {
					// Leaving the result box: stop the loop, wait for the game thread, free
					// images, then go to ResultScreen if marks entered the table, else back to
					// level choice.
					this.stopGame();
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.releaseResources();
					Runtime.getRuntime().gc();
					this.midlet.switchState(this, new ResultScreen(this.midlet));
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
						new ChooseGameScreen(this.midlet));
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
					this.midlet.switchState(this, new ResultScreen(this.midlet));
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
							new ChooseGameScreen(this.midlet));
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
					this.midlet.switchState(this, new ResultScreen(this.midlet));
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
							new ChooseGameScreen(this.midlet));
				}

			}
			return;
		}
		// During play, raw key codes are checked first and then the mapped key type, so both kinds
		// of device reach the same actions.
		if (EnemySprite.getLives() > 0 && !this.playingMessage) {
			if (gameConsent) {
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
				// checkFire stays set until any key is released and is passed to moveStep.
				checkFire = true;
				if (keyCode == 102) {
					this.moveLeftSprite = true;
					return;
				}
				if (keyCode == 104) {
					this.moveLeftSprite = false;
					return;
				}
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
		} else if (EnemySprite.getLives() <= 0 || this.playingMessage) {
			// nextStage false means the MESSAGE notice is on screen; confirming only dismisses it.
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
					this.toggleSound();
					return;
				}
				if (keyCode == 104) {
					this.toggleSound();
					return;
				}
				if (keyCode == 103) {
					// checkpoint holds the Có/Không choice in the purchase prompt. With Có, the
					// SMS is sent when the SMS centre property starts with "+84" or cannot be
					// read. Otherwise nextStage is cleared to show the MESSAGE notice. With Không,
					// the prompt closes if it was opened from the menu; if not, the score is
					// recorded and the result box raised.
					if (this.checkpoint) {
						this.checkpoint = true;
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
					if (GameConfig.bestScores[this.gameLevel - 1] < marks) {
						GameConfig.bestScores[this.gameLevel - 1] = marks;
						GameCanvas.saveScores();
					}
					this.gameNotice = true;
					this.repaint();
					return;
				}
				if (keyType == 204) {
					this.toggleSound();
				} else if (keyType == 206) {
					this.toggleSound();
				} else if (keyType == 205) {
					if (this.checkpoint) {
						this.checkpoint = true;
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
						if (GameConfig.bestScores[this.gameLevel - 1] < marks) {
							GameConfig.bestScores[this.gameLevel - 1] = marks;
							GameCanvas.saveScores();
						}
						this.gameNotice = true;
						this.repaint();
					}
				} else if (keyType == 223) {
					this.toggleSound();
				} else if (keyType == 224) {
					this.toggleSound();
				} else if (keyType == 225) {
					if (this.checkpoint) {
						this.checkpoint = true;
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
						if (GameConfig.bestScores[this.gameLevel - 1] < marks) {
							GameConfig.bestScores[this.gameLevel - 1] = marks;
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
	 * Despite its name this only flips checkpoint, which drawBuyRow shows as "Có" or "Không".
	 */
	private void toggleSound() {
		if (checkpoint) {
			checkpoint = false;
		} else {
			checkpoint = true;
		}
		boolean notice = gameNotice;
		repaint();
	}

	/**
	 * Moves the player toward the drag point, in a direction chosen by comparing it with
	 * previousPointerX. That value is set only on pointerPressed, not on each drag. The nested
	 * loops just test that the point lies on screen.
	 */
	public final void pointerDragged(int aInt2, int aInt1) {

		pointerX = aInt2;
		pointerY = aInt1;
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

	public final void pointerPressed(int aInt2, int aInt1) {

		pointerX = aInt2;
		pointerY = aInt1;
		if (this.gameNotice) {
			if (firstPlace) {
				this.stopGame();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Runtime.getRuntime().gc();
				this.midlet.switchState(this, new ResultScreen(this.midlet));
				return;
			}
			this.stopGame();
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Runtime.getRuntime().gc();
			this.midlet.switchState(this, new ChooseGameScreen(this.midlet));
			return;
		}
		if (EnemySprite.getLives() > 0 && !this.playingMessage) {
			if (gameConsent) {
				// Menu rows are 4/3 of a font height tall, stacked upward from screenHeight -
				// cellHeight. For example, with height 15 the rows span H-95..H-75, H-75..H-55,
				// H-55..H-35 and H-35..H-15 for indices 0 to 3. Each loop pair only tests
				// rectangle containment.
				for (int x = screenWidth - this.menuWidth; x <= screenWidth; x++) {
					for (int y = (screenHeight - (7 * UiText.MediumFont.getHeight() / 3)); y <= screenHeight
							- UiText.MediumFont.getHeight(); y++) {
						if (x == pointerX && y == pointerY) {
							this.selectedMenuIndex = 3;
							runMenuAction(selectedMenuIndex);
							return;
						}
					}
				}
				for (int x = screenWidth - this.menuWidth; x <= screenWidth; x++) {
					for (int y = (screenHeight - (11 * UiText.MediumFont.getHeight() / 3)); y <= screenHeight
							- (7 * UiText.MediumFont.getHeight() / 3); y++) {
						if (x == pointerX && y == pointerY) {
							this.selectedMenuIndex = 2;
							runMenuAction(selectedMenuIndex);
							return;
						}
					}
				}
				for (int x = screenWidth - this.menuWidth; x <= screenWidth; x++) {
					for (int y = (screenHeight - (15 * UiText.MediumFont.getHeight() / 3)); y <= screenHeight
							- (11 * UiText.MediumFont.getHeight() / 3); y++) {
						if (x == pointerX && y == pointerY) {
							this.selectedMenuIndex = 1;
							runMenuAction(selectedMenuIndex);
							return;
						}
					}
				}
				for (int x = screenWidth - this.menuWidth; x <= screenWidth; x++) {
					for (int y = (screenHeight - (19 * UiText.MediumFont.getHeight() / 3)); y <= screenHeight
							- (15 * UiText.MediumFont.getHeight() / 3); y++) {
						if (x == pointerX && y == pointerY) {
							this.selectedMenuIndex = 0;
							runMenuAction(selectedMenuIndex);
							return;
						}
					}
				}
			} else {
				// Hit areas for the bottom-right "Menu" label and the bottom-left pause or resume
				// label.
				for (int x = screenWidth - UiText.MediumFont.stringWidth("Menu"); x <= screenWidth; x++) {
					for (int y = screenHeight - UiText.MediumFont.getHeight(); y <= screenHeight; y++) {
						if (x == pointerX && y == pointerY) {
							this.gameConsent = true;
							this.repaint();
							return;
						}
					}
				}
				for (int x = 0; x <= UiText.MediumFont.stringWidth("Resume"); x++) {
					for (int y = screenHeight - UiText.MediumFont.getHeight(); y <= screenHeight; y++) {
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
				// Records where a press started so pointerDragged can choose the move direction.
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
		} else if (EnemySprite.getLives() <= 0 || this.playingMessage) {
			if (!this.nextStage) {
				for (int x = (screenWidth / 2)
						- GameConfig.buttonImage.getWidth() / 2; x <= (screenWidth / 2 + GameConfig.buttonImage.getWidth() / 2); x++) {
					for (int y = (screenHeight - GameConfig.buttonImage
							.getHeight()); y <= screenHeight; y++) {
						if (x == pointerX && y == pointerY) {
							this.nextStage = true;
							this.repaint();
							return;
						}
					}
				}
			} else {
				// Taps left or right of the centred choice text both flip checkpoint.
				for (int x = 0; x <= (screenWidth / 2 - (UiText.MediumFont
						.stringWidth("Không") / 2)) - 2; x++) {
					for (int y = (screenHeight / 3 + 65); y <= ((screenHeight / 3 + 65) + this.soundToggle
							.getHeight()); y++) {
						if (x == pointerX && y == pointerY) {
							this.toggleSound();
							return;
						}
					}
				}
				for (int x = (screenWidth / 2)
						+ (UiText.MediumFont.stringWidth("Không") / 2) + 2; x <= screenWidth; x++) {

					for (int y = (screenHeight / 3 + 65); y <= ((screenHeight / 3 + 65) + this.soundToggle
							.getHeight()); y++) {
						if (x == pointerX && y == pointerY) {
							this.toggleSound();
							return;
						}
					}
				}
				for (int x = (screenWidth / 2)
						- GameConfig.buttonImage.getWidth() / 2; x <= (screenWidth / 2 + GameConfig.buttonImage.getWidth() / 2); x++) {
					for (int y = (screenHeight - GameConfig.buttonImage
							.getHeight()); y <= screenHeight; y++) {
						if (x == pointerX && y == pointerY) {
							if (this.checkpoint) {
								this.checkpoint = true;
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
							if (GameConfig.bestScores[this.gameLevel - 1] < marks) {
								GameConfig.bestScores[this.gameLevel - 1] = marks;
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
	 * Rebuilds dropSpeeds to hold exactly enemySprites.length - hiddenCount entries. It must run
	 * again after every hiddenCount change and before the next fallStep, or the fall loop indexes
	 * past the end. Each speed is dropSpeed plus a remainder of -2..2, since nextInt() % 3 keeps
	 * the sign. With dropSpeed 4 that gives speeds 2..6.
	 */
	private void randomizeSpeeds() {
		this.dropSpeeds = new int[this.enemySprites.length - this.hiddenCount];
		for (int i = 0; i < (this.enemySprites.length - this.hiddenCount); ++i) {
			this.dropSpeeds[i] = (this.dropSpeed + this.random.nextInt() % 3);
			System.out.println(this.dropSpeeds[i]);
		}
	}

	/**
	 * Returns unless nextInt() % 10 is zero, so roughly one frame in ten spawns an item. Only the
	 * first hidden sprite in the active range is reused. dropCount 0..4 gives five items of frame
	 * 0 or 1, then the sixth is frame 2 and the counter restarts.
	 */
	private void spawnItem() {

		int x1 = this.random.nextInt() % 10;
		while (x1 != 0) {
			return;
		}
		for (int x = 0; x < this.enemySprites.length - this.hiddenCount; ++x) {
			if (!enemySprites[x].isVisible()) {
				if (dropCount <= 4) {
					int x2 = Math.abs(random.nextInt()) % 2;
					this.enemySprites[x].setFrameIndex(x2);
					dropCount++;
					System.out.println(dropCount);
				} else {
					this.enemySprites[x].setFrameIndex(2);
					dropCount = 0;
				}
				// Horizontal start in 0..width-15, since abs is applied after the remainder. For
				// example, width 240 gives 0..225.
				int x3 = Math.abs(this.random.nextInt() % (getWidth() - 14));
				this.enemySprites[x].appearAt(x3, 0);
				return;
			}
		}
	}

	/**
	 * Alternates sourceX between the width of "Không" and that width + 2. This shifts the images
	 * in drawBuyRow and the check image in drawResultBox by 2 px each frame, so they appear to
	 * blink.
	 */
	private void toggleBlink() {
		if (this.sourceX == UiText.SmallFont.stringWidth("Không")) {
			this.sourceX = UiText.SmallFont.stringWidth("Không") + 2;
		} else {
			this.sourceX = UiText.SmallFont.stringWidth("Không");
		}
		boolean notice = gameNotice;
		repaint();
	}

	/**
	 * Inserts marks into the descending BEST_SCORES table at the first entry it equals or beats,
	 * shifting lower entries down and dropping the last. For example, [50,30,10] with 30 becomes
	 * [50,30,30] with scoreIndex 1. firstPlace is set whenever marks enters the table at any
	 * position, not only the top.
	 */
	private void recordScore() {
		GameData.openNameStore();
		GameData.loadNames();
		for (int i = 0; i < GameConfig.BEST_SCORES.length; i++) {
			if (marks < GameConfig.BEST_SCORES[i]) {
				continue;
			} else {
				firstPlace = true;
				scoreIndex = i;
				for (int j = GameConfig.BEST_SCORES.length - 1; j >= (i + 1); j--) {
					GameConfig.BEST_SCORES[j] = GameConfig.BEST_SCORES[j - 1];
				}
				GameConfig.BEST_SCORES[i] = marks;

				break;
			}
		}

		GameData.closeNameStore();
	}

	public static int getLastIndex() {
		return scoreIndex;
	}

	private void drawMessageBox(Graphics graphics) {
		int pad = TextUtil.padding;
		int lineSpacing = TextUtil.lineSpacing;
		// resultText is shared by all dialogs. It is cleared at the end of each draw so the next
		// dialog loads its own file.
		if (this.resultText == null) {
			this.resultText = TextUtil.loadLines(screenWidth,
					MESSAGE_PURCHASE);
		}
		graphics.setColor(4199202);
		graphics.fillRect(3 * pad - 3, screenHeight / 3 - 5, screenWidth - 6
				* pad + 6, 108);
		graphics.setColor(16375202);
		graphics.fillRect(3 * pad, screenHeight / 3, screenWidth - 6 * pad, 100);
		if (EnemySprite.getLives() <= 0) {
			UiText.MediumFont.drawString(graphics, "Thua cuộc",
					this.screenWidth / 2, screenHeight / 3, 1);
		}
		if (this.playingMessage) {
			UiText.MediumFont.drawString(graphics, "Thông báo",
					this.screenWidth / 2, screenHeight / 3, 1);
		}
		for (int i = 0; i < this.resultText.size(); i++) {
			UiText.SmallFont.drawString(graphics,
					(String) this.resultText.elementAt(i), 3 * pad,
					screenHeight / 3 + 2 * pad + (i + 1) * lineSpacing, 0);
		}
		TextUtil.collectGarbage();

		graphics.setColor(14220214);
		graphics.fillRect(0, screenHeight - 25, screenWidth, 25);
		graphics.drawImage(GameConfig.buttonImage, screenWidth / 2,
				screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
		this.resultText = null;
	}

	private void drawResultBox(Graphics g) {
		int pad = TextUtil.padding;
		int lineHeight = TextUtil.lineSpacing;

		if (this.resultText == null) {
			if (firstPlace) {
				this.resultText = TextUtil.loadLines(screenWidth,
						MESSAGE_BEST_SCORE);
			} else {
				this.resultText = TextUtil.loadLines(screenWidth,
						MESSAGE_LOSER);
			}
		}

		g.setColor(4199202);
		g.fillRect(3 * pad - 3, (screenHeight / 2) - 79, screenWidth - 6 * pad
				+ 6, 158);

		g.setColor(16375202);
		g.fillRect(3 * pad, (screenHeight / 2) - 75, screenWidth - 6 * pad, 150);

		// count reaches 9 only after the final stage threshold, so this is the win title.
		if (this.count == 9) {
			UiText.MediumFont.drawString(g, "Thắng cuộc",
					this.screenWidth / 2, screenHeight / 2 - 75, 1);
		} else {
			UiText.MediumFont.drawString(g, "Thua cuộc",
					this.screenWidth / 2, screenHeight / 2 - 75, 1);
		}

		for (int i = 0; i < this.resultText.size(); i++) {
			UiText.SmallFont.drawString(g, (String) this.resultText.elementAt(i),
					3 * pad, (screenHeight / 2) - 75 + 2 * pad + (i + 1)
							* lineHeight, 0);
		}
		TextUtil.collectGarbage();

		g.setColor(14220214);
		g.fillRect(0, screenHeight - 25, screenWidth, 25);
		g.drawImage(GameConfig.buttonImage, screenWidth / 2,
				screenHeight, Graphics.HCENTER | Graphics.BOTTOM);

		g.setColor(8095881);
		g.fillRect(screenWidth / 2 - UiText.MediumFont.stringWidth("Xác nhận") / 2 - 2,
				screenHeight / 2 + 45 - 3,
				UiText.MediumFont.stringWidth("Xác nhận") + 4, UiText.MediumFont
						.getHeight() + 5);
		g.setColor(15330048);
		g.fillRect(screenWidth / 2 - UiText.MediumFont.stringWidth("Xác nhận") / 2,
				screenHeight / 2 + 45,
				UiText.MediumFont.stringWidth("Xác nhận"),
				UiText.MediumFont.getHeight());
		UiText.MediumFont.drawString(g, "Xác nhận", screenWidth / 2,
				screenHeight / 2 + 45, 1);
		try {
			// The check image's vertical position follows sourceX, so it blinks together with the
			// buy row.
			g.drawImage(this.midlet.streamLoader.getCheckImage(),
					screenWidth / 2, screenHeight / 2
							+ 45
							- this.sourceX
							+ UiText.MediumFont.stringWidth("Không"),
					Graphics.TOP | Graphics.LEFT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.resultText = null;
	}

	protected final void paint(Graphics graphics) {
		// While nextStage is false only the MESSAGE notice is drawn, in place of the game screen.
		if (!this.nextStage) {
			Graphics g = graphics;
			GameCanvas canvas = this;
			int pad = TextUtil.padding;
			int lineHeight = TextUtil.lineSpacing;
			if (canvas.resultText == null) {
				canvas.resultText = TextUtil.loadLines(canvas.screenWidth,
						canvas.MESSAGE);
			}
			g.setColor(4199202);
			g.fillRect(3 * pad - 3, canvas.screenHeight / 3 - 5, canvas.screenWidth
					- 6 * pad + 6, 108);
			g.setColor(16375202);
			g.fillRect(3 * pad, canvas.screenHeight / 3, canvas.screenWidth - 6
					* pad, 100);

			UiText.MediumFont.drawString(g, "Thông báo",
					canvas.screenWidth / 2, canvas.screenHeight / 3, 1);

			for (int i = 0; i < canvas.resultText.size(); i++) {
				UiText.SmallFont.drawString(g,
						(String) canvas.resultText.elementAt(i), 3 * pad,
						canvas.screenHeight / 3 + 2 * pad + (i + 1) * lineHeight, 0);
			}
			TextUtil.collectGarbage();

			g.setColor(14220214);
			g.fillRect(0, canvas.screenHeight - 25, canvas.screenWidth, 25);
			g.drawImage(GameConfig.buttonImage, canvas.screenWidth / 2,
					canvas.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
			canvas.resultText = null;
		} else if (!this.gameNotice && EnemySprite.getLives() >= 0) {

			if (gameConsent) {
				Graphics g = graphics;
				GameCanvas canvas = this;
				canvas.menuWidth = UiText.MediumFont
						.stringWidth("Về menu chính");
				canvas.cellHeight = UiText.MediumFont.getHeight();
				// The menu occupies 19/3 font heights: four rows of 4/3 each plus a one-height
				// margin at the bottom.
				canvas.menuHeight = 19 * canvas.cellHeight / 3;
				canvas.rowCount = 4;
				g.setColor(14993505);
				g.fillRect(canvas.screenWidth - canvas.menuWidth - 1, canvas.screenHeight
						- canvas.menuHeight, canvas.menuWidth, (canvas.rowCount << 2)
						* canvas.cellHeight / 3);
				g.setColor(4760858);
				g.fillRect(canvas.screenWidth - canvas.menuWidth - 1, (canvas.screenHeight
						- canvas.menuHeight + (canvas.selectedMenuIndex << 2)
						* canvas.cellHeight / 3), canvas.menuWidth, 4 * canvas.cellHeight
						/ 3);
				UiText.MediumFont.drawString(g, "Chọn", canvas.screenWidth / 2,
						canvas.screenHeight - UiText.FontInfo.getHeight(), 1);
				if (SoundToggle.getSoundOn()) {
					UiText.MediumFont.drawString(g, "Tắt âm", canvas.screenWidth
							- canvas.menuWidth
							+ UiText.SmallFont.stringWidth("Tắt âm") / 2
							+ 5, canvas.screenHeight - canvas.menuHeight
							+ canvas.cellHeight / 3, 1);
				} else {
					UiText.MediumFont.drawString(g, "Bật âm", canvas.screenWidth
							- canvas.menuWidth
							+ UiText.SmallFont.stringWidth("Bật âm") / 2
							+ 5, canvas.screenHeight - canvas.menuHeight
							+ canvas.cellHeight / 3, 1);

				}
				UiText.MediumFont.drawString(g, "Mua lượt", canvas.screenWidth
						- canvas.menuWidth
						+ UiText.SmallFont.stringWidth("Mua lượt") / 2
						+ 5, canvas.screenHeight - canvas.menuHeight
						+ 5 * canvas.cellHeight / 3, 1);
				UiText.MediumFont.drawString(g, "Về menu", canvas.screenWidth
						- canvas.menuWidth
						+ UiText.SmallFont.stringWidth("Về menu") / 2
						+ 5, canvas.screenHeight - canvas.menuHeight
						+ 9 * canvas.cellHeight / 3, 1);
				UiText.MediumFont.drawString(g, "Trở lại", canvas.screenWidth
						- canvas.menuWidth
						+ UiText.SmallFont.stringWidth("Trở lại") / 2
						+ 5, canvas.screenHeight - canvas.menuHeight
						+ 13 * canvas.cellHeight / 3, 1);
				g.setColor(3211264);
				g.drawRect(canvas.screenWidth - canvas.menuWidth - 1, canvas.screenHeight
						- canvas.menuHeight, canvas.menuWidth, (canvas.rowCount << 2)
						* canvas.cellHeight / 3);
				if (playingMessage) {
					drawMessageBox(graphics);
					drawBuyRow(screenHeight / 3 + 65, graphics);
				}

			} else {

				for (int x = 0; x < ((screenWidth / 48) + 1); x++) {
					for (int y = 0; y < ((screenHeight / 48) + 1); y++) {
						graphics.drawImage(this.bgTile, x * 48, y * 48,
								Graphics.TOP | Graphics.LEFT);
					}
				}
				if (!gamePause) {
					UiText.MediumFont.drawString(graphics, "Tạm dừng",
							(UiText.MediumFont.stringWidth("Tạm dừng")),
							screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
					UiText.MediumFont.drawString(graphics, "Menu",
							screenWidth, screenHeight, Graphics.RIGHT
									| Graphics.BOTTOM);
				} else {
					UiText.MediumFont.drawString(graphics, "Tiếp tục",
							(UiText.MediumFont.stringWidth("Tiếp tục")),
							screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				}
				if (gameNotice) {
					drawResultBox(graphics);
				}

				graphics.drawImage(this.bgImage, screenWidth / 2
						- bgImage.getWidth() / 2, screenHeight / 2
						- bgImage.getHeight() / 2, Graphics.LEFT | Graphics.TOP);
				this.playerSprite.paint(graphics);
				// Frame count - 1 tracks the stage, from 0 to 8.
				this.mainRockSprite.showFrame(count - 1);
				this.mainRockSprite.paint(graphics);
				for (int i = 0; i < this.enemySprites.length - this.hiddenCount; i++) {
					this.enemySprites[i].paint(graphics);
				}
				if (EnemySprite.getLives() <= 0) {
					drawMessageBox(graphics);
					drawBuyRow(screenHeight / 3 + 65, graphics);
				}
				UiText.MediumFont.drawString(graphics, "Điểm ", screenWidth
						- (UiText.FontInfo.stringWidth("Điểm cao")) - 50, 20
						- (UiText.FontInfo.getHeight()), Graphics.TOP
						| Graphics.LEFT);
				UiText.MediumFont.drawString(graphics, "" + marks,
						screenWidth - 45, 20 - (UiText.FontInfo.getHeight()),
						Graphics.TOP | Graphics.LEFT);
				UiText.MediumFont.drawString(graphics, "Điểm cao ", screenWidth
						- (UiText.FontInfo.stringWidth("Điểm cao")) - 50, 20,
						Graphics.TOP | Graphics.LEFT);
				UiText.MediumFont.drawString(graphics, "" + gameScoreIndex,
						screenWidth - 45, 20, Graphics.TOP
								| Graphics.LEFT);
				if (this.playing) {
					UiText.MediumFont.drawString(graphics, "Đang tải dữ liệu...",
							this.screenWidth / 2, (screenHeight / 2 - (UiText.MediumFont.getHeight())),
							1);
				}
				// Up to three lives are drawn as icons; above that, as a number beside one icon.
				if (EnemySprite.getLives() <= 3) {
					for (int i = 0; i < EnemySprite.getLives(); i++) {
						graphics.drawImage(this.bodyPlayerImage, i
								* (bodyPlayerImage.getWidth() + 5), 5,
								Graphics.TOP | Graphics.LEFT);
					}
				} else {
					UiText.MediumFont.drawString(graphics, "" + EnemySprite.getLives(),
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
			if (EnemySprite.getLives() < 0) {
				drawMessageBox(graphics);
				drawBuyRow(screenHeight / 3 + 65, graphics);
			}
		}

		// Once the loop has stopped, the next paint frees the images.
		if (!this.game) {
			releaseResources();
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Adding 4 before the modulo keeps the index in 0..3 when stepping up from 0. For example, 0 +
	 * (-1 + 4) = 3, and 3 % 4 = 3.
	 */
	private void moveMenuCursor(int aInt) {
		this.selectedMenuIndex += (aInt + 4);
		this.selectedMenuIndex %= 4;
	}

	private void drawBuyRow(int y, Graphics g) {
		g.setColor(16375202);
		g.fillRect(3 * TextUtil.padding, y, screenWidth - 6
				* TextUtil.padding, 24);
		if (checkpoint) {
			UiText.MediumFont.drawString(g, "Có", screenWidth / 2 - 1, y
					+ UiText.MediumFont.getHeight() / 2,
					1);
		} else {
			UiText.MediumFont.drawString(g, "Không", screenWidth / 2 - 1, y
					+ UiText.MediumFont.getHeight() / 2,
					1);
		}
		g.drawImage(this.soundToggle, screenWidth / 2 - sourceX, y,
				Graphics.TOP | Graphics.LEFT);
		g.drawImage(this.iconImage, (screenWidth / 2 + sourceX)
				- (UiText.MediumFont.stringWidth("Không")) / 2 + 1, y,
				Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Also clears the shared streamLoader images, so they must be loaded again before another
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
		midlet.streamLoader.bgTile = null;
		midlet.streamLoader.livesImage = null;
		midlet.streamLoader.armsImage = null;
		midlet.streamLoader.rockImage = null;
		midlet.streamLoader.checkImage = null;
		midlet.streamLoader.iconImage = null;
		midlet.streamLoader.toggleImage = null;
		midlet.streamLoader.bottleImage = null;

	}

	/**
	 * Each SmsSender callback here clears nextStage, so paint shows the MESSAGE notice until
	 * confirmed.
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
	 * Called after a purchase completes. It closes the menu and prompt, adds one life, and stores
	 * the new purchase count for this level in the score store.
	 */
	public final void onUpdate() {
		this.playingMessage = false;
		this.gameConsent = false;
		this.potCount++;
		EnemySprite.addLife();
		GameCanvas canvas = this;
		GameConfig.purchaseCounts[canvas.gameLevel - 1] = canvas.potCount;
		System.out.println("so lan mua la" + canvas.potCount);
		GameData.openScoreStore();
		GameData.saveScores();
		GameData.closeScoreStore();
		this.repaint();
		System.out.println(EnemySprite.getLives());

	}

	public final void onDispose() {
		this.nextStage = false;
		this.repaint();

	}

}

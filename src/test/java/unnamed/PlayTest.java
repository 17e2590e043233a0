/*
 * Plays level 1 in the running suite and checks movement, scoring, lives, vibration, stage
 * advance, pause and the in-game menu. play() leaves a paused game with every item hidden, and
 * catchItem() places one item on the player, resumes until catchCount rises, then pauses again;
 * most tests build on these two. Game state is read and set through reflection on GameCanvas
 * fields and statics, which keep their values between tests because the suite is started only
 * once.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

public class PlayTest {
    /** Starts level 1 from the level choice and pauses it with no item in the air. */
    static GameCanvas play() throws Exception {
        Phone.start();
        // A previous test may have left the game on display; these keys leave it for the level
        // choice.
        if (Phone.current() instanceof GameCanvas) {
            Phone.keys('3', '8', '8', '5');
            Phone.await(GirlSelectCanvas.class);
        } else {
            Phone.open(0, GirlSelectCanvas.class);
        }
        Phone.keys(Phone.SELECT);
        Phone.await(IntroCanvas.class);
        GameCanvas game = Phone.await(GameCanvas.class, 10000);
        // '1' pauses the game, and the 150 ms let that take effect before the items are hidden.
        Phone.keys('1');
        Thread.sleep(150);
        // Hiding every item stops any of them from being caught or missed while a test sets up.
        for (MissileSprite item : items(game)) {
            item.setVisible(false);
        }
        return game;
    }

    static MissileSprite[] items(GameCanvas game) throws Exception {
        return (MissileSprite[]) Phone.get(game, "enemySprites");
    }

    static CharacterSprite player(GameCanvas game) throws Exception {
        return (CharacterSprite) Phone.get(game, "playerSprite");
    }

    static int marks() throws Exception {
        return ((Integer) Phone.getStatic(GameCanvas.class, "marks")).intValue();
    }

    static int number(Object target, String field) throws Exception {
        return ((Integer) Phone.get(target, field)).intValue();
    }

    /** Drops an item of the given kind onto the player while the game runs, then pauses. */
    static void catchItem(GameCanvas game, int kind) throws Exception {
        MissileSprite item = items(game)[0];
        item.setFrameIndex(kind);
        // Placing the item on the player's reference pixel lets it be caught once the game
        // resumes.
        item.setRefPixelPosition(player(game).getRefPixelX(), player(game).getRefPixelY());
        item.setVisible(true);
        // Reads the count before resuming, and the wait ends when it rises.
        int catches = ((Integer) Phone.getStatic(GameCanvas.class, "catchCount")).intValue();
        Phone.keys('1');
        Phone.until("the item is caught", 3000,
                () -> ((Integer) Phone.getStatic(GameCanvas.class, "catchCount")).intValue() > catches);
        // Pauses again so that nothing else changes until the test checks its values.
        Phone.keys('1');
        Thread.sleep(150);
    }

    @Test
    public void keysAndDraggingMoveThePlayer() throws Exception {
        GameCanvas game = play();
        Phone.keys('1');
        CharacterSprite player = player(game);
        int x = player.getX();
        // Holds the key for 250 ms so that the game reads it as held across several frames.
        Phone.display().keyPressed(Phone.LEFT);
        Thread.sleep(250);
        Phone.display().keyReleased(Phone.LEFT);
        Phone.until("the player moves left", 2000, () -> player.getX() < x);
        int left = player.getX();
        Phone.display().keyPressed('6');
        Thread.sleep(250);
        Phone.display().keyReleased('6');
        Phone.until("the player moves right", 2000, () -> player.getX() > left);
        int right = player.getRefPixelX();
        // Drags 60 pixels to the right along row 200, starting at the player's x.
        Phone.drag(right, 200, right + 60, 200);
        Phone.until("dragging moves the player right", 2000, () -> player.getRefPixelX() > right);
        // Paints one frame so that a fault in the game's paint fails the test.
        Phone.frame();
    }

    @Test
    public void caughtItemsScoreTenOrTwentyAndTheThirdKindCostsALife() throws Exception {
        GameCanvas game = play();
        int marks = marks();
        int lives = MissileSprite.getLives();
        catchItem(game, 0);
        // Kind 0 adds 10 and kind 1 adds 20, for 30 in all; kind 2 adds nothing and takes one
        // life.
        assertEquals(marks + 10, marks());
        catchItem(game, 1);
        assertEquals(marks + 30, marks());
        catchItem(game, 2);
        assertEquals(marks + 30, marks());
        assertEquals(lives - 1, MissileSprite.getLives());
        assertTrue(Phone.text().contains("" + marks()));
    }

    @Test
    public void aMissedItemCostsALifeAndVibratesWhenBaoRungIsOn() throws Exception {
        GameCanvas game = play();
        final Device device = DeviceFactory.getDevice();
        final List<Object> vibrations = new ArrayList<Object>();
        // Wraps the emulator's device in a proxy that counts vibrate calls and passes every call
        // on to the real device.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class[] {Device.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("vibrate")) {
                        vibrations.add(args[0]);
                    }
                    return method.invoke(device, args);
                }));
        try {
            MissileSprite item = items(game)[0];
            int lives = MissileSprite.getLives();
            for (int kind = 0; kind <= 2; kind++) {
                // Vibration is turned on only for kind 0.
                Phone.setStatic(SoundMenuCanvas.class, "vibrateEnabled", Boolean.valueOf(kind == 0));
                item.setFrameIndex(kind);
                // y 315 is near the bottom of the 320-pixel screen, so the item reaches the ground
                // quickly.
                item.setRefPixelPosition(10, 315);
                item.setVisible(true);
                Phone.keys('1');
                // The wait ends when the item is hidden or has been placed again above y 300.
                Phone.until("the item lands", 3000, () -> !item.isVisible() || item.getRefPixelY() < 300);
                Phone.keys('1');
                Thread.sleep(150);
            }
            // Kinds 0 and 1 each take a life when missed, and kind 2 does not: lives - 2.
            assertEquals("the first two kinds cost a life, the third does not", lives - 2, MissileSprite.getLives());
            // Only kind 0 fell with vibration on, so exactly one vibrate call is recorded.
            assertEquals("only with Báo rung on", 1, vibrations.size());
        } finally {
            // Restores the device and the vibration setting so later tests start as before.
            DeviceFactory.setDevice(device);
            Phone.setStatic(SoundMenuCanvas.class, "vibrateEnabled", Boolean.TRUE);
        }
    }

    @Test
    public void everyTwelveCatchesTheStageAdvancesWithTheNextPictureAndOneMoreItem() throws Exception {
        GameCanvas game = play();
        Image picture = (Image) Phone.get(game, "bgImage");
        int hidden = number(game, "hiddenCount");
        // At 11, the next catch is the twelfth: the stage goes from 1 to 2, hiddenCount drops by
        // one, and the background becomes g1_2.jpg.
        Phone.setStatic(GameCanvas.class, "catchCount", Integer.valueOf(11));
        catchItem(game, 0);
        assertEquals(2, number(game, "count"));
        assertEquals(hidden - 1, number(game, "hiddenCount"));
        Image next = (Image) Phone.get(game, "bgImage");
        assertNotSame(picture, next);
        Image stage2 = Image.createImage("/com/image/girl/nho/g1_2.jpg");
        // Compares one pixel, since the image is created again from the resource and is not the
        // same object.
        assertEquals(Phone.pixel(stage2, 5, 5), Phone.pixel(next, 5, 5));
        Phone.keys('1');
        // After resuming, the wait ends when the playing field turns false.
        Phone.until("the new stage starts", 4000, () -> !((Boolean) Phone.get(game, "playing")).booleanValue());
    }

    @Test
    public void pauseStopsTheGameAndResumeGoesOn() throws Exception {
        GameCanvas game = play();
        MissileSprite item = items(game)[0];
        item.setFrameIndex(0);
        // The game is paused by play(), so this item stays at y 40 for the 400 ms below.
        item.setRefPixelPosition(10, 40);
        item.setVisible(true);
        Thread.sleep(400);
        assertEquals(40, item.getRefPixelY());
        // "Tiếp tục" is drawn while paused, and "Tạm dừng" once the left soft key has resumed
        // play.
        assertTrue(Phone.text().contains("Tiếp tục"));
        Phone.keys(Phone.SOFT_LEFT);
        Phone.until("the item falls again", 2000, () -> item.getRefPixelY() > 40);
        assertTrue(Phone.text().contains("Tạm dừng"));
    }

    @Test
    public void theInGameMenuTogglesSoundOpensTheBuyPromptAndCloses() throws Exception {
        GameCanvas game = play();
        // '1' resumes, and the right soft key opens the in-game menu, which shows "Mua lượt".
        Phone.keys('1', Phone.SOFT_RIGHT);
        assertTrue(Phone.text().contains("Mua lượt"));
        boolean sound = SoundOptionCanvas.getSoundOn();
        // '5' on the first item flips the sound setting.
        Phone.keys('5');
        assertEquals(!sound, SoundOptionCanvas.getSoundOn());
        // '8' then '5' selects the second item, which opens the buy prompt and sets
        // playingMessage.
        Phone.keys('8', '5');
        assertTrue(((Boolean) Phone.get(game, "playingMessage")).booleanValue());
        assertTrue(Phone.text().contains("Mua thêm"));
        // '4' then '5' closes the prompt and clears playingMessage.
        Phone.keys('4', '5');
        assertFalse(((Boolean) Phone.get(game, "playingMessage")).booleanValue());
        // These keys leave gameConsent false; '3', '2', '5' then leave the game for the level
        // choice.
        Phone.keys('3', '8', '8', '5');
        assertFalse(((Boolean) Phone.get(game, "gameConsent")).booleanValue());
        Phone.keys('3', '2', '5');
        Phone.await(GirlSelectCanvas.class);
    }
}

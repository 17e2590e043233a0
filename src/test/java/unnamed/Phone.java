package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import trong.gold.soft.com.main.mBiaMidlet;

/** Runs the suite in-process in MicroEmulator, headless, on a 240x320 screen. */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static mBiaMidlet midlet;

    static synchronized mBiaMidlet start() {
        if (midlet == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "--rms", "memory",
                    "--propertiesjad", "target/mbia-1.0.jad", "trong.gold.soft.com.main.mBiaMidlet"});
            midlet = (mBiaMidlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the display shows a screen of the given class. */
    static <T> T await(Class<T> type) throws InterruptedException {
        return await(type, 10000);
    }

    static <T> T await(Class<T> type, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Displayable shown = current();
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + current());
    }

    /** Shows a screen as the game does and returns it. */
    static <T extends Displayable> T show(T screen) {
        midlet.switchState(current(), screen);
        return screen;
    }

    static MenuScreen menu() {
        start();
        return show(new MenuScreen(midlet));
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases each key on the phone, as the player does. */
    static void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            display().keyPressed(code);
            display().keyReleased(code);
            Thread.sleep(60);
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        Thread.sleep(60);
    }

    /** Draws one frame of the shown canvas into an image of the screen's size; a fault fails. */
    static Image frame() throws Exception {
        Displayable shown = current();
        Image image = Image.createImage(240, 320);
        Method paint = shown.getClass().getDeclaredMethod("paint", Graphics.class);
        paint.setAccessible(true);
        try {
            paint.invoke(shown, image.getGraphics());
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static Object get(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}

package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import trong.gold.soft.com.main.mBiaMidlet;

/**
 * Runs the suite in-process in MicroEmulator, headless, on a 240x320 screen, and works it as a
 * player does: keys, taps and commands go through the emulator's display.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static mBiaMidlet midlet;
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static final List<String> drawn = new ArrayList<String>();

    /** Starts the suite, with record stores in memory, and waits for the splash screen. */
    static synchronized mBiaMidlet launch() throws InterruptedException {
        if (midlet == null) {
            launch("memory");
        }
        return midlet;
    }

    /** Starts the suite with record stores in memory or on file, and waits for the splash screen. */
    static synchronized mBiaMidlet launch(String recordStores) throws InterruptedException {
        if (!(System.out instanceof Tee)) {
            System.setOut(new Tee(System.out));
        }
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "--rms", recordStores,
                "--propertiesjad", "target/mbia-1.0.jad", "trong.gold.soft.com.main.mBiaMidlet"});
        midlet = (mBiaMidlet) MIDletBridge.getCurrentMIDlet();
        await(SplashCanvas.class, 2000);
        return midlet;
    }

    /** Prints to the console and keeps what was printed. */
    private static final class Tee extends PrintStream {
        Tee(final PrintStream console) {
            super(new OutputStream() {
                public void write(int b) {
                    console.write(b);
                    synchronized (printed) {
                        printed.write(b);
                    }
                }
            }, true);
        }
    }

    /** Starts the suite once and goes through the title screen and the sound question to the menu. */
    static synchronized void start() throws InterruptedException {
        if (midlet == null) {
            launch();
            await(SplashCanvas2.class, 5000);
            keys('5');
            await(SoundOptionCanvas.class);
            keys(SELECT);
            await(MenuScreen.class);
        }
    }

    /** The menu, shown as the game shows it when the screen on display is not the menu. */
    static MenuScreen menu() throws InterruptedException {
        if (!(current() instanceof MenuScreen)) {
            midlet.switchState(current(), new MenuScreen(midlet));
        }
        return await(MenuScreen.class);
    }

    /** From the menu, opens its item at the given index as the player does. */
    static <T> T open(int item, Class<T> type) throws InterruptedException {
        menu();
        for (int i = 0; i < item; i++) {
            keys(DOWN);
        }
        keys(SELECT);
        return await(type);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static <T> T await(Class<T> type) throws InterruptedException {
        return await(type, 10000);
    }

    /** Waits until the display shows a screen of the given class. */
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

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits until the condition holds. */
    static void until(String what, long millis, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting: " + what);
            }
            Thread.sleep(20);
        }
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** Presses and releases each key, then lets the screen repaint. */
    static void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            display().keyPressed(code);
            display().keyReleased(code);
            Thread.sleep(80);
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        Thread.sleep(80);
    }

    static void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
        display().pointerPressed(x1, y1);
        display().pointerDragged(x2, y2);
        display().pointerReleased(x2, y2);
        Thread.sleep(80);
    }

    /** Chooses a command of the shown screen, held in the screen's field of that name. */
    static void command(String field) throws Exception {
        Displayable shown = current();
        display().commandAction((Command) get(shown, field), shown);
    }

    /** What the game printed since the last call. */
    static String printed() {
        synchronized (printed) {
            String text = printed.toString();
            printed.reset();
            return text;
        }
    }

    /** Draws one frame of the shown screen; a fault in its paint fails the test. */
    static Image frame() throws Exception {
        return frame(current());
    }

    /** Draws one frame of the given screen, as a late repaint does; a fault in its paint fails the test. */
    static Image frame(Displayable shown) throws Exception {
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

    /** The texts that the emulator's next paints of the shown screen write in the game's fonts. */
    static String text() throws Exception {
        if (!(Fonts.blackFont instanceof Recorder)) {
            Fonts.blackFont = new Recorder(Fonts.blackFont);
            Fonts.whiteFont = new Recorder(Fonts.whiteFont);
            Fonts.blackBoldFont = new Recorder(Fonts.blackBoldFont);
            Fonts.whiteBoldFont = new Recorder(Fonts.whiteBoldFont);
        }
        synchronized (drawn) {
            drawn.clear();
        }
        ((Canvas) current()).repaint();
        Thread.sleep(250);
        synchronized (drawn) {
            return String.join("\n", drawn);
        }
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        return field(type, name).get(null);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Writes as the game's font does and keeps what it wrote. */
    private static final class Recorder extends BitmapFont {
        private final BitmapFont font;

        Recorder(BitmapFont font) {
            this.font = font;
        }

        public int charWidth(char character) {
            return font.charWidth(character);
        }

        public int stringWidth(String string) {
            return font.stringWidth(string);
        }

        public int getHeight() {
            return font.getHeight();
        }

        public void drawString(Graphics g, String str, int x, int y, int anchorType) {
            synchronized (drawn) {
                drawn.add(str);
            }
            font.drawString(g, str, x, y, anchorType);
        }
    }
}

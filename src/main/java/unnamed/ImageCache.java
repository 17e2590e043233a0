/*
 * Loads PNG images into the static image field, either directly through loadImage or through a
 * ResourceLoaderThread started by loadAsync. decodeImage is the single decode step, reached from
 * loadImage and, through the static decodeStream bridge, from outside the instance. clearCache
 * drops the record store named ImageList and empties the static table. One shared instance comes
 * from getInstance.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ImageCache {

    private static Hashtable cache = new Hashtable();

    public boolean ready;
    public static String imagePath;
    /**
     * Holds the last decoded image; it is set to null before each decode, so a failed decode
     * leaves null.
     */
    public static Image image;

    private static ImageCache instance;

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public static void clearCache() {
        String recordStoreName = "ImageList";
        try {
            // Any failure, such as the store not existing, is ignored, so the table is still
            // cleared.
            RecordStore.deleteRecordStore(recordStoreName);
        } catch (Exception e) {
        }
        cache.clear();
    }
    public synchronized void loadAsync(String path) {
        imagePath = path;
        new ResourceLoaderThread(this).start();
        Runtime.getRuntime().gc();
    }

    public synchronized void loadImage(String path) {
        imagePath = path;
        DataInputStream dis = null;
        try {
            dis = ResourceOpener.open(imagePath, "image/png");
        } catch (IOException e) {
            // If opening fails, the method returns with imagePath still set and image unchanged.
            return;
        }
        this.decodeImage(dis);
        imagePath = null;
        Runtime.getRuntime().gc();
    }

    private synchronized void decodeImage(InputStream btImage) {
        if (btImage != null) {
            image = null;
            try {
                image = Image.createImage(btImage);
            } catch (IOException e) {
                // Handle error - image is already null
                System.out.println("vo van");
            } finally {
                Runtime.getRuntime().gc();
                if (btImage != null) {
                    try {
                        btImage.close();
                    } catch (IOException e) {
                        // Ignore
                    }
                }
                System.gc(); // Request garbage collection
            }
        }
    }

    static void decodeStream(ImageCache imageCache, String path, InputStream btImage) {
        imageCache.decodeImage(btImage);
    }
}

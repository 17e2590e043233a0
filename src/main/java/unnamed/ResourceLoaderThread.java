package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

final class ResourceLoaderThread extends Thread {
    private final ImageCache owner;

    ResourceLoaderThread(ImageCache owner) {
        this.owner = owner;
    }

    /**
     * Keeps loading ImageCache.imagePath while ready is set. A failed open ends the thread
     * and leaves the path set.
     */
    public final void run() {
        while(true) {
            while(this.owner.ready) {
                System.out.println("nhu shit");

                DataInputStream stream;
                try {
                    stream = ResourceOpener.open(ImageCache.imagePath, "image/png");
                } catch (IOException e) {
                    return;
                }

                ImageCache.decodeStream(this.owner, ImageCache.imagePath, stream);
                // The path is static and shared, and it is cleared only after a decode.
                ImageCache.imagePath = null;
            }

            return;
        }
    }
}

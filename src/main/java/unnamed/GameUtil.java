/*
 * Turns a UTF-8 text resource into lines that fit a pixel width in the black font, and supplies
 * small drawing and math helpers for the game's screens. loadLines reads and splits the text, then
 * hands the pieces to wrapLines, which measures each one with Fonts.blackFont. The image and clip
 * helpers work only on the LCDUI objects passed in and keep no state.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameUtil {

    /**
     * Shared layout sizes in pixels; SoundMenuCanvas fills a bottom soft-key bar barHeight pixels
     * tall.
     */
    public static int barHeight = 25, lineSpacing = 15, padding = 5;
  

    /**
     * Returns the wrapped lines for width k, or null when reading throws IOException.
     */
    public static Vector loadLines(int k, String path) {
        try {
            InputStream resStream = new Strings().getClass().getResourceAsStream(path);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] result = new byte[128];
            // Reads in 128-byte chunks until read returns -1 or 0, and copies only the count each
            // read reports.
            int totalLen = resStream.read(result);
            while (totalLen > 0) { 
                 baos.write(result, 0, totalLen);
                 result = new byte[128];
                 totalLen = resStream.read(result);
            }
            resStream.close();
            // Bytes are decoded only after the whole resource is buffered, so a multi-byte UTF-8
            // character split across two chunks stays intact.
            String text = new String(baos.toByteArray(), "UTF-8"); 
            String texts[] = Strings.split(text, "\n");
            return wrapLines(texts, k);
        } catch (IOException e) {
            System.out.println("method : 2");
        }
        return null;
    }

    private static Vector wrapLines(String[] source, int k) {
        Vector wrapped = new Vector();
        // 20 pixels are kept as margin: for k = 240 a line may be at most 220 pixels wide.
        k -= 20;
        for (int i = 0; i < source.length; i++) {
            int lineLength = Fonts.blackFont.stringWidth(source[i]);
            if (lineLength <= k) {
                wrapped.addElement(source[i]);
            } else {
                // Too-wide lines are refilled greedily word by word, each word keeping a trailing
                // space; a line is emitted when the next word would reach k, and the last partial
                // line after the final word.
                String word[] = Strings.split(source[i], " ");
                String line = "";
                for (int j = 0; j < word.length; j++) {
                    String temp = line + (word[j] + " ");
                    if (Fonts.blackFont.stringWidth(temp) < k) {
                        line += (word[j] + " ");
                    } else {
                        wrapped.addElement(line);
                        line = (word[j] + " ");
                    }
                    if (j == word.length - 1) {
                        wrapped.addElement(line);
                    }
                }
            }
        }
        return wrapped;
    }
    
    public static int abs(int k) {
        return k < 0 ? -k : k;
    }

    public static void setClipRect(Graphics g, Rect rect) {
        // The bottom-right point is passed as setClip's width and height arguments.
        g.setClip(rect.getTopLeft().x, rect.getTopLeft().y, rect.getBottomRight().x, rect.getBottomRight().y);
    }

    /**
     * Nearest-neighbour resize to w by h: each target pixel copies source pixel (x*W/w, y*H/h), so
     * shrinking from 100 to 50 wide takes source column 20 for target column 10; the result keeps
     * alpha.
     */
    public static Image scaleImage(Image large, int w, int h){
        int W = large.getWidth();  
        int H = large.getHeight(); 
        int[] pixels0 = new int[W * H];  
        large.getRGB(pixels0, 0, W, 0, 0, W, H);
        int[] pixels2 = new int[w * h];  
        // Resize the image using NN method
        for ( int y = 0; y < h; ++ y) {
            int yw0 = y * H / h * W;
            for ( int x = 0; x < w; ++ x)
                pixels2 [w * y + x] = pixels0 [yw0 + x * W / w];
        }  
        return Image.createRGBImage(pixels2, w, h, true);
    }
    
    public static void collectGarbage() {
        Runtime.getRuntime().gc();
    }
}

/*
 * Splits source at each literal occurrence of splitString and keeps empty pieces.
 */
package unnamed;

import java.util.Vector;

public final class Strings {
    public static String[] split(String source, String splitString) {
        Vector parts = new Vector();
        int index = source.indexOf(splitString);
        
        while (index >= 0) {
            parts.addElement(source.substring(0, index));
            source = source.substring(index + splitString.length());
            index = source.indexOf(splitString);
        }
        
        // The tail after the last match is always added, so splitting "a,,b" on "," yields "a",
        // "", "b", and a source with no match yields a one-element array.
        parts.addElement(source);
        String[] splitArr = new String[parts.size()];
        
        if (parts.size() > 0) {
            for (int i = 0; i < parts.size(); i++) {
                splitArr[i] = (String) parts.elementAt(i);
            }
        }
        
        return splitArr;
    }
}

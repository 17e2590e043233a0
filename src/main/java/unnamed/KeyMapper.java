package unnamed;

/**
 * Turns a key code into the action code that the screens switch on. The keys '0' to '9' give 200
 * plus the digit ('2' up, '8' down, '4' left, '6' right, '5' select, '1' and '3' the soft actions),
 * the game keys up, down, left, right and select (-1 to -5) give 221 to 225, and the soft keys -6
 * and -7 give -201 and -202. Any other key gives 0.
 */
public final class KeyMapper {
    private static KeyMapper instance;

    public static KeyMapper getInstance() {
        if (instance == null) {
            instance = new KeyMapper();
        }
        return instance;
    }

    public int mapKey(int keyCode) {
        if (keyCode >= '0' && keyCode <= '9') {
            return 200 + keyCode - '0';
        }
        if (keyCode >= -5 && keyCode <= -1) {
            return 220 - keyCode;
        }
        if (keyCode == -6 || keyCode == -7) {
            return keyCode - 195;
        }
        return 0;
    }
}

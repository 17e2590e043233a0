/*
 * Two shared RGB color values, kept as mutable static ints.
 */
package unnamed;

public final class Colors {
    public static int redColor = 0xFF0000;
    public static int creamColor = 0xFFCF10;
}

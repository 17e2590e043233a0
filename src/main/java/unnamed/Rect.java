/*
 * Rectangle stored as a top-left and a bottom-right Point; the no-argument constructor leaves both
 * Points null, so the getters then return null.
 */
package unnamed;

public class Rect {

    private Point topLeft;
    private Point bottomRight;

    public Rect() {
    }

    public Rect(int x1, int y1, int x2, int y2) {
        topLeft = new Point(x1, y1);
        bottomRight = new Point(x2, y2);
    }

    public Point getTopLeft() {
        return topLeft;
    }

    public Point getBottomRight() {
        return bottomRight;
    }
}

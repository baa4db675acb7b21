/*
 * Stand-in for oracle.jdeveloper.layout.XYConstraints (JDeveloper runtime, served by no registry).
 * Only the members this project calls: the position and size of one child in an XYLayout.
 */
package oracle.jdeveloper.layout;

public class XYConstraints {
    int x;
    int y;
    int width;
    int height;

    /** A width or height of -1 (or less) means the child's preferred size. */
    public XYConstraints(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}

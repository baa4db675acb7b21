/*
 * Stand-in for oracle.jdeveloper.layout.BoxLayout2 (JDeveloper runtime, served by no registry).
 * A no-argument javax.swing.BoxLayout: its one user sets it on a tool bar whose children sit in
 * a row, so it lays out along the X axis of the container it is first asked about.
 */
package oracle.jdeveloper.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2 {
    private BoxLayout box;

    private BoxLayout box(Container target) {
        if (box == null) {
            box = new BoxLayout(target, BoxLayout.X_AXIS);
        }
        return box;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public void layoutContainer(Container target) {
        box(target).layoutContainer(target);
    }

    public Dimension preferredLayoutSize(Container target) {
        return box(target).preferredLayoutSize(target);
    }

    public Dimension minimumLayoutSize(Container target) {
        return box(target).minimumLayoutSize(target);
    }

    public Dimension maximumLayoutSize(Container target) {
        return box(target).maximumLayoutSize(target);
    }

    public float getLayoutAlignmentX(Container target) {
        return box(target).getLayoutAlignmentX(target);
    }

    public float getLayoutAlignmentY(Container target) {
        return box(target).getLayoutAlignmentY(target);
    }

    public void invalidateLayout(Container target) {
        box(target).invalidateLayout(target);
    }
}

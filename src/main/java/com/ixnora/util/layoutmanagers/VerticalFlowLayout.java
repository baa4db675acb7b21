package com.ixnora.util.layoutmanagers;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children from top to bottom at their preferred heights, hgap from the left
 * edge and vgap apart. With maximizeOtherDimension set, each child is stretched to the width of the
 * container less the insets and hgaps; otherwise it keeps its preferred width.
 */
public class VerticalFlowLayout implements LayoutManager {

	private int hgap = 5;
	private int vgap = 5;
	private boolean maximizeOtherDimension = false;

	public VerticalFlowLayout() {
	}

	public void setHgap(int hgap) {
		this.hgap = hgap;
	}

	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	public void setMaximizeOtherDimension(boolean maximizeOtherDimension) {
		this.maximizeOtherDimension = maximizeOtherDimension;
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int width = 0;
			// A gap sits above the first child and after each one, so three children 20 high with
			// vgap 5 need 5 + 3 × 25 = 80, before insets.
			int height = vgap;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Dimension d = c.getPreferredSize();
					width = Math.max(width, d.width);
					height += d.height + vgap;
				}
			}
			// The widest preferred child, plus hgap on each side.
			return new Dimension(width + 2 * hgap + insets.left + insets.right, height + insets.top + insets.bottom);
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		// The minimum is the preferred size, so a parent that sizes to the minimum gets the full
		// stack.
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			// The width between the hgaps inside the insets; used only when maximizeOtherDimension
			// is set.
			int fullWidth = parent.getWidth() - insets.left - insets.right - 2 * hgap;
			int y = insets.top + vgap;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Dimension d = c.getPreferredSize();
					c.setBounds(insets.left + hgap, y, maximizeOtherDimension ? fullWidth : d.width, d.height);
					y += d.height + vgap;
				}
			}
		}
	}
}

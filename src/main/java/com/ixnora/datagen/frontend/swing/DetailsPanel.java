package com.ixnora.datagen.frontend.swing;

/**
 * An editor shown beside the definition tree for the element selected in it. The main window
 * calls save before another element is shown and before the definition is saved or generated,
 * so the fields are written back into the element.
 */
public interface DetailsPanel {

	public Object getDisplayedObject();

	public void update();

	/**
	 * Writes the fields into the element; the main window shows any exception thrown here.
	 */
	public void save() throws Exception;

	public void setTreeManager(TreeManager tm);

	public void setMainFrame(MainFrame mf);
}

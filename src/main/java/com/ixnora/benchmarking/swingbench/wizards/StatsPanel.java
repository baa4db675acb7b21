/*
 * Shows a dialog summarising a schema build: a table of run statistics read from a string map, and
 * a table of the validator's valid, missing and invalid objects grouped by schema object type. The
 * constructor builds the components in jbInit, installs the two table models, sets the headline
 * messages, and only then centres and shows the dialog, so jbInit must run before the message and
 * model setters. Both models read their source inside getValueAt, so cells show the map and
 * validator as they are at each repaint.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import com.ixnora.benchmarking.swingbench.frontend.components.MultiLineCellRenderer;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class StatsPanel extends JDialog {
	private FormLayout formLayout1 = new FormLayout("f:max(d;20dlu):n, f:m:g, f:max(d;20dlu):n", "c:max(d;22dlu):n, c:max(d;15dlu):g, f:max(d;15dlu):g, c:max(d;15dlu):g, c:35px:n");
	private JPanel buttonPanel = new JPanel();
	private FormLayout formLayout2 = new FormLayout("f:3dlu:n, f:max(d;20dlu):n, f:3dlu:n", "c:3dlu:n, c:max(d;15dlu):n, c:3dlu:n");
	private JButton jButton1 = new JButton();

	private static final String[] colNames = { "Statistic", "Value" };
	private static final String[] colValNames = { "Status", "Object Name" };

	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTable statsTable = new JTable();
	private JLabel iconLabel = new JLabel();
    private ImageIcon imageInformation = new ImageIcon();
	/**
	 * Assigned by displayStats and displayValidate; null until the constructor has called them.
	 */
	private AbstractTableModel statsModel = null;
	private AbstractTableModel validateModel = null;
	private JLabel messageLabel = new JLabel();
	/**
	 * Replaced by the caller's map in the constructor; that reference is kept, not copied, so
	 * entries the caller changes later appear when the stats table repaints.
	 */
	private Map<String, String> info = new HashMap<String, String>();
	private JLabel validateLabel = new JLabel();
	private JScrollPane jScrollPane2 = new JScrollPane();
	private JTable validateTable = new JTable();
	private ValidatorInterface validator = null;

	/**
	 * Any exception from building, filling or placing the dialog is printed, and the dialog is
	 * then never made visible, because showing it is the last step of the try block.
	 */
	public StatsPanel(Component parent, boolean modal, Map info, String message,
			ValidatorInterface validator, String title) {
		this.setSize(600, 520);
		this.info = info;
		this.validator = validator;
		setTitle(title);
		try {
			jbInit();
			setStatsMessage(message);
			displayStats();
			displayValidate();
			// The headline follows the validator's overall verdict; the bold markup renders
			// because setValidateMessage wraps the text in html tags.
			if (!validator.isCreationSuccessful()) {
				setValidateMessage("The creation of the schema appears to have been <b>unsuccessful</b>. Please look in the table below for objects that failed to create");
			}
			else {
				setValidateMessage("The creation of the schema appears to have been successful.");
			}

			centerAndShow(this,parent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wrapping the text in html tags makes the JLabel render it as HTML, so callers may pass
	 * markup such as bold tags.
	 */
	private void setStatsMessage(String message) {
		messageLabel.setText("<html>" + message + "</html>");
	}

	private void setValidateMessage(String message) {
		validateLabel.setText("<html>" + message + "</html>");
	}

	private void displayStats() {

		// Fixed row indices map to six statistic labels in column 0, and column 1 looks the same
		// label up as a key in info; a key absent from the map gives a null cell.
		statsModel = new AbstractTableModel() {

			public Class getColumnClass(int col) {
				return String.class;
			}

			public Object getValueAt(int row, int col) {
				Object result = null;
				if (row == 0) {
					if (col == 0)
						result = "Connection Time";
					else
						result = info.get("Connection Time");
				}
				else if (row == 1) {
					if (col == 0)
						result = "Data Generation Time";
					else
						result = info.get("Data Generation Time");
				}
				else if (row == 2) {
					if (col == 0)
						result = "DDL Creation Time";
					else
						result = info.get("DDL Creation Time");
				}
				else if (row == 3) {
					if (col == 0)
						result = "Total Run Time";
					else
						result = info.get("Total Run Time");
				}
				else if (row == 4) {
					if (col == 0)
						result = "Rows Inserted per sec";
					else
						result = info.get("Rows Inserted per sec");
				}
				else if (row == 5) {
					if (col == 0)
						result = "Data Generated (MB) per sec";
					else
						result = info.get("Data Generated (MB) per sec");
				}
				return result;
			}

			// The row count follows the size of info, not the six labels: with exactly those six
			// keys every row shows, a map of four entries shows only the first four labels
			// whatever keys it holds, and a row past index 5 renders null.
			public int getRowCount() {
				return info.size();
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int col) {
				return colNames[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		// Disabling the table stops selection and editing, so it acts as a read-only display;
		// column 0 is capped at 180 pixels to leave the rest for values.
		statsTable.setModel(statsModel);
		statsTable.setEnabled(false);
		statsTable.setRowHeight(18);
		statsTable.getColumnModel().getColumn(0).setMaxWidth(180);
		statsTable.getColumnModel().getColumn(0).setPreferredWidth(180);
		statsTable.getColumnModel().getColumn(1).setPreferredWidth(100);
	}
	
	/**
	 * Upper-cases each name and appends a comma and space after every one, including the last:
	 * ["emp", "dept"] gives "EMP, DEPT, ". An empty list gives an empty string; the list itself
	 * must not be null, since size() is called on it.
	 */
	private String listToString(List<String> list) {
		StringBuffer sb = new StringBuffer();
		if (list.size() > 0) {
			for ( String s : list) {
				sb.append(s.toUpperCase()+", ");
			}
		}
		return sb.toString();
	}

	private void displayValidate() {

		// Three fixed rows, Valid, Missing and Invalid, each take their objects from the matching
		// validator map; column 1 joins the five per-type lists in the order Table, Index, View,
		// Sequence, Code.
		validateModel = new AbstractTableModel() {

			public Class getColumnClass(int col) {
				return String.class;
			}

			public Object getValueAt(int row, int col) {				
				Object result = null;
				if (row == 0) {
					// The validator is queried on every cell request, so a repaint re-reads its
					// current results; each map must hold a list for all five types, because an
					// absent type yields null and listToString calls size() on it.
					Map<ValidatorInterface.SchemaObjectType, List<String>> valid = validator.getValidObjects();				
					if (col == 0) {
						result = "Valid";
					} else {
						List<String> tableObjects = valid.get(ValidatorInterface.SchemaObjectType.Table);
						List<String> indexObjects = valid.get(ValidatorInterface.SchemaObjectType.Index);
						List<String> viewObjects = valid.get(ValidatorInterface.SchemaObjectType.View);
						List<String> sequenceObjects = valid.get(ValidatorInterface.SchemaObjectType.Sequence);
						List<String> codeObjects = valid.get(ValidatorInterface.SchemaObjectType.Code);	
						// With Table ["t1"], Index ["i1"] and the other three lists empty, this
						// cell reads "T1, I1, ".
						result = listToString(tableObjects) +  listToString(indexObjects) + 
								 listToString(viewObjects) + listToString(sequenceObjects) + 
								 listToString(codeObjects);						  											  
					}
				}
				else if (row == 1) {
					Map<ValidatorInterface.SchemaObjectType, List<String>> missing = validator.getMissingObjects();				
					if (col == 0) {
						result = "Missing";
					} else {
						List<String> tableObjects = missing.get(ValidatorInterface.SchemaObjectType.Table);
						List<String> indexObjects = missing.get(ValidatorInterface.SchemaObjectType.Index);
						List<String> viewObjects = missing.get(ValidatorInterface.SchemaObjectType.View);
						List<String> sequenceObjects = missing.get(ValidatorInterface.SchemaObjectType.Sequence);
						List<String> codeObjects = missing.get(ValidatorInterface.SchemaObjectType.Code);	
						result = listToString(tableObjects) +  listToString(indexObjects) + 
								 listToString(viewObjects) + listToString(sequenceObjects) + 
								 listToString(codeObjects);											  											  					
					}
				}								
				else if (row == 2) {
					Map<ValidatorInterface.SchemaObjectType, List<String>> invalid = validator.getInvalidObjects();				
					if (col == 0) {
						result = "Invalid";
					} else {
						List<String> tableObjects = invalid.get(ValidatorInterface.SchemaObjectType.Table);
						List<String> indexObjects = invalid.get(ValidatorInterface.SchemaObjectType.Index);
						List<String> viewObjects = invalid.get(ValidatorInterface.SchemaObjectType.View);
						List<String> sequenceObjects = invalid.get(ValidatorInterface.SchemaObjectType.Sequence);
						List<String> codeObjects = invalid.get(ValidatorInterface.SchemaObjectType.Code);	
						result = listToString(tableObjects) +  listToString(indexObjects) + 
								 listToString(viewObjects) + listToString(sequenceObjects) + 
								 listToString(codeObjects);											  											  					
					}
				}
				return result;
			}

			public int getRowCount() {
				return 3;
			}

			public int getColumnCount() {
				return 2;
			}

			public String getColumnName(int col) {
				return colValNames[col];
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		// Column 0 holds only the short status words, so it is capped at 100 pixels, leaving the
		// width to the joined object names.
		validateTable.setModel(validateModel);
		validateTable.setEnabled(false);
		validateTable.getColumnModel().getColumn(0).setMaxWidth(100);
		validateTable.getColumnModel().getColumn(1).setCellRenderer(new MultiLineCellRenderer());
	}

	/**
	 * Lays out formLayout1's three columns and five rows: icon and message in row 1, the stats
	 * table spanning all columns in row 2, the validate message in row 3, the validate table
	 * spanning all columns in row 4, and the button panel centred in row 5.
	 */
	private void jbInit() throws Exception {

		ClassLoader cl = getClass().getClassLoader();
		// Loading through the class loader means images/info.png is looked up on the classpath,
		// not the file system.
		imageInformation = new ImageIcon(cl.getResource("images/info.png"));
		getContentPane().setLayout(formLayout1);
		buttonPanel.setLayout(formLayout2);
		jButton1.setText("OK");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButtonPressed(e);
			}
		});
		jScrollPane1.setPreferredSize(new Dimension(200, 110));
		jScrollPane2.setPreferredSize(new Dimension(200, 150));
		iconLabel.setIcon(imageInformation);
		// Placeholder texts; the constructor overwrites both through setStatsMessage and
		// setValidateMessage right after this method returns.
		messageLabel.setText("jLabel1");
		validateLabel.setText("jLabel1");
		validateLabel.setMaximumSize(new Dimension(200, 50));
		
		buttonPanel.add(jButton1, new CellConstraints(2, 2, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
		getContentPane().add(buttonPanel, new CellConstraints(2, 5, 1, 1, CellConstraints.CENTER, CellConstraints.CENTER));
		jScrollPane1.getViewport().add(statsTable, null);
		getContentPane().add(jScrollPane1, new CellConstraints(1, 2, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
		getContentPane().add(iconLabel, new CellConstraints(1, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		getContentPane().add(messageLabel, new CellConstraints(2, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		getContentPane().add(validateLabel, new CellConstraints(2, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		jScrollPane2.getViewport().add(validateTable, null);
		getContentPane().add(jScrollPane2, new CellConstraints(1, 4, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
	}

	/**
	 * Debugging entry point: prepares a hidden frame, statistics under the six keys the stats
	 * model reads, and valid, invalid and missing maps of the per-type form the validator returns,
	 * all three sharing the same five lists.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame() {

			public Dimension getPreferredSize() {
				return new Dimension(800, 600);
			}
		};
		frame.setTitle("Debugging frame");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(false);
		Map<String, String> results = new HashMap<String, String>();
		results.put("Connection Time", "AAAA");
		results.put("Data Generation Time", "BBBB");
		results.put("DDL Creation Time", "CCCC");
		results.put("Total Run Time", "DDDD");
		results.put("Rows Inserted per sec", "EEEE");
		results.put("Data Generated (MB) per sec", "FFFF");
		
		List<String> l1 = new ArrayList<String>();
		l1.add("test1");
		List<String> l2 = new ArrayList<String>();
		l2.add("test1, test1, test1, test1, test1, test1, test1, test1, test1, test1, test1, test1, test1, test1, test1, test1, test1, test1,");
		List<String> l3 = new ArrayList<String>();
		l3.add("test1");
		List<String> l4 = new ArrayList<String>();
		l4.add("test1");
		List<String> l5 = new ArrayList<String>();
		l5.add("test1");

	    Map<ValidatorInterface.SchemaObjectType, List<String>> valid = new HashMap<ValidatorInterface.SchemaObjectType, List<String>>();
	    valid.put(ValidatorInterface.SchemaObjectType.Table, l1);
	    valid.put(ValidatorInterface.SchemaObjectType.Index, l2);
	    valid.put(ValidatorInterface.SchemaObjectType.View, l3);
	    valid.put(ValidatorInterface.SchemaObjectType.Sequence, l4);
	    valid.put(ValidatorInterface.SchemaObjectType.Code, l5);
	    Map<ValidatorInterface.SchemaObjectType, List<String>> invalid = new HashMap<ValidatorInterface.SchemaObjectType, List<String>>();
	    invalid.put(ValidatorInterface.SchemaObjectType.Table, l1);
	    invalid.put(ValidatorInterface.SchemaObjectType.Index, l2);
	    invalid.put(ValidatorInterface.SchemaObjectType.View, l3);
	    invalid.put(ValidatorInterface.SchemaObjectType.Sequence, l4);
	    invalid.put(ValidatorInterface.SchemaObjectType.Code, l5);
	    Map<ValidatorInterface.SchemaObjectType, List<String>> missing = new HashMap<ValidatorInterface.SchemaObjectType, List<String>>();
	    missing.put(ValidatorInterface.SchemaObjectType.Table, l1);
	    missing.put(ValidatorInterface.SchemaObjectType.Index, l2);
	    missing.put(ValidatorInterface.SchemaObjectType.View, l3);
	    missing.put(ValidatorInterface.SchemaObjectType.Sequence, l4);
	    missing.put(ValidatorInterface.SchemaObjectType.Code, l5);
	}
		
	/**
	 * Places the dialog over the centre of the parent, then shifts it back inside the screen. The
	 * parent must be showing, since getLocationOnScreen throws IllegalComponentStateException
	 * otherwise; the constructor's catch then prints it and the dialog stays hidden.
	 */
	private static void centerAndShow(JDialog frameToCenter, Component parentFrame) {
		Dimension parentSize = parentFrame.getSize();
		Dimension frameSize = frameToCenter.getSize();

        // Example: a parent at x=100 with width 800 and a dialog of width 600 give x = 100 + (400
        // - 300) = 200; y is derived the same way from the heights.
        int x = parentFrame.getLocationOnScreen().x + (parentSize.width / 2 - frameSize.width / 2);
        int y = parentFrame.getLocationOnScreen().y + (parentSize.height / 2 - frameSize.height / 2);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// keep the dialog inside the screen horizontally
		int overflowX = ((x + frameSize.width) - screenSize.width);
		// On a 1024-pixel-wide screen, x=600 with width 600 overflows by 176 and moves to x=424;
		// the clamp to 0 runs second, so a dialog wider than the screen keeps its left edge
		// visible.
		if (overflowX > 0) {
		   x -= overflowX;
		}
		if (x < 0) {
			x = 0;
		}
		// keep the dialog inside the screen vertically
		int overflowY = y + frameSize.height - screenSize.height;
		if (overflowY > 0) {
			y -= overflowY;
		}
		if (y < 0) {
			y = 0;
		}

		frameToCenter.setLocation(x, y);
		// Shown only after the location is set, so the dialog does not first appear at its default
		// position.
		frameToCenter.setVisible(true);
	}

	/**
	 * Disposing after hiding releases the dialog's native screen resources, which hiding alone
	 * keeps.
	 */
	private void okButtonPressed(ActionEvent e) {
		this.setVisible(false);
		this.dispose();
	}
}

/*
 * Builds a Swing panel that previews a table definition's data in a read-only JTable. Rows come
 * from one of two sources: rows generated one by one from a FileGenerationThread's DataRow, at
 * most 100 of them, or the table's static data turned into maps keyed by column name. The
 * constructor builds the widgets first, then fills the shared previewData and columnNames fields,
 * sets the two labels, and installs a table model that reads those same fields on every call. Any
 * exception is logged and rethrown to the caller.
 */
package com.ixnora.datagen.frontend.swing.ddlpanels;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.jaxb.ColumnType;
import com.ixnora.datagen.jaxb.Sequence;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.TableDataGenerator;
import com.ixnora.datagen.kernel.DataRow;
import com.ixnora.datagen.kernel.FileGenerationThread;
import com.ixnora.datagen.kernel.GlobalSequence;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.StyleContext;

public class DataPreview {

    private final static Logger logger = Logger.getLogger(DataPreview.class.getName());    
    private JPanel main;
    private JTable previewTable;
    private JLabel tableNameLabel;
    private JLabel rowCountLabel;

    /**
     * One map per displayed row, keyed by column name; a row map with no entry for a column yields
     * a null cell value, which the default renderer shows as blank.
     */
    private List<Map<String,String>> previewData;
    /**
     * Column names in the table's declared order, so an index here is both the JTable column index
     * and the header text.
     */
    private String[] columnNames;

    public DataPreview(final Table table, final TableDataGenerator tableGen) throws Exception {        
        // Must run before anything else, because the labels and previewTable it creates are
        // written to further down.
        setupUI();
        previewData = new ArrayList<Map<String,String>>();        
        try {
            // Checked only when the JVM runs with assertions enabled.
            assert table != null;
            long rowCount = 0L;

            this.columnNames = table.getColumns().getColumn().stream()
                                    .map( ColumnType::getColumnName )
                                    .toArray( String[]::new );

            // Stays empty when the table generator declares no sequences.
            Map<String,GlobalSequence> sequences = new HashMap<String,GlobalSequence>();

            if (tableGen.getSequence() != null ) {
                // Keyed by sequence name; if two sequences share a name, the merge function
                // (a,b)->b keeps the later one.
                sequences = tableGen.getSequence().stream()
                                    .collect( Collectors.toMap( Sequence::getSequenceName, 
                                                                GlobalSequence::new, 
                                                                (a,b)->b ));
            }

            // The preview passes the table, the sequence map and the generator's preferences;
            // every other argument is a fixed literal.
            FileGenerationThread fileGenerator = new FileGenerationThread(
                                                        table, 
                                                        sequences,
                                                        false, 
                                                        "test", 
                                                        Constants.RandomType.MERSENNE, 
                                                        false, 
                                                        ",",
                                                        tableGen.getPreferences() );

            if( table.getData() == null ) {

                // A single DataRow is reused, and each generateValues call produces one new row
                // map.
                final DataRow dataRow = fileGenerator.getDataRow( Constants.GenerationType.FILE );
                // Cap the preview at 100 rows; the range below gives rows 1 to rowCount.
                rowCount = table.getRowCount().longValue() > 100 ? 100L : table.getRowCount().longValue();
                // For example, a row count of 250 gives rangeClosed(1,100) and 100 rows, 40 gives
                // 40 rows, and 0 gives rangeClosed(1,0), which is empty, so no rows appear.
                LongStream.rangeClosed(1L,rowCount)
                          .forEach( x-> previewData.add( dataRow.generateValues() ));

            } else {

                final List<LinkedList<String>> staticData = fileGenerator.getStaticData( table, tableGen.getPreferences() );
                staticData.forEach( row -> {
                    final Map<String,String> rowMap = new HashMap<String,String>();
                    // Pairs the i-th column name with the i-th value of the static row, so each
                    // row needs at least columnNames.length values or get(i) throws
                    // IndexOutOfBoundsException; any extra values are dropped.
                    IntStream.range( 0, columnNames.length )
                             .forEach( i -> rowMap.put( table.getColumns().
                                                              getColumn().
                                                              get( i ).
                                                              getColumnName(), 
                                                              row.get( i ) ));
                    previewData.add( rowMap );
                });

                rowCount = table.getRowCount();
            }            

            // The leading space keeps the text off the label's left edge, which matters because
            // the label is painted opaque.
            tableNameLabel.setText( String.format( " %s", table.getTableName() ));
            // The first number is the row-count bound computed above, not previewData.size(), so
            // for static data the label can differ from the rows actually shown.
            rowCountLabel.setText( String.format( " Displaying %d of %d rows", rowCount, table.getRowCount()));            
            // The model keeps references to previewData and columnNames rather than copies, so
            // later changes to either show up on the next repaint.
            displayEvents();            
        } catch ( final Exception e ) {            
            // Logged only at FINE, then rethrown unchanged, so the caller still gets the original
            // exception.
            logger.log(Level.FINE, String.format("Unexpected expection when previewing the data in table %s", table.getTableName()), e );
            throw e;
        }        
    }

    public JPanel getRoot() {
        return main;
    }

    private void displayEvents() {       
        final AbstractTableModel previewDataModel = new AbstractTableModel() {

            public Class getColumnClass(int col) {
                    return String.class;
            }

            // The column index is turned into a name, then looked up in the row's map; for
            // example, col 1 with columns {"id","name"} reads previewData.get(row).get("name").
            public Object getValueAt(int row, int col) {
                final String colMappingKey = columnNames[col];
                final Map<String,String> rowValue = previewData.get( row );
                final Object result = rowValue.get( colMappingKey );                   
                return result;
            }

            public int getRowCount() {
                return previewData.size();
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public String getColumnName(int col) {
                return columnNames[col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };

        previewTable.setModel(previewDataModel);
        previewTable.setRowHeight(18);
    }    

    private void setupUI() {
        final JPanel panel = new JPanel();
        main = panel;
        // A grid of four rows and one column: the name label is in row 0, the count label in row 1
        // and the scroll pane in row 3, while row 2 is left empty.
        panel.setLayout(new GridLayoutManager(4, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final JScrollPane scrollPane = new JScrollPane();
        // The vertical policy lets the scroll pane grow, so any extra height goes to the table
        // while the label rows stay fixed.
        panel.add(scrollPane, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final JTable tableView = new JTable();
        previewTable = tableView;
        scrollPane.setViewportView(tableView);
        final JLabel nameLabel = new JLabel();
        tableNameLabel = nameLabel;
        nameLabel.setBackground(new Color(-16646053));
        // A null name and size -1 keep the label's current family and size, so only the style
        // changes, to bold.
        Font labelFont = getFont(null, Font.BOLD, -1, nameLabel.getFont());
        if (labelFont != null) nameLabel.setFont(labelFont);
        nameLabel.setForeground(new Color(-1));
        nameLabel.setOpaque(true);
        nameLabel.setText("  Table Name");
        // Minimum and preferred sizes are both 600x25 so the banner keeps a fixed width and
        // height.
        panel.add(nameLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, new Dimension(600, 25), new Dimension(600, 25), null, 1));
        final JLabel rowLabel = new JLabel();
        rowCountLabel = rowLabel;
        // Placeholder text, replaced by the constructor once the row counts are known.
        rowLabel.setText("Displaying 100 rows of 100");
        panel.add(rowLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 1));
    }
    
    /**
     * Returns the same panel as getRoot.
     */
    public JComponent $$$getRootComponent$$$() {
        return main;
    }
    
    
    /**
     * A null name keeps the current font's name, and a negative style or size keeps the current
     * font's value; it returns null only when currentFont is null.
     */
    private Font getFont(String fontName, int style, int size, Font currentFont) {
        if (currentFont == null) return null;
        String resultName;
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            // only use the requested font if it can render basic characters
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        Font font = new Font(resultName, (style >= 0) ? style : currentFont.getStyle(), (size >= 0) ? size : currentFont.getSize());
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        // On macOS a plain Font is built from the family; elsewhere the font comes from a
        // StyleContext lookup.
        Font fontWithFallback = isMac
                                ? new Font(font.getFamily(), font.getStyle(), font.getSize())
                                : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        // Wrapping in FontUIResource marks the font as a look-and-feel default, so a later
        // look-and-feel change may replace it.
        return fontWithFallback instanceof FontUIResource
                ? fontWithFallback
                : new FontUIResource(fontWithFallback);
    }    
    
}

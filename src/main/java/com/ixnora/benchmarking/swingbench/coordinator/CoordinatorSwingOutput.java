/*
 * Shows the coordinator's event log in a Swing window: a one-line info label on top and a
 * read-only table of events below, newest first. Events come in through displayEvent and
 * displayProblem and are pushed onto a shared list. The anonymous table model reads that list
 * directly, and the table repaints after each fireTableDataChanged. The File menu either exits
 * this process alone, or first uses the coordinator set through setCoordinator to halt every
 * attached load generator. The constructor builds the widgets, installs the model and starts a
 * thread that only idles.
 */
package com.ixnora.benchmarking.swingbench.coordinator;

import com.ixnora.benchmarking.swingbench.VersionInfo;
import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.frontend.SwingBenchAboutPanel;
import com.ixnora.benchmarking.swingbench.utilities.LingualResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class CoordinatorSwingOutput extends JFrame implements CoordinatorDisplayInterface, Runnable {

    private static final Logger logger = Logger.getLogger(CoordinatorSwingOutput.class.getName());
    private static LingualResource res = LingualResource.getInstance();
    /**
     * Localised once, when the class loads. The index order here (icon, description, time) must
     * match getColumnClass and getValueAt, which switch on the same column numbers.
     */
    private static final String[] eventsColumnNames = {res.getLocaleString("Type"),
            res.getLocaleString("Description"),
            res.getLocaleString("Time")};
    private AbstractTableModel eventsDataModel = null;
    /**
     * Every add goes through addFirst, so position 0, which is table row 0, is always the latest
     * event. The model reads this list live and never copies it.
     */
    private LinkedList eventsArray = new LinkedList();
    private BorderLayout borderLayout1 = new BorderLayout();
    private BorderLayout borderLayout2 = new BorderLayout();
    private BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Stays null until setCoordinator is called, and menuExitAndHalt dereferences it with no
     * check, so it must be set before that menu item is used.
     */
    private CoordinatorInterface coord = null;
    private ImageIcon imageAlert = new ImageIcon();
    private ImageIcon imageCritical = new ImageIcon();
    private ImageIcon imageInformation = new ImageIcon();
    private JLabel infoLabel = new JLabel();
    private JMenu jMenu1 = new JMenu();
    private JMenu menuFile = new JMenu();
    private JMenuBar menuBar = new JMenuBar();
    private JMenuItem menuAbout = new JMenuItem();
    private JMenuItem menuExitAndHalt = new JMenuItem();
    private JMenuItem menuFileExit = new JMenuItem();
    private JPanel jPanel1 = new JPanel();
    private JPanel tablePanel = new JPanel();
    private JScrollPane tableScrollPane = new JScrollPane();
    private JTable eventsTable = new JTable();
    private Thread thisThread = null;

    /**
     * jbInit runs before displayEvents so that the icons are already loaded when the model first
     * hands them to the table. An exception from either step is printed and its message shown in
     * the info label instead of being thrown, which leaves a partly built frame.
     */
    public CoordinatorSwingOutput() {
        try {
            jbInit();
            displayEvents();
            thisThread = new Thread(this);
            thisThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            displayText(e.getMessage());
        }
    }

    /**
     * Loops for the life of the process, waking every 250 ms; it reads and changes no state.
     */
    public void run() {
        while (true) {
            try {
                thisThread.sleep(250);
            } catch (Exception e) {
            }
        }
    }

    private void displayEvents() {
        eventsDataModel = new AbstractTableModel() {

            // Declaring ImageIcon for column 0 makes JTable's default renderer draw the picture
            // instead of the object's text.
            public Class getColumnClass(int col) {
                Class result = null;
                if (col == 0) {
                    result = ImageIcon.class;
                } else if (col == 1) {
                    result = String.class;
                } else if (col == 2) {
                    result = String.class;
                }
                return result;
            }

            public Object getValueAt(int row, int col) {
                Object result = null;
                CoordinatorEvent ievent = (CoordinatorEvent)eventsArray.get(row);
                if (col == 0) {
                    // Type 3 shows the alarm icon and type 4 the critical icon. Types 0, 1 and 2
                    // all show the information icon, and any other value leaves the cell null, so
                    // it draws empty.
                    if (ievent.getEventType() == 2) {
                        result = imageInformation;
                    } else if (ievent.getEventType() == 3) {
                        result = imageAlert;
                    } else if (ievent.getEventType() == 4) {
                        result = imageCritical;
                    } else if (ievent.getEventType() == 1) {
                        result = imageInformation;
                    } else if (ievent.getEventType() == 0) {
                        result = imageInformation;
                    }
                } else if (col == 1) {
                    result = ievent.getDescription();
                } else {
                    // Event times are epoch milliseconds. They are shown as time of day only, in
                    // the default locale's style, so the date is not visible.
                    result = DateFormat.getTimeInstance().format(new java.util.Date(ievent.getTime()));
                }
                return result;
            }

            public int getRowCount() {
                return eventsArray.size();
            }

            public int getColumnCount() {
                return eventsColumnNames.length;
            }

            public String getColumnName(int col) {
                return eventsColumnNames[col];
            }

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        // The model must be installed first because JTable builds its column model from the table
        // model at this point; getColumn(2) below would fail on an empty column model.
        eventsTable.setModel(eventsDataModel);
        eventsTable.setRowHeight(18);
        // The icon column is held at 40 px and the time column capped at 80 px, which leaves the
        // spare width of the 500 px frame to the description.
        eventsTable.getColumnModel().getColumn(0).setMaxWidth(40);
        eventsTable.getColumnModel().getColumn(0).setPreferredWidth(40);
        eventsTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        eventsTable.getColumnModel().getColumn(2).setMaxWidth(80);
        eventsTable.getColumnModel().getColumn(2).setPreferredWidth(80);
        eventsTable.getColumnModel().getColumn(1).setCellRenderer(new CoordinatorEventCellRenderer());
    }

    private void jbInit() throws Exception {
        // Icons are loaded as classpath resources under images/, relative to this class's loader.
        // They replace the empty ImageIcon placeholders from the field initialisers.
        ClassLoader cl = this.getClass().getClassLoader();
        imageInformation = new ImageIcon(cl.getResource("images/information.png"));
        imageAlert = new ImageIcon(cl.getResource("images/alarm.png"));
        imageCritical = new ImageIcon(cl.getResource("images/critical.png"));
        this.setJMenuBar(menuBar);
        this.getContentPane().setLayout(borderLayout1);
        this.setSize(new Dimension(500, 200));
        this.setTitle(res.getLocaleString("SwingBench Coordinator ") + " 2.7.0." + VersionInfo.getBuildNumber());
        menuFile.setText(res.getLocaleString("File"));
        jPanel1.setLayout(borderLayout3);
        // A width of 0 lets BorderLayout stretch the north strip; only its 22 px height matters.
        jPanel1.setPreferredSize(new Dimension(0, 22));
        tablePanel.setLayout(borderLayout2);
        tablePanel.setPreferredSize(new Dimension(453, 150));
        jMenu1.setText(res.getLocaleString("Help"));
        menuAbout.setText(res.getLocaleString("About Coordinator"));
        menuAbout.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                menuAbout_actionPerformed(e);
            }
        });
        menuExitAndHalt.setText(res.getLocaleString("Exit and halt attached clients"));
        menuExitAndHalt.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                menuExitAndHalt_actionPerformed(e);
            }
        });
        infoLabel.setText(res.getLocaleString("Info...."));
        menuFileExit.setText(res.getLocaleString("Exit"));
        menuFileExit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                fileExit_ActionPerformed(ae);
            }
        });
        menuFile.add(menuExitAndHalt);
        menuFile.add(menuFileExit);
        menuBar.add(menuFile);
        jMenu1.add(menuAbout);
        menuBar.add(jMenu1);
        jPanel1.add(infoLabel, BorderLayout.WEST);
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        tableScrollPane.getViewport().add(eventsTable, null);
        tablePanel.add(tableScrollPane, BorderLayout.CENTER);
        this.getContentPane().add(tablePanel, BorderLayout.CENTER);
    }

    /**
     * Ends only this JVM. Unlike menuExitAndHalt, it sends nothing to the coordinator or the load
     * generators.
     */
    void fileExit_ActionPerformed(ActionEvent e) {
        System.exit(0);
    }

    public void displayProblem(String desc, java.lang.Exception e) {
        // Always recorded as type 4 (critical). The text is joined as "desc : message", so a null
        // message shows as "desc : null".
        eventsArray.addFirst(new CoordinatorEvent(this, 4,  desc + " : " + e.getMessage()));
        // Each add is followed by a full data-changed event, so the table re-reads the whole list
        // and row indices stay in line with list positions.
        eventsDataModel.fireTableDataChanged();
        infoLabel.setText(res.getLocaleString("Problem Occured"));
        logger.log(Level.SEVERE, desc, e);
    }

    public void displayText(String desc) {
        // Only the north label changes; nothing is added to the event table.
        infoLabel.setText(desc);
    }

    public void displayEvent(CoordinatorEvent powevent) {
        eventsArray.addFirst(powevent);
        eventsDataModel.fireTableDataChanged();
    }

    public void displayEvent(String desc, int type) {
        eventsArray.addFirst(new CoordinatorEvent(this, type, desc));
        eventsDataModel.fireTableDataChanged();
    }

    /**
     * Status text is accepted and ignored.
     */
    public void displayStatus(String status) {
    }

    /**
     * For each remote configuration in list order, it asks the coordinator to stop that load
     * server and logs a type 3 event. It then logs a type 4 event, stops the coordinator and exits
     * with status 0.
     */
    private void menuExitAndHalt_actionPerformed(ActionEvent e) {
        try {
            ArrayList clients = coord.getRemoteConfigurations();
            for (int i = 0; i < clients.size(); i++) {
                Configuration config = (Configuration)clients.get(i);
                // The configuration's id is boxed with Integer.valueOf before being passed to
                // stopLoadServer.
                coord.stopLoadServer(Integer.valueOf(config.getId()));
                displayEvent(res.getLocaleString("Send halt to load generator id = ") + config.getId(), 3);
            }
            displayEvent(res.getLocaleString("Sending \"die\" to load generators and exiting"), 4);
            coord.stop();
        } catch (java.rmi.RemoteException re) {
            re.printStackTrace();
            // The first RemoteException ends the loop, so later clients get no halt request, and
            // the process exits with status -1.
            System.exit(-1);
        }
        System.exit(0);
    }

    public void setCoordinator(CoordinatorInterface newCoord) {
        coord = newCoord;
    }

    private void menuAbout_actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(this, new SwingBenchAboutPanel(), res.getLocaleString("About SwingBench"), JOptionPane.PLAIN_MESSAGE);
    }
}

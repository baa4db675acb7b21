package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.frontend.EventCellRenderer;
import com.ixnora.benchmarking.swingbench.jaxb.LoggingFactory;
import com.ixnora.benchmarking.swingbench.jaxb.logging.LogItemType;
import com.ixnora.benchmarking.swingbench.jaxb.logging.LogItems;
import com.ixnora.benchmarking.swingbench.jaxb.logging.ObjectFactory;
import com.ixnora.benchmarking.swingbench.kernel.SwingBenchDataSource;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The events panel which displays time stamped events, warnings and errors.
 */
public class EventsPanel extends JPanel implements SwingUIPanel, InformationListener {

	public enum Order {
		INORDER, REVERSEORDER
	}

	private JButton clearEventsButton = new JButton();
	private JScrollPane eventsScrollPane = new JScrollPane();
	private JTable eventsTable = new JTable();
	private AbstractTableModel eventsDataModel = null;

	private ImageIcon icon_alert = new ImageIcon();
	private ImageIcon icon_info = new ImageIcon();
	private ImageIcon icon_critical = new ImageIcon();

	private LinkedList<InformationEvent> eventsList = new LinkedList<>();
	private static final String[] eventsColumnNames = { "Type", "Description", "Time" };
	private BorderLayout borderLayout1 = new BorderLayout();

	private Order order = Order.REVERSEORDER;
	private static final Logger logger = Logger.getLogger(EventsPanel.class.getName());

	private SwingBenchDataSource dataSource;

	/**
	 * Create a new events panel.
	 */
	public EventsPanel() {
		super();
		try {
			jbInit();
			displayEvents();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the order of the events panel. Can either be in order or in reverse order.
	 * 
	 * @param order
	 *            the order of display
	 */
	public void setOrder(Order order) {
		this.order = order;
	}

	/**
	 * Set the datasource used to store/and report on events
	 * 
	 * @param dataSource
	 */
	public void setDataSource(SwingBenchDataSource dataSource) {
		this.dataSource = dataSource;
	}

	private void displayEvents() {
		eventsDataModel = new AbstractTableModel() {

			// Returns the most specific superclass for all the cell values in
			// the column.
			@Override
			public Class getColumnClass(final int col) {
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

			// Returns the cell value with given coordinates in the table .
			@Override
			public Object getValueAt(final int row, final int col) {

				Object result = null;
				try {
					InformationEvent ievent = null;
					// An out of range row throws, is logged by the outer catch and leaves the cell
					// null instead of breaking the repaint.
					if (eventsList != null) {
						ievent = eventsList.get(row);
					}
					if (ievent != null) {
						if (col == 0) {
							if (ievent.getType() == 0) {
								result = icon_info;
							} else if (ievent.getType() == 1) {
								result = icon_alert;
							} else if (ievent.getType() == 2) {
								result = icon_critical;
							} else if (ievent.getType() == 5) {
								result = icon_info;
							} else if (ievent.getType() == 6) {
								result = icon_alert;
							} else if (ievent.getType() == 8) {
								result = icon_info;
							} else if (ievent.getType() == 9) {
								result = icon_info;
							}
						} else if (col == 1) {
							try {
								// Type 9 descriptions get a fixed prefix; every other type shows
								// its description unchanged.
								if (ievent.getType() == 9) {
									result = "New transaction occured : " + ievent.getDescription();
								} else {
									result = ievent.getDescription();
								}
							} catch (NullPointerException e) {
								logger.fine("ievent was null, igonoring");
							}
						} else {
							// Any column other than 0 or 1 is treated as the time column and shows
							// only the time of day of the event.
							result = DateFormat.getTimeInstance().format(new Date(ievent.getTime()));
						}
					}
				} catch (Exception e) {
					logger.log(Level.SEVERE, "Unexpected exception : ", e);
				}
				return result;
			}

			// Returns the number of rows in the model.
			@Override
			public int getRowCount() {
				return eventsList.size();
			}

			// Returns the number of columns in the model.
			@Override
			public int getColumnCount() {
				return eventsColumnNames.length;
			}

			// Returns the name of the column at columnIndex.
			@Override
			public String getColumnName(final int col) {
				return eventsColumnNames[col];
			}

			// Returns true if the cell at rowIndex and columnIndex is editable.
			@Override
			public boolean isCellEditable(final int row, final int col) {
				return false;
			}
		};

		eventsTable.setModel(eventsDataModel);
		eventsTable.setRowHeight(18);

		eventsTable.getColumnModel().getColumn(0).setMaxWidth(40);
		eventsTable.getColumnModel().getColumn(0).setPreferredWidth(40);
		eventsTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		eventsTable.getColumnModel().getColumn(2).setMaxWidth(80);
		eventsTable.getColumnModel().getColumn(2).setPreferredWidth(80);
		// Column widths and the renderer are set after setModel, because setting the model
		// rebuilds the column model and would drop them.
		eventsTable.getColumnModel().getColumn(1).setCellRenderer(new EventCellRenderer());

		eventsDataModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent tme) {
				// In forward order keep the newest (last) row selected and visible
				if (order != Order.REVERSEORDER) {
					try {
						// On an empty table lastRow is -1; any exception from selecting or
						// scrolling is logged at fine level and ignored.
						int lastRow = eventsTable.getRowCount() - 1;
						eventsTable.getSelectionModel().setSelectionInterval(lastRow, lastRow);
						eventsTable.scrollRectToVisible(eventsTable.getCellRect(lastRow, 0, true));
					} catch (Exception e) {
						logger.fine("Unable to scroll to bottom of the table");
					}
				}
			}
		});
	}

	/**
	 * Set the configuration for this component. Not used but here to meet the API requirements.
	 * 
	 * @param config
	 *            the configuration
	 */
	@Override
	public void setValues(final Configuration config) {
	}

	/**
	 * Save and components values to the configuration This component does not have one so therefore does nothing.
	 */
	@Override
	public void save() {
	}

	/**
	 * The image resources must be on the class path of this class's loader; a missing one gives a
	 * null URL and makes the constructor print the stack trace.
	 */
	private void jbInit() throws Exception {
		ClassLoader cl = this.getClass().getClassLoader();
		icon_info = new ImageIcon(cl.getResource("images/information.png"));
		icon_alert = new ImageIcon(cl.getResource("images/alarm.png"));
		icon_critical = new ImageIcon(cl.getResource("images/critical.png"));
		this.setLayout(borderLayout1);
		clearEventsButton.setText("Clear Events");
		clearEventsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearEventsButtonActionPerformed(e);
			}
		});
		this.add(clearEventsButton, BorderLayout.NORTH);
		eventsScrollPane.getViewport().add(eventsTable, null);
		this.add(eventsScrollPane, BorderLayout.CENTER);
	}

	/**
	 * A new information event has occured. Repeated errors are only shown the first time they occur.
	 * 
	 * @param event
	 *            the new event
	 */
	@Override
	public void informationEventOccured(final InformationEvent event) {
		try {
			if (order == Order.REVERSEORDER) {
				if (event.getType() == 1) {
					// In reverse order the note is added first and the error after it, so the
					// error sits on top with the note just below it.
					if (dataSource.getEcm().getErrorCount(event.getDescription()) == 1) {
						eventsList.addFirst(new InformationEvent(this, (byte) 0,
								"An error described on the previous line has occcured. Further occurences will be supressed but the error count will be incremented and recorded in the results file"));
						eventsList.addFirst(event);
					}
				} else {
					eventsList.addFirst(event);
				}
			} else {
				if (event.getType() == 1) {
					// In forward order the note comes first, so it sits above the error it
					// describes.
					if (dataSource.getEcm().getErrorCount(event.getDescription()) == 1) {
						eventsList.addLast(new InformationEvent(this, (byte) 0,
								"The following error has occcured. Further occurences will be supressed but the error count will be incremented and recorded in the results file"));
						eventsList.addLast(event);
					}
				} else {
					eventsList.addLast(event);
				}
			}
			// Every change refreshes the whole table, and that also triggers the scroll listener.
			eventsDataModel.fireTableDataChanged();
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Unexpected Exception : Unable to display informationEvent", e);
		}
	}

	private void clearEventsButtonActionPerformed(ActionEvent e) {
		// A new list is assigned instead of clearing the old one, and the model reads the field
		// again on each call.
		eventsList = new LinkedList<>();
		eventsDataModel.fireTableDataChanged();
	}

	/**
	 * Not used by this panel.
	 */
	@Override
	public void setInformationListeners(List<InformationListener> list) {
	}

	/**
	 * Write out the contents of genertaed events
	 * 
	 * @param file
	 * @throws Exception
	 *             Throw an exception if there is a problem outputting the data
	 */
	public void writeEvents(File file) throws Exception {
		ObjectFactory of = new ObjectFactory();
		LogItems logItems = of.createLogItems();
		DateFormat dformat = DateFormat.getDateTimeInstance();
		// Events are written in their current display order, so reverse order puts the newest
		// event first in the file.
		for (InformationEvent ie : eventsList) {
			LogItemType li = of.createLogItemType();
			// A null item is still added to the list, so the number of written items always
			// matches the number of events.
			if (li != null) {
				li.setValue(ie.getDescription());
				li.setLogTime(dformat.format(new Date(ie.getTime())));
				li.setLogType(ie.getTypeString());
			}
			logItems.getLogItem().add(li);
		}
		LoggingFactory.saveResults(logItems, file);
	}
}

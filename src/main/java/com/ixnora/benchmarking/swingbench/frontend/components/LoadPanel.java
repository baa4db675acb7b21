/*
 * Builds a form of spinners and true/false combo boxes for user count, logon pacing, think-time
 * delays, run time, statistics window and reconnects, and copies values between it and a
 * Configuration. setValues fills every field from the configuration, keeps a reference to it and
 * only then attaches change listeners. save later writes every field back into that same object,
 * so setValues has to run before save. While the form is live, changes to the user count and delay
 * spinners are pushed to registered LoadPanelListener objects through firePanelEvent.
 */
package com.ixnora.benchmarking.swingbench.frontend.components;

import com.ixnora.benchmarking.swingbench.configuration.Configuration;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.event.LoadPanelListener;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The main user load panel.
 */
public class LoadPanel extends JPanel implements SwingUIPanel {

	/**
	 * Set by setValues and written back to by save; it stays null until setValues runs, so calling
	 * save first throws a NullPointerException.
	 */
	private Configuration config = null;

	/**
	 * Five columns: labels in column 1, fields in columns 3 and 5, with 3dlu gaps between them.
	 * The 28 rows alternate 15dlu content rows with thin 1dlu or 3dlu spacer rows. Row 12 is a
	 * 3dlu row that holds only the separator, and rows 16 and 17 are adjacent content rows with no
	 * spacer between them.
	 */
	private FormLayout preferencesLayout = new FormLayout(
			"f:max(d;20dlu):n, f:3dlu:n, f:max(d;20dlu):g, f:3dlu:n, f:max(d;20dlu):g",
			"c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:max(d;6dlu):n, c:3dlu:n, c:3dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:3dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n, c:max(d;15dlu):n, c:1dlu:n");
	/**
	 * Both combo boxes hold the Boolean items true and false added in jbInit. setSelectedItem with
	 * a boxed Boolean therefore selects by equality, and save can cast the selected item back to
	 * Boolean.
	 */
	private JComboBox logOffPostTransactionCombo = new JComboBox();
	private JComboBox waitLogonCombo = new JComboBox();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel10 = new JLabel();
	private JLabel jLabel11 = new JLabel();
	private JLabel jLabel12 = new JLabel();
	private JLabel jLabel13 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JLabel jLabel5 = new JLabel();
	private JLabel jLabel6 = new JLabel();
	private JLabel jLabel7 = new JLabel();
	private JLabel jLabel8 = new JLabel();
	private JLabel jLabel9 = new JLabel();
	private JSeparator jSeparator1 = new JSeparator();

	/**
	 * Logon delay runs from 0 to 60 * 60 * 1000 = 3,600,000 milliseconds, which is one hour, in
	 * steps of 1.
	 */
	private JSpinner logonDelaySpinner = new JSpinner(new SpinnerNumberModel(0, 0, (60 * 60 * 1000), 1));
	/**
	 * Logon group count runs from 1 to 1000, so zero cannot be entered.
	 */
	private JSpinner logonGroupSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 1000, 1));

	/**
	 * The four think-time spinners each accept 0 to 100000 ms, and each is bounded on its own; a
	 * minimum is not compared with its maximum here.
	 */
	private JSpinner maxInterDelaySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100000, 1));
	private JSpinner maxIntraDelaySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100000, 1));
	private JSpinner minInterDelaySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100000, 1));
	private JSpinner minIntraDelaySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100000, 1));
	/**
	 * The user count runs from 1 to 10000.
	 */
	private JSpinner numberOfUsersSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 10000, 1));

	private JSpinner reconnectSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100000, 1));
	/**
	 * Hour spinners take 0 to 24 and minute spinners 0 to 59. Each pair is split from one stored
	 * value by Configuration.getHours and getMinutes in setValues, and merged back by
	 * Configuration.calcRunTime in save.
	 */
	private JSpinner recordHoursSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 24, 1));
	private JSpinner recordMinsSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
	private JSpinner runTimeHoursSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 24, 1));
	private JSpinner runTimeMinsSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
	private JSpinner stopRecordHoursSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 24, 1));
	private JSpinner stopRecordMinsSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));

	/**
	 * Listeners are filled by addEventListener and read by firePanelEvent. The field is marked
	 * transient, so Java serialization of the panel skips it.
	 */
	private transient List<LoadPanelListener> listeners = new ArrayList<>();

	/**
	 * Creates a new instance of LoadPanel
	 */
	public LoadPanel() {
		super();
		// Any exception from jbInit is printed and swallowed, so the panel is still created even
		// if its layout is left partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set the benchmark configuration. This method will populate all the fields in this panel with the values,
	 * read from the configuration file, displayed.
	 * 
	 * @param config
	 *            the configuration
	 */
	@Override
	public void setValues(final Configuration config) {
		// This is the same object that save later writes into, so edits reach the caller's
		// configuration rather than a copy.
		this.config = config;
		// The fields are filled before setFieldListeners runs, so loading them from the
		// configuration sends no panel events on the first call.
		numberOfUsersSpinner.setValue(config.getNumberOfUsers());
		logonDelaySpinner.setValue(config.getLogonDelay());
		logonGroupSpinner.setValue(config.getLogonGroupCount());
		logOffPostTransactionCombo.setSelectedItem(config.isLogOutPostTransaction());
		minIntraDelaySpinner.setValue(config.getMinIntraDelay());
		maxIntraDelaySpinner.setValue(config.getMaxIntraDelay());
		minInterDelaySpinner.setValue(config.getMinInterDelay());
		maxInterDelaySpinner.setValue(config.getMaxInterDelay());

		// Run time, statistics start and statistics end are each one stored value, shown as an
		// hours spinner plus a minutes spinner.
		runTimeHoursSpinner.setValue(Configuration.getHours(config.getRunTime()));
		runTimeMinsSpinner.setValue(Configuration.getMinutes(config.getRunTime()));

		waitLogonCombo.setSelectedItem(config.isWaitTillAllLogon());

		recordHoursSpinner.setValue(Configuration.getHours(config.getStatsCollectionStart()));
		recordMinsSpinner.setValue(Configuration.getMinutes(config.getStatsCollectionStart()));

		stopRecordHoursSpinner.setValue(Configuration.getHours(config.getStatsCollectionEnd()));
		stopRecordMinsSpinner.setValue(Configuration.getMinutes(config.getStatsCollectionEnd()));

		reconnectSpinner.setValue(config.getConnectionRefresh());
		// Change listeners are attached only here, so spinner edits made before the first
		// setValues reach no LoadPanelListener.
		setFieldListeners();
	}

	/**
	 * Save the components current values to the configuration.
	 */
	@Override
	public void save() {
		// The Integer casts hold because these SpinnerNumberModels were built from int values and
		// return Integer. The Boolean casts match the items put into the combo boxes.
		config.setNumberOfUsers((Integer) numberOfUsersSpinner.getValue());
		config.setLogonDelay((Integer) logonDelaySpinner.getValue());
		config.setLogonGroupCount((Integer) logonGroupSpinner.getValue());
		config.setLogOutPostTransaction(((Boolean) logOffPostTransactionCombo.getSelectedItem()));
		config.setWaitTillAllLogon(((Boolean) waitLogonCombo.getSelectedItem()));
		config.setMinIntraDelay((Integer) minIntraDelaySpinner.getValue());
		config.setMaxIntraDelay((Integer) maxIntraDelaySpinner.getValue());
		config.setMinInterDelay((Integer) minInterDelaySpinner.getValue());
		config.setMaxInterDelay((Integer) maxInterDelaySpinner.getValue());

		// Each hours and minutes pair goes through Configuration.calcRunTime to become the single
		// value the configuration stores.
		config.setRunTime(Configuration.calcRunTime((Integer) runTimeHoursSpinner.getValue(),
				(Integer) runTimeMinsSpinner.getValue()));
		config.setStatsCollectionStart(Configuration.calcRunTime((Integer) recordHoursSpinner.getValue(),
				(Integer) recordMinsSpinner.getValue()));
		config.setStatsCollectionEnd(Configuration.calcRunTime((Integer) stopRecordHoursSpinner.getValue(),
				(Integer) stopRecordMinsSpinner.getValue()));

		config.setConnectionRefresh((Integer) reconnectSpinner.getValue());
	}

	private void jbInit() throws Exception {
		this.setLayout(preferencesLayout);
		this.setSize(new Dimension(400, 373));
		jLabel1.setText("Number of Users");
		jLabel2.setText("Logon Delay (milliseconds)");
		jLabel3.setText("Logoff Post Transaction");
		jLabel4.setText("Min. Intra Delay Within Transactions (ms)");
		jLabel5.setText("Max. Intra Delay Within Transactions (ms)");
		jLabel6.setText("Benchmark Run Time (hh:min)");
		jLabel7.setText("Record Statistics After (hh:min)");
		jLabel7.setToolTipText("null");
		jLabel8.setText("Logon Group");
		jLabel9.setText("Stop Recording After (hh:min)");
		jLabel10.setText("Wait Till All Sessions Log On");
		jLabel11.setText("Tx. per Reconnect");
		jLabel12.setText("Min. Inter Delay Between Transactions (ms)");
		jLabel13.setText("Max. Inter Delay Between Transactions (ms)");
		// Adding true first makes it the initial selection in each combo box until setValues picks
		// one.
		logOffPostTransactionCombo.addItem(true);
		logOffPostTransactionCombo.addItem(false);
		waitLogonCombo.addItem(true);
		waitLogonCombo.addItem(false);

		// Each CellConstraints gives column, row, column span, row span, then horizontal and
		// vertical alignment. Labels sit in column 1 on the content rows of preferencesLayout.
		this.add(jLabel1, new CellConstraints(1, 2, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel2, new CellConstraints(1, 14, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel3, new CellConstraints(1, 19, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel4, new CellConstraints(1, 8, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel5, new CellConstraints(1, 10, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel6, new CellConstraints(1, 23, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel7, new CellConstraints(1, 25, 1, 1, CellConstraints.FILL, CellConstraints.CENTER));

		// A column span of 3 lets a single-value field stretch across columns 3 to 5, including
		// the gap column.
		this.add(numberOfUsersSpinner, new CellConstraints(3, 2, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(logonDelaySpinner, new CellConstraints(3, 14, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(logOffPostTransactionCombo, new CellConstraints(3, 19, 3, 1, CellConstraints.FILL,
				CellConstraints.FILL));
		this.add(minIntraDelaySpinner, new CellConstraints(3, 8, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(maxIntraDelaySpinner, new CellConstraints(3, 10, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
		// Hours go in column 3 and minutes in column 5, each with span 1, so the pair shares the
		// width that single fields use.
		this.add(runTimeHoursSpinner, new CellConstraints(3, 23, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(runTimeMinsSpinner, new CellConstraints(5, 23, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(recordHoursSpinner, new CellConstraints(3, 25, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(recordMinsSpinner, new CellConstraints(5, 25, 1, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(jLabel8, new CellConstraints(1, 16, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(logonGroupSpinner, new CellConstraints(3, 16, 3, 1, CellConstraints.FILL, CellConstraints.FILL));

		// The separator spans all five columns on row 12. It divides the delay rows 4 to 10 above
		// from the logon and timing rows 14 to 27 below.
		this.add(jSeparator1, new CellConstraints(1, 12, 5, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(jLabel9, new CellConstraints(1, 27, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		// These two spinners use DEFAULT alignment instead of FILL, so they keep their own size
		// within the cell instead of stretching.
		this.add(stopRecordHoursSpinner, new CellConstraints(3, 27, 1, 1, CellConstraints.DEFAULT,
				CellConstraints.DEFAULT));
		this.add(stopRecordMinsSpinner, new CellConstraints(5, 27, 1, 1, CellConstraints.DEFAULT,
				CellConstraints.DEFAULT));
		this.add(jLabel10, new CellConstraints(1, 17, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(waitLogonCombo, new CellConstraints(3, 17, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(jLabel11, new CellConstraints(1, 21, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(reconnectSpinner, new CellConstraints(3, 21, 3, 1, CellConstraints.FILL, CellConstraints.CENTER));
		this.add(jLabel12, new CellConstraints(1, 4, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(jLabel13, new CellConstraints(1, 6, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
		this.add(minInterDelaySpinner, new CellConstraints(3, 4, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
		this.add(maxInterDelaySpinner, new CellConstraints(3, 6, 3, 1, CellConstraints.FILL, CellConstraints.FILL));
	}

	/**
	 * Not used by this panel.
	 */
	@Override
	public void setInformationListeners(List<InformationListener> list) {
	}

	/**
	 * Each intra delay spinner sends its own value. The inter delays have no event of their own:
	 * their spinners send MINDELAYCHANGE with the unchanged minimum intra delay, so a running load
	 * keeps its think times.
	 */
	private void setFieldListeners() {
		// A change to the user count forwards the spinner's current value to the listeners as a
		// USERCHANGE event.
		numberOfUsersSpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				firePanelEvent(LoadPanelListener.LoadPanelEventType.USERCHANGE,
						(Integer) numberOfUsersSpinner.getValue());
			}
		});
		// Each listener reads the spinner value when the change fires, so listeners see the value
		// after the edit.
		minIntraDelaySpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				firePanelEvent(LoadPanelListener.LoadPanelEventType.MINDELAYCHANGE,
						(Integer) minIntraDelaySpinner.getValue());
			}
		});
		minInterDelaySpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				firePanelEvent(LoadPanelListener.LoadPanelEventType.MINDELAYCHANGE,
						(Integer) minIntraDelaySpinner.getValue());
			}
		});
		maxInterDelaySpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				firePanelEvent(LoadPanelListener.LoadPanelEventType.MINDELAYCHANGE,
						(Integer) minIntraDelaySpinner.getValue());
			}
		});
		// The maximum intra delay is the only spinner that sends MAXDELAYCHANGE.
		maxIntraDelaySpinner.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				firePanelEvent(LoadPanelListener.LoadPanelEventType.MAXDELAYCHANGE,
						(Integer) maxIntraDelaySpinner.getValue());
			}
		});
	}

	/**
	 * Add a listener to the panel.
	 * 
	 * @param loadPanelListener
	 *            a listener
	 */
	public void addEventListener(final LoadPanelListener loadPanelListener) {
		// Duplicates are not checked, so a listener added twice is notified twice for each event.
		listeners.add(loadPanelListener);
	}

	private void firePanelEvent(final LoadPanelListener.LoadPanelEventType event, final Integer value) {
		// Listeners run in the order they were added, synchronously on the thread that changed the
		// spinner. An exception from one listener stops the rest and propagates back into the
		// spinner's change notification.
		for (LoadPanelListener lpl : listeners) {
			lpl.LoadPanelEventOccured(event, value);
		}
	}
}

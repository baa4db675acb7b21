package com.ixnora.benchmarking.swingbench.wizards.tpchlike;

import com.ixnora.benchmarking.swingbench.event.InformationEvent;
import com.ixnora.benchmarking.swingbench.event.InformationListener;
import com.ixnora.benchmarking.swingbench.wizards.BasicStep;
import com.ixnora.benchmarking.swingbench.wizards.ExecutorInterface;
import com.ixnora.benchmarking.swingbench.wizards.StatsPanel;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface;
import com.ixnora.benchmarking.swingbench.wizards.ValidatorInterface;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.StatusListener;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.StyleContext;

public class Step5 extends BasicStep implements Runnable, StatusListener {

    private JLabel statusLabel;
    private JLabel rowInsertRateLabel;
    private JLabel titleLabel;
    private JPanel mainPanel;
    private JLabel threadCountLabel;
    private JLabel percentageCompleteLabel;
    private JLabel currentOperationLabel;
    private JLabel iconLabel;
    private static final Logger logger = Logger.getLogger(Step5.class.getName());

    private Map<WizardParameter, Object> parameters = null;
    private List<StatusListener> statusListeners;

    private ExecutorInterface executor;
    private ValidatorInterface validator;
    private long lastRowCount;
    private final static long REFRESHRATE = 200;
    private static final NumberFormat nf = new DecimalFormat("#,##0");
    private long rowsInsertedPerSec;
    private int percentageTotal;
    private String statusDesription;

    /**
     * This is the default constructor
     */
    public Step5() {
        super();
        $$$setupUI$$$();
        statusListeners = new ArrayList<StatusListener>();
        executor = null;
        validator = null;
        lastRowCount = 0L;
        rowsInsertedPerSec = 0L;
        percentageTotal = 0;

        try {
            setName("Step5");
            setNextStep(-1);
            setPreviousStep(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param param
     * @see com.ixnora.benchmarking.swingbench.wizards.StepInterface#execute(java.util.Map)
     */
    public boolean execute(Map<WizardParameter, Object> param) {
        parameters = param;
        Thread newThread = new Thread(this);
        newThread.start();
        return true;
    }

    /* (non-Javadoc)
    * @see java.lang.Runnable#run()
    */
    public void run() {
        // execute the operation
        try {
            logger.fine("Attempting to load generation code");
            String generationClass = (String) parameters.get(WizardParameter.EXECUTIONCLASS);
            Class c = ClassLoader.getSystemClassLoader().loadClass(generationClass);
            executor = (ExecutorInterface) c.newInstance();
            executor.execute(this, parameters);
            while (true) {
                Thread.sleep(REFRESHRATE);
                if (parameters.get(WizardParameter.OPERATION).equals("create")) {
                    displayThroughput();
                }
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Unexpected exception in run()", ex);
        }
    }

    private void displayThroughput() throws Exception {
        currentOperationLabel.setText(statusDesription);
        if (executor.getGenerationManager() != null) {
            long rowCountDelta = executor.getGenerationManager().getRowsGenerated() - lastRowCount;
            lastRowCount = executor.getGenerationManager().getRowsGenerated();
            rowsInsertedPerSec = rowCountDelta * (1000 / REFRESHRATE);
            if (executor.getGenerationManager().getRunningProcess() != 0) {
                rowInsertRateLabel.setText("Rows being inserted per second = " + nf.format(rowsInsertedPerSec));
                threadCountLabel.setText(String.format("%1d of %2d Threads currently running", executor.getGenerationManager().getRunningProcess(), executor.getGenerationManager().getTargetProcesses()));
                percentageCompleteLabel.setText(String.format("Data generation is %.2f%% complete", executor.getGenerationManager().getTotalPercentageCompleted()));
            } else {
                rowInsertRateLabel.setText("");
                threadCountLabel.setText("");
                percentageCompleteLabel.setText("");
            }
        }
    }


    protected void fireStatusChanged(StatusEvent e) {
        for (StatusListener sl : statusListeners) {
            sl.statusChanged(e);
        }
    }

    public void statusChanged(StatusEvent se) {
        try {
            switch (se.getEventType()) {
                case RUNNING:
                    percentageTotal++;
                    break;
                case STARTING:
                    if (parameters.get(WizardParameter.OPERATION).equals("create")) {
                        statusLabel.setText("<html>Building the \"TPC-H like\" Schema this may take a while....</html>");
                        logger.fine("Starting Generation");
                    } else {
                        titleLabel.setText("Dropping Schema");
                        statusLabel.setText("<html>Dropping the \"TPC-H like\" Schema this may take a while....</html>");
                        logger.fine("Dropping Schema");
                    }
                    break;
                case COMPLETED:
                    statusLabel.setVisible(false);
                    currentOperationLabel.setVisible(false);
                    percentageCompleteLabel.setVisible(false);
                    iconLabel.setVisible(false);
                    logger.fine("Completed datageneration");
                    if (parameters.get(WizardParameter.RUNMODE) == WizardParameter.INTERACTIVE) {
                        if (((String) parameters.get(WizardParameter.OPERATION)).equals("create")) {
                            currentOperationLabel.setText("Completed \"TPC-H like\" Schema Generation");
                            logger.fine("Completed datageneration");
                            fireStatusChanged(new StatusEvent(StatusEvent.EventType.INFO, "Completed schema build"));
                            Map results = executor.getGenerationManager().getRunStats();
                            String validatorClass = (String) parameters.get(WizardParameter.VALIDATORCLASS);
		                    Class c = ClassLoader.getSystemClassLoader().loadClass(validatorClass);
                            validator = (ValidatorInterface) c.newInstance();
		                    validator.validate(this, parameters);
		                    String message;
		                    if (validator.isCreationSuccessful())
		                        message = "Completed schema successfully";
		                    else
		                        message = "The schema created but some of the objects are missing or invalid. Please see below";
                            StatsPanel sp = new StatsPanel(mainPanel, true, results, message, validator, "Schema Created");
                            sp.setVisible(true);
                        } else {
                            iconLabel.setText("\"TPC-H like\" Schema Dropped");
	                        JOptionPane.showMessageDialog(mainPanel, "TPC-H like schema dropped", "Schema Dropped", JOptionPane.INFORMATION_MESSAGE);
                        }
                        logger.fine("Exiting Interactive Session");
                    } else {
                        logger.fine("Exiting LightsOut Session");
                        System.exit(0);
                    }
                    break;
                case INFO:
                    fireInformationEvent(new InformationEvent(this, (byte) 0, se.getMessage()));
                    statusDesription = se.getMessage();
                    if (rowsInsertedPerSec == 0)
                        currentOperationLabel.setText(statusDesription);
                    logger.fine(se.getMessage());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unexpected exception in statusChanged() : ", e);
            logger.fine("se : " + se.getTableBeingProcessed());
        }
    }

    public JPanel getRoot() {
        return mainPanel;
    }

    public void informationEventOccured(InformationEvent event) {
        fireInformationEvent(event);
    }

    private void fireInformationEvent(InformationEvent informationEvent) {
        for (InformationListener il : informationListeners) {
            il.informationEventOccured(informationEvent);
        }

    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(5, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        final Spacer spacer1 = new Spacer();
        mainPanel.add(spacer1, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, new Dimension(6, -1), null));
        final Spacer spacer2 = new Spacer();
        mainPanel.add(spacer2, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final Spacer spacer3 = new Spacer();
        mainPanel.add(spacer3, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, new Dimension(6, -1), null));
        final Container container4 = new JPanel();
        container4.setLayout(new GridLayoutManager(5, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
        mainPanel.add(container4, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final JLabel label1 = new JLabel();
        statusLabel = label1;
        label1.setText("<html>Building the \"TPC-H like\" Schema this may take a while....</html>");
        container4.add(label1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(397, 16), null));
        final JLabel label2 = new JLabel();
        currentOperationLabel = label2;
        label2.setText("");
        container4.add(label2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(397, 0), null));
        final JLabel label3 = new JLabel();
        rowInsertRateLabel = label3;
        label3.setText("");
        container4.add(label3, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(397, 0), null));
        final JLabel label4 = new JLabel();
        threadCountLabel = label4;
        label4.setText("");
        container4.add(label4, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(397, 0), null));
        final JLabel label5 = new JLabel();
        percentageCompleteLabel = label5;
        label5.setText("");
        container4.add(label5, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(397, 0), null));
        final JLabel label6 = new JLabel();
        iconLabel = label6;
        label6.setEnabled(true);
        label6.setIcon(new ImageIcon(getClass().getResource("/images/busy.gif")));
        label6.setIconTextGap(0);
        label6.setText("");
        container4.add(label6, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JLabel label7 = new JLabel();
        titleLabel = label7;
        Font label7Font = this.$$$getFont$$$(null, Font.BOLD, 16, label7.getFont());
        if (label7Font != null)
            label7.setFont(label7Font);
        label7.setText("\"Building \"TPC-H Like\" Schema\"");
        mainPanel.add(label7, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer4 = new Spacer();
        mainPanel.add(spacer4, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 32), new Dimension(-1, 32)));
        final Spacer spacer5 = new Spacer();
        mainPanel.add(spacer5, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 22), new Dimension(-1, 22)));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }

    /**
     * @noinspection ALL
     */
    private Font $$$getFont$$$(String fontName, int style, int size, Font currentFont) {
        if (currentFont == null) return null;
        String resultName;
        if (fontName == null) {
            resultName = currentFont.getName();
        } else {
            Font testFont = new Font(fontName, Font.PLAIN, 10);
            if (testFont.canDisplay('a') && testFont.canDisplay('1')) {
                resultName = fontName;
            } else {
                resultName = currentFont.getName();
            }
        }
        Font font = new Font(resultName, style >= 0 ? style : currentFont.getStyle(), size >= 0 ? size : currentFont.getSize());
        boolean isMac = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH).startsWith("mac");
        Font fontWithFallback = isMac ? new Font(font.getFamily(), font.getStyle(), font.getSize()) : new StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize());
        return fontWithFallback instanceof FontUIResource ? fontWithFallback : new FontUIResource(fontWithFallback);
    }

}

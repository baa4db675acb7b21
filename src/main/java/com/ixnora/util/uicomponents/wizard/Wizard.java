/*
 * Hosts a set of WizardPanel pages in a dialog, showing one at a time in a card area under a title
 * strip and above a row of Previous, Next, Cancel and Finish buttons. Pages are registered by name
 * with addPanel and linked through the names their getNext and getPrevious return.
 * setDisplayedPanel must be called for a first page before any button is used, since every handler
 * looks up the page stored under currentPanel. Next and Previous move between linked pages only
 * when the current page reports valid values, and each button press that passes its checks is
 * passed on as an InformationEvent to the registered WizardListener objects.
 */
package com.ixnora.util.uicomponents.wizard;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 *  The Wizard class manages a set of dialogs each of which can be considered a page in a wizard. You can place any Swing component as per your needs
 *
 * @see WizardPanel
 */
public class Wizard extends JDialog {
    /**
     * Listeners in registration order; registerWithWizardListener keeps out duplicates by equals,
     * and nothing removes entries.
     */
    private final ArrayList<WizardListener> listenerList;
    private JButton backButton;
    private JButton nextButton;
    private JButton cancelButton;
    private JButton finishButton;
    private JLabel titleLabel;
    private JPanel wizardPanel;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel titlePanel;
    private JPanel spacerPanel;
    /**
     * Pages by name; the same names key the cards in wizardPanel, so the map and the cards must
     * stay in step, which addPanel does by adding to both.
     */
    private final HashMap<String, WizardPanel> panelsConfig;
    /**
     * Name of the page last shown by setDisplayedPanel; null until then, and the button handlers
     * rely on it being set.
     */
    private String currentPanel;
    /**
     * CardLayout of wizardPanel, fetched in the constructor once the UI has been built.
     */
    private CardLayout cl;


    /**
     * Keys both the page map and the card by getName(); a second page with the same name replaces
     * the first in the map. Adding does not display the page.
     */
    public void addPanel( WizardPanel panel) {
        panelsConfig.put(panel.getName(), panel);
        wizardPanel.add(panel.getName(), panel.getDisplayPanel());
    }

    /**
     * Throws NullPointerException for a name never added, since the lookup result is used
     * unchecked. A null panel title leaves the title label as it was.
     */
    public void setDisplayedPanel(String name) {
        WizardPanel wp = panelsConfig.get(name);

        if (wp.getPanelTitle() != null) {
            setTitle(wp.getPanelTitle());
        }

        finishButton.setEnabled( wp.getNext() == null);
        // Next and Previous are enabled only when the page names a following or preceding page, so
        // at a last page whose getNext is null Next is disabled.
        nextButton.setEnabled(wp.getNext() != null);
        backButton.setEnabled(wp.getPrevious() != null);
        finishButton.setEnabled(wp.isFinishEnabled());

        // Switches the card before recording the name, so getDisplayedPanel and the button
        // handlers then act on this page.
        cl.show(wizardPanel, name);
        currentPanel = name;
    }

    /**
     * Returns null before any page has been shown, unless a page was added under a null name.
     */
    public WizardPanel getDisplayedPanel() {
        return panelsConfig.get(currentPanel);
    }

    /**
     * Overrides the dialog's setTitle so the text goes to the title label at the top of the
     * content rather than to the window's title bar; setDisplayedPanel relies on this for page
     * titles.
     */
    public void setTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * Background is set on titlePanel, the strip behind the label, while font and foreground go to
     * the label itself.
     */
    public void setTitle(String title, Font font, Color foreground, Color background) {
        titleLabel.setFont(font);
        titleLabel.setForeground(foreground);
        titlePanel.setBackground(background);
        titleLabel.setText(title);
    }

    public void setTitle(String title, Font font) {
        titleLabel.setFont(font);
        titleLabel.setText(title);
    }

    public void setTitle(String title, Color foreground, Color background) {
        titleLabel.setForeground(foreground);
        titlePanel.setBackground(background);
        titleLabel.setText(title);
    }

    /**
     * Unlike getDisplayedPanel, reports an unknown name with a checked Exception naming it, e.g.
     * Panel requested "summary" doesn't exist, instead of returning null.
     */
    public WizardPanel getWizardPanel(String name) throws Exception {
        if (panelsConfig.get(name) == null) {
            throw new Exception(String.format("Panel requested \"%s\" doesn't exist", name));
        }

        return panelsConfig.get(name);
    }

    /**
     * setDisplayedPanel never touches Cancel, so this setting lasts across page changes.
     */
    public void setCancelEnabled(boolean enabled) {
        this.cancelButton.setEnabled(enabled);
    }

    /**
     * The next setDisplayedPanel call overwrites this with the new page's isFinishEnabled value.
     */
    public void setFinishButtonEnabled(boolean enabled) {
        finishButton.setEnabled(enabled);
    }

    /**
     * The components are built first because listenerList, panelsConfig and cl are used by the
     * handlers added below, and the CardLayout cast only holds because $$$setupUI$$$ gives
     * wizardPanel that layout.
     */
    public Wizard() {
        $$$setupUI$$$();
        listenerList = new ArrayList<>();
        panelsConfig = new HashMap<>();
        setContentPane(mainPanel);
        cl = (CardLayout) wizardPanel.getLayout();

        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Validation gates moving on: on an invalid page Next does nothing and no event is
                // fired. The event's source is the page being left, since wp was fetched before
                // the switch.
                WizardPanel wp =  panelsConfig.get(currentPanel);
                if (wp.getNext() != null && wp.isValidValues()) {
                    setDisplayedPanel(wp.getNext());
                    fireInformationEvent( new InformationEvent(wp, InformationEvent.InformationType.NEXT_BUTTON_PRESSED, String.format("Next button pressed at %d", System.currentTimeMillis())));
                }
            }
        });

        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WizardPanel wp =  panelsConfig.get(currentPanel);
                // Moving back also requires the current page to be valid, so a page with bad input
                // cannot be left in either direction.
                if (wp.getPrevious() != null && wp.isValidValues()) {
                    setDisplayedPanel(wp.getPrevious());
                    fireInformationEvent( new InformationEvent(wp, InformationEvent.InformationType.PREVIOUS_BUTTON_PRESSED, String.format("Previous button pressed at %d", System.currentTimeMillis())));
                }
            }
        });

        finishButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WizardPanel wp =  panelsConfig.get(currentPanel);
                // Finish only fires the event; closing or disposing the dialog is left to the
                // listeners.
                if (  wp.isValidValues()) {
                    fireInformationEvent( new InformationEvent(wp, InformationEvent.InformationType.FINISH_BUTTON_PRESSSED, String.format("Finish button pressed at %d", System.currentTimeMillis())));
                }
            }
        });

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                WizardPanel wp =  panelsConfig.get(currentPanel);
                // Cancel fires whatever the page's state, with no validity check.
                fireInformationEvent( new InformationEvent(wp, InformationEvent.InformationType.CANCEL_BUTTON_PRESSED, String.format("Cancel button pressed at %d", System.currentTimeMillis())));
            }
        });
    }

    /**
     * Listeners run synchronously on the calling thread, which for button presses is the Swing
     * event thread, so a slow listener holds up the dialog.
     */
    private void fireInformationEvent(InformationEvent informationEvent) {
        listenerList.forEach(l -> l.informationEventOccured(informationEvent));
    }

    public void registerWithWizardListener(WizardListener wl) {
        if (!listenerList.contains(wl))
            listenerList.add(wl);
    }

    /**
     * Lays out the content as a four-by-four grid: row 0 a 5-pixel-high spacer, row 1 the 24-pixel
     * title strip across all columns, row 2 the growing card area, and row 3 the buttons in column
     * 2, with a growing spacer in columns 0 and 1 pushing them right and a 10-pixel spacer in
     * column 3.
     */
    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(4, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        buttonPanel = new JPanel();
        // Inside buttonPanel the buttons sit on one GridBag row as Previous (x 0), Next (1), an
        // empty panel (2), Cancel (3) and Finish (4); only Next, Cancel and Finish carry weight 1,
        // so extra width goes to them.
        buttonPanel.setLayout(new GridBagLayout());
        mainPanel.add(buttonPanel, new GridConstraints(3, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        nextButton = new JButton();
        nextButton.setText("Next");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(nextButton, gbc);
        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(cancelButton, gbc);
        finishButton = new JButton();
        // Finish starts disabled until setDisplayedPanel sets it from the first page's
        // isFinishEnabled.
        finishButton.setEnabled(false);
        finishButton.setText("Finish");
        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(finishButton, gbc);
        backButton = new JButton();
        backButton.setText("Previous");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(backButton, gbc);
        final JPanel panel1 = new JPanel();
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        buttonPanel.add(panel1, gbc);
        titlePanel = new JPanel();
        titlePanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
        // Minimum and maximum height are both 24 pixels, so the title strip keeps that height
        // while the dialog resizes.
        mainPanel.add(titlePanel, new GridConstraints(1, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(-1, 24), null, new Dimension(-1, 24)));
        titleLabel = new JLabel();
        titleLabel.setText("Panel Title");
        titlePanel.add(titleLabel, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer1 = new Spacer();
        titlePanel.add(spacer1, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        final Spacer spacer2 = new Spacer();
        // A fixed 10-pixel spacer left of the label indents the title text, and the spacer on its
        // right takes the remaining width.
        titlePanel.add(spacer2, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(10, -1), null, new Dimension(10, -1)));
        final Spacer spacer3 = new Spacer();
        mainPanel.add(spacer3, new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
        wizardPanel = new JPanel();
        wizardPanel.setLayout(new CardLayout(0, 0));
        mainPanel.add(wizardPanel, new GridConstraints(2, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        final Spacer spacer4 = new Spacer();
        // Placeholder card named Card1, added first so CardLayout shows it until a page is
        // displayed.
        wizardPanel.add(spacer4, "Card1");
        final Spacer spacer5 = new Spacer();
        mainPanel.add(spacer5, new GridConstraints(3, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, new Dimension(10, -1), null));
        final Spacer spacer6 = new Spacer();
        mainPanel.add(spacer6, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(-1, 5), new Dimension(-1, 5)));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the same panel the constructor installs as the content pane.
        return mainPanel;
    }
}

package com.ixnora.util.uicomponents.shuttle;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Shuttle extends JPanel {

    private JList<String> sourceList;
    private JList<String> targetList;

    private JButton moveRightButton;
    private JButton moveAllRightButton;
    private JButton moveLeftButton;
    private JButton moveAllLeftButton;

    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JScrollPane sourceScrollPane;
    private JScrollPane targetSourcePane;

    private JLabel sourceLabel;
    private JLabel targetLabel;

    private ArrayList<String> originalList;

    private final DefaultListModel<String> sourceListModel;
    private final DefaultListModel<String> targetListModel;

    public Shuttle() {

        //------------------------------------------------------------------------------------
        // Set forms elements
        //------------------------------------------------------------------------------------
        this.$$$setupUI$$$();

        originalList = new ArrayList<>();

        //Create models
        sourceListModel = new DefaultListModel<>();
        targetListModel = new DefaultListModel<>();

        //Set the models
        sourceList.setModel(sourceListModel);
        targetList.setModel(targetListModel);
        //------------------------------------------------------------------------------------
        // Add action listeners
        //------------------------------------------------------------------------------------
        moveRightButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                moveSelectedItems();
            }
        });

        moveAllRightButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                moveAllItems();
            }
        });

        moveLeftButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeSelectedItems();
            }
        });

        moveAllLeftButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeAllItems();
            }
        });

        //------------------------------------------------------------------------------------
        // Set class defaults
        //------------------------------------------------------------------------------------
        targetList.setFixedCellWidth(1);
        sourceList.setFixedCellWidth(1);

        sourceLabel.setPreferredSize(new Dimension(100, -1));
        targetLabel.setPreferredSize(new Dimension(100, -1));


    }

    public JPanel getRoot() {
        return mainPanel;
    }

    public void setSourceTitle(String title) {
        this.sourceLabel.setText(title);
    }

    public void setSourceTitle(String title, Font font, Color textColor, Color backgroundColor) {
        sourceLabel.setFont(font);
        sourceLabel.setForeground(textColor);
        sourceLabel.setBackground(backgroundColor);
        sourceLabel.setText(title);
    }

    public void setSourceTitle(String title, Font font) {
        sourceLabel.setFont(font);
        sourceLabel.setText(title);
    }

    public void setTargetTitle(String title) {
        this.targetLabel.setText(title);
    }


    public void setTargetTitle(String title, Font font, Color textColor, Color backgroundColor) {
        targetLabel.setFont(font);
        targetLabel.setForeground(textColor);
        targetLabel.setBackground(backgroundColor);
        targetLabel.setText(title);
    }

    public void setTargetTitle(String title, Font font) {
        targetLabel.setFont(font);
        targetLabel.setText(title);
    }

    public void setItems(ArrayList<String> sourceItems) {
        Collections.sort(sourceItems);
        this.originalList = sourceItems;
        sourceItems.forEach(sourceListModel::addElement);
    }

    public ArrayList<String> getSelectedItems() {
        return IntStream.range(0, targetListModel.size()).mapToObj(targetListModel::get).collect(Collectors.toList()).stream()
                .collect(Collectors.toCollection(ArrayList::new));
    }

    private void moveSelectedItems() {
        List<String> items = sourceList.getSelectedValuesList();

        items.forEach(sourceListModel::removeElement);

        List<String> targetItems = IntStream.range(0, targetListModel.size()).mapToObj(targetListModel::get).collect(Collectors.toList());

        List<String> mergedList = Stream.concat(targetItems.stream(), items.stream()).sorted().collect(Collectors.toList());

        targetListModel.removeAllElements();

        mergedList.forEach(targetListModel::addElement);
    }

    private void moveAllItems() {
        targetListModel.removeAllElements();
        sourceListModel.removeAllElements();
        originalList.forEach(targetListModel::addElement);
    }

    private void removeSelectedItems() {
        List<String> items = targetList.getSelectedValuesList();

        items.forEach(targetListModel::removeElement);

        List<String> sourceItems = IntStream.range(0, sourceListModel.size()).mapToObj(sourceListModel::get).collect(Collectors.toList());

        List<String> mergedList = Stream.concat(sourceItems.stream(), items.stream()).sorted().collect(Collectors.toList());

        sourceListModel.removeAllElements();

        mergedList.forEach(sourceListModel::addElement);
    }

    private void removeAllItems() {
        targetListModel.removeAllElements();
        sourceListModel.removeAllElements();
        originalList.forEach(sourceListModel::addElement);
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
        mainPanel.setLayout(new GridLayoutManager(2, 3, new Insets(5, 5, 5, 5), -1, -1, false, false));
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayoutManager(6, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        mainPanel.add(buttonPanel, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));
        moveRightButton = new JButton();
        moveRightButton.setIcon(new ImageIcon(getClass().getResource("/images/right.png")));
        moveRightButton.setText("");
        buttonPanel.add(moveRightButton, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        moveAllRightButton = new JButton();
        moveAllRightButton.setIcon(new ImageIcon(getClass().getResource("/images/doubleright.png")));
        moveAllRightButton.setText("");
        buttonPanel.add(moveAllRightButton, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        moveLeftButton = new JButton();
        moveLeftButton.setIcon(new ImageIcon(getClass().getResource("/images/left.png")));
        moveLeftButton.setText("");
        buttonPanel.add(moveLeftButton, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        moveAllLeftButton = new JButton();
        moveAllLeftButton.setIcon(new ImageIcon(getClass().getResource("/images/doubleleft.png")));
        moveAllLeftButton.setText("");
        buttonPanel.add(moveAllLeftButton, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final Spacer spacer1 = new Spacer();
        buttonPanel.add(spacer1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        final Spacer spacer2 = new Spacer();
        buttonPanel.add(spacer2, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        sourceScrollPane = new JScrollPane();
        mainPanel.add(sourceScrollPane, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        sourceList = new JList();
        sourceScrollPane.setViewportView(sourceList);
        targetSourcePane = new JScrollPane();
        mainPanel.add(targetSourcePane, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        targetList = new JList();
        targetSourcePane.setViewportView(targetList);
        sourceLabel = new JLabel();
        sourceLabel.setText("Label");
        mainPanel.add(sourceLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        targetLabel = new JLabel();
        targetLabel.setText("Label");
        mainPanel.add(targetLabel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return mainPanel;
    }
}

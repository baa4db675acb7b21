/*
 * Builds the Swing tree model of a loaded generator definition once, in the constructor, and hands
 * it out through getTreeModel. The root holds the whole definition. Under it come the group nodes
 * Tables, Sequences and Indexes, which hold null, then the pre and post generation scripts when
 * present. Tables hold their columns, and columns hold the generators of each DataGenerator. Every
 * node keeps the definition's own element, so an editor opened for a node changes the definition
 * in place.
 */
package com.ixnora.datagen.frontend.swing;

import com.ixnora.datagen.jaxb.ColumnType;
import com.ixnora.datagen.jaxb.DataGenerator;
import com.ixnora.datagen.jaxb.Index;
import com.ixnora.datagen.jaxb.Sequence;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.TableDataGenerator;

import java.util.Objects;
import java.util.stream.Stream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The tree of a generator definition: its tables with their columns and each column's
 * generators, its sequences, its indexes and its pre and post generation scripts. Each node
 * holds the element it shows.
 */
public class TreeManager {

	private final DefaultTreeModel treeModel;

	public TreeManager(TableDataGenerator tableGen, String name) {
		DefaultMutableTreeNode root = addNode(null, tableGen, name);
		DefaultMutableTreeNode tables = addNode(root, null, "Tables");
		for (Table table : tableGen.getTable()) {
			DefaultMutableTreeNode tableNode = addNode(tables, table, table.getTableName());
			for (ColumnType column : table.getColumns().getColumn()) {
				DefaultMutableTreeNode columnNode = addNode(tableNode, column, column.getColumnName() + " : " + column.getDataType());
				// PopulateWith may be absent, and the column then gets no generator nodes.
				if (column.getPopulateWith() != null) {
					for (DataGenerator dg : column.getPopulateWith().getDataGenerator()) {
						// A DataGenerator may set several of these eleven slots. Every non-null
						// one gets a node labelled with its class name minus a trailing Type, so
						// EmailGeneratorType shows as EmailGenerator.
						Stream.of(dg.getCharacterGenerator(), dg.getNumberGenerator(), dg.getIntervalGenerator(),
								dg.getFloatGenerator(), dg.getDateGenerator(), dg.getEnumerationGenerator(),
								dg.getFileSamplerGenerator(), dg.getDBSamplerGenerator(), dg.getRepeatGenerator(),
								dg.getUUIDGenerator(), dg.getEmailGenerator())
								.filter(Objects::nonNull)
								.forEach(g -> addNode(columnNode, g, g.getClass().getSimpleName().replaceFirst("Type$", "")));
					}
				}
			}
		}
		// Sequences and Indexes are added even when empty, unlike the scripts below.
		DefaultMutableTreeNode sequences = addNode(root, null, "Sequences");
		for (Sequence sequence : tableGen.getSequence()) {
			addNode(sequences, sequence, sequence.getSequenceName());
		}
		DefaultMutableTreeNode indexes = addNode(root, null, "Indexes");
		for (Index index : tableGen.getIndex()) {
			addNode(indexes, index, index.getIndexName());
		}
		if (tableGen.getPreGenerationScript() != null) {
			addNode(root, tableGen.getPreGenerationScript(), "Pre Generation Script");
		}
		if (tableGen.getPostGenerationScript() != null) {
			addNode(root, tableGen.getPostGenerationScript(), "Post Generation Script");
		}
		treeModel = new DefaultTreeModel(root);
	}

	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}

	private static DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, Object element, String label) {
		// JTree displays a node's toString, so the label is fixed here and the element's own
		// toString is never shown.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(element) {
			@Override
			public String toString() {
				return label;
			}
		};
		// A null parent makes the node a root, as the constructor does for the definition.
		if (parent != null) {
			parent.add(node);
		}
		return node;
	}
}

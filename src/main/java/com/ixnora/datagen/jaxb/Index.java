package com.ixnora.datagen.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An index created after the data is loaded. TypeOfIndex is "BitMapped", "UniqueBTree",
 * "ReversedBTree" or anything else for a plain B-tree.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "Index")
public class Index {

    @XmlElement(name = "IndexName", required = true)
    protected String indexName;
    @XmlElement(name = "IndexedTable", required = true)
    protected String indexedTable;
    // Kept as a plain string. By the class description, any value other than the three names gives
    // a plain B-tree, so a misspelt type quietly yields a B-tree.
    @XmlElement(name = "TypeOfIndex", required = true)
    protected String typeOfIndex;
    // The field stays null when the element is absent, and isLocal reports that as false.
    @XmlElement(name = "Local", defaultValue = "false")
    protected Boolean local;
    // Wrapper element around the IndexedColumn children. It is null when the document has no
    // IndexedColumns and is read with no schema validation.
    @XmlElement(name = "IndexedColumns", required = true)
    protected Index.IndexedColumns indexedColumns;

    /**
     * Gets the value of the indexName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIndexName() {
        return indexName;
    }

    /**
     * Sets the value of the indexName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIndexName(String value) {
        this.indexName = value;
    }

    /**
     * Gets the value of the indexedTable property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIndexedTable() {
        return indexedTable;
    }

    /**
     * Sets the value of the indexedTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIndexedTable(String value) {
        this.indexedTable = value;
    }

    /**
     * Gets the value of the typeOfIndex property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypeOfIndex() {
        return typeOfIndex;
    }

    /**
     * Sets the value of the typeOfIndex property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypeOfIndex(String value) {
        this.typeOfIndex = value;
    }

    /**
     * Gets the value of the local property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isLocal() {
        // An absent element reads back as false, so callers can unbox the value.
        if (local == null) {
            // Returns a primitive boolean, so callers never have to handle null here.
            return false;
        } else {
            return local;
        }
    }

    /**
     * Sets the value of the local property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLocal(Boolean value) {
        this.local = value;
    }

    /**
     * Gets the value of the indexedColumns property.
     * 
     * @return
     *     possible object is
     *     {@link Index.IndexedColumns }
     *     
     */
    public Index.IndexedColumns getIndexedColumns() {
        // Returns null rather than an empty wrapper when IndexedColumns was absent.
        return indexedColumns;
    }

    /**
     * Sets the value of the indexedColumns property.
     * 
     * @param value
     *     allowed object is
     *     {@link Index.IndexedColumns }
     *     
     */
    public void setIndexedColumns(Index.IndexedColumns value) {
        this.indexedColumns = value;
    }

    /**
     * The indexed columns, in index order.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"indexedColumn"})
    public static class IndexedColumns {

        // One entry per IndexedColumn child, in document order, which is also the column order of
        // the index.
        @XmlElement(name = "IndexedColumn")
        protected List<IndexedColumn> indexedColumn;

        /**
         * Gets the value of the indexedColumn property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the indexedColumn property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getIndexedColumn().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link IndexedColumn }
         * 
         * 
         */
        public List<IndexedColumn> getIndexedColumn() {
            // The list is created on first access, so a wrapper with no children gives an empty
            // list rather than null. Later calls return the same list.
            if (indexedColumn == null) {
                indexedColumn = new ArrayList<IndexedColumn>();
            }
            return this.indexedColumn;
        }
    }
}

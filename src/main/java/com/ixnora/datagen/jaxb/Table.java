package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the fields directly, so renaming a field changes nothing in the XML, but its name
 * must still match the entry in propOrder below or the context fails to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"tableName", "tableTarget", "columns", "parentChildRelationship", "data", "staticDataSize", "partition", "scaleable", "scaleRatio", "scaleFormula", "dimension"})
@XmlRootElement(name = "Table")
public class Table {

    // Children must appear in the propOrder sequence: TableName first, then TableTarget, Columns
    // and the rest, with Dimension last.
    @XmlElement(name = "TableName", required = true)
    protected String tableName;
    @XmlElement(name = "TableTarget")
    protected String tableTarget;
    @XmlElement(name = "Columns", required = true)
    protected ColumnList columns;
    @XmlElement(name = "ParentChildRelationship")
    protected ParentChildRelationshipType parentChildRelationship;
    @XmlElement(name = "Data")
    protected DataType data;
    @XmlElement(name = "StaticDataSize")
    protected Integer staticDataSize;
    @XmlElement(name = "Partition")
    protected PartitionType partition;
    @XmlElement(name = "Scaleable")
    protected Boolean scaleable;
    // The defaultValue of 1.00 applies only when the ScaleRatio element is present but empty. If
    // the element is absent, the field stays null, so callers must handle null themselves.
    @XmlElement(name = "ScaleRatio", defaultValue = "1.00")
    protected Double scaleRatio;
    @XmlElement(name = "ScaleFormula")
    protected String scaleFormula;
    // As with ScaleRatio, the false default fills only an empty element. An absent Dimension
    // leaves null, and unboxing that null would throw.
    @XmlElement(name = "Dimension", defaultValue = "false")
    protected Boolean dimension;
    // RowCount and ColumnDelimiter are attributes on the Table element, not child elements, so
    // they sit outside propOrder.
    @XmlAttribute(name = "RowCount")
    protected Long rowCount;
    @XmlAttribute(name = "ColumnDelimiter")
    protected String columnDelimiter;

    /**
     * Gets the value of the tableName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Sets the value of the tableName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTableName(String value) {
        this.tableName = value;
    }

    /**
     * Gets the value of the tableTarget property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTableTarget() {
        return tableTarget;
    }

    /**
     * Sets the value of the tableTarget property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTableTarget(String value) {
        this.tableTarget = value;
    }

    /**
     * Gets the value of the columns property.
     * 
     * @return
     *     possible object is
     *     {@link ColumnList }
     *     
     */
    public ColumnList getColumns() {
        return columns;
    }

    /**
     * Sets the value of the columns property.
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnList }
     *     
     */
    public void setColumns(ColumnList value) {
        this.columns = value;
    }

    /**
     * Gets the value of the parentChildRelationship property.
     * 
     * @return
     *     possible object is
     *     {@link ParentChildRelationshipType }
     *     
     */
    public ParentChildRelationshipType getParentChildRelationship() {
        return parentChildRelationship;
    }

    /**
     * Sets the value of the parentChildRelationship property.
     * 
     * @param value
     *     allowed object is
     *     {@link ParentChildRelationshipType }
     *     
     */
    public void setParentChildRelationship(ParentChildRelationshipType value) {
        this.parentChildRelationship = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link DataType }
     *     
     */
    public DataType getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link DataType }
     *     
     */
    public void setData(DataType value) {
        this.data = value;
    }

    /**
     * Gets the value of the staticDataSize property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getStaticDataSize() {
        return staticDataSize;
    }

    /**
     * Sets the value of the staticDataSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setStaticDataSize(Integer value) {
        this.staticDataSize = value;
    }

    /**
     * Gets the value of the partition property.
     * 
     * @return
     *     possible object is
     *     {@link PartitionType }
     *     
     */
    public PartitionType getPartition() {
        return partition;
    }

    /**
     * Sets the value of the partition property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartitionType }
     *     
     */
    public void setPartition(PartitionType value) {
        this.partition = value;
    }

    /**
     * Gets the value of the scaleable property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isScaleable() {
        return scaleable;
    }

    /**
     * Sets the value of the scaleable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setScaleable(Boolean value) {
        this.scaleable = value;
    }

    /**
     * Gets the value of the scaleRatio property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getScaleRatio() {
        return scaleRatio;
    }

    /**
     * Sets the value of the scaleRatio property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setScaleRatio(Double value) {
        this.scaleRatio = value;
    }

    /**
     * Gets the value of the scaleFormula property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScaleFormula() {
        return scaleFormula;
    }

    /**
     * Sets the value of the scaleFormula property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScaleFormula(String value) {
        this.scaleFormula = value;
    }

    /**
     * Gets the value of the dimension property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDimension() {
        return dimension;
    }

    /**
     * Sets the value of the dimension property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDimension(Boolean value) {
        this.dimension = value;
    }

    /**
     * Gets the value of the rowCount property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowCount() {
        return rowCount;
    }

    /**
     * Sets the value of the rowCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowCount(Long value) {
        this.rowCount = value;
    }

    /**
     * Gets the value of the columnDelimiter property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumnDelimiter() {
        // An unset delimiter reads back as a comma. The field itself stays null, so a marshalled
        // Table omits the attribute rather than writing ",".
        if (columnDelimiter == null) {
            return ",";
        } else {
            return columnDelimiter;
        }
    }

    /**
     * Sets the value of the columnDelimiter property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumnDelimiter(String value) {
        this.columnDelimiter = value;
    }

}

package com.ixnora.datagen.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * One column of a table: its name, SQL data type, size, nullability, primary key flag and
 * the generators that fill it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnType", propOrder = {})
public class ColumnType {

    // The empty propOrder lets the child elements of a column appear in any order in the file.
    @XmlElement(name = "ColumnName", required = true)
    protected String columnName;
    // Holds a Constants.DataType name; TIMESTAMP, INTERVAL, DATE and BLOB variants are
    // matched by their prefix, so "TIMESTAMP(6)" is accepted.
    @XmlElement(name = "DataType", required = true)
    protected String dataType;
    // Optional; null when the column has no Size element.
    @XmlElement(name = "Size")
    protected ColumnType.Size size;
    // Absent means NOT NULL in the generated DDL.
    @XmlElement(name = "NullsAllowed")
    protected Boolean nullsAllowed;
    // Null when absent, like nullsAllowed, so callers must not unbox it without a check.
    @XmlElement(name = "PrimaryKey")
    protected Boolean primaryKey;
    // Marked required, but reading a file does not enforce it, so this can be null; TreeManager
    // checks for that.
    @XmlElement(name = "PopulateWith", required = true)
    protected ColumnType.PopulateWith populateWith;

    /**
     * Gets the value of the columnName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Sets the value of the columnName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumnName(String value) {
        this.columnName = value;
    }

    /**
     * Gets the value of the dataType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataType(String value) {
        this.dataType = value;
    }

    /**
     * Gets the value of the size property.
     * 
     * @return
     *     possible object is
     *     {@link ColumnType.Size }
     *     
     */
    public ColumnType.Size getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnType.Size }
     *     
     */
    public void setSize(ColumnType.Size value) {
        this.size = value;
    }

    /**
     * Gets the value of the nullsAllowed property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNullsAllowed() {
        // Returns the boxed value, which is null when the element is absent.
        return nullsAllowed;
    }

    /**
     * Sets the value of the nullsAllowed property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNullsAllowed(Boolean value) {
        this.nullsAllowed = value;
    }

    /**
     * Gets the value of the primaryKey property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPrimaryKey() {
        return primaryKey;
    }

    /**
     * Sets the value of the primaryKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPrimaryKey(Boolean value) {
        this.primaryKey = value;
    }

    /**
     * Gets the value of the populateWith property.
     * 
     * @return
     *     possible object is
     *     {@link ColumnType.PopulateWith }
     *     
     */
    public ColumnType.PopulateWith getPopulateWith() {
        return populateWith;
    }

    /**
     * Sets the value of the populateWith property.
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnType.PopulateWith }
     *     
     */
    public void setPopulateWith(ColumnType.PopulateWith value) {
        this.populateWith = value;
    }

    /**
     * The column length or precision as element text, with an optional DecimalPlaces
     * attribute for the scale, for example &lt;Size DecimalPlaces="2"&gt;10&lt;/Size&gt;.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value"})
    public static class Size {

        // Taken from the element text, so 10 in the example gives value 10.
        @XmlValue
        protected Integer value;
        // Optional, so decimalPlaces is null when the attribute is missing.
        @XmlAttribute(name = "DecimalPlaces")
        protected Integer decimalPlaces;

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setValue(Integer value) {
            this.value = value;
        }

        /**
         * Gets the value of the decimalPlaces property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getDecimalPlaces() {
            return decimalPlaces;
        }

        /**
         * Sets the value of the decimalPlaces property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setDecimalPlaces(Integer value) {
            this.decimalPlaces = value;
        }
    }

    /**
     * The generators whose outputs are joined, in order, to make each value of the column.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"dataGenerator"})
    public static class PopulateWith {

        // The order of the DataGenerator elements is the order in which their outputs are joined.
        @XmlElement(name = "DataGenerator")
        protected List<DataGenerator> dataGenerator;

        /**
         * Gets the value of the dataGenerator property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the dataGenerator property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getDataGenerator().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DataGenerator }
         * 
         * 
         */
        public List<DataGenerator> getDataGenerator() {
            // Created on first access, so callers never get null. Adding to the returned list
            // changes the definition.
            if (dataGenerator == null) {
                dataGenerator = new ArrayList<DataGenerator>();
            }
            return this.dataGenerator;
        }
    }
}

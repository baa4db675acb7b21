package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "SchemaDescription")
public class SchemaDescription {

    // An empty propOrder maps to xs:all, so these five child elements may appear in any order.
    // Each is marked required, but after unmarshalling the getters still return null when an
    // element is absent.
    @XmlElement(name = "TableList", required = true)
    protected TableList tableList;
    @XmlElement(name = "IndexList", required = true)
    protected IndexList indexList;
    @XmlElement(name = "SequenceList", required = true)
    protected SequenceList sequenceList;
    @XmlElement(name = "ViewList", required = true)
    protected ViewList viewList;
    @XmlElement(name = "CodeList", required = true)
    protected CodeList codeList;

    /**
     * Gets the value of the tableList property.
     *
     * @return possible object is {@link TableList }
     */
    public TableList getTableList() {
        // This can return null, unlike the nested list getters, which never do.
        return tableList;
    }

    /**
     * Sets the value of the tableList property.
     *
     * @param value allowed object is {@link TableList }
     */
    public void setTableList(TableList value) {
        // The list object is held by reference, so later changes through it show up here.
        this.tableList = value;
    }

    /**
     * Gets the value of the indexList property.
     *
     * @return possible object is {@link IndexList }
     */
    public IndexList getIndexList() {
        return indexList;
    }

    /**
     * Sets the value of the indexList property.
     *
     * @param value allowed object is {@link IndexList }
     */
    public void setIndexList(IndexList value) {
        this.indexList = value;
    }

    /**
     * Gets the value of the sequenceList property.
     *
     * @return possible object is {@link SequenceList }
     */
    public SequenceList getSequenceList() {
        return sequenceList;
    }

    /**
     * Sets the value of the sequenceList property.
     *
     * @param value allowed object is {@link SequenceList }
     */
    public void setSequenceList(SequenceList value) {
        this.sequenceList = value;
    }

    /**
     * Gets the value of the viewList property.
     *
     * @return possible object is {@link ViewList }
     */
    public ViewList getViewList() {
        return viewList;
    }

    /**
     * Sets the value of the viewList property.
     *
     * @param value allowed object is {@link ViewList }
     */
    public void setViewList(ViewList value) {
        this.viewList = value;
    }

    /**
     * Gets the value of the codeList property.
     *
     * @return possible object is {@link CodeList }
     */
    public CodeList getCodeList() {
        return codeList;
    }

    /**
     * Sets the value of the codeList property.
     *
     * @param value allowed object is {@link CodeList }
     */
    public void setCodeList(CodeList value) {
        this.codeList = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "objectName"
    })
    public static class CodeList {

        // This field stays null until getObjectName is called or JAXB fills it from ObjectName
        // children. Repeated ObjectName elements are kept in document order.
        @XmlElement(name = "ObjectName")
        protected List<ObjectName> objectName;

        /**
         * Gets the value of the objectName property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the objectName property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getObjectName().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link ObjectName }
         */
        public List<ObjectName> getObjectName() {
            // Creating the list lazily means callers never receive null. An instance with no
            // ObjectName children gets an empty, modifiable list.
            if (objectName == null) {
                objectName = new ArrayList<ObjectName>();
            }
            // The live list is returned, so adding, removing or clearing through it changes what
            // gets marshalled.
            return this.objectName;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "objectName"
    })
    public static class IndexList {

        // This holds the repeated ObjectName children in document order, and is null until first
        // accessed or unmarshalled.
        @XmlElement(name = "ObjectName")
        protected List<ObjectName> objectName;

        /**
         * Gets the value of the objectName property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the objectName property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getObjectName().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link ObjectName }
         */
        public List<ObjectName> getObjectName() {
            // The list is created on first access, so an empty IndexList element yields an empty
            // list, not null.
            if (objectName == null) {
                objectName = new ArrayList<ObjectName>();
            }
            // Callers share this list, and edits made through it are marshalled.
            return this.objectName;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "objectName"
    })
    public static class SequenceList {

        // This holds the repeated ObjectName children in document order, and is null until first
        // accessed or unmarshalled.
        @XmlElement(name = "ObjectName")
        protected List<ObjectName> objectName;

        /**
         * Gets the value of the objectName property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the objectName property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getObjectName().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link ObjectName }
         */
        public List<ObjectName> getObjectName() {
            // The list is created on first access, so an empty SequenceList yields an empty list,
            // not null.
            if (objectName == null) {
                objectName = new ArrayList<ObjectName>();
            }
            // This returns the live list, with no copy taken.
            return this.objectName;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "objectName"
    })
    public static class TableList {

        // This holds the repeated ObjectName children in document order, and is null until first
        // accessed or unmarshalled.
        @XmlElement(name = "ObjectName")
        protected List<ObjectName> objectName;

        /**
         * Gets the value of the objectName property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the objectName property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getObjectName().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link ObjectName }
         */
        public List<ObjectName> getObjectName() {
            // The list is created on first access, so an empty TableList yields an empty list, not
            // null.
            if (objectName == null) {
                objectName = new ArrayList<ObjectName>();
            }
            // This returns the live list, and changes made through it are marshalled.
            return this.objectName;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "objectName"
    })
    public static class ViewList {

        // This holds the repeated ObjectName children in document order, and is null until first
        // accessed or unmarshalled.
        @XmlElement(name = "ObjectName")
        protected List<ObjectName> objectName;

        /**
         * Gets the value of the objectName property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the objectName property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getObjectName().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link ObjectName }
         */
        public List<ObjectName> getObjectName() {
            // The list is created on first access, so an empty ViewList yields an empty list, not
            // null.
            if (objectName == null) {
                objectName = new ArrayList<ObjectName>();
            }
            // This returns the live list, with no copy taken.
            return this.objectName;
        }

    }

}

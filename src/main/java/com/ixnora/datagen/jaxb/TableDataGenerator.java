package com.ixnora.datagen.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the document root. Its children must follow the propOrder sequence, with connection
 * details and preferences before any Table, and scripts last.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"databaseConnectionInformation", "preferences", "hdfsConnectionInformation", "table", "sequence", "index", "view", "preGenerationScript", "postGenerationScript"})
@XmlRootElement(name = "TableDataGenerator")
public class TableDataGenerator {

    @XmlElement(name = "DatabaseConnectionInformation")
    protected DatabaseConnectionInformation databaseConnectionInformation;
    @XmlElement(name = "Preferences")
    protected Preferences preferences;
    @XmlElement(name = "HDFSConnectionInformation")
    protected HDFSConnectionInformation hdfsConnectionInformation;
    // The schema marks Table as required, but the unmarshaller does not enforce it without a
    // schema attached. The list can therefore be empty.
    @XmlElement(name = "Table", required = true)
    protected List<Table> table;
    @XmlElement(name = "Sequence")
    protected List<Sequence> sequence;
    @XmlElement(name = "Index")
    protected List<Index> index;
    @XmlElement(name = "View")
    protected List<View> view;
    @XmlElement(name = "PreGenerationScript")
    protected PreGenerationScript preGenerationScript;
    @XmlElement(name = "PostGenerationScript")
    protected PostGenerationScript postGenerationScript;

    /**
     * Gets the value of the databaseConnectionInformation property.
     * 
     * @return
     *     possible object is
     *     {@link DatabaseConnectionInformation }
     *     
     */
    public DatabaseConnectionInformation getDatabaseConnectionInformation() {
        return databaseConnectionInformation;
    }

    /**
     * Sets the value of the databaseConnectionInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link DatabaseConnectionInformation }
     *     
     */
    public void setDatabaseConnectionInformation(DatabaseConnectionInformation value) {
        this.databaseConnectionInformation = value;
    }

    /**
     * Gets the value of the preferences property.
     * 
     * @return
     *     possible object is
     *     {@link Preferences }
     *     
     */
    public Preferences getPreferences() {
        return preferences;
    }

    /**
     * Sets the value of the preferences property.
     * 
     * @param value
     *     allowed object is
     *     {@link Preferences }
     *     
     */
    public void setPreferences(Preferences value) {
        this.preferences = value;
    }

    /**
     * Gets the value of the hdfsConnectionInformation property.
     * 
     * @return
     *     possible object is
     *     {@link HDFSConnectionInformation }
     *     
     */
    public HDFSConnectionInformation getHDFSConnectionInformation() {
        return hdfsConnectionInformation;
    }

    /**
     * Sets the value of the hdfsConnectionInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link HDFSConnectionInformation }
     *     
     */
    public void setHDFSConnectionInformation(HDFSConnectionInformation value) {
        this.hdfsConnectionInformation = value;
    }

    /**
     * Gets the value of the table property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the table property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Table }
     * 
     * 
     */
    public List<Table> getTable() {
        // The list is created lazily, so callers always receive a non-null, live list. Adding to
        // it changes what gets marshalled, and an empty list marshals as no Table elements.
        if (table == null) {
            table = new ArrayList<Table>();
        }
        return this.table;
    }

    /**
     * Gets the value of the sequence property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sequence property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSequence().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Sequence }
     * 
     * 
     */
    public List<Sequence> getSequence() {
        // The list is created lazily, as with getTable(), so it never returns null.
        if (sequence == null) {
            sequence = new ArrayList<Sequence>();
        }
        return this.sequence;
    }

    /**
     * Gets the value of the index property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the index property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getIndex().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Index }
     * 
     * 
     */
    public List<Index> getIndex() {
        // The list is created lazily, as with getTable(), so it never returns null.
        if (index == null) {
            index = new ArrayList<Index>();
        }
        return this.index;
    }

    /**
     * Gets the value of the view property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the view property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getView().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link View }
     * 
     * 
     */
    public List<View> getView() {
        // The list is created lazily, as with getTable(), so it never returns null.
        if (view == null) {
            view = new ArrayList<View>();
        }
        return this.view;
    }

    /**
     * Gets the value of the preGenerationScript property.
     * 
     * @return
     *     possible object is
     *     {@link PreGenerationScript }
     *     
     */
    public PreGenerationScript getPreGenerationScript() {
        return preGenerationScript;
    }

    /**
     * Sets the value of the preGenerationScript property.
     * 
     * @param value
     *     allowed object is
     *     {@link PreGenerationScript }
     *     
     */
    public void setPreGenerationScript(PreGenerationScript value) {
        this.preGenerationScript = value;
    }

    /**
     * Gets the value of the postGenerationScript property.
     * 
     * @return
     *     possible object is
     *     {@link PostGenerationScript }
     *     
     */
    public PostGenerationScript getPostGenerationScript() {
        return postGenerationScript;
    }

    /**
     * Sets the value of the postGenerationScript property.
     * 
     * @param value
     *     allowed object is
     *     {@link PostGenerationScript }
     *     
     */
    public void setPostGenerationScript(PostGenerationScript value) {
        this.postGenerationScript = value;
    }

}

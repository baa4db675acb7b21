package com.ixnora.benchmarking.swingbench.jaxb.results;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMLResultsType complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="DMLResultsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SelectStatements" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="InsertStatements" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="UpdateStatements" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="DeleteStatements" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="CommitStatements" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="RollbackStatements" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMLResultsType", propOrder = {
        "selectStatements",
        "insertStatements",
        "updateStatements",
        "deleteStatements",
        "commitStatements",
        "rollbackStatements"
})
public class DMLResultsType {

    // All counters are primitive longs, so a missing element reads back as 0 and every counter is
    // always written on marshalling.
    @XmlElement(name = "SelectStatements")
    protected long selectStatements;
    @XmlElement(name = "InsertStatements")
    protected long insertStatements;
    @XmlElement(name = "UpdateStatements")
    protected long updateStatements;
    // Element order follows propOrder, so reordering fields does not change output but editing
    // propOrder does.
    @XmlElement(name = "DeleteStatements")
    protected long deleteStatements;
    @XmlElement(name = "CommitStatements")
    protected long commitStatements;
    @XmlElement(name = "RollbackStatements")
    protected long rollbackStatements;

    /**
     * Gets the value of the selectStatements property.
     */
    public long getSelectStatements() {
        // Zero if SelectStatements was absent.
        return selectStatements;
    }

    /**
     * Sets the value of the selectStatements property.
     */
    public void setSelectStatements(long value) {
        this.selectStatements = value;
    }

    /**
     * Gets the value of the insertStatements property.
     */
    public long getInsertStatements() {
        return insertStatements;
    }

    /**
     * Sets the value of the insertStatements property.
     */
    public void setInsertStatements(long value) {
        this.insertStatements = value;
    }

    /**
     * Gets the value of the updateStatements property.
     */
    public long getUpdateStatements() {
        return updateStatements;
    }

    /**
     * Sets the value of the updateStatements property.
     */
    public void setUpdateStatements(long value) {
        this.updateStatements = value;
    }

    /**
     * Gets the value of the deleteStatements property.
     */
    public long getDeleteStatements() {
        return deleteStatements;
    }

    /**
     * Sets the value of the deleteStatements property.
     */
    public void setDeleteStatements(long value) {
        this.deleteStatements = value;
    }

    /**
     * Gets the value of the commitStatements property.
     */
    public long getCommitStatements() {
        return commitStatements;
    }

    /**
     * Sets the value of the commitStatements property.
     */
    public void setCommitStatements(long value) {
        this.commitStatements = value;
    }

    /**
     * Gets the value of the rollbackStatements property.
     */
    public long getRollbackStatements() {
        return rollbackStatements;
    }

    /**
     * Sets the value of the rollbackStatements property.
     */
    public void setRollbackStatements(long value) {
        // Any long is accepted, including negative values; nothing validates the counts.
        this.rollbackStatements = value;
    }

}

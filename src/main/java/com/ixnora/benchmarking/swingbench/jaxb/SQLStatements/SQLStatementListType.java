package com.ixnora.benchmarking.swingbench.jaxb.SQLStatements;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SQLStatementListType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SQLStatementListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SQLStatement" type="SQLStatementType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SQLStatementListType", propOrder = {
    "sqlStatement"
})
public class SQLStatementListType {

    // The Java field name differs from the XML element name; the name here maps it back, and
    // propOrder must use the Java field name.
    @XmlElement(name = "SQLStatement")
    protected List<SQLStatementType> sqlStatement;

    /**
     * Gets the value of the sqlStatement property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sqlStatement property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSQLStatement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SQLStatementType }
     * 
     * 
     */
    public List<SQLStatementType> getSQLStatement() {
        // Created on first access, so this getter never returns null, and an empty list stands for
        // a document with no SQLStatement elements.
        if (sqlStatement == null) {
            sqlStatement = new ArrayList<SQLStatementType>();
        }
        return this.sqlStatement;
    }

}

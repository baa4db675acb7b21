package com.ixnora.benchmarking.swingbench.jaxb.wizards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * <p> The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="WizardStep" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="RunnableStep"/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */


@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="", propOrder={
    "wizardStep"
})

@XmlRootElement(name = "WizardSteps")
public class WizardSteps {

    // The schema needs at least one step; the list keeps document order, so the steps come back in
    // the order written.
    @XmlElement(name = "WizardStep", required = true)
    protected List<WizardStep> wizardStep;
    // Free text with no check; nothing here ties it to an entry in the step list.
    @XmlAttribute(name = "RunnableStep")
    @XmlSchemaType(name = "anySimpleType")
    protected String runnableStep;

    /**
     * Gets the value of the wizardStep property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the wizardStep property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWizardStep().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link WizardStep }
     * 
     * 
     */
    public List<WizardStep> getWizardStep() {
        // Lazy creation means a missing step list shows up as empty, never null.
        if (wizardStep == null) {
            wizardStep = new ArrayList<WizardStep>();
        }
        return this.wizardStep;
    }

    /**
     * Gets the value of the runnableStep property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRunnableStep() {
        return runnableStep;
    }

    /**
     * Sets the value of the runnableStep property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRunnableStep(String value) {
        this.runnableStep = value;
    }

}

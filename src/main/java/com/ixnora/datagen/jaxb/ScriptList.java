package com.ixnora.datagen.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An ordered list of SQL script files.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"script"})
@XmlRootElement(name = "ScriptList")
public class ScriptList {

    // Each Script element sits directly under ScriptList with no wrapper element. Unmarshalling
    // keeps the entries in document order.
    @XmlElement(name = "Script")
    protected List<ScriptList.Script> script;

    /**
     * Gets the value of the script property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the script property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScript().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScriptList.Script }
     * 
     * 
     */
    public List<ScriptList.Script> getScript() {
        // The list is created on first access so callers never get null. An object whose list was
        // never touched marshals with no Script elements.
        if (script == null) {
            script = new ArrayList<ScriptList.Script>();
        }
        return this.script;
    }

    /**
     * One script file, with the topic and labels the schema wizards use to choose scripts.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {})
    public static class Script {

        // This is the only child element. SequenceNo, Topic and Labels are XML attributes on the
        // Script element itself.
        @XmlElement(name = "ScriptLocation", required = true)
        protected String scriptLocation;
        // Integer, so a script without the attribute has a null SequenceNo. The list order is the
        // document order, and nothing in this class sorts by this number.
        @XmlAttribute(name = "SequenceNo")
        protected Integer sequenceNo;
        @XmlAttribute(name = "Topic")
        protected String topic;
        // Labels is kept as one raw string, and this class does not split it into separate labels.
        @XmlAttribute(name = "Labels")
        protected String labels;

        /**
         * Gets the value of the scriptLocation property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getScriptLocation() {
            return scriptLocation;
        }

        /**
         * Sets the value of the scriptLocation property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setScriptLocation(String value) {
            this.scriptLocation = value;
        }

        /**
         * Gets the value of the sequenceNo property.
         * 
         * @return
         *     possible object is
         *     {@link Integer }
         *     
         */
        public Integer getSequenceNo() {
            return sequenceNo;
        }

        /**
         * Sets the value of the sequenceNo property.
         * 
         * @param value
         *     allowed object is
         *     {@link Integer }
         *     
         */
        public void setSequenceNo(Integer value) {
            this.sequenceNo = value;
        }

        /**
         * Gets the value of the topic property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getTopic() {
            return topic;
        }

        /**
         * Sets the value of the topic property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setTopic(String value) {
            this.topic = value;
        }

        /**
         * Gets the value of the labels property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLabels() {
            return labels;
        }

        /**
         * Sets the value of the labels property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLabels(String value) {
            this.labels = value;
        }
    }
}

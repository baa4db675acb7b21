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
@XmlRootElement(name = "SupportedModels")
public class SupportedModels {

    // The empty propOrder gives xs:all, so the three children may come in any order. None is
    // marked required, so each getter may return null.
    @XmlElement(name = "Compression")
    protected Compression compression;
    @XmlElement(name = "Partitioning")
    protected Partitioning partitioning;
    @XmlElement(name = "Indexing")
    protected Indexing indexing;

    /**
     * Gets the value of the compression property.
     *
     * @return possible object is {@link Compression }
     */
    public Compression getCompression() {
        // This returns null when the XML has no Compression element. Check for null before calling
        // getSupportedCompression.
        return compression;
    }

    /**
     * Sets the value of the compression property.
     *
     * @param value allowed object is {@link Compression }
     */
    public void setCompression(Compression value) {
        this.compression = value;
    }

    /**
     * Gets the value of the partitioning property.
     *
     * @return possible object is {@link Partitioning }
     */
    public Partitioning getPartitioning() {
        // This returns null when the XML has no Partitioning element.
        return partitioning;
    }

    /**
     * Sets the value of the partitioning property.
     *
     * @param value allowed object is {@link Partitioning }
     */
    public void setPartitioning(Partitioning value) {
        this.partitioning = value;
    }

    /**
     * Gets the value of the indexing property.
     *
     * @return possible object is {@link Indexing }
     */
    public Indexing getIndexing() {
        // This returns null when the XML has no Indexing element.
        return indexing;
    }

    /**
     * Sets the value of the indexing property.
     *
     * @param value allowed object is {@link Indexing }
     */
    public void setIndexing(Indexing value) {
        this.indexing = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "supportedCompression"
    })
    public static class Compression {

        // Each SupportedCompression element adds one plain string, kept in document order.
        // Duplicates are kept, not merged.
        @XmlElement(name = "SupportedCompression")
        protected List<String> supportedCompression;

        /**
         * Gets the value of the supportedCompression property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the supportedCompression property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getSupportedCompression().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         */
        public List<String> getSupportedCompression() {
            // The list is created on first access, so callers never get null from this method.
            if (supportedCompression == null) {
                supportedCompression = new ArrayList<String>();
            }
            // This returns the live list, and changes made through it are marshalled.
            return this.supportedCompression;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "supportedIndexing"
    })
    public static class Indexing {

        // Each SupportedIndexing element adds one string, in document order, with duplicates kept.
        @XmlElement(name = "SupportedIndexing")
        protected List<String> supportedIndexing;

        /**
         * Gets the value of the supportedIndexing property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the supportedIndexing property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getSupportedIndexing().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         */
        public List<String> getSupportedIndexing() {
            // The list is created on first access, so callers never get null from this method.
            if (supportedIndexing == null) {
                supportedIndexing = new ArrayList<String>();
            }
            // This returns the live list, with no copy taken.
            return this.supportedIndexing;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "supportedPartitioning"
    })
    public static class Partitioning {

        // Each SupportedPartitioning element adds one string, in document order, with duplicates
        // kept.
        @XmlElement(name = "SupportedPartitioning")
        protected List<String> supportedPartitioning;

        /**
         * Gets the value of the supportedPartitioning property.
         * <p/>
         * <p/>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the supportedPartitioning property.
         * <p/>
         * <p/>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getSupportedPartitioning().add(newItem);
         * </pre>
         * <p/>
         * <p/>
         * <p/>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         */
        public List<String> getSupportedPartitioning() {
            // The list is created on first access, so callers never get null from this method.
            if (supportedPartitioning == null) {
                supportedPartitioning = new ArrayList<String>();
            }
            // This returns the live list, and changes made through it are marshalled.
            return this.supportedPartitioning;
        }

    }

}

/*
 * Holds one scheduled job, read from or written to a Job element by JAXB. Field access means the
 * annotations on the fields, not the accessors, define the mapping. The empty propOrder lets the
 * child elements appear in any order.
 */
package com.ixnora.benchmarking.swingbench.jaxb.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type: a task run every RunEvery ("h:m" or "h:m.s"), TimesToRun
 * times (0 is without limit).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    
})
@XmlRootElement(name = "Job")
public class Job {

    // Id, ShortName and ClassName are marked required, but the field simply stays null when the
    // element is absent, because JAXB checks required elements only when a schema is set on the
    // unmarshaller.
    @XmlElement(name = "Id", required = true)
    protected String id;
    @XmlElement(name = "ShortName", required = true)
    protected String shortName;
    @XmlElement(name = "ClassName", required = true)
    protected String className;
    @XmlElement(name = "RunEvery")
    protected String runEvery;
    // A primitive, so an absent TimesToRun element reads as 0, the same as an explicit 0.
    @XmlElement(name = "TimesToRun")
    protected int timesToRun;
    // Wrapper Booleans, so null means the element was absent, and callers must check for it before
    // unboxing.
    @XmlElement(name = "FireEvent")
    protected Boolean fireEvent;
    @XmlElement(name = "Enabled")
    protected Boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String value) {
        this.shortName = value;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }

    public String getRunEvery() {
        return runEvery;
    }

    public void setRunEvery(String value) {
        this.runEvery = value;
    }

    public int getTimesToRun() {
        return timesToRun;
    }

    public void setTimesToRun(int value) {
        this.timesToRun = value;
    }

    public Boolean isFireEvent() {
        return fireEvent;
    }

    public void setFireEvent(Boolean value) {
        this.fireEvent = value;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

}

package com.ixnora.benchmarking.swingbench.jaxb.logging;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * JAXB discovers the types of this package through this registry when a context is built from the
 * package name.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Must match the namespace in package-info, or LogItem elements built through createLogItem
     * would fall outside the schema namespace.
     */
    private final static QName _LogItem_QNAME = new QName("http://www.maker.example/swingbench/log", "LogItem");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LogItemType }
     */
    public LogItemType createLogItemType() {
        return new LogItemType();
    }

    /**
     * Create an instance of {@link LogItems }
     */
    public LogItems createLogItems() {
        return new LogItems();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LogItemType }{@code >}
     */
    @XmlElementDecl(namespace = "http://www.maker.example/swingbench/log", name = "LogItem")
    public JAXBElement<LogItemType> createLogItem(LogItemType value) {
        // A null scope makes this a global element declaration rather than one local to a parent
        // type.
        return new JAXBElement<LogItemType>(_LogItem_QNAME, LogItemType.class, null, value);
    }

}

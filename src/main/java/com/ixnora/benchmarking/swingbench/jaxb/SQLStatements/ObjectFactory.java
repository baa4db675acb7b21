package com.ixnora.benchmarking.swingbench.jaxb.SQLStatements;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in the com.ixnora.benchmarking.swingbench.jaxb.SQLStatements package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * This name must match the namespace in package-info and the element name declared on
     * createSQLStatementList, or marshalled output will not line up with the schema.
     */
    private final static QName _SQLStatementList_QNAME = new QName("http://www.benchmarks.example/swingbench/SQLStatements", "SQLStatementList");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ixnora.benchmarking.swingbench.jaxb.SQLStatements
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link SQLStatementListType }
     * 
     */
    public SQLStatementListType createSQLStatementListType() {
        return new SQLStatementListType();
    }

    /**
     * Create an instance of {@link ParameterType }
     * 
     */
    public ParameterType createParameterType() {
        return new ParameterType();
    }

    /**
     * Create an instance of {@link RandomRangeType }
     * 
     */
    public RandomRangeType createRandomRangeType() {
        return new RandomRangeType();
    }

    /**
     * Create an instance of {@link ValueBasedOnType }
     * 
     */
    public ValueBasedOnType createValueBasedOnType() {
        return new ValueBasedOnType();
    }

    /**
     * Create an instance of {@link SQLStatementType }
     * 
     */
    public SQLStatementType createSQLStatementType() {
        return new SQLStatementType();
    }

    /**
     * Create an instance of {@link EnumerationType }
     * 
     */
    public EnumerationType createEnumerationType() {
        return new EnumerationType();
    }

    /**
     * Create an instance of {@link ParameterListType }
     * 
     */
    public ParameterListType createParameterListType() {
        return new ParameterListType();
    }

    /**
     * Create an instance of {@link ValueCalculationType }
     * 
     */
    public ValueCalculationType createValueCalculationType() {
        return new ValueCalculationType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SQLStatementListType }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.benchmarks.example/swingbench/SQLStatements", name = "SQLStatementList")
    public JAXBElement<SQLStatementListType> createSQLStatementList(SQLStatementListType value) {
        // A null scope makes this a global element declaration; the QName supplies the root tag,
        // because SQLStatementListType has no XmlRootElement of its own.
        return new JAXBElement<SQLStatementListType>(_SQLStatementList_QNAME, SQLStatementListType.class, null, value);
    }

}

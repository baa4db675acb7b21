package com.ixnora.datagen.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.ixnora.datagen.jaxb package.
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ixnora.datagen.jaxb
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Table }
     */
    public Table createTable() {
        // Each create method only calls the no-argument constructor. Nothing is set or checked, so
        // every field, required ones included, is null until set.
        return new Table();
    }

    /**
     * Create an instance of {@link TableDataGenerator }
     */
    public TableDataGenerator createTableDataGenerator() {
        return new TableDataGenerator();
    }

    /**
     * Create an instance of {@link UUIDGeneratorType }
     */
    public UUIDGeneratorType createUUIDGeneratorType() {
        return new UUIDGeneratorType();
    }

    /**
     * Create an instance of {@link View }
     */
    public View createView() {
        return new View();
    }

    /**
     * Create an instance of {@link ColumnList }
     */
    public ColumnList createColumnList() {
        return new ColumnList();
    }

    /**
     * Create an instance of {@link ColumnType }
     */
    public ColumnType createColumnType() {
        return new ColumnType();
    }

    /**
     * Create an instance of {@link ColumnType.Size }
     */
    public ColumnType.Size createColumnTypeSize() {
        // Nested classes get methods named after the outer and then the inner class.
        // ColumnType.Size, for example, becomes createColumnTypeSize.
        return new ColumnType.Size();
    }

    /**
     * Create an instance of {@link ColumnType.PopulateWith }
     */
    public ColumnType.PopulateWith createColumnTypePopulateWith() {
        return new ColumnType.PopulateWith();
    }

    /**
     * Create an instance of {@link DataType }
     */
    public DataType createDataType() {
        return new DataType();
    }

    /**
     * Create an instance of {@link ParentChildRelationshipType }
     */
    public ParentChildRelationshipType createParentChildRelationshipType() {
        return new ParentChildRelationshipType();
    }

    /**
     * Create an instance of {@link PartitionType }
     */
    public PartitionType createPartitionType() {
        return new PartitionType();
    }

    /**
     * Create an instance of {@link HDFSConnectionInformation }
     */
    public HDFSConnectionInformation createHDFSConnectionInformation() {
        // HDFSConnectionInformation has no fields, so the new instance carries no data.
        return new HDFSConnectionInformation();
    }

    /**
     * Create an instance of {@link DatabaseConnectionInformation }
     */
    public DatabaseConnectionInformation createDatabaseConnectionInformation() {
        return new DatabaseConnectionInformation();
    }

    /**
     * Create an instance of {@link Preferences }
     */
    public Preferences createPreferences() {
        return new Preferences();
    }

    /**
     * Create an instance of {@link Sequence }
     */
    public Sequence createSequence() {
        return new Sequence();
    }

    /**
     * Create an instance of {@link Index }
     */
    public Index createIndex() {
        // A new Index has every field null. isLocal still reports false, while getIndexedColumns
        // returns null until a wrapper is set.
        return new Index();
    }

    /**
     * Create an instance of {@link Index.IndexedColumns }
     */
    public Index.IndexedColumns createIndexIndexedColumns() {
        // IndexedColumns has no @XmlRootElement, so it is only read as the content of an Index
        // element.
        return new Index.IndexedColumns();
    }

    /**
     * Create an instance of {@link IndexedColumn }
     */
    public IndexedColumn createIndexedColumn() {
        // IndexedColumn is a root element and also the item type of the Index.IndexedColumns list.
        return new IndexedColumn();
    }

    /**
     * Create an instance of {@link PreGenerationScript }
     */
    public PreGenerationScript createPreGenerationScript() {
        return new PreGenerationScript();
    }

    /**
     * Create an instance of {@link PostGenerationScript }
     */
    public PostGenerationScript createPostGenerationScript() {
        return new PostGenerationScript();
    }

    /**
     * Create an instance of {@link ScriptList }
     */
    public ScriptList createScriptList() {
        return new ScriptList();
    }

    /**
     * Create an instance of {@link ScriptList.Script }
     */
    public ScriptList.Script createScriptListScript() {
        return new ScriptList.Script();
    }

    /**
     * Create an instance of {@link VariableList }
     */
    public VariableList createVariableList() {
        return new VariableList();
    }

    /**
     * Create an instance of {@link VariableList.Variable }
     */
    public VariableList.Variable createVariableListVariable() {
        return new VariableList.Variable();
    }

    /**
     * Create an instance of {@link DataGenerator }
     */
    public DataGenerator createDataGenerator() {
        return new DataGenerator();
    }

    /**
     * Create an instance of {@link CharacterGeneratorType }
     */
    public CharacterGeneratorType createCharacterGeneratorType() {
        return new CharacterGeneratorType();
    }

    /**
     * Create an instance of {@link NumberGeneratorType }
     */
    public NumberGeneratorType createNumberGeneratorType() {
        return new NumberGeneratorType();
    }

    /**
     * Create an instance of {@link IntervalGeneratorType }
     */
    public IntervalGeneratorType createIntervalGeneratorType() {
        return new IntervalGeneratorType();
    }

    /**
     * Create an instance of {@link FloatGeneratorType }
     */
    public FloatGeneratorType createFloatGeneratorType() {
        // FloatGeneratorType has no @XmlRootElement and is only read as the content of an
        // enclosing element.
        return new FloatGeneratorType();
    }

    /**
     * Create an instance of {@link DateGeneratorType }
     */
    public DateGeneratorType createDateGeneratorType() {
        return new DateGeneratorType();
    }

    /**
     * Create an instance of {@link EnumerationGeneratorType }
     */
    public EnumerationGeneratorType createEnumerationGeneratorType() {
        return new EnumerationGeneratorType();
    }

    /**
     * Create an instance of {@link FileSamplerGeneratorType }
     */
    public FileSamplerGeneratorType createFileSamplerGeneratorType() {
        // FileSamplerGeneratorType has no @XmlRootElement and is only read as the content of an
        // enclosing element. Its percentageNull still reads back as 0 when unset.
        return new FileSamplerGeneratorType();
    }

    /**
     * Create an instance of {@link DBSamplerGeneratorType }
     */
    public DBSamplerGeneratorType createDBSamplerGeneratorType() {
        return new DBSamplerGeneratorType();
    }

    /**
     * Create an instance of {@link RepeaterGeneratorType }
     */
    public RepeaterGeneratorType createRepeaterGeneratorType() {
        return new RepeaterGeneratorType();
    }

    /**
     * Create an instance of {@link EmailGeneratorType }
     */
    public EmailGeneratorType createEmailGeneratorType() {
        return new EmailGeneratorType();
    }
}

/*
 * Checks how GenerationManager turns a definition into work: chunking tables over their key
 * ranges, scaling, shared sequence start values, DDL-only output, factory options, dropping a
 * table it cannot chunk, and starting parent and child tables so a run finishes. Each test writes
 * a definition into a temporary directory and builds options from the character mode test's
 * command line. TableGeneratorFactory reads the definition into a TableDataGenerator, which is
 * handed with the options to a GenerationManager. Runs that start processing are awaited through a
 * status listener that counts down a latch on the COMPLETED event.
 */
package com.ixnora.datagen.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;
import com.ixnora.datagen.frontend.character.CharacterModeTest;
import com.ixnora.datagen.jaxb.Table;
import com.ixnora.datagen.jaxb.TableDataGenerator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerationManagerTest {

    /**
     * KEYED is partitioned on a numeric key, DATED on a timestamp key, and SCALED has no partition
     * but is scaleable. SEQ_A and SEQ_B share group G, and the three indexes cover a local bitmap
     * index, a unique index and a reversed index.
     */
    static final String CONFIG = """
            <TableDataGenerator xmlns="http://www.schema-maker.example/datagen">
              <Table RowCount="1000">
                <TableName>KEYED</TableName>
                <Columns>
                  <Column><ColumnName>ID</ColumnName><DataType>NUMBER</DataType><Size>10</Size><PrimaryKey>true</PrimaryKey>
                    <PopulateWith><DataGenerator><NumberGenerator><Start>1</Start><End>1000</End><OrderedSequence>true</OrderedSequence></NumberGenerator></DataGenerator></PopulateWith></Column>
                  <Column><ColumnName>LINE</ColumnName><DataType>NUMBER</DataType><Size>4</Size><PrimaryKey>true</PrimaryKey>
                    <PopulateWith><DataGenerator><NumberGenerator><End>1</End><SequenceName>SEQ_A</SequenceName><OrderedSequence>true</OrderedSequence></NumberGenerator></DataGenerator></PopulateWith></Column>
                  <Column><ColumnName>PRICE</ColumnName><DataType>NUMBER</DataType><Size DecimalPlaces="2">10</Size><NullsAllowed>true</NullsAllowed>
                    <PopulateWith/></Column>
                </Columns>
                <Partition><PartitionKey>ID</PartitionKey><NumberOfPartitions>2</NumberOfPartitions></Partition>
              </Table>
              <Table RowCount="100">
                <TableName>DATED</TableName>
                <Columns>
                  <Column><ColumnName>AT</ColumnName><DataType>TIMESTAMP(6)</DataType>
                    <PopulateWith><DataGenerator><DateGenerator><Start>2020-01-01T00:00:00</Start><End>2020-01-11T00:00:00</End></DateGenerator></DataGenerator></PopulateWith></Column>
                  <Column><ColumnName>TERM</ColumnName><DataType>INTERVAL YEAR(2) TO MONTH</DataType><PopulateWith/></Column>
                </Columns>
                <Partition><PartitionKey>AT</PartitionKey><NumberOfPartitions>5</NumberOfPartitions></Partition>
              </Table>
              <Table RowCount="100">
                <TableName>SCALED</TableName>
                <Columns>
                  <Column><ColumnName>CODE</ColumnName><DataType>VARCHAR2</DataType><Size>8</Size>
                    <PopulateWith><DataGenerator><NumberGenerator><End>1</End><SequenceName>SEQ_B</SequenceName><OrderedSequence>true</OrderedSequence></NumberGenerator></DataGenerator></PopulateWith></Column>
                </Columns>
                <Scaleable>true</Scaleable>
                <ScaleRatio>0.5</ScaleRatio>
              </Table>
              <Sequence><SequenceName>SEQ_A</SequenceName><TableGroup>G</TableGroup></Sequence>
              <Sequence><SequenceName>SEQ_B</SequenceName><TableGroup>G</TableGroup></Sequence>
              <Index><IndexName>I_BITMAP</IndexName><IndexedTable>KEYED</IndexedTable><TypeOfIndex>BitMapped</TypeOfIndex>
                <Local>true</Local><IndexedColumns><IndexedColumn><ColumnName>PRICE</ColumnName></IndexedColumn></IndexedColumns></Index>
              <Index><IndexName>I_UNIQUE</IndexName><IndexedTable>SCALED</IndexedTable><TypeOfIndex>UniqueBTree</TypeOfIndex>
                <IndexedColumns><IndexedColumn><ColumnName>CODE</ColumnName></IndexedColumn></IndexedColumns></Index>
              <Index><IndexName>I_REVERSE</IndexName><IndexedTable>KEYED</IndexedTable><TypeOfIndex>ReversedBTree</TypeOfIndex>
                <IndexedColumns><IndexedColumn><ColumnName>ID</ColumnName></IndexedColumn><IndexedColumn><ColumnName>LINE</ColumnName></IndexedColumn></IndexedColumns></Index>
            </TableDataGenerator>
            """;

    /**
     * Writes CONFIG to config.xml, sends output to tmp/out, and sets SCALE to 4.0. The scale
     * affects SCALED, whose ratio is 0.5.
     */
    static Map<CommandLineOptions, Object> options(Path tmp) throws Exception {
        Path config = Files.writeString(tmp.resolve("config.xml"), CONFIG);
        Map<CommandLineOptions, Object> p = CharacterModeTest.commandLine(config, tmp.resolve("out"), tmp.resolve("out.txt"));
        p.put(CommandLineOptions.SCALE, 4.0d);
        return p;
    }

    /**
     * Chunks keep the source table's name as their table target, so filtering on it gathers all
     * chunks of one table in the manager's order.
     */
    static List<Table> chunks(GenerationManager gm, String table) {
        return gm.getTables().stream().filter(t -> table.equals(t.getTableTarget())).collect(Collectors.toList());
    }

    @Test
    void tablesAreChunkedOverTheirKeyRangeAndSequenceGroupsShareOneRange(@TempDir Path tmp) throws Exception {
        Map<CommandLineOptions, Object> p = options(tmp);
        // Four chunks per partitioned table: both KEYED and DATED are checked for four below, not
        // the two and five partitions in the definition.
        p.put(CommandLineOptions.PARTITIONCOUNT, 4);
        TableDataGenerator tableGen = new TableGeneratorFactory().getTableGenerator(p);
        GenerationManager gm = new GenerationManager(tableGen, p, Constants.GenerationType.FILE);

        // Four number chunks: the rows add up and each key window starts where the last ended
        List<Table> keyed = chunks(gm, "KEYED");
        assertEquals(List.of("KEYED_1", "KEYED_2", "KEYED_3", "KEYED_4"), keyed.stream().map(Table::getTableName).collect(Collectors.toList()));
        assertEquals(1000, keyed.stream().mapToLong(Table::getRowCount).sum());
        // Worked check with ID running from 1 to 1000: the first chunk starts at 1, and each later
        // start is the previous start plus its row count. If the rows split evenly, the starts
        // would be 1, 251, 501 and 751.
        long next = 1;
        for (Table chunk : keyed) {
            long start = chunk.getColumns().getColumn().get(0).getPopulateWith().getDataGenerator().get(0).getNumberGenerator().getStart();
            assertEquals(next, start);
            next = start + chunk.getRowCount();
        }
        // Four date chunks of 25 rows over consecutive spans of the ten days
        List<Table> dated = chunks(gm, "DATED");
        assertEquals(4, dated.size());
        assertTrue(dated.stream().allMatch(t -> t.getRowCount() == 25));
        // Each chunk's end date equals the next chunk's start date, so the spans neither overlap
        // nor leave gaps.
        for (int i = 1; i < dated.size(); i++) {
            assertEquals(dated.get(i - 1).getColumns().getColumn().get(0).getPopulateWith().getDataGenerator().get(0).getDateGenerator().getEnd(),
                    dated.get(i).getColumns().getColumn().get(0).getPopulateWith().getDataGenerator().get(0).getDateGenerator().getStart());
        }
        // Scaled by 4 times its ratio 0.5; the group's 1200 rows are split between its two sequences
        assertEquals(200L, tableGen.getTable().get(2).getRowCount());
        // The group's range is shared between KEYED and SCALED. A start of 601 for SEQ_B means the
        // first 600 values of that range went to SEQ_A. Substitution variable keys use the #dg_
        // prefix and lowercase names.
        assertEquals("601", gm.getSubstitutionVariables().get("#dg_sequence_seq_b_startvalue"));
        // The scaled row count is also exposed as a substitution variable keyed by the lowercased
        // table name.
        assertEquals("200", gm.getSubstitutionVariables().get("#dg_table_scaled_rowcount"));

        // A maximum file size raises the chunk count so that each file keeps under it
        p.put(CommandLineOptions.MAX_FILE_OUTPUT_SIZE, 1024.0d);
        // The definition is read again with the new option, so the factory sees the size limit.
        TableDataGenerator small = new TableGeneratorFactory().getTableGenerator(p);
        // Estimated file size of KEYED, the first table, before it is chunked.
        long estimate = DatabaseSizer.getFileEstimatedSize(small.getTable().get(0), small);
        GenerationManager limited = new GenerationManager(small, p, Constants.GenerationType.FILE);
        // Worked example: an estimate of 5000 bytes with a 1024-byte limit would give ceil(4.88) =
        // 5 chunks.
        assertEquals((long) Math.ceil(estimate / 1024.0), chunks(limited, "KEYED").size());
    }

    @Test
    void ddlOnlyRunWritesTablesConstraintsAndIndexes(@TempDir Path tmp) throws Exception {
        Map<CommandLineOptions, Object> p = options(tmp);
        // DDL set to true makes the run write scripts only, which is checked at the end.
        p.put(CommandLineOptions.DDL, Boolean.TRUE);
        TableDataGenerator tableGen = new TableGeneratorFactory().getTableGenerator(p);
        GenerationManager gm = new GenerationManager(tableGen, p, Constants.GenerationType.FILE);
        // startProcessing returns before the work ends. The latch is counted down by the COMPLETED
        // status event, and the await fails the test after 30 seconds.
        CountDownLatch completed = new CountDownLatch(1);
        gm.addStatusListener(se -> {
            if (se.getEventType() == StatusEvent.EventType.COMPLETED) {
                completed.countDown();
            }
        });
        gm.startProcessing(tableGen);
        assertTrue(completed.await(30, TimeUnit.SECONDS));

        Path out = tmp.resolve("out");
        String tables = Files.readString(out.resolve("createtables.sql"));
        // Columns are tab separated. The key columns, and the other columns without NullsAllowed,
        // get NOT NULL. PRICE allows nulls, so it has none, and its decimal places show as
        // NUMBER(10, 2).
        assertTrue(tables.contains("CREATE TABLE KEYED (\nID\t\tNUMBER(10)\tNOT NULL,\nLINE\t\tNUMBER(4)\tNOT NULL,\nPRICE\t\tNUMBER(10, 2)\n);"));
        // The interval type is written without its year precision.
        assertTrue(tables.contains("AT\t\tTIMESTAMP(6)\tNOT NULL,\nTERM\t\tINTERVAL YEAR TO MONTH\tNOT NULL\n);"));
        assertTrue(tables.contains("CODE\t\tVARCHAR2(8)\tNOT NULL\n);"));
        String constraints = Files.readString(out.resolve("constraints.sql"));
        // The primary key constraint lists both key columns in definition order.
        assertTrue(constraints.contains("alter table KEYED add constraint KEYED_pk primary key(ID,LINE);\n;\n;"));
        String indexes = Files.readString(out.resolve("createindexes.sql"));
        // The local bitmap index on the partitioned table gets LOCAL, then a parallel clause,
        // NOLOGGING and statistics.
        assertTrue(indexes.contains("CREATE BITMAP INDEX I_BITMAP\nON KEYED(PRICE)\nLOCAL\nPARALLEL 2\nNOLOGGING \nCOMPUTE STATISTICS;"));
        assertTrue(indexes.contains("CREATE UNIQUE INDEX I_UNIQUE\nON SCALED(CODE)\nPARALLEL 2\n"));
        assertTrue(indexes.contains("CREATE INDEX I_REVERSE\nON KEYED(ID,LINE)\nREVERSE\nPARALLEL 2\n"));
        // SEQ_B's create script uses the start of 601 taken from the shared group range.
        assertTrue(Files.readString(out.resolve("createsequences.sql")).contains("CREATE SEQUENCE SEQ_B\nSTART WITH 601\nINCREMENT BY 1\nCACHE 20;"));
        // Only scripts: no data or loader files
        assertFalse(Files.list(out).anyMatch(f -> f.toString().endsWith(".csv") || f.toString().endsWith(".ctl")));
    }

    @Test
    void factoryAppliesConnectionAndFileOptions(@TempDir Path tmp) throws Exception {
        Map<CommandLineOptions, Object> p = options(tmp);
        // The connection options fill the connection information, which CONFIG itself does not
        // set.
        p.put(CommandLineOptions.USERNAME, "soe");
        p.put(CommandLineOptions.CONNECTSTRING, "//localhost:1521/soe");
        // The enum constant is stored by its name, oci.
        p.put(CommandLineOptions.DRIVERTYPE, Constants.ConnectionType.oci);
        p.put(CommandLineOptions.DATE_FORMAT, "yyyy-MM-dd");
        p.put(CommandLineOptions.STRING_SURROUND, Boolean.TRUE);
        TableDataGenerator tableGen = new TableGeneratorFactory().getTableGenerator(p);
        assertEquals("soe", tableGen.getDatabaseConnectionInformation().getUsername());
        assertEquals("//localhost:1521/soe", tableGen.getDatabaseConnectionInformation().getConnectString());
        assertEquals("oci", tableGen.getDatabaseConnectionInformation().getDriverType());
        assertEquals("yyyy-MM-dd", tableGen.getPreferences().getFileDateFormat());
        // A true STRING_SURROUND becomes a double quote as the surround string.
        assertEquals("\"", tableGen.getPreferences().getFileSurroundStrings());
        // The wizards give the driver as text
        p.put(CommandLineOptions.DRIVERTYPE, "Oracle Type IV jdbc driver (thin)");
        // The descriptive driver text is mapped to the short driver type.
        assertEquals("thin", new TableGeneratorFactory().getTableGenerator(p).getDatabaseConnectionInformation().getDriverType());
    }

    @Test
    void aTableThatCannotBeChunkedIsLeftOutWithASevereRecord(@TempDir Path tmp) throws Exception {
        // A numeric partition key filled by a date generator has no number range to chunk
        Path config = Files.writeString(tmp.resolve("odd.xml"), "<TableDataGenerator xmlns=\"http://www.schema-maker.example/datagen\">"
                + "<Table RowCount=\"10\"><TableName>ODDKEY</TableName><Columns><Column><ColumnName>K</ColumnName><DataType>NUMBER</DataType>"
                + "<PopulateWith><DataGenerator><DateGenerator><Start>2020-01-01T00:00:00</Start><End>2020-01-11T00:00:00</End></DateGenerator>"
                + "</DataGenerator></PopulateWith></Column></Columns><Partition><PartitionKey>K</PartitionKey><NumberOfPartitions>2</NumberOfPartitions>"
                + "</Partition></Table></TableDataGenerator>");
        Map<CommandLineOptions, Object> p = CharacterModeTest.commandLine(config, tmp.resolve("out"), tmp.resolve("out.txt"));
        // Collects the records published to GenerationManager's logger while the manager is being
        // constructed.
        List<LogRecord> records = new ArrayList<>();
        Logger logger = Logger.getLogger(GenerationManager.class.getName());
        Handler handler = new Handler() {
            public void publish(LogRecord r) { records.add(r); }
            public void flush() { }
            public void close() { }
        };
        // The handler is removed in finally so that it stops collecting even if the assertion
        // fails.
        logger.addHandler(handler);
        try {
            GenerationManager gm = new GenerationManager(new TableGeneratorFactory().getTableGenerator(p), p, Constants.GenerationType.FILE);
            // The table is dropped in the constructor, so nothing is left to process.
            assertTrue(gm.getTables().isEmpty());
        } finally {
            logger.removeHandler(handler);
        }
        // The SEVERE record names the table that was dropped.
        assertTrue(records.stream().anyMatch(r -> r.getLevel() == Level.SEVERE && r.getMessage().contains("ODDKEY")));
    }

    @Test
    void childStartedFirstStartsItsParentsOtherChildren(@TempDir Path tmp) throws Exception {
        // One thread at a time, and the largest table, a child, goes first: its parent fills a queue
        // for each child, so unless the other child starts with it the run never ends
        String id = "<Column><ColumnName>ID</ColumnName><DataType>NUMBER</DataType><Size>10</Size><PopulateWith><DataGenerator>"
                + "<NumberGenerator><Start>1</Start><End>20000</End><OrderedSequence>true</OrderedSequence></NumberGenerator></DataGenerator></PopulateWith></Column>";
        // A template that String.format fills with a row count and a name. Each child's ID refers
        // to the parent's ID, with the minimum and maximum children per parent both set to 1.
        String child = "<Table RowCount=\"%d\"><TableName>%s</TableName><Columns>" + id + "</Columns><ParentChildRelationship><ParentTable>PARENT</ParentTable>"
                + "<ParentColumn>ID</ParentColumn><ChildColumn>ID</ChildColumn><MinChildParentCount>1</MinChildParentCount><MaxChildParentCount>1</MaxChildParentCount>"
                + "</ParentChildRelationship></Table>";
        // PARENT has 20000 rows, BIG asks for 1000000 and SMALL for one row, so BIG is the largest
        // table.
        Path config = Files.writeString(tmp.resolve("family.xml"), "<TableDataGenerator xmlns=\"http://www.schema-maker.example/datagen\">"
                + "<Table RowCount=\"20000\"><TableName>PARENT</TableName><Columns>" + id + "</Columns></Table>"
                + String.format(child, 1000000, "BIG") + String.format(child, 1, "SMALL") + "</TableDataGenerator>");
        Map<CommandLineOptions, Object> p = CharacterModeTest.commandLine(config, tmp.resolve("out"), tmp.resolve("out.txt"));
        // With a single worker thread, only the order in which tables are started lets both
        // children receive rows.
        p.put(CommandLineOptions.THREADCOUNT, 1);
        TableDataGenerator tableGen = new TableGeneratorFactory().getTableGenerator(p);
        GenerationManager gm = new GenerationManager(tableGen, p, Constants.GenerationType.FILE);
        CountDownLatch completed = new CountDownLatch(1);
        gm.addStatusListener(se -> {
            if (se.getEventType() == StatusEvent.EventType.COMPLETED) {
                completed.countDown();
            }
        });
        gm.startProcessing(tableGen);
        assertTrue(completed.await(60, TimeUnit.SECONDS));
        // With one child row per parent row, SMALL ends with 20000 rows, one per parent row,
        // rather than the single row in its definition.
        assertEquals(20000, Files.readAllLines(tmp.resolve("out").resolve("SMALL.csv")).size());
    }
}

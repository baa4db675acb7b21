/*
 * Runs CharacterMode on a copy of the shipped sample configuration and checks the files and report
 * it writes. commandLine builds the option map the front end reads, sampleCopy makes the sample
 * usable from the test's working directory, and rows gathers the data rows spread across a table's
 * numbered chunk files. One test checks the generated rows, the parent-child links, the static
 * rows and the generated scripts. The other checks that a failed connection, a missing word file
 * and an index without columns each end the run with errors written to the report.
 */
package com.ixnora.datagen.frontend.character;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CharacterModeTest {

    /**
     * The options as DataGenerator.parseCommandLine sets them for "-cl -c config -d dir -o out".
     */
    public static Map<CommandLineOptions, Object> commandLine(Path config, Path dir, Path out) {
        // Tests take this map and change only the options they need.
        Map<CommandLineOptions, Object> p = new HashMap<>();
        p.put(CommandLineOptions.STARTMODE, Constants.StartMode.MANUAL);
        p.put(CommandLineOptions.OUTPUTMODE, Constants.Output.VERBOSE);
        p.put(CommandLineOptions.CONFIGFILE, config.toString());
        p.put(CommandLineOptions.OUTPUTDIR, dir.toString());
        p.put(CommandLineOptions.OUTPUTFILE, out.toString());
        p.put(CommandLineOptions.SCALE, 1.0d);
        p.put(CommandLineOptions.GENERATIONTYPE, Constants.GenerationType.FILE);
        p.put(CommandLineOptions.FRONTEND, Constants.FrontEnd.COMMANDLINE);
        p.put(CommandLineOptions.RANDALGORITHM, Constants.RandomType.SPLITTABLERANDOM);
        p.put(CommandLineOptions.THREADCOUNT, 2);
        p.put(CommandLineOptions.BATCHSIZE, 50);
        p.put(CommandLineOptions.COMMITSIZE, 10000);
        p.put(CommandLineOptions.DELIMITER, ",");
        // Every flag in this list starts off; DROPTABLES and BIG_THREADS_FIRST below start on.
        for (CommandLineOptions o : new CommandLineOptions[] {CommandLineOptions.TRUNCATE, CommandLineOptions.DDL,
                CommandLineOptions.COMPRESSOUTPUT, CommandLineOptions.ASYNCCOMMITS, CommandLineOptions.NOINDEXES,
                CommandLineOptions.NOCONSTRAINTS, CommandLineOptions.INSERTAPPEND, CommandLineOptions.VERBOSE,
                CommandLineOptions.RUNPRESCRIPTS, CommandLineOptions.RUNPOSTSCRIPTS, CommandLineOptions.NODDL,
                CommandLineOptions.NOSEQUENCES, CommandLineOptions.NOGENERATE, CommandLineOptions.ORACLE11G_OR_LATER,
                CommandLineOptions.CSV_HEADERS}) {
            p.put(o, Boolean.FALSE);
        }
        p.put(CommandLineOptions.DROPTABLES, Boolean.TRUE);
        p.put(CommandLineOptions.BIG_THREADS_FIRST, Boolean.TRUE);
        return p;
    }

    /**
     * The sample names its word file relative to bin/; the copy names it from here.
     */
    public static Path sampleCopy(Path dir) throws Exception {
        // Only the word file path changes, to an absolute one, so the copy works wherever it is
        // stored.
        String xml = Files.readString(Paths.get("sql/datagen-sample.xml")).replace("../sql/datagen-sample-names.txt",
                Paths.get("sql/datagen-sample-names.txt").toAbsolutePath().toString());
        // Returns the path of the copy, sample.xml, which the failure test later edits in place.
        return Files.writeString(dir.resolve("sample.xml"), xml);
    }

    /**
     * The data rows of every chunk file of the table, each file starting with its header line.
     */
    static List<String[]> rows(Path dir, String table, String header) throws Exception {
        List<String[]> rows = new ArrayList<>();
        // Matches names such as CUSTOMERS_1.csv and CUSTOMERS_2.csv but not ORDER_STATUS.csv; the
        // directory listing sets the file order, so rows from different chunks can come in any
        // order.
        for (Path file : Files.list(dir).filter(f -> f.getFileName().toString().matches(table + "_\\d+\\.csv"))
                .collect(Collectors.toList())) {
            List<String> lines = Files.readAllLines(file);
            assertTrue(lines.get(0).startsWith(header));
            // The limit of -1 keeps trailing empty fields, so a row ending in an empty column
            // still has its full count; splitting on a literal pipe assumes the | delimiter.
            lines.subList(1, lines.size()).forEach(l -> rows.add(l.split("\\|", -1)));
        }
        return rows;
    }

    @Test
    void sampleIsWrittenToFilesWithItsRowCountsRelationshipAndScripts(@TempDir Path tmp) throws Exception {
        Path dir = tmp.resolve("data");
        Path out = tmp.resolve("out.txt");
        Map<CommandLineOptions, Object> p = commandLine(sampleCopy(tmp), dir, out);
        // rows splits on the pipe, so the delimiter changes from the default comma; headers are on
        // because rows expects a header line at the top of each chunk file.
        p.put(CommandLineOptions.DELIMITER, "|");
        p.put(CommandLineOptions.CSV_HEADERS, Boolean.TRUE);

        new CharacterMode(p);

        // Parent: 1000 customers over two chunks, each id once
        List<String[]> customers = rows(dir, "CUSTOMERS", "CUSTOMER_ID|FIRST_NAME|");
        // 1000 rows with 1000 distinct first fields means no customer id repeats across the two
        // chunk files.
        assertEquals(1000, customers.size());
        Set<String> customerIds = customers.stream().map(r -> r[0]).collect(Collectors.toSet());
        assertEquals(1000, customerIds.size());
        // Every customer row has 11 fields; the checked ones are an email-like address, a code
        // starting with C- and a date in 2020 to 2023 at midnight.
        assertTrue(customers.stream().allMatch(r -> r.length == 11 && r[3].matches("[a-z]+\\.[a-z]+@[a-z.]+")
                && r[4].startsWith("C-") && r[9].matches("\\d\\d-[A-Z][a-z]{2}-202[0-3] 00:00:00")));

        // Child: each order points at a customer, 1 to 3 orders a customer, line numbers restart
        List<String[]> orders = rows(dir, "ORDERS", "ORDER_ID|CUSTOMER_ID|");
        // groupingBy keeps encounter order within each group, which the line-number check below
        // relies on.
        Map<String, List<String[]>> byCustomer = orders.stream().collect(Collectors.groupingBy(r -> r[1]));
        // Every customer has at least one order, and no order names an unknown customer.
        assertEquals(customerIds, byCustomer.keySet());
        for (List<String[]> group : byCustomer.values()) {
            assertTrue(group.size() >= 1 && group.size() <= 3);
            for (int i = 0; i < group.size(); i++) {
                assertEquals(Integer.toString(i + 1), group.get(i)[2]);
            }
        }
        Set<Long> orderIds = new HashSet<>();
        for (String[] order : orders) {
            // add returns false on a duplicate, so each order id appears once; each order's fourth
            // field is its id prefixed with ORD-.
            assertTrue(orderIds.add(Long.parseLong(order[0])));
            assertEquals("ORD-" + order[0], order[3]);
        }
        // Unique ids whose largest equals the row count leave no gaps if they start at 1: 1800
        // orders, for example, must top out at id 1800.
        assertEquals(Long.valueOf(orders.size()), orderIds.stream().max(Long::compare).get());
        // Static rows use the delimiter given too
        assertTrue(Files.readString(dir.resolve("ORDER_STATUS.csv")).endsWith("\n1|NEW\n2|SHIPPED\n3|DELIVERED\n"));

        // Scripts: one control file per chunk, the sequence continues after the ids used
        String ctl = Files.readString(dir.resolve("CUSTOMERS_1.ctl"));
        // The control file skips the header row, splits on the chosen delimiter and loads into the
        // base table name.
        assertTrue(ctl.contains("skip=1") && ctl.contains("fields terminated by '|'") && ctl.contains("into table CUSTOMERS"));
        // The sequence starts one past the last order id, which the gap-free numbering above makes
        // the order count plus one.
        assertTrue(Files.readString(dir.resolve("createsequences.sql")).contains("START WITH " + (orders.size() + 1)));
        String ddl = Files.readString(dir.resolve("createtables.sql"));
        // Tables appear under their base names; chunk names such as CUSTOMERS_1 must not reach the
        // DDL.
        assertTrue(ddl.contains("CREATE TABLE CUSTOMERS (") && ddl.contains("CREATE TABLE ORDERS (")
                && ddl.contains("CREATE TABLE ORDER_STATUS (") && !ddl.contains("CUSTOMERS_1"));
        assertTrue(Files.readString(dir.resolve("constraints.sql"))
                .contains("alter table ORDERS add constraint ORDERS_pk primary key(ORDER_ID);"));
        assertTrue(Files.readString(dir.resolve("createindexes.sql")).contains("CREATE INDEX ORDERS_CUSTOMER_IX\nON ORDERS(CUSTOMER_ID)"));
        assertTrue(Files.readString(dir.resolve("droptables.sql")).contains("DROP TABLE ORDERS CASCADE CONSTRAINTS PURGE;"));
        String metadata = Files.readString(dir.resolve("metadata.json"));
        // CUSTOMERS_2.csv holds 501 rows, which leaves 499 of the 1000 customers for the first
        // chunk.
        assertTrue(metadata.contains("{\"FileName\" : \"CUSTOMERS_2.csv\", \"Rows\" : 501}")
                && metadata.contains("\"TableName\" : \"ORDER_STATUS\""));
        String report = Files.readString(out);
        // The report written to OUTPUTFILE ends with the completion summary.
        assertTrue(report.contains("Completed Data Generation") && report.contains("Actual Rows Generated"));
    }

    @Test
    void failuresAreReportedAndTheRunEnds(@TempDir Path tmp) throws Exception {
        // No database listens on port 1: the connection failure comes back as events, the run ends
        Path out = tmp.resolve("db.txt");
        // In DATABASE mode with this connect string the run tries to connect instead of writing
        // files.
        Map<CommandLineOptions, Object> p = commandLine(sampleCopy(tmp), tmp, out);
        p.put(CommandLineOptions.GENERATIONTYPE, Constants.GenerationType.DATABASE);
        p.put(CommandLineOptions.CONNECTSTRING, "//localhost:1/x");
        p.put(CommandLineOptions.USERNAME, "soe");
        p.put(CommandLineOptions.PASSWORD, "soe");
        new CharacterMode(p);
        String text = Files.readString(out);
        // The report names the connect string tried, both the manager and the ORDERS_0 thread
        // report their failures, and the run still writes its summary.
        assertTrue(text.contains("to the database at //localhost:1/x"));
        assertTrue(text.contains("ERROR : SQLException in run() of GenerationManager"));
        assertTrue(text.contains("ERROR : Unexpected Exception in run() of DatabaseGenerationThread for table ORDERS_0"));
        assertTrue(text.contains("Completed Data Generation") && text.contains("Actual Rows Generated"));

        // A parent whose word list is missing fails: its children are told it has ended, the run ends
        Path missing = Files.writeString(tmp.resolve("missing.xml"), Files.readString(tmp.resolve("sample.xml"))
                .replaceAll("<SampleFile>.*</SampleFile>", "<SampleFile>no-such-names.txt</SampleFile>"));
        // The edit replaces the whole SampleFile element with a bare file name that does not
        // exist.
        Path out3 = tmp.resolve("missing.txt");
        // The 30 second limit fails the test, instead of letting it block, if the children wait
        // forever on a parent that failed.
        assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new CharacterMode(commandLine(missing, tmp.resolve("m"), out3)));
        String failed = Files.readString(out3);
        assertTrue(failed.contains("ERROR : Unexpected Exception in run() of FileGenerationThread : no-such-names.txt"));
        // ORDERS_0 still completes, so the child was released, and the summary is written.
        assertTrue(failed.contains("Completed processing table ORDERS_0") && failed.contains("Actual Rows Generated"));

        // An index without columns fails the run before any thread starts: it ends as critical
        Path config = tmp.resolve("sample.xml");
        // (?s) lets .* cross line breaks, so the whole IndexedColumns block becomes empty; this
        // edits sample.xml in place, after the missing-word-file copy was made from it.
        Files.writeString(config, Files.readString(config).replaceAll("(?s)<IndexedColumns>.*</IndexedColumns>", "<IndexedColumns/>"));
        Path out2 = tmp.resolve("critical.txt");
        new CharacterMode(commandLine(config, tmp.resolve("files"), out2));
        String critical = Files.readString(out2);
        assertTrue(critical.contains("ERROR : Unexpected exception thrown in run()"));
        // This failure leaves out the row summary that the other two failures still write.
        assertTrue(!critical.contains("Actual Rows Generated"));
    }
}

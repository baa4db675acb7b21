/*
 * Checks each wizard configuration loaded through WizardConfiguration against the SQL scripts that
 * the wizard, its executor and related tools run. Every script must exist and use only &names its
 * caller passes. Together the scripts must create every table, index, sequence, view and code
 * object the schema description lists, and the first data-generation definition must produce a CSV
 * file per table. Scripts are read with comment lines dropped, and created objects are found by
 * matching DDL against a regular expression. A second test runs a small script through
 * SwingBenchSQLScriptRunner against a recording connection to check how statements are split and
 * substituted.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.benchmarks.JdbcRecorder;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.DataGenerationConfigurationFile;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.ObjectName;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SQLScript;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.SchemaDescription;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.VariableList;
import com.ixnora.benchmarking.swingbench.jaxb.wizards.WizardConfig;
import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;
import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.CommandLineOptions;
import com.ixnora.datagen.frontend.character.CharacterModeTest;
import com.ixnora.datagen.jaxb.TableDataGenerator;
import com.ixnora.datagen.kernel.GenerationManager;
import com.ixnora.datagen.kernel.StatusEvent;
import com.ixnora.datagen.kernel.TableGeneratorFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The schema files under sql/ that the wizards and the schema utility run: each file a
 * configuration names is there, its definition generates each table, its scripts create each
 * listed object, and every &amp;name in a script is one its caller passes.
 */
class SchemaFilesTest {

    /**
     * Configured script paths are relative to bin/, so ../sql/x.sql resolves from here to
     * sql/x.sql.
     */
    private static final Path BIN = Paths.get("bin");
    /**
     * Takes the name after an ampersand up to a space, quote, bracket, dot, comma, semicolon or
     * whitespace control, so &tablespace. yields tablespace and &name (x yields name.
     */
    private static final Pattern AMPERSAND = Pattern.compile("&([^ '().,;\\t\\n\\r\\f]+)");
    /**
     * The first alternative captures a created table, index, sequence, view, package or type,
     * allowing or replace, unique, bitmap and body, so create or replace package body orders_pkg
     * gives orders_pkg. The second captures a primary-key or unique constraint name, so a listed
     * index of that name counts as made.
     */
    private static final Pattern CREATED = Pattern.compile(
            "create\\s+(?:or\\s+replace\\s+)?(?:unique\\s+|bitmap\\s+)?(?:table|index|sequence|view|package|type)\\s+(?:body\\s+)?(\\w+)"
            + "|constraint\\s+(\\w+)\\s+(?:primary\\s+key|unique)", Pattern.CASE_INSENSITIVE);

    /**
     * A wizard configuration, the names its executor puts into the map of the scripts it runs itself
     * (tablespace, user, drop) beside the configuration's own variables, and the other scripts that
     * run on the same schema (the schema utility's, the executor's fixed ones) with the names their
     * caller puts, and the listed tables the executor creates itself rather than through a script.
     */
    private record Wizard(String config, Set<String> executorNames, Map<String, Set<String>> otherScripts,
            Set<String> executorTables) {
        /**
         * The short form leaves the executor's own tables empty.
         */
        Wizard(String config, Set<String> executorNames, Map<String, Set<String>> otherScripts) {
            this(config, executorNames, otherScripts, Set.of());
        }
    }

    /** The names the schema utility puts before its -sh -dup scripts, and before -ci's (and -dup's) index scripts. */
    private static final Set<String> SH_DUP = names("parallelclause", "whereclause", "logging", "indextablespace", "tablespace",
            "usecompression", "customerrowcount", "customer_target", "sdrowcount", "sd_target", "salesrowcount", "sales_target");
    /**
     * The -ci index scripts get only the four storage names, without the row counts, targets and
     * where clause of the -dup set.
     */
    private static final Set<String> SH_CI = names("parallelclause", "logging", "indextablespace", "tablespace");

    /**
     * Each wizard's init and purge scripts are checked against its executorNames; ccwizard's set
     * is empty, so any such script of its may use only #dg_ names.
     */
    private static final List<Wizard> WIZARDS = List.of(
            new Wizard("tpcdswizard.xml", names(WizardParameter.USERNAME, WizardParameter.PASSWORD, WizardParameter.TABLESPACE,
                    WizardParameter.INDEXTABLESPACE, WizardParameter.TABLESPACESIZE, WizardParameter.INDEXTABLESPACESIZE,
                    WizardParameter.DATAFILE, WizardParameter.INDEXDATAFILE, WizardParameter.TABLESPACE_MODEL,
                    WizardParameter.COMPRESSION_MODEL, WizardParameter.TEMP_TABLESPACE, "running_in_cloud"),
                    // SBUtil -tpcds -ci and -di, and the package scripts scratch/RunSQLFile runs with an empty map
                    Map.of("../sql/tpcds_constraints.sql", names("parallelism", "logging", "indextablespace"),
                            "../sql/dd_tpcds_drop_indexes.sql", names(),
                            "../sql/tpcds_transactions_pkg.sql", names(),
                            "../sql/tpcds_transactions_pkg_drop.sql", names())),
            new Wizard("shwizard.xml",
                    names(WizardParameter.USERNAME, WizardParameter.PASSWORD, WizardParameter.TABLESPACE, WizardParameter.TABLESPACESIZE,
                            WizardParameter.TEMP_TABLESPACE, WizardParameter.DATAFILE, WizardParameter.TABLESPACE_MODEL,
                            WizardParameter.COMPRESSION_MODEL, "running_in_cloud"),
                    Map.ofEntries(
                            Map.entry("../sql/dd_sh_drop_indexes.sql", names()),
                            Map.entry("../sql/dd_sh_copy_tables.sql", SH_DUP),
                            Map.entry("../sql/dd_sh_sort_data.sql", SH_DUP),
                            Map.entry("../sql/dd_sh_duplicate_data.sql", with(SH_DUP, "customeroffset")),
                            Map.entry("../sql/dd_sh_rename_tables.sql", with(SH_DUP, "customeroffset")),
                            Map.entry("../sql/shdg_indexes.sql", SH_CI),
                            Map.entry("../sql/shdg_indexes_pk.sql", SH_CI),
                            Map.entry("../sql/shdg_indexes_part.sql", SH_CI),
                            Map.entry("../sql/shdg_indexes_part_pk.sql", SH_CI),
                            Map.entry("../sql/sh_dgcreateconstraints_with_indexes.sql", SH_CI),
                            Map.entry("../sql/shdg_modify_indexes.sql", SH_CI))),
            new Wizard("tpchwizard.xml", names(WizardParameter.USERNAME, WizardParameter.PASSWORD, WizardParameter.TABLESPACE,
                    WizardParameter.INDEXTABLESPACE, WizardParameter.TEMP_TABLESPACE, WizardParameter.DATAFILE,
                    WizardParameter.INDEXDATAFILE, WizardParameter.TABLESPACESIZE, WizardParameter.INDEXTABLESPACESIZE,
                    WizardParameter.TABLESPACE_MODEL, WizardParameter.COMPRESSION_MODEL, "running_in_cloud"), Map.of()),
            new Wizard("jsonwizard.xml", names(WizardParameter.USERNAME, WizardParameter.PASSWORD, WizardParameter.TABLESPACE,
                    WizardParameter.TEMP_TABLESPACE, WizardParameter.DATAFILE, WizardParameter.TABLESPACESIZE,
                    WizardParameter.TABLESPACE_MODEL, WizardParameter.COMPRESSION_MODEL, "running_in_cloud"), Map.of(),
                    Set.of("PASSENGERCOLLECTION")),
            new Wizard("ccwizard.xml", Set.of(), callingCircleScripts()));

    /** The scripts CCGenerate runs itself (less the package and procedure scripts left out). */
    private static Map<String, Set<String>> callingCircleScripts() {
        // These names reach every calling-circle script; DropUser gets only these.
        Object[] common = {WizardParameter.DATAFILE, WizardParameter.TABLESPACE_MODEL, WizardParameter.USERNAME,
            WizardParameter.PASSWORD, WizardParameter.TABLESPACESIZE, WizardParameter.TABLESPACE, WizardParameter.NOCUSTACCOUNTS};
        Set<String> create = names(common);
        // The creation scripts also receive the package count and the slots per package.
        create.addAll(names("noCallPackages", "noSlotsPerPackage"));
        Set<String> pairs = new HashSet<>(create);
        // CreData2 also gets the two sequence names on top of the creation names.
        pairs.addAll(names("caSeq", "ccSeq"));
        // A TreeMap keeps the scripts in path order, so they are checked in a steady order.
        Map<String, Set<String>> scripts = new java.util.TreeMap<>();
        for (String s : List.of("CreTspc", "CreUser", "CreTabs", "CreData1", "CreData3", "CreInds", "analyzecc")) {
            scripts.put("../sql/" + s + ".sql", create);
        }
        scripts.put("../sql/CreData2.sql", pairs);
        Set<String> partitions = new HashSet<>(create);
        // CreInds2 alone also gets pc.
        partitions.add("pc");
        scripts.put("../sql/CreInds2.sql", partitions);
        scripts.put("../sql/DropUser.sql", names(common));
        return scripts;
    }

    private static Set<String> names(Object... keys) {
        Set<String> result = new HashSet<>();
        for (Object key : keys) {
            // WizardParameter keys become their string form through getString; anything else must
            // already be a String, or the cast throws.
            result.add(key instanceof WizardParameter ? WizardParameter.getString((WizardParameter) key) : (String) key);
        }
        return result;
    }

    private static Set<String> with(Set<String> names, String... more) {
        Set<String> result = new HashSet<>(names);
        // The cast hands the array over as the varargs array itself, one name per element.
        result.addAll(names((Object[]) more));
        return result;
    }

    private static Path file(String location) {
        // normalize folds the .. segment, so bin/../sql/CreUser.sql becomes sql/CreUser.sql.
        return BIN.resolve(location).normalize();
    }

    /** The statements of a script as the runners read them: comments out, a blank line ends one. */
    private static String text(Path script) throws Exception {
        // Only lines that begin with rem, REM or -- at the very first column are dropped. Blank
        // lines stay, so the statement breaks they mark survive the join.
        return Files.readAllLines(script).stream()
                .filter(l -> !(l.startsWith("rem") || l.startsWith("REM") || l.startsWith("--")))
                .collect(Collectors.joining("\n"));
    }

    private static Set<String> created(List<Path> scripts) throws Exception {
        Set<String> result = new HashSet<>();
        for (Path script : scripts) {
            Matcher m = CREATED.matcher(text(script));
            while (m.find()) {
                // The name comes from whichever alternative matched; upper-casing makes create
                // table customers yield CUSTOMERS.
                result.add((m.group(1) != null ? m.group(1) : m.group(2)).toUpperCase());
            }
        }
        return result;
    }

    private static void assertNamesPassed(Path script, Set<String> passed) throws Exception {
        // Existence is asserted first, so a wrong path fails with the path itself rather than with
        // an error from reading it.
        assertTrue(Files.exists(script), script.toString());
        Matcher m = AMPERSAND.matcher(text(script));
        while (m.find()) {
            // Names beginning with #dg_ pass whether or not the map holds them.
            assertTrue(passed.contains(m.group(1)) || m.group(1).startsWith("#dg_"), script + " uses &" + m.group(1));
        }
    }

    private static List<String> listed(List<ObjectName> names) {
        return names.stream().map(ObjectName::getValue).collect(Collectors.toList());
    }

    private static Set<String> variables(VariableList list) {
        // A configuration without a variable list contributes no names.
        return list == null ? Set.of() : list.getVariable().stream().map(VariableList.Variable::getKey).collect(Collectors.toSet());
    }

    @Test
    void eachWizardFindsItsFilesAndTheyMakeTheObjectsItValidates(@TempDir Path tmp) throws Exception {
        for (Wizard wizard : WIZARDS) {
            // Configurations are loaded by name from under wizardconfigs/.
            WizardConfiguration wc = new WizardConfiguration("wizardconfigs/" + wizard.config());
            Map<WizardParameter, Object> p = wc.getParameters();
            WizardConfig.SQLScripts.PreDataGenerationScripts pre = (WizardConfig.SQLScripts.PreDataGenerationScripts) p.get(WizardParameter.PRE_GENERATION_SCRIPTS);
            WizardConfig.SQLScripts.PostDataGenerationScripts post = (WizardConfig.SQLScripts.PostDataGenerationScripts) p.get(WizardParameter.POST_GENERATION_SCRIPTS);
            WizardConfig.SQLScripts.InitilisationScripts init = (WizardConfig.SQLScripts.InitilisationScripts) p.get(WizardParameter.INIT_GENERATION_SCRIPTS);
            WizardConfig.SQLScripts.PurgeScripts purge = (WizardConfig.SQLScripts.PurgeScripts) p.get(WizardParameter.PURGE_SCRIPTS);
            // Init and purge scripts see only the executor's names, not the configuration's
            // variables.
            List<SQLScript> own = new ArrayList<>(init == null ? List.of() : init.getSQLScript());
            own.addAll(purge == null ? List.of() : purge.getSQLScript());
            for (SQLScript s : own) {
                assertNamesPassed(file(s.getValue()), wizard.executorNames());
            }
            // Pre-generation scripts may use only the keys of their own variable list;
            // post-generation scripts may use theirs plus running_in_cloud.
            Set<String> preNames = new HashSet<>(pre == null ? Set.of() : variables(pre.getVariableList()));
            Set<String> postNames = new HashSet<>(post == null ? Set.of() : variables(post.getVariableList()));
            postNames.add("running_in_cloud");
            List<Path> tableScripts = new ArrayList<>();
            List<Path> objectScripts = new ArrayList<>();
            // Each pre script is checked, then sorted by topic: createtables scripts count towards
            // the table list and the rest towards the other objects.
            for (SQLScript s : pre == null ? List.<SQLScript>of() : pre.getSQLScript()) {
                assertNamesPassed(file(s.getValue()), preNames);
                (s.getTopic().value().equals("createtables") ? tableScripts : objectScripts).add(file(s.getValue()));
            }
            for (SQLScript s : post == null ? List.<SQLScript>of() : post.getSQLScript()) {
                assertNamesPassed(file(s.getValue()), postNames);
                objectScripts.add(file(s.getValue()));
            }
            // The record's extra scripts are checked against their own names and join the object
            // scripts.
            for (Map.Entry<String, Set<String>> other : wizard.otherScripts().entrySet()) {
                assertNamesPassed(file(other.getKey()), other.getValue());
                objectScripts.add(file(other.getKey()));
            }

            SchemaDescription sd = (SchemaDescription) p.get(WizardParameter.SCHEMADESCRIPTION);
            List<String> tables = listed(sd.getTableList().getObjectName());
            // When no script has the createtables topic, tables may come from any object script;
            // tables the executor makes itself are added before the check.
            Set<String> madeTables = created(tableScripts.isEmpty() ? objectScripts : tableScripts);
            madeTables.addAll(wizard.executorTables());
            assertTrue(madeTables.containsAll(tables), wizard.config() + " tables " + madeTables);
            // Indexes, sequences, views and code may be made by any script, table scripts
            // included.
            Set<String> made = created(Stream.concat(tableScripts.stream(), objectScripts.stream()).collect(Collectors.toList()));
            for (List<ObjectName> objects : List.of(sd.getIndexList().getObjectName(), sd.getSequenceList().getObjectName(),
                    sd.getViewList().getObjectName(), sd.getCodeList().getObjectName())) {
                assertTrue(made.containsAll(listed(objects)), wizard.config() + " " + listed(objects) + " made " + made);
            }

            WizardConfig.DataGenerationConfigurationFiles configured = (WizardConfig.DataGenerationConfigurationFiles) p.get(WizardParameter.DATAGENERATOR_CONFIG_FILE);
            List<DataGenerationConfigurationFile> definitions = configured == null ? List.of() : configured.getDataGenerationConfigurationFile();
            // Only the first definition is generated, and only when the configuration lists one.
            if (!definitions.isEmpty()) {
                Path out = tmp.resolve(wizard.config());
                generate(file(definitions.get(0).getValue()), Files.createDirectories(out));
                for (String table : tables) {
                    try (Stream<Path> files = Files.list(out)) {
                        // A table passes with a single file or with numbered ones, for example
                        // CUSTOMERS.csv or CUSTOMERS_3.csv.
                        assertTrue(files.anyMatch(f -> f.getFileName().toString().matches(table + "(_\\d+)?\\.csv")), wizard.config() + " " + table);
                    }
                }
            }
        }
    }

    /**
     * Generates a definition to files at a small scale, as `./datagenerator -cl` would from bin/; the
     * copy names the files the definition reads from here.
     */
    @Test
    void aScriptsLastStatementRunsAndABlockKeepsTheSemicolonOfItsEnd(@TempDir Path tmp) throws Exception {
        Path script = tmp.resolve("script.sql");
        // The block ends with end; and a blank line, while the last statement ends with a
        // semicolon but no newline or blank line after it.
        Files.writeString(script, "declare\n  n number;\nbegin\n  null;\nend;\n\ncreate table &name (x number);");
        // JdbcRecorder collects each statement sent through its connection into sql.
        JdbcRecorder db = new JdbcRecorder();
        new SwingBenchSQLScriptRunner().runScript(db.connection(), script.toString(), Map.of("name", "T1"));
        // Two statements arrive: the block keeps its closing semicolon, while the create statement
        // loses its own and has &name replaced by T1.
        assertEquals(2, db.sql.size());
        assertTrue(db.sql.get(0).endsWith("end;"), db.sql.get(0));
        assertEquals("create table T1 (x number)", db.sql.get(1));
    }

    private static void generate(Path definition, Path out) throws Exception {
        // The definition's ../sql/ references assume bin/ as the base, so the copy points them at
        // the absolute sql/ directory; the copy is written beside out as its name plus
        // -definition.xml.
        Path copy = Files.writeString(out.resolveSibling(out.getFileName() + "-definition.xml"),
                Files.readString(definition).replace(">../sql/", ">" + Paths.get("sql").toAbsolutePath() + "/"));
        // Options are built by CharacterModeTest.commandLine from the copy, the output directory
        // and a .txt path beside it.
        Map<CommandLineOptions, Object> options = CharacterModeTest.commandLine(copy, out, out.resolveSibling(out.getFileName() + ".txt"));
        // A scale of 0.01 keeps the generated data small.
        options.put(CommandLineOptions.SCALE, 0.01d);
        options.put(CommandLineOptions.OUTPUTMODE, Constants.Output.SILENT);
        TableDataGenerator tableGen = new TableGeneratorFactory().getTableGenerator(options);
        GenerationManager gm = new GenerationManager(tableGen, options, Constants.GenerationType.FILE);
        // The COMPLETED event releases the latch; alert and critical messages are collected so
        // that the test can require there were none.
        CountDownLatch completed = new CountDownLatch(1);
        List<String> alerts = new ArrayList<>();
        gm.addStatusListener(se -> {
            if (se.getEventType() == StatusEvent.EventType.ALERT || se.getEventType() == StatusEvent.EventType.CRITICAL) {
                alerts.add(se.getMessage());
            }
            if (se.getEventType() == StatusEvent.EventType.COMPLETED) {
                completed.countDown();
            }
        });
        gm.startProcessing(tableGen);
        // Waits at most 120 seconds and fails with the definition's path if completion never
        // arrives.
        assertTrue(completed.await(120, TimeUnit.SECONDS), definition.toString());
        assertEquals(List.of(), alerts, definition.toString());
    }
}

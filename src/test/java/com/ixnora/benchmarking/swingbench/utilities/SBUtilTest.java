/*
 * Tests SBUtil's command-line handling in two ways: parsing straight into a map of parameters, and
 * running the whole program in a child JVM to see its exit code and printed usage. The parse
 * helper supplies the user, password and connect string that every call needs. Each case therefore
 * lists only the options under test.
 */
package com.ixnora.benchmarking.swingbench.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.ProgramRun;
import com.ixnora.benchmarking.swingbench.utilities.SBUtil.Benchmark;
import com.ixnora.benchmarking.swingbench.utilities.SBUtil.CommandLineParameter;
import com.ixnora.benchmarking.swingbench.utilities.SBUtil.Operation;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SBUtilTest {

    private static Map<CommandLineParameter, Object> parse(String... args) throws Exception {
        // The six connection arguments fill the first slots and the caller's arguments follow
        // them.
        String[] all = new String[args.length + 6];
        System.arraycopy(new String[]{"-u", "soe", "-p", "soe", "-cs", "//localhost:1521/soe"}, 0, all, 0, 6);
        System.arraycopy(args, 0, all, 6, args.length);
        return SBUtil.parseCommandLine(all);
    }

    @Test
    void commandLinePicksTheOperationAndBenchmark() throws Exception {
        Map<CommandLineParameter, Object> p = parse("-soe", "-dup", "3", "-cih", "-parallel", "8");
        assertEquals(Benchmark.SOE, p.get(CommandLineParameter.BENCHMARK));
        assertEquals(Operation.DUPLICATE, p.get(CommandLineParameter.OPERATION));
        // The -dup count comes back as an Integer while -parallel stays the string given; -cih is
        // stored under INDEX_MODEL, not OPERATION.
        assertEquals(3, p.get(CommandLineParameter.DUPLICATE_COUNT));
        assertEquals(Operation.CREATE_COMPRESSED_INDEXES_HIGH, p.get(CommandLineParameter.INDEX_MODEL));
        assertEquals("8", p.get(CommandLineParameter.PARALLEL));

        p = parse("-tpcds", "-tables");
        assertEquals(Benchmark.TPCDS, p.get(CommandLineParameter.BENCHMARK));
        assertEquals(Operation.TABLE_DISPLAY, p.get(CommandLineParameter.OPERATION));
        // Without -parallel the value defaults to the string 4, and SORT defaults to false.
        assertEquals("4", p.get(CommandLineParameter.PARALLEL));
        assertEquals(false, p.get(CommandLineParameter.SORT));

        // -ci stands outside the operation group and -uc, read last, overrides the operation
        assertEquals(Operation.CREATE_INDEXES, parse("-sh", "-cil").get(CommandLineParameter.OPERATION));
        assertEquals(Operation.UPDATE_SOE_COUNT, parse("-soe", "-val", "-uc").get(CommandLineParameter.OPERATION));
    }

    /**
     * Runs the program in its own JVM, since it ends with System.exit; gives the exit code, a line
     * end and the output.
     */
    private static String run(String... args) throws Exception {
        // ProgramRun.run puts the exit code in slot 0 and the captured output in slot 1.
        String[] result = ProgramRun.run(SBUtil.class, args);
        return result[0] + "\n" + result[1];
    }

    @Test
    void missingBenchmarkIsRejectedWithUsageAndHelpAloneListsTheOptions() throws Exception {
        String out = run("-u", "soe", "-p", "soe", "-cs", "//localhost:1521/soe", "-val");
        // Leaving out the benchmark choice exits with 255 and prints the error before the usage
        // text.
        assertTrue(out.startsWith("255\nERROR : Missing required option: [-soe"), out);
        assertTrue(out.contains("usage: parameters:"), out);

        out = run("-h");
        // -h alone, without the connection options, exits with 0 and prints the full option list.
        assertTrue(out.startsWith("0\nusage: parameters:") && out.contains("-dup <duplication>"), out);
    }
}

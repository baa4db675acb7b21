/*
 * Checks every wizard configuration shipped under wizardconfigs by loading it through
 * WizardConfiguration. The first test copies each file into a temporary directory, writes a clear
 * password into the copy and reloads it. The reloaded parameters must give the password back in
 * clear while the file on disk now holds it as enc(...). It then saves, reloads and compares the
 * title, steps, runnable step and chosen parameters. The second test creates each listed step
 * class with its no-argument constructor and checks its next and previous indices and the executor
 * and validator class names.
 */
package com.ixnora.benchmarking.swingbench.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.benchmarking.swingbench.wizards.StepInterface.WizardParameter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WizardConfigurationTest {

    /**
     * Wizard name prefixes; each resolves to <name>wizard.xml under wizardconfigs, relative to the
     * directory the tests run from.
     */
    private static final String[] WIZARDS = {"cc", "json", "sh", "tpcds", "tpch"};
    /**
     * Captures the value of the first password attribute in the XML text; the group stops at the
     * next double quote, so an empty value still matches with an empty group.
     */
    private static final Pattern PASSWORD = Pattern.compile("Key=\"password\" Value=\"([^\"]*)\"");

    @Test
    void eachShippedConfigurationLoadsAndSavesBackWithItsPasswordsEncrypted(@TempDir Path dir) throws Exception {
        for (String wizard : WIZARDS) {
            Path file = dir.resolve(wizard + "wizard.xml");
            // Works on a copy because loading rewrites the file, and the second test reads the
            // shipped file as it is.
            Files.copy(Paths.get("wizardconfigs", wizard + "wizard.xml"), file);
            // This first load holds the shipped values that the saved-and-reloaded configuration
            // is compared against below.
            WizardConfiguration loaded = new WizardConfiguration(file.toString());
            // a clear text password is rewritten into the file as enc(...) when it is loaded
            String xml = Files.readString(file);
            Matcher m = PASSWORD.matcher(xml);
            assertTrue(m.find(), wizard);
            // Replaces only the first password attribute, so the tpch copy, for example, gets
            // Value="clear-tpch" and any later password key is left as found.
            Files.writeString(file, m.replaceFirst("Key=\"password\" Value=\"clear-" + wizard + "\""));
            WizardConfiguration clear = new WizardConfiguration(file.toString());
            // The loaded parameter holds the clear text even though the file now stores it
            // encrypted.
            assertEquals("clear-" + wizard, clear.getParameters().get(WizardParameter.PASSWORD));
            xml = Files.readString(file);
            // Reads the file again after the second load to see what that load wrote back.
            assertFalse(xml.contains("clear-" + wizard), wizard);
            m = PASSWORD.matcher(xml);
            assertTrue(m.find() && m.group(1).matches("enc\\(.+\\)"), xml);

            File saved = dir.resolve(wizard + "-saved.xml").toFile();
            // The save works from the in-memory parameters, so the reload must give back the clear
            // password that clear holds.
            clear.save(saved);
            WizardConfiguration back = new WizardConfiguration(saved.getPath());
            assertEquals(loaded.getTitle(), back.getTitle());
            assertEquals(loaded.getStepList(), back.getStepList());
            assertEquals(loaded.getRunnableStep(), back.getRunnableStep());
            assertEquals("clear-" + wizard, back.getParameters().get(WizardParameter.PASSWORD));
            // Each of these keys must survive a save and reload unchanged; a key absent from both
            // compares null with null and passes.
            for (WizardParameter p : new WizardParameter[] {WizardParameter.USERNAME, WizardParameter.DBAPASSWORD,
                    WizardParameter.CONNECTSTRING, WizardParameter.TABLESPACE, WizardParameter.EXECUTIONCLASS,
                    WizardParameter.VALIDATORCLASS, WizardParameter.BENCHMARK_VERSION, WizardParameter.RUNMODE}) {
                assertEquals(loaded.getParameters().get(p), back.getParameters().get(p), wizard + " " + p);
            }
        }
    }

    /**
     * Each step's next and previous index names a step of the same configuration, and the
     * executor and validator classes load.
     */
    @Test
    void eachShippedConfigurationNamesStepsWhoseIndicesMatchAndClassesThatLoad() throws Exception {
        for (String wizard : WIZARDS) {
            WizardConfiguration wc = new WizardConfiguration("wizardconfigs/" + wizard + "wizard.xml");
            List<String> steps = wc.getStepList();
            for (String className : steps) {
                // Each listed class must be a BasicStep with an accessible no-argument
                // constructor; otherwise the cast or the reflective call throws and the test
                // fails.
                BasicStep step = (BasicStep) Class.forName(className).getDeclaredConstructor().newInstance();
                // The range admits -1 as well as every position in the list: with three steps, -1
                // through 2 pass and 3 fails.
                assertTrue(step.getNextStep() >= -1 && step.getNextStep() < steps.size(), wizard + " " + className);
                assertTrue(step.getPreviousStep() >= -1 && step.getPreviousStep() < steps.size(), wizard + " " + className);
            }
            // Only the upper bound is checked here, so a negative runnable step passes.
            assertTrue(wc.getRunnableStep() < steps.size(), wizard);
            // The parameter values are cast to String and loaded by name, so they must be fully
            // qualified class names on the test classpath.
            assertTrue(ExecutorInterface.class.isAssignableFrom(Class.forName((String) wc.getParameters().get(WizardParameter.EXECUTIONCLASS))));
            assertTrue(ValidatorInterface.class.isAssignableFrom(Class.forName((String) wc.getParameters().get(WizardParameter.VALIDATORCLASS))));
        }
    }
}

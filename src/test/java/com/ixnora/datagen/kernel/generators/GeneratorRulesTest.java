/*
 * Exercises the generator classes directly. draw calls generate many times, and each value is
 * checked against the rules set by the constructor arguments: ranges, null share, prefix and
 * postfix, number formats, distributions, repeats, file samples, copies from the row, and
 * sequences. Random output is checked by ranges and loose counts, not exact values, so the
 * assertions hold whatever values are drawn.
 */
package com.ixnora.datagen.kernel.generators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnora.datagen.constants.Constants;
import com.ixnora.datagen.constants.Constants.RandomType;
import com.ixnora.datagen.jaxb.Sequence;
import com.ixnora.datagen.kernel.GlobalSequence;
import com.ixnora.datagen.kernel.generators.AbstractDataGenerator.DataDistributionType;
import com.ixnora.datagen.kernel.generators.StringGeneratorAbstract.StringType;
import com.ixnora.datagen.kernel.utilities.Random;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratorRulesTest {

    /**
     * Calls generate n times on one generator and keeps the results in order, so state such as
     * repeats and sequence counters shows in the list.
     */
    static List<String> draw(Generator g, int n) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            values.add(g.generate());
        }
        return values;
    }

    @Test
    void valuesStayInTheirRangesWithNullsPrefixAndPostfix() {
        // null is included to cover the default random source alongside each named type.
        for (RandomType type : new RandomType[] {null, RandomType.NATIVE, RandomType.MERSENNE, RandomType.SIMPLE,
                RandomType.SPLITTABLERANDOM, RandomType.XORRANDOM}) {
            Random r = new Random(type);
            for (int i = 0; i < 500; i++) {
                long l = r.randomLong(-2, 2);
                int n = r.randomInteger(3, 6);
                // randomLong includes both bounds (-2 to 2), while randomInteger excludes the
                // upper one (3 to 5).
                assertTrue(l >= -2 && l <= 2 && n >= 3 && n < 6, "random type " + type);
            }
        }

        // Numbers from 10 to 20 with a quarter null, prefix N and postfix #. Nulls come out as
        // empty strings without prefix or postfix.
        List<String> numbers = draw(new NumberGeneratorAbstract(10L, 20L, DataDistributionType.RANDOM, null, false,
                25, "N", "#", null, RandomType.SPLITTABLERANDOM, null), 4000);
        long nulls = numbers.stream().filter(String::isEmpty).count();
        // 4000 draws at 25 percent give about 1000 nulls; the window from 800 to 1200 allows for
        // chance.
        assertTrue(nulls > 800 && nulls < 1200, "about a quarter NULL: " + nulls);
        numbers.stream().filter(v -> !v.isEmpty()).forEach(v -> {
            assertTrue(v.startsWith("N") && v.endsWith("#"));
            long value = Long.parseLong(v.substring(1, v.length() - 1));
            assertTrue(value >= 10 && value <= 20);
        });
        // Both bounds occur, so the range includes each end.
        assertTrue(numbers.contains("N10#") && numbers.contains("N20#"));
        // A start equal to the end forces 1234, and the #,### pattern adds the grouping comma.
        assertEquals("1,234", new NumberGeneratorAbstract(1234L, 1234L, DataDistributionType.RANDOM, null, false, null,
                null, null, null, null, "#,###").generate());

        // Lowercase letters and spaces, 5 to 8 characters long, wrapped in < and >.
        draw(new StringGeneratorAbstract(StringType.ALPHAWHITESPACELOWER, 5, 8, null, "<", ">", RandomType.NATIVE), 300)
                .forEach(v -> assertTrue(v.matches("<[a-z ]{5,8}>"), v));
        assertTrue(draw(new StringGeneratorAbstract(StringType.ALPHAWHITESPACEUPPER, 20, 20, 0, null, null, null), 50)
                .stream().allMatch(v -> v.matches("[A-Z ]{20}")));
        assertTrue(draw(new StringGeneratorAbstract(StringType.NUMERIC, 3, 3, 0, null, null, null), 50)
                .stream().allMatch(v -> v.matches("\\d{3}")));

        // Three decimal places and one integer digit, within 1.5 to 2.5.
        draw(new FloatGeneratorAbstract(1.5, 2.5, 0, 3, 0, null, null, RandomType.MERSENNE), 300).forEach(v -> {
            assertTrue(v.matches("\\d\\.\\d{3}") && Double.parseDouble(v) >= 1.5 && Double.parseDouble(v) <= 2.5, v);
        });
        // Here values from 1.0 to 2.0 come out as whole numbers from 100 to 200, the value times
        // 100.
        assertTrue(draw(new FloatGeneratorAbstract(1.0, 2.0, 2, 0, 0, null, null, null), 50).stream()
                .mapToInt(Integer::parseInt).allMatch(v -> v >= 100 && v <= 200));

        // Values are year-month pairs split on the dash: years from 1 to 3 and months up to 6.
        draw(new IntervalGeneratorAbstract(1, 3, 0, 6, 0, null, null, null), 300).forEach(v -> {
            String[] ym = v.split("-");
            assertTrue(Integer.parseInt(ym[0]) >= 1 && Integer.parseInt(ym[0]) <= 3 && Integer.parseInt(ym[1]) <= 6, v);
        });

        GregorianCalendar start = new GregorianCalendar(2020, Calendar.MARCH, 1);
        GregorianCalendar end = new GregorianCalendar(2020, Calendar.MARCH, 31);
        // Values are epoch milliseconds, and the x and y arguments do not appear in them. Each
        // value falls at the start of hour 1 with no minutes, seconds or milliseconds, and no more
        // than one hour past the end date.
        draw(new DateGeneratorAbstract(start, end, true, false, 3600000L, 0, "x", "y", null), 300).forEach(v -> {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(v));
            assertEquals(1, c.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, c.get(Calendar.MINUTE) + c.get(Calendar.SECOND) + c.get(Calendar.MILLISECOND));
            assertTrue(c.getTimeInMillis() >= start.getTimeInMillis() && c.getTimeInMillis() <= end.getTimeInMillis() + 3600000L);
        });

        // Standard lowercase hexadecimal UUID text between the prefix and the postfix.
        assertTrue(draw(new UUIDGeneratorAbstract(0, "U-", "!"), 20).stream()
                .allMatch(v -> v.matches("U-[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}!")));
        // Addresses take the form first.last at a domain ending in com, org or net.
        assertTrue(draw(new EmailGeneratorAbstract(0, null, null, RandomType.SIMPLE), 50).stream()
                .allMatch(v -> v.matches("[a-z]+\\.[a-z]+@[a-z.]+\\.(com|org|net)")));
        // A null share of 100 makes every value empty.
        assertTrue(draw(new EmailGeneratorAbstract(100, null, null, null), 20).stream().allMatch(String::isEmpty));
    }

    @Test
    void distributionsRepetitionsAndSamples(@TempDir Path tmp) throws Exception {
        // Bell shaped numbers fall in the middle third of the range far more often than a third
        long middle = draw(new NumberGeneratorAbstract(0L, 299L, DataDistributionType.NDF, null, false, 0, null, null,
                null, null, null), 3000).stream().mapToLong(Long::parseLong).filter(v -> v >= 100 && v < 200).count();
        assertTrue(middle > 1700, "middle third: " + middle);

        // Each pick repeats exactly three times in a row
        List<String> picks = draw(new EnumeratorGeneratorAbstract(3, 3, DataDistributionType.RANDOM, "A, B ,C", 0, null,
                null, null), 300);
        // Steps through the list in threes, which lines up because 300 is a multiple of 3.
        for (int i = 0; i < picks.size(); i += 3) {
            assertTrue(picks.get(i).matches("[ABC]"));
            assertEquals(picks.get(i), picks.get(i + 1));
            assertEquals(picks.get(i), picks.get(i + 2));
        }

        // Samples come from the first sampleCount lines, or words
        Path file = Files.writeString(tmp.resolve("words.txt"), "alpha beta\ngamma delta\n\nepsilon zeta\n");
        // A sample count of 2 restricts picks to the first two lines.
        assertTrue(draw(new FileGeneratorAbstract(1, 2, DataDistributionType.RANDOM, file.toString(), false, 0, null,
                null, null), 100).stream().allMatch(v -> v.equals("alpha beta") || v.equals("gamma delta")));
        // In word mode each pick is one word from the file, in brackets. Across 500 draws, beta
        // and delta must both appear.
        List<String> words = draw(new FileGeneratorAbstract(1, 0, DataDistributionType.NDF, file.toString(), true, 0,
                "[", "]", null), 500);
        assertTrue(words.contains("[beta]") && words.contains("[delta]")
                && words.stream().allMatch(v -> v.matches("\\[(alpha|beta|gamma|delta|epsilon|zeta)\\]")));

        // A repeater copies another column's value from the same row
        RepeaterGeneratorAbstract repeater = new RepeaterGeneratorAbstract("ID", 0, "R", "", null);
        Map<String, String> row = new HashMap<>();
        row.put("ID", "42");
        assertEquals("R42", repeater.generate(row));
    }

    @Test
    void sequencesAreSharedAcrossGeneratorsOrCountedLocally() {
        // A global sequence starting at 100 with a step of 5.
        Sequence s = new Sequence();
        s.setSequenceName("S");
        s.setStartWith(100L);
        s.setIncrementBy(5L);
        Map<String, GlobalSequence> sequences = new HashMap<>();
        sequences.put("S", new GlobalSequence(s));
        // Both generators get the same GlobalSequence from the map, so their calls draw from one
        // counter.
        Generator a = new NumberGeneratorAbstract(1L, 10L, DataDistributionType.SEQUENCE, "S", false, 0, null, null,
                sequences, null, null);
        Generator b = new NumberGeneratorAbstract(1L, 10L, DataDistributionType.SEQUENCE, "S", false, 0, null, null,
                sequences, null, null);
        // Alternating calls give 100, 105, 110, 115: each call takes the next value, whichever
        // generator makes it.
        assertEquals(List.of("100", "105", "110", "115"), List.of(a.generate(), b.generate(), a.generate(), b.generate()));
        // After four values the next is 120, and the cache size is 20 although none was set.
        assertEquals(120, sequences.get("S").getNextVal());
        assertEquals(20, sequences.get("S").getCacheSize());

        // A local sequence counts from its start and starts again on reset, even when a name is given
        Generator local = new NumberGeneratorAbstract(7L, 10L, DataDistributionType.SEQUENCE, "S", true, 0, null, null,
                sequences, null, null);
        assertEquals(List.of("7", "8", "9"), draw(local, 3));
        // reset sets the local counter back to its start.
        local.reset();
        assertEquals("7", local.generate());
    }
}

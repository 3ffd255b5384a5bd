/*
 * Exercises LazyPositiveIntSet only through set, iterator, equals and hashCode, building most sets
 * from int arrays via the of helper.
 */
package aiur.forge.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class LazyPositiveIntSetTest {

    /**
     * Calls set once per element in array order, so repeats in the array reach the set as repeated
     * calls.
     */
    private static LazyPositiveIntSet of(int[] values) {
        LazyPositiveIntSet set = new LazyPositiveIntSet();
        for (int i = 0; i < values.length; i++) {
            set.set(values[i]);
        }
        return set;
    }

    @Test
    public void iteratesEachValueOnceInAscendingOrderAcrossTiers() {
        assertFalse(new LazyPositiveIntSet().iterator().hasNext());

        // The input repeats 5, 64 and 40000 and includes zero, so the expected six values show
        // that zero is kept and that duplicates collapse into one sorted entry.
        IntIterator it = of(new int[] { 40000, 5, 32767, 63, 64, 5, 40000, 64, 0 }).iterator();
        List<Integer> seen = new ArrayList<Integer>();
        while (it.hasNext()) {
            seen.add(it.next());
        }
        assertEquals(Arrays.asList(0, 5, 63, 64, 32767, 40000), seen);
        // Once exhausted, next must throw NoSuchElementException.
        try {
            it.next();
            fail();
        } catch (NoSuchElementException e) {
        }
    }

    @Test
    public void setsWithTheSameValuesAreEqualWhateverTheirHistory() {
        LazyPositiveIntSet a = of(new int[] { 5, 64, 100, 32767, 40000 });
        // repeats grow b's arrays beyond a's, and leave stale slots past the count
        LazyPositiveIntSet b = of(new int[] { 40000, 100, 100, 100, 100, 100, 100, 100, 100, 64, 32767, 5, 40000 });
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());

        // Adding a value to b alone must break equality in both directions.
        b.set(70);
        assertFalse(a.equals(b));
        assertFalse(b.equals(a));
    }

    @Test
    public void manyRepeatsBeforeARead() {
        LazyPositiveIntSet set = new LazyPositiveIntSet();
        // The loop alternates between 100 and 101 forty thousand times before the first read, yet
        // only those two values may come out.
        for (int i = 0; i < 40000; i++) {
            set.set(100 + i % 2);
        }
        IntIterator it = set.iterator();
        assertEquals(100, it.next());
        assertEquals(101, it.next());
        assertFalse(it.hasNext());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNegativeValues() {
        new LazyPositiveIntSet().set(-1);
    }
}

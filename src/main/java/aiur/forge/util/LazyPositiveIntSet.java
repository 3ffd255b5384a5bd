/*
 * Stores a set of non-negative ints in three places chosen by value in set(), and defers ordering
 * until a reader needs it. set() writes a value either as a bit in `bits` or by appending it to
 * `shorts` or `ints`, then clears the `done` flag. equals, hashCode and iterator each call
 * ensureDone first. ensureDone runs done(), which sorts both arrays and drops repeats. The
 * iterator yields the bit values first, then the sorted shorts, then the sorted ints, so values
 * come out in ascending order.
 */
package aiur.forge.util;

import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * Set of non-negative ints kept in three tiers: 0..63 as bits of a long, 64..32767 in a short
 * array, larger values in an int array. Adds are appended unsorted, and sorting and duplicate
 * removal wait until a read, or until the short array's count would pass Short.MAX_VALUE.
 */
public class LazyPositiveIntSet implements IntIterable {

	private static final int INITIAL_CAPACITY = 8;
	private static final short[] DUMMY_SHORTS = new short[] { 1 };
	private static final int[] DUMMY_INTS = new int[] { 1 };

	/**
	 * Slot 0 holds the next free index, which is also 1 + element count. When that index reaches
	 * the length, the array is doubled, so 8 slots become 16, before the value is stored. Callers
	 * must keep the returned array, because growth replaces it.
	 */
	private static int[] add(int[] list, int value) {
		if (list[0] >= list.length) {
			int[] temp = new int[list.length << 1];
			System.arraycopy(list, 0, temp, 0, list.length);
			list = temp;
		}
		list[list[0]++] = value;
		return list;
	}

	private static short[] add(short[] list, short value) {
		if (list[0] >= list.length) {
			short[] temp = new short[list.length << 1];
			System.arraycopy(list, 0, temp, 0, list.length);
			list = temp;
		}
		list[list[0]++] = value;
		return list;
	}

	/**
	 * Finds only adjacent repeats, so it is meaningful only on a range that has already been
	 * sorted.
	 */
	private static boolean hasDuplicate(int[] x, int from, int to) {
		for (int i = from + 1; i < to; i++) {
			if (x[i - 1] == x[i]) {
				return true;
			}
		}
		return false;
	}

	private static boolean hasDuplicate(short[] x, int from, int to) {
		for (int i = from + 1; i < to; i++) {
			if (x[i - 1] == x[i]) {
				return true;
			}
		}
		return false;
	}

	private static boolean isSorted(int[] x, int from, int to) {
		for (int i = from + 1; i < to; i++) {
			if (x[i - 1] > x[i]) {
				return false;
			}
		}
		return true;
	}

	private static boolean isSorted(short[] x, int from, int to) {
		for (int i = from + 1; i < to; i++) {
			if (x[i - 1] > x[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Compacts the sorted range in place and returns the new exclusive end. For [_,5,5,7] with
	 * from=1 and to=4: i=2 is skipped, and i=3 writes 7 to x[2]. The method returns 3, which
	 * done() stores back into slot 0.
	 */
	private static int removeDuplicate(int[] x, int from, int to) {
		int j = from;
		for (int i = from + 1; i < to; i++) {
			if (x[j] != x[i]) {
				x[++j] = x[i];
			}
		}
		return j + 1;
	}

	private static int removeDuplicate(short[] x, int from, int to) {
		int j = from;
		for (int i = from + 1; i < to; i++) {
			if (x[j] != x[i]) {
				x[++j] = x[i];
			}
		}
		return j + 1;
	}

	public LazyPositiveIntSet() {
	}

	private short[] shorts = null;
	private int[] ints = null;
	/**
	 * Starts true because an empty set is already normalized; set() turns it false.
	 */
	private boolean done = true;
	private long bits;

	public final void clear() {
		bits = 0L;
		shorts = null;
		ints = null;
		done = true;
	}

	/**
	 * Sorting must come before the duplicate checks, because they only compare neighbours. Ranges
	 * start at 1 so that the count in slot 0 is never sorted.
	 */
	public final void done() {
		if (shorts != null && !isSorted(shorts, 1, shorts[0])) {
			Arrays.sort(shorts, 1, shorts[0]);
		}
		if (shorts != null && hasDuplicate(shorts, 1, shorts[0])) {
			shorts[0] = (short) removeDuplicate(shorts, 1, shorts[0]);
		}
		if (ints != null && !isSorted(ints, 1, ints[0])) {
			Arrays.sort(ints, 1, ints[0]);
		}
		if (ints != null && hasDuplicate(ints, 1, ints[0])) {
			ints[0] = removeDuplicate(ints, 1, ints[0]);
		}
		done = true;
	}

	private void ensureDone() {
		if (!done) {
			done();
		}
	}

	@Override
	public boolean equals(Object obj) {
		ensureDone();
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		LazyPositiveIntSet other = (LazyPositiveIntSet) obj;
		other.ensureDone();
		if (bits != other.bits) {
			return false;
		}
		// After both ensureDone calls each flag is true, so this check never decides the result.
		if (done != other.done) {
			return false;
		}
		if (!SelfDescriptiveArray.equals(ints, other.ints)) {
			return false;
		}
		if (!SelfDescriptiveArray.equals(shorts, other.shorts)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		ensureDone();
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (bits ^ (bits >>> 32));
		// Uses the same constants as Boolean.hashCode, and it matches equals because both calls
		// normalize first.
		result = prime * result + (done ? 1231 : 1237);
		result = prime * result + SelfDescriptiveArray.hashCode(ints);
		result = prime * result + SelfDescriptiveArray.hashCode(shorts);
		return result;
	}

	public final IntIterator iterator() {
		ensureDone();
		return new IntIterator() {
			// `bits` is copied by value, but the two arrays are shared references to this set's
			// storage.
			final long bitsCopy = bits;
			// The dummies hold only a count of 1, meaning no elements, so the scan needs no null
			// checks.
			final short[] shortsCopy = shorts == null?DUMMY_SHORTS:shorts;
			final int[] intsCopy = ints == null?DUMMY_INTS:ints;
			// `fetched` >= 0 is a pending value. A negative value, -(last+1), stores last+1 as the
			// scan start. Integer.MIN_VALUE marks the end.
			int fetched, shortIndex, intIndex;
			
			{
				// fetch the first element up front
				fetchFirst();
			}
			
			public boolean hasNext() {
				if(fetched >= 0) {
					return true;
				}
				if(fetched == Integer.MIN_VALUE) {
					return false;
				}
				int scan = -fetched;				
				if(scan < Long.SIZE) {
					scan = nextBit(bitsCopy, scan);
					if(scan < Long.SIZE) {
						fetched = scan;
						return true;
					}
				}
				// A scan start above Short.MAX_VALUE means the previous value came from `ints`, so
				// the shorts tier is skipped.
				if(scan <= Short.MAX_VALUE && ++shortIndex < shortsCopy[0]) {
					fetched = shortsCopy[shortIndex];
					return true;
				}
				if(++intIndex < intsCopy[0]) {
					fetched = intsCopy[intIndex];
					return true;
				}
				fetched = Integer.MIN_VALUE;
				return false;
			}
			public void fetchFirst() {
				int scan = 0;				
				if(scan < Long.SIZE) {
					scan = nextBit(bitsCopy, scan);
					if(scan < Long.SIZE) {
						fetched = scan;
						return;
					}
				}
				if(scan <= Short.MAX_VALUE && ++shortIndex < shortsCopy[0]) {
					fetched = shortsCopy[shortIndex];
					return;
				}
				if(++intIndex < intsCopy[0]) {
					fetched = intsCopy[intIndex];
					return;
				}
				fetched = Integer.MIN_VALUE;
				return;
			}

			public int next() {
				if(fetched >= 0 || hasNext()) {
					int temp = fetched;
					// Encodes the next scan start: after 5, fetched becomes -6, and hasNext
					// resumes the bit scan at 6.
					fetched = -fetched - 1;
					return temp;
				}
				throw new NoSuchElementException();
			}
		};
	}

	/**
	 * Returns the lowest set bit index >= value, or 64 if none is found. For example, with bits
	 * 0b1010 and value 2 it returns 3.
	 */
	private int nextBit(long bits, int value) {
		while(true) {
			if(value >= Long.SIZE) {
				return value;
			}
			if((bits & (1L << value)) != 0L) {
				return value;
			}
			value++;
		}
	}

	public final void set(int x) {
		if (x < 0) {
			throw new IllegalArgumentException("No negative integer is allowed.");
		}
		// Values 0..63 go into bits, values 64..32767 into shorts, and larger values into ints. A
		// repeated bit add is a no-op, while repeated array adds wait for done().
		if (x < Long.SIZE) {
            bits |= 1L << x;
		} else if (x <= Short.MAX_VALUE) {
			if (shorts == null) {
				shorts = new short[INITIAL_CAPACITY];
				shorts[0] = 1;
			} else if (shorts[0] == Short.MAX_VALUE) {
				// The count in slot 0 is a short: drop repeats before it can wrap.
				done();
			}
			shorts = add(shorts, (short) x);
		} else {
			if (ints == null) {
				ints = new int[INITIAL_CAPACITY];
				ints[0] = 1;
			}
			ints = add(ints, x);
		}
		done = false;
	}

}

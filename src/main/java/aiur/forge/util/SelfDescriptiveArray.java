package aiur.forge.util;

/**
 * equals and hashCode for arrays that describe themselves: slot 0 holds the next free index, so
 * only slots 0 to a[0]-1 are content, and the spare capacity beyond them does not count.
 */
public class SelfDescriptiveArray {

	public static boolean equals(int[] a, int[] b) {
		if (a == b) {
			return true;
		}
		if (a == null || b == null || a[0] != b[0]) {
			return false;
		}
		for (int i = 1; i < a[0]; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}

	public static boolean equals(short[] a, short[] b) {
		if (a == b) {
			return true;
		}
		if (a == null || b == null || a[0] != b[0]) {
			return false;
		}
		for (int i = 1; i < a[0]; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A null array hashes to 0.
	 */
	public static int hashCode(int[] a) {
		if (a == null) {
			return 0;
		}
		int result = 1;
		for (int i = 0; i < a[0]; i++) {
			result = 31 * result + a[i];
		}
		return result;
	}

	public static int hashCode(short[] a) {
		if (a == null) {
			return 0;
		}
		int result = 1;
		for (int i = 0; i < a[0]; i++) {
			result = 31 * result + a[i];
		}
		return result;
	}
}

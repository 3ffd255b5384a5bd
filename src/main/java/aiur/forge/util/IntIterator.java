package aiur.forge.util;

/**
 * An iterator over primitive ints.
 */
public interface IntIterator {

	boolean hasNext();

	int next();
}

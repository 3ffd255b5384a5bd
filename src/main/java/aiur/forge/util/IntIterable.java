package aiur.forge.util;

/**
 * A source of primitive ints, walked without boxing.
 */
public interface IntIterable {

	IntIterator iterator();
}

/*
 * Pair of a string and an object, kept as a bucket's first and second values.
 */
package ch.peldenia.util.collection;

public final class StringValuePair<T> extends TwoValueBucket<String, T> {

	public StringValuePair(String string, T object) {
		super(string, object);
	}

	public T getObject() {
		return getValue2();
	}

	public String getString() {
		return getValue1();
	}

}

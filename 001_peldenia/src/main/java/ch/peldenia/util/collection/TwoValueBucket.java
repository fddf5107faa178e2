/*
 * Immutable holder for two values of independent types, set once by the constructor.
 */
package ch.peldenia.util.collection;

public class TwoValueBucket<T, E> {
	private final T	fValue1;
	private final E	fValue2;

	public TwoValueBucket(T value1, E value2) {
		fValue1 = value1;
		fValue2 = value2;
	}

	public T getValue1() {
		return fValue1;
	}

	public E getValue2() {
		return fValue2;
	}
}

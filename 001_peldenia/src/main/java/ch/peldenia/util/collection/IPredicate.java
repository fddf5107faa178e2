/*
 * Test on a single object, used to decide which elements filtering keeps.
 */
package ch.peldenia.util.collection;

public interface IPredicate<T> {

	boolean evaluate(T object);

}

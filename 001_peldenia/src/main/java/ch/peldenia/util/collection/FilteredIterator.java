/*
 * Lazily yields only those elements of a wrapped iterator that pass a predicate, and serves as its
 * own Iterable.
 */
package ch.peldenia.util.collection;

import java.util.Iterator;

/**
 * 
 * Iterates an iterator while applying a filter
 * 
 * @param <T> The expected type
 */
public class FilteredIterator<T> implements Iterator<T>, Iterable<T> {
	public static <E> Iterable<E> create(IPredicate<? super E> predicate, Iterator<? extends E> iterator) {
		return new FilteredIterator<E>(predicate, iterator);
	}

	private final Iterator<? extends T> fIterator;
	private final IPredicate<? super T>	fPredicate;

	/**
	 * Holds the matching element found by hasNext until next hands it out; null means nothing is
	 * buffered.
	 */
	private T							fCurrentObject;

	public FilteredIterator(IPredicate<? super T> predicate, Iterator<? extends T> iterator) {
		fPredicate = predicate;
		this.fIterator = iterator;
	}

	@Override
	public boolean hasNext() {
		if (fCurrentObject != null) {
			return true;
		}
		if (!fIterator.hasNext())
			return false;

		// Pulls elements until one passes the predicate, leaving that element buffered.
		while (fIterator.hasNext()) {
			fCurrentObject = fIterator.next();
			if (fPredicate.evaluate(fCurrentObject))
				return true;
			fCurrentObject = null;
		}
		return false;
	}

	@Override
	public Iterator<T> iterator() {
		return this;
	}

	@Override
	public T next() {
		// next does not search by itself: it returns the buffered element and clears it, so
		// without a prior hasNext it returns null.
		try {
			return fCurrentObject;
		} finally {
			fCurrentObject = null;
		}
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();

	}

}

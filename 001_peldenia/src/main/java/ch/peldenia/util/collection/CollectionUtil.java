/*
 * Static helpers that build sets and lists, copy and filter elements through iterators, and check
 * or choose list positions when an element is moved or removed.
 */
package ch.peldenia.util.collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CollectionUtil {

	public static <T> Set<T> asSet(T... objects) {
		Set<T> set = new HashSet<T>();

		for (T object : objects) {
			set.add(object);
		}

		return set;
	}

	/**
	 * True when the index has an element below it: for size 3, indices 0 and 1 qualify and 2 does
	 * not.
	 */
	public static <T> boolean canSwitchDown(List<T> elements, int index) {
		if (elements.size() < 2)
			return false;
		if (index > elements.size() - 2)
			return false;
		return true;
	}

	public static <T> boolean canSwitchDown(List<T> elements, T element) {
		if (elements.size() < 2)
			return false;
		final int index = elements.indexOf(element);
		if (index < 0 || index > elements.size() - 2)
			return false;
		return true;
	}

	public static <T> boolean canSwitchUp(List<T> elements, T element) {
		if (elements.size() < 2)
			return false;
		// indexOf gives -1 for a missing element and 0 for the first, so both are refused.
		if (elements.indexOf(element) <= 0)
			return false;
		return true;

	}

	public static <T> void copy(Collection<T> destination, Iterable<? extends T> source) {
		copy(destination, source.iterator());
	}

	public static <T> void copy(Collection<T> destination, Iterator<? extends T> source) {
		for (T object : iterableIterator(source)) {
			destination.add(object);
		}

	}

	public static <T> List<T> filter(List<T> source, IPredicate<? super T> predicate) {
		List<T> list = new ArrayList<T>(source.size());
		// Wrapping the source in a FilteredIterator means only elements that pass the predicate
		// are copied; the list is presized to the full source size.
		copy(list, (Iterator<T>) new FilteredIterator<T>(predicate, source.iterator()));
		return list;
	}

	public static <T> List<T> getSingleList(T... elements) {
		List<T> result = new ArrayList<T>();
		result.addAll(Arrays.asList(elements));
		return result;
	}

	/**
	 * The returned Iterable hands out the same iterator each time, so it can be looped over only
	 * once.
	 */
	public static <T> Iterable<T> iterableIterator(final Iterator<T> iter) {
		return new Iterable<T>() {

			@Override
			public Iterator<T> iterator() {
				return iter;
			}
		};
	}

	public static <T> T removeAndGetNextSelectableElement(List<T> list, Object obj) {
		// The next index is computed against the old size before removal, then looked up in the
		// shortened list.
		int nextIndex = removeAndGetNextSelectableIndex(list, obj);
		list.remove(obj);
		if (nextIndex == -1)
			return null;
		return list.get(nextIndex);

	}

	public static int removeAndGetNextSelectableIndex(int indexOfRemovable, int currentSize) {
		int result;
		--currentSize;
		// Removing the only element leaves nothing to select, signalled by -1.
		if (currentSize == 0)
			result = -1;
		else {
			// Removing index 4 of 5 leaves 4 elements, giving min(3, 4) = 3, the new last one;
			// removing index 1 gives 1, the element that moved up.
			result = Math.min(currentSize - 1, indexOfRemovable);
		}
		return result;
	}

	public static <T> int removeAndGetNextSelectableIndex(List<T> list, Object obj) {
		return removeAndGetNextSelectableIndex(list.indexOf(obj), list.size());
	}

	private CollectionUtil() {

	}

}

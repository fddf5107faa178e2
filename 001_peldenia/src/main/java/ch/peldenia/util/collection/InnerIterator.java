package ch.peldenia.util.collection;

import java.util.List;
import java.util.ListIterator;

/**
 * 
 * A wrapper to iterate lists ( forward or backwards ).
 * 
 * The handle method will be passed the selected elements, and return false if
 * its done with iterating.
 * 
 */
public abstract class InnerIterator<T, R> {
	private final List<T>			fList;
	private final boolean			fReverse;
	private ListIterator<T>	fIterator;

	public InnerIterator(List<T> list, boolean reverse) {
		fList = list;
		fReverse = reverse;
		// Iteration runs inside the constructor, so handle() is called before a subclass's own
		// fields are initialized.
		start();
	}

	/**
	 * Called for every element of the list. Will continue while true is
	 * returned.
	 */
	protected abstract boolean handle(T object);

	/**
	 * Removes the current element
	 */
	protected final void remove() {
		// Removes the element most recently passed to handle().
		fIterator.remove();
	}

	private void start() {
		if (fReverse) {
			// Starting at size places the cursor after the last element for backward traversal.
			fIterator = fList.listIterator(fList.size());
			while (fIterator.hasPrevious()) {
				if (!handle(fIterator.previous()))
					break;
			}
		} else {
			fIterator = fList.listIterator();
			while (fIterator.hasNext()) {
				if (!handle(fIterator.next()))
					break;
			}
		}
	}
}

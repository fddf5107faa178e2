/*
 * Static helper that reports whether an array holds an element equal to a given one.
 */
package ch.peldenia.util;

public final class ArrayUtil {

    public static final <T> boolean contains(final T[] objects, final T element) {
        // Calls equals on each entry in turn, so a null entry throws NullPointerException, and an
        // empty array returns false.
        for (final T obj : objects)
            if (obj.equals(element))
                return true;
        return false;
    }

    private ArrayUtil() {
    }

}

package ch.peldenia.util;

/**
 * Supplier of a value.
 */
public interface Supplier<T> {

    /**
     * Takes no arguments. Whether the result may be null is up to each implementation.
     */
    T get();

}

package ch.peldenia.util;

/**
 * Simple counter to count into an enclosing structure
 */
public final class Counter {

    // counter
    private int fCounter = 0;

    /**
     * Returns the current value
     * 
     * @return the current value
     */
    public int get() {
        return fCounter;
    }

    /**
     * Increments to the next value
     * 
     * @return this counter
     */
    public Counter increment() {
        // No synchronization; returns this so increments can be chained, e.g. new
        // Counter().increment().get() is 1.
        fCounter++;
        return this;
    }
}

package ch.peldenia.util;

/**
 * Interface used to handle disposed elements, useful for caching data.
 */
public interface IElementDisposeHandler {

    /**
     * The disposed element no longer needed
     * 
     * @param element
     *            the disposed element, can be <code>null</code>
     */
    void disposedElement(Object element);
}

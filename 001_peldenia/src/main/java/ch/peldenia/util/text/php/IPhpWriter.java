/*
 * Contract for fluent writers of PHP source text. T is the implementing type, so each call returns
 * it for chaining.
 */
package ch.peldenia.util.text.php;

public interface IPhpWriter<T extends IPhpWriter<T>>
{

    /**
     * Returns PHPCodeWriter rather than T, so in the head builder the chain continues on the
     * builder's inner writer after this call.
     */
    public abstract <E> PHPCodeWriter array(Iterable<E> collection, IStringConverter<E> converter);

    public abstract T clearObjectReference();

    public abstract T code(String code);

    public abstract T createInstance(String objectRef, String className, String ... args);

    public abstract T echo();

    public T methodCallWithStringArgs(String aMethodName, String ... aArgs);
    
    public T methodCallWithStringArgsFor(String aObjectName, String aMethodName, String ... aArgs);

    public abstract T newLine();
    
    public abstract T quoted(String value);

    public abstract T quotedStringList(String ... aArgs);

    /**
     * Writes the requireOnce command as for example - require_once('/utils/init.php');
     * @param value
     */
    public abstract T requireOnce(String value);

    public abstract T semicolon();

    /**
     * Names the receiver for later method calls until it is cleared.
     */
    public abstract T setObjectReference(String name);

}

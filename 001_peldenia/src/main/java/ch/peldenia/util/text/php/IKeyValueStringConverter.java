/*
 * Turns one element into the key text and the value text of a keyed entry.
 */
package ch.peldenia.util.text.php;

public interface IKeyValueStringConverter<T>
{

    public abstract String getKey(T t);

    public abstract String getValue(T t);

}

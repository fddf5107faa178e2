/*
 * Supplies a key-value converter for map entries, for use with the keyed array writer.
 */
package ch.peldenia.util.text.php;

import java.util.Map;

public final class KeyValueStringConverterUtil
{
  /**
   * Both sides use toString inside single quotes without escaping, so an entry a to 1 gives 'a'
   * and '1'. A null key or value throws NullPointerException.
   */
  public static <K, V> IKeyValueStringConverter<Map.Entry<K, V>> create()
  {
    return new IKeyValueStringConverter<Map.Entry<K, V>>()
    {
      @Override
      public String getKey(Map.Entry<K, V> aArgument)
      {
        return quote(aArgument.getKey().toString());
      }

      private String quote(String key)
      {
        return new StringBuilder("'").append(key).append("'").toString();
      }

      @Override
      public String getValue(Map.Entry<K, V> aArgument)
      {
        return quote(aArgument.getValue().toString());
      }
    };
  }

  private KeyValueStringConverterUtil()
  {
    super();
  }
}

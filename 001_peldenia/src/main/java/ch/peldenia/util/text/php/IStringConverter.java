/*
 * Converts one value to the text of a PHP expression.
 */
package ch.peldenia.util.text.php;

public interface IStringConverter<T>
{
  /**
   * Wraps toString in single quotes without escaping, so 5 becomes '5'.
   */
  public static final IStringConverter<Object> sToStringAsPHPStringConverter = new IStringConverter<Object>()
  {
    @Override
    public String convert(Object aArgument)
    {
      return new StringBuilder("'").append(aArgument.toString()).append("'").toString();
    }
    
  };
  
  public String convert(T aArgument);
}

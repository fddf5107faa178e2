/*
 * Appends text to a StringBuilder through chainable write and writeln calls, ending each line with
 * a single LF.
 */
package ch.peldenia.util.text;

public class WriterBase
{
  private static final String NEWLINE = "\n";

  private final StringBuilder fResult;

  public WriterBase()
  {
    super();
    fResult = new StringBuilder();
  }

  /**
   * Writes go into the passed builder, so the caller sees them and getWriter returns that same
   * object.
   */
  public WriterBase(StringBuilder aStringBuilder)
  {
    super();
    fResult = aStringBuilder;
  }

  public StringBuilder getWriter()
  {
    return fResult;
  }

  public WriterBase write(final String string)
  {
    fResult.append(string);
    return this;
  }

  public WriterBase writeln()
  {
    return write(NEWLINE);
  }

  public WriterBase writeln(final String str)
  {
    return write(str).write(NEWLINE);
  }
}

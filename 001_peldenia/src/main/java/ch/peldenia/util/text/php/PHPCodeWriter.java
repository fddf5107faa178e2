/*
 * Builds PHP source text in an internal WriterBase; chained calls append fragments in call order,
 * and getCode or toString return everything written so far. A current object reference, stored
 * with a leading $, prefixes later method calls until it is cleared. Helpers write arrays, quoted
 * argument lists, require_once lines, ini_set include path statements and the PHP open and close
 * tags.
 */
package ch.peldenia.util.text.php;

import ch.peldenia.util.net.HTMLUtil;
import ch.peldenia.util.text.WriterBase;

import java.util.Collection;
import java.util.Iterator;

public final class PHPCodeWriter implements IPhpWriter<PHPCodeWriter>
{
  private final static String PHP_METHOD_SEND_OPERATOR = "->";

  private final WriterBase fWriter;

  /**
   * Current receiver with its $ prefix, or null when calls are written as plain functions.
   */
  private String fName;

  public PHPCodeWriter()
  {
    super();
    fWriter = new WriterBase();
  }

  @Override
  public <T> PHPCodeWriter array(Iterable<T> aCollection, IStringConverter<T> aConverter)
  {
    // Elements are joined by a comma and a space. An element whose conversion is empty is left out
    // with no separator, so conversions 'x', empty and 'y' give array('x', 'y').
    code("array(");
    String s;
    boolean first = true;
    for (T t : aCollection)
    {
      s = aConverter.convert(t);
      if (s.isEmpty())
        // Ignore the empty string
        continue;
      if (!first)
        fWriter.write(",").write(" ");
      code(s);
      first = false;
    }
    code(")");
    return this;
  }

  public <T> PHPCodeWriter array(Collection<T> aCollection, IKeyValueStringConverter<? super T> aConverter)
  {
    // For a=1 and b=2 with the map converter, the output is array(, LF, 'a' => '1', then a comma
    // and LF, 'b' => '2', LF and ). An empty collection gives array( followed by two LFs and ).
    code("array(");
    newLine();
    boolean first = true;
    for (T t : aCollection)
    {
      if (!first)
        fWriter.write(",").write("\n");
      first = false;
      code(aConverter.getKey(t));
      code(" => ");
      code(aConverter.getValue(t));
    }
    newLine();
    code(")");
    return this;
  }

  @Override
  public PHPCodeWriter clearObjectReference()
  {
    fName = null;
    return this;
  }

  @Override
  public PHPCodeWriter code(String aCode)
  {
    fWriter.write(aCode);
    return this;
  }

  @Override
  public PHPCodeWriter createInstance(String aName, String type, String... aArgs)
  {
    setObjectReference(aName);
    fWriter.write(fName).write(" ").write("=").write(" ");
    fWriter.write("new ").write(type).write("(");
    quotedStringList(aArgs);
    fWriter.write(")").write(";").write("\n");
    return this;
  }

  public PHPCodeWriter defaultIncludePathWith(String aUpPathPart)
  {
    // For .. it writes ini_set('include_path', './.._php/'); followed by LF.
    beginIniSetPath();
    fWriter.write("'./").write(aUpPathPart).write("_php/'");
    functionCallEnd();
    newLine();
    return this;
  }

  @Override
  public PHPCodeWriter echo()
  {
    fWriter.write("echo ");
    return this;
  }

  public String getCode()
  {
    return fWriter.getWriter().toString();
  }

  // Writes the command ini_set('include_path', 'path1' . PATH_SEPARATOR . 'path2') with all
  // include paths from aIncludePaths
  // aIncludePaths - A collection with paths as strings.
  // Returns - this with the set include_paths.
  public PHPCodeWriter includePathWith(Collection<String> aIncludePaths)
  {
    // An empty collection writes nothing. Paths are single-quoted without escaping and joined by
    // PHP's PATH_SEPARATOR constant, so a and b give ini_set('include_path', 'a' . PATH_SEPARATOR
    // . 'b'); and then LF.
    if (aIncludePaths.isEmpty())
      return this;
    beginIniSetPath();
    for (final Iterator<String> iter = aIncludePaths.iterator(); iter.hasNext();)
    {
      singleQuoted(iter.next());

      if (iter.hasNext())
        write(" . PATH_SEPARATOR . ");
    }
    functionCallEnd();
    newLine();
    return this;
  }

  @Override
  public PHPCodeWriter methodCallWithStringArgs(String aMethodName, String... aArgs)
  {
    // With $db set, send and x give $db->send("x"); without a reference, send("x"); is written as
    // a plain function call. No line break follows.
    if (fName != null)
      fWriter.write(fName).write(PHP_METHOD_SEND_OPERATOR);

    fWriter.write(aMethodName).write("(");
    quotedStringList(aArgs);
    functionCallEnd();
    return this;
  }

  @Override
  public PHPCodeWriter methodCallWithStringArgsFor(String aObjectName, String aMethodName, String... aArgs)
  {
    // The earlier reference is restored in finally, so the one-off receiver does not carry into
    // later calls, even when writing throws.
    String previousReference = fName;
    setObjectReference(aObjectName);
    try
    {
      // In methodCallWithStringArgs no reference will be set - we have already done it with
      // setObjectReference()
      return methodCallWithStringArgs(aMethodName, aArgs);
    }
    finally
    {
      // Restore the previous object reference
      if (previousReference != null)
        setObjectReference(previousReference);
      else
        clearObjectReference();
    }
  }

  @Override
  public PHPCodeWriter newLine()
  {
    return writeLine("");
  }

  public PHPCodeWriter phpEnd()
  {
    // A space separates ?> from code on the same line; after an LF the tag starts the line.
    if (!writerEndsWithNewline())
      fWriter.write(" ");
    fWriter.write("?>");
    return this;
  }

  public PHPCodeWriter phpStart()
  {
    fWriter.write("<?php ");
    return this;
  }

  @Override
  public PHPCodeWriter quoted(final String aValue)
  {
    fWriter.write("\"").write(HTMLUtil.escapePHP(aValue)).write("\"");
    return this;
  }

  // Writes a list of strings with double quotes (") and separated with commas.
  @Override
  public PHPCodeWriter quotedStringList(String... aArgs)
  {
    // No comma follows the last item, and an empty array writes nothing.
    for (int i = 0; i < aArgs.length; i++)
    {
      quoted(aArgs[i]);

      if (i == (aArgs.length - 1))
        continue;

      fWriter.write(",").write(" ");
    }
    return this;
  }

  @Override
  public PHPCodeWriter requireOnce(final String aValue)
  {
    fWriter.write("require_once('").write(aValue).write("');");
    newLine();
    return this;
  }

  @Override
  public PHPCodeWriter semicolon()
  {
    fWriter.write(";");
    return this;
  }

  @Override
  // Sets the method receiver / object name for the next message send (method / function call)
  public PHPCodeWriter setObjectReference(String aName)
  {
    // A name without a leading $ gets one, so db and $db both store $db.
    if (!aName.startsWith("$"))
      aName = new StringBuilder("$").append(aName).toString();
    fName = aName;
    return this;
  }

  @Override
  public String toString()
  {
    return getCode();
  }

  public PHPCodeWriter write(final String value)
  {
    fWriter.write(value);
    return this;
  }

  public PHPCodeWriter writeLine(final String code)
  {
    fWriter.writeln(code);
    return this;
  }

  // Writes ini_set('include_path',
  private void beginIniSetPath()
  {
    fWriter.write("ini_set('include_path', ");
  }

  // Ends a function call with ')' and ';'
  private void functionCallEnd()
  {
    fWriter.write(")").write(";");
  }

  // Puts single quotes around aValue and writes this to the output stream.
  private void singleQuoted(String aValue)
  {
    fWriter.write("'").write(aValue).write("'");
  }

  private boolean writerEndsWithNewline()
  {
    // Only the last character is checked. An empty buffer counts as not ending in a newline, so
    // phpEnd then writes a space.
    final StringBuilder b = fWriter.getWriter();
    if (b.length() == 0)
      return false;
    String c = b.substring(b.length() - 1);
    return c.equals("\n");
  }
}

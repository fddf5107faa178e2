/*
 * Collects the parts of a PHP header, namely include paths, required files, a session flag and
 * code fragments, and renders them as one <?php ... ?> block or as separate pieces. The Builder
 * writes inline code into its own PHPCodeWriter and stores everything else directly in the
 * PhpFileHead it creates. asPageContext adds the default path and the inline code text, then locks
 * the builder, so that every method which calls check throws afterwards. Insertion-ordered sets
 * fix the output order and drop duplicates.
 */
package ch.peldenia.util.text.php;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public final class PhpFileHead
{

  private static class Builder implements IPhpFileHeadBuilderExt
  {
    private static final String[] PHP_TAG_REPLACEMENTS =
      {
        "", "", ""
      };

    /**
     * Stripped from the input of code(), paired by index with the empty strings above, since the
     * complete block writes its own tags.
     */
    private static final String[] PHP_TAGS =
      {
        "<?php", "<?PHP", "?>"
      };

    private final PhpFileHead fFileHead;

    private final PHPCodeWriter fWriter;

    /**
     * Set by asPageContext; after that, each method that calls check throws IllegalStateException.
     */
    private boolean fLocked;

    public Builder()
    {
      super();
      fFileHead = new PhpFileHead();
      fWriter = new PHPCodeWriter();
    }

    @Override
    public <E> PHPCodeWriter array(Iterable<E> aCollection, IStringConverter<E> aConverter)
    {
      return fWriter.array(aCollection, aConverter);
    }

    @Override
    public PhpFileHead asPageContext()
    {
      // The default path is added here rather than when it is set, so it comes after the paths
      // from extendIniSetPath in the include order.
      fFileHead.addDefaultPathIfNecessary();
      final String code = fWriter.toString();
      // Everything written through the builder's writer becomes a single fragment; nothing is
      // added when no inline code was written.
      if (!code.isEmpty())
        fFileHead.addCodeFragment(code);
      lock();
      return fFileHead;
    }

    @Override
    public IPhpFileHeadBuilder clearObjectReference()
    {
      check();
      fWriter.clearObjectReference();
      return this;
    }

    @Override
    public IPhpFileHeadBuilder code(String aCode)
    {
      check();
      if (aCode.isEmpty())
        return this;
      // replaceEachRepeatedly repeats until no tag remains, so <?p<?phphp, which forms <?php again
      // after one removal, ends up empty. The result is then trimmed.
      aCode = StringUtils.replaceEachRepeatedly(aCode, PHP_TAGS, PHP_TAG_REPLACEMENTS).trim();
      fWriter.code(aCode);
      return this;
    }

    @Override
    public IPhpFileHeadBuilder createInstance(String aName, String aType, String... aArgs)
    {
      fWriter.createInstance(aName, aType, aArgs);
      return this;
    }

    @Override
    public IPhpFileHeadBuilder echo()
    {
      check();
      fWriter.echo();
      return this;
    }

    @Override
    public IPhpFileHeadBuilderExt extendIniSetPath(String aFullPath)
    {
      check();
      fFileHead.addIniSetPath(aFullPath);
      return this;
    }

    @Override
    public IPhpFileHeadBuilder methodCallWithStringArgs(String aMethodName, String... aArgs)
    {
      check();
      fWriter.methodCallWithStringArgs(aMethodName, aArgs);
      return this;
    }
    
    @Override
    public IPhpFileHeadBuilder methodCallWithStringArgsFor(String aObjectName, String aMethodName, String... aArgs)
    {
      check();
      fWriter.methodCallWithStringArgsFor(aObjectName, aMethodName, aArgs);
      return this;
    }

    @Override
    public IPhpFileHeadBuilder newLine()
    {
      fWriter.newLine();
      return this;
    }

    @Override
    public IPhpFileHeadBuilder quoted(String aValue)
    {
      fWriter.quoted(aValue);
      return this;
    }

    @Override
    public IPhpFileHeadBuilder quotedStringList(String... aArgs)
    {
      fWriter.quotedStringList(aArgs);
      return this;
    }

    @Override
    public IPhpFileHeadBuilder requireOnce(String aValue)
    {
      check();
      // File names go into the head's file list rather than into the inline code, so they render
      // before every fragment.
      fFileHead.addFile(aValue);
      return this;
    }

    @Override
    public IPhpFileHeadBuilder semicolon()
    {
      fWriter.semicolon();
      return this;
    }

    @Override
    public IPhpFileHeadBuilder sessionStart()
    {
      check();
      fFileHead.setSessionStart();
      return this;
    }

    @Override
    public IPhpFileHeadBuilderExt setDefaultUpPathPart(String aPart)
    {
      check();
      fFileHead.setDefaultUpPathPart(aPart);
      return this;
    }

    @Override
    public IPhpFileHeadBuilder setObjectReference(String name)
    {
      fWriter.setObjectReference(name);
      return this;
    }

    private void check()
    {
      if (isLocked())
        throw new IllegalStateException("Setup is finished - instance locked");
    }

    private boolean isLocked()
    {
      return fLocked;
    }

    private void lock()
    {
      fLocked = true;
    }
  }

  private static final String PHP_INIT_PHP = "init.php";

  private static final String PHP_ZEND_SESSION_UNIT = "Zend/Session.php";

  private static final String PHP_WL_SESSION_UNIT = "Classes/WlSession.php";

  public static IPhpFileHeadBuilderExt build()
  {
    return new Builder();
  }

  /**
   * Insertion-ordered and duplicate-free, so adding the same path, file or fragment twice writes
   * it only once.
   */
  private final Set<String> fIncludePaths;

  private final Set<String> fRequiredFiles;

  private final Set<String> fCodeFragments;

  /**
   * Upper directory part for the default include path; null means there is no default path.
   */
  private String fDefaultUpPathPart;

  private boolean fSessionStart;

  private PhpFileHead()
  {
    super();
    fIncludePaths = new LinkedHashSet<>();
    fRequiredFiles = new LinkedHashSet<>();
    fCodeFragments = new LinkedHashSet<>();
    fDefaultUpPathPart = null;
  }

  public String getCompletePhpBlock()
  {
    // A head that holds only the session flag still renders, because the flag adds files below.
    if (hasNothingToDo())
      return "";
    addSessionFilesIfNecessary();
    PHPCodeWriter writer = new PHPCodeWriter();
    // Block order: <?php and LF, the include path line, the require_once lines, the session start
    // call, the code fragments, then ?>.
    writer.phpStart().newLine().includePathWith(fIncludePaths);
    appendFiles(writer);
    appendSessionStartIfNecessary(writer);
    appendCodeFragments(writer);
    writer.phpEnd();
    return writer.toString();
  }

  public String getIniSetPath()
  {
    if (fIncludePaths.isEmpty())
      return "";
    // Contains the default path only after asPageContext has run.
    return new PHPCodeWriter().includePathWith(fIncludePaths).toString();

  }

  public String getRequireOnceEntries()
  {
    if (fRequiredFiles.isEmpty())
      return "";
    final PHPCodeWriter writer = new PHPCodeWriter();
    appendFiles(writer);
    return writer.toString();
  }

  public boolean isEmpty()
  {
    // Ignores the session flag; hasNothingToDo takes it into account.
    if (fRequiredFiles.isEmpty() && fIncludePaths.isEmpty() && fCodeFragments.isEmpty())
      return true;
    return false;
  }

  private void addCodeFragment(String aCode)
  {
    fCodeFragments.add(aCode);
  }

  private void addDefaultPathIfNecessary()
  {
    // For .. or ../ the path becomes ./../_php/; a slash is added only when it is missing.
    if (fDefaultUpPathPart != null)
      addIniSetPath(new StringBuilder("./")//
          .append(fDefaultUpPathPart.endsWith("/") ? fDefaultUpPathPart : fDefaultUpPathPart + "/")//
          .append("_php/").toString());
  }

  private void addFile(String aFileName)
  {
    addInitPhpIfNecessary();
    fRequiredFiles.add(aFileName);
  }

  private void addIniSetPath(String aFullPath)
  {
    fIncludePaths.add(aFullPath);
  }

  private void addInitPhpIfNecessary()
  {
    // init.php is the first required file, because addFile is the only way files are added and it
    // puts init.php in whenever the list is empty.
    if (fRequiredFiles.size() == 0)
      fRequiredFiles.add(PHP_INIT_PHP);
  }

  private void addSessionFilesIfNecessary()
  {
    if (!fSessionStart)
      return;
    // With no other files, the list becomes init.php, Classes/WlSession.php, Zend/Session.php; on
    // a repeated render the set keeps these from doubling.
    addFile(PHP_WL_SESSION_UNIT);
    addFile(PHP_ZEND_SESSION_UNIT);
  }

  private void appendCodeFragments(PHPCodeWriter aWriter)
  {
    if (fCodeFragments.isEmpty())
      return;
    final Iterator<String> iter = fCodeFragments.iterator();
    while (iter.hasNext())
    {
      aWriter.write(iter.next());
      // Fragments are separated by LF, with none after the last one.
      if (iter.hasNext())
        aWriter.newLine();
    }
  }

  private void appendFiles(PHPCodeWriter aWriter)
  {
    final Iterator<String> iter = fRequiredFiles.iterator();
    while (iter.hasNext())
    {
      aWriter.requireOnce(iter.next());
    }
  }

  private void appendSessionStartIfNecessary(PHPCodeWriter aWriter)
  {
    if (!fSessionStart)
      return;
    // Written with no line break, so the first fragment follows on the same line.
    aWriter.code("WlSession::start();");
  }

  private boolean hasNothingToDo()
  {
    if (isEmpty() && !fSessionStart)
      return true;
    return false;
  }

  private void setDefaultUpPathPart(String aPart)
  {
    fDefaultUpPathPart = aPart;
  }

  private void setSessionStart()
  {
    fSessionStart = true;
  }
}

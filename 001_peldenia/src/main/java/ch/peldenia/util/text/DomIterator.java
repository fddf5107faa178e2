/*
 * Finds each tag of one kind that carries a given attribute in a string, and reads or rewrites
 * that attribute's value as an int. next advances a shared matcher and getCurrent reads the value
 * at the current match. replace and removeTag copy the text up to the match into a result buffer,
 * and getResult finishes that buffer with the tail. reset recreates both the matcher and the
 * buffer, so containsId and countId discard any rewrite in progress.
 */
package ch.peldenia.util.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DomIterator
{
  public static DomIterator imageIterator(String content)
  {
    DomIterator result = new DomIterator("img", "src");
    result.setInput(content);
    return result;
  }
  public static DomIterator linkIterator(String content)
  {
    DomIterator result = new DomIterator("a", "href");
    result.setInput(content);
    return result;
  }
  private final Pattern fPattern;
  private StringBuffer fResult;
  private Matcher fMatcher;
  private String fContent;

  /**
   * For img and src the pattern is (<img.*?src=") then (.*?) then (".*?>), so group 1 runs up to
   * the opening quote, group 2 is the value and group 3 is the rest of the tag. tag and attr are
   * inserted as regex text.
   */
  public DomIterator(String tag, String attr)
  {
    StringBuilder b = new StringBuilder("(<");
    b.append(tag).append(".*?");
    b.append(attr).append("=\")");
    b.append("(.*?)(\".*?>)");
    fPattern = Pattern.compile(b.toString());
  }
  public boolean containsId(int id)
  {
    reset();
    while (next())
      if (getCurrent() == id)
        return true;
    return false;
  }
  public int countId(int id)
  {
    reset();
    int result = 0;
    while (next())
      if (getCurrent() == id)
        result++;
    return result;
  }
  public int getCurrent()
  {
    // A value that is not a decimal int, such as a.png, yields Integer.MIN_VALUE.
    int result = Integer.MIN_VALUE;
    try
    {
      String res = fMatcher.group(2);
      result = Integer.parseInt(res);
    }
    catch (NumberFormatException e)
    {
    }
    return result;
  }
  public String getResult()
  {
    if (fMatcher == null)
      return fResult.toString();
    // The matcher is null after the tail is appended, so a later call returns the same buffer, and
    // setInput or reset must come before next again.
    fMatcher.appendTail(fResult);
    fMatcher = null;
    return fResult.toString();
  }

  public boolean next()
  {
    return fMatcher.find();
  }

  public void removeTag()
  {
    fMatcher.appendReplacement(fResult, "");
  }

  public void replace(int replacement)
  {
    String r = new StringBuilder().append("$1").append(replacement).append("$3").toString();
    fMatcher.appendReplacement(fResult, r);
  }

  public void reset()
  {
    fMatcher = fPattern.matcher(fContent);
    fResult = new StringBuffer();
  }

  public void setInput(String content)
  {
    fContent = content;
    reset();
  }
}

/*
 * Small static helpers for text: suffix testing on a StringBuilder, splitting into non-empty
 * lines, head-tag removal, trailing-slash stripping and in-place trimming.
 */
package ch.peldenia.util.text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil
{
  private static Pattern sHeadPattern;
  static
  {
    sHeadPattern = Pattern.compile("<head>|</head>", Pattern.CASE_INSENSITIVE);
  }

  public static boolean endsWith(StringBuilder b, String end)
  {
    // Compares from the last character backwards; an empty end returns true for any builder,
    // because the loop never runs.
    if (b.length() == 0 && end.isEmpty())
      return true;
    if (b.length() < end.length())
      return false;
    int x = b.length() - 1;
    for (int i = end.length() - 1; i > -1; i--)
    {
      char cB = b.charAt(x);
      char cS = end.charAt(i);
      if (cS != cB)
        return false;
      --x;
    }
    return true;
  }

  public static String[] extract(String entries)
  {
    List<String> result = new ArrayList<>();
    // The two-character breaks come first in the alternation, so CR LF counts as one break. Empty
    // lines from doubled breaks are skipped.
    for (String line : entries.split("\r\n|\n\r|\r|\n"))
    {
      if (line.isEmpty())
        continue;
      result.add(line);
    }

    return result.toArray(new String[result.size()]);
  }

  public static String removeHeadTags(String value)
  {
    // Only bare <head> and </head> are removed, in any letter case; a head tag with attributes
    // stays.
    Matcher m = sHeadPattern.matcher(value);
    return m.replaceAll("");
  }

  // Removes all slashes at the end of aServerPath.
  // Returns the modified path
  public static String removeTrailingSlash(String aServerPath)
  {
    // For dir// the scan stops at r and gives dir; an empty or all-slash path gives the empty
    // string.
    int i = aServerPath.length() - 1;
    while (i >= 0)
    {
      char c = aServerPath.charAt(i);
      if (c != '/')
        break;
      i--;
    }
    return aServerPath.substring(0, i + 1);
  }

  public static void trim(StringBuilder b)
  {
    // start defaults to the length, so an all-whitespace builder ends up empty. The tail is cut
    // before the head so that end is still a valid index when it is used.
    int start = b.length();
    int end = b.length();
    for (int i = 0; i < b.length(); i++)
    {
      if (Character.isWhitespace(b.charAt(i)))
        continue;
      start = i;
      break;
    }
    for (int i = b.length() - 1; i > -1; i--)
    {
      if (Character.isWhitespace(b.charAt(i)))
        continue;
      end = i + 1;
      break;
    }
    b.replace(end, b.length(), "");
    b.replace(0, start, "");
  }

  private StringUtil()
  {
    super();
  }
}

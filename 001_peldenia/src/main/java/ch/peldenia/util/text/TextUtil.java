/*
 * Rewrites one numeric attribute value inside the first matching tag of a string, using a regex
 * built from the tag, the attribute and the old id.
 */
package ch.peldenia.util.text;

public final class TextUtil
{
  public static String replaceId(String s, String tag, String attr, int oldId, int newId)
  {
    String regex = getRegex(tag, attr, oldId);
    String replacement = getReplacement(newId);
    // replaceFirst changes only the earliest tag whose value is exactly oldId; with img, src, 7
    // and 9, <img src="7"> becomes <img src="9">.
    return s.replaceFirst(regex, replacement);
  }
  private static String getRegex(String tag, String attr, int id)
  {
    StringBuilder b = new StringBuilder("(<");
    b.append(tag).append(".*?");
    b.append(attr).append("=\")");
    b.append("(").append(id).append(")");
    b.append("(\".*?>)");
    return b.toString();
  }
  private static String getReplacement(int replacement)
  {
    return new StringBuilder().append("$1").append(replacement).append("$3").toString();
  }

  private TextUtil()
  {
    super();
  }
}

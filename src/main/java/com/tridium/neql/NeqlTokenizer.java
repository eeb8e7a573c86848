package com.tridium.neql;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits NEQL text into tokens: words (keywords, and tags such as hs:curVal), numbers, "strings"
 * without escapes, and symbols. Blanks only separate tokens.
 */
public class NeqlTokenizer
{
  public static final char WORD = 'w';
  public static final char NUMBER = 'n';
  public static final char STRING = 's';
  public static final char SYMBOL = 'p';

  public NeqlTokenizer(String text)
  {
    length = text.length();
    int i = 0;
    while (i < length)
    {
      char c = text.charAt(i);
      int start = i;
      if (Character.isWhitespace(c))
      {
        i++;
        continue;
      }
      if (c == '"')
      {
        i = text.indexOf('"', start + 1);
        if (i < 0) throw new IllegalArgumentException("Unterminated string at position " + start);
        add(STRING, text.substring(start + 1, i++), start);
      }
      else if (Character.isDigit(c) || (c == '-' && i + 1 < length && Character.isDigit(text.charAt(i + 1))))
      {
        i = digits(text, i + 1);
        if (i < length && text.charAt(i) == '.') i = digits(text, i + 1);
        add(NUMBER, text.substring(start, i), start);
      }
      else if (Character.isLetter(c) || c == '_')
      {
        while (i < length && (Character.isLetterOrDigit(text.charAt(i)) || "_:".indexOf(text.charAt(i)) >= 0))
        {
          i++;
        }
        add(WORD, text.substring(start, i), start);
      }
      else
      {
        String two = text.substring(i, Math.min(i + 2, length));
        String symbol = TWO_CHARACTER_SYMBOLS.contains(two) ? two : String.valueOf(c);
        if (symbol.length() == 1 && "=<>!(){},".indexOf(c) < 0)
          throw new IllegalArgumentException("Unexpected character '" + c + "' at position " + start);
        add(SYMBOL, symbol, start);
        i += symbol.length();
      }
    }
  }

  private static int digits(String text, int i)
  {
    while (i < text.length() && Character.isDigit(text.charAt(i))) i++;
    return i;
  }

  private void add(char kind, String text, int position)
  {
    kinds.append(kind);
    texts.add(text);
    positions.add(position);
  }

  /**
   * @return the kind of the current token, or 0 at the end of the text.
   */
  public char kind()
  {
    return (current < texts.size()) ? kinds.charAt(current) : 0;
  }

  /**
   * Consumes the current token and returns its text.
   */
  public String next()
  {
    return texts.get(current++);
  }

  /**
   * Consumes the current token when it is that keyword or symbol.
   */
  public boolean accept(String word)
  {
    boolean found = (kind() == WORD || kind() == SYMBOL) && texts.get(current).equals(word);
    if (found) current++;
    return found;
  }

  public void expect(String word)
  {
    if (!accept(word)) throw error("'" + word + "'");
  }

  /**
   * Consumes a tag, [namespace:]key.
   * @return the namespace, null when there is none, and the key.
   */
  public String[] tag()
  {
    if (kind() != WORD) throw error("a tag");
    String tag = next();
    int colon = tag.indexOf(':');
    return new String[] { (colon < 0) ? null : tag.substring(0, colon), tag.substring(colon + 1) };
  }

  public void end()
  {
    if (kind() != 0) throw error("end of text");
  }

  /**
   * @return a mistake naming what was expected, and what was found where.
   */
  public IllegalArgumentException error(String expected)
  {
    String found = (kind() == 0) ? "end of text"
      : (kind() == STRING) ? '"' + texts.get(current) + '"' : "'" + texts.get(current) + "'";
    int position = (kind() == 0) ? length : positions.get(current);
    return new IllegalArgumentException("Expected " + expected + " but found " + found
      + " at position " + position);
  }

  private static final List<String> TWO_CHARACTER_SYMBOLS = Arrays.asList("!=", "<=", ">=", "->", "<-");

  private final StringBuilder kinds = new StringBuilder();
  private final List<String> texts = new ArrayList<String>();
  private final List<Integer> positions = new ArrayList<Integer>();
  private final int length;
  private int current;
}

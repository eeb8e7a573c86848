// Stand-in for the host framework's BString.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BString extends BObject implements BIComparable, BIDataValue
{
  private BString(String value) { this.value = value; }

  public static BString make(String value) { return new BString(value); }

  public String getString() { return value; }

  public String encodeToString() { return value; }

  public String toString() { return value; }

  /** Orders by text, against the other value's text form. */
  public int compareTo(Object other) { return value.compareTo(other.toString()); }

  public boolean equals(Object other) { return other instanceof BString && value.equals(((BString) other).value); }

  public int hashCode() { return value.hashCode(); }

  private final String value;
}

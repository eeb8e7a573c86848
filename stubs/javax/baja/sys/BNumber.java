// Stand-in for the host framework's BNumber, the base of the number values.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public abstract class BNumber extends BObject implements BIComparable, BIDataValue
{
  BNumber(Number value) { this.value = value; }

  public int getInt() { return value.intValue(); }

  public long getLong() { return value.longValue(); }

  public float getFloat() { return value.floatValue(); }

  public double getDouble() { return value.doubleValue(); }

  public String encodeToString() { return value.toString(); }

  public String toString() { return encodeToString(); }

  /** Orders by value against another number, else by text form. */
  public int compareTo(Object other)
  {
    if (other instanceof BNumber) return Double.compare(getDouble(), ((BNumber) other).getDouble());
    return toString().compareTo(other.toString());
  }

  public boolean equals(Object other)
  {
    return other != null && other.getClass() == getClass() && value.equals(((BNumber) other).value);
  }

  public int hashCode() { return value.hashCode(); }

  private final Number value;
}

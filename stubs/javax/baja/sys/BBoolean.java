// Stand-in for the host framework's BBoolean.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BBoolean extends BObject implements BIBoolean, BIDataValue
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);

  private BBoolean(boolean value) { this.value = value; }

  public static BBoolean make(boolean value) { return value ? TRUE : FALSE; }

  public boolean getBoolean() { return value; }

  public String encodeToString() { return String.valueOf(value); }

  public String toString() { return encodeToString(); }

  private final boolean value;
}

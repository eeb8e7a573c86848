// Stand-in for the host framework's BLong.
package javax.baja.sys;

public final class BLong extends BNumber
{
  private BLong(long value) { super(value); }

  public static BLong make(long value) { return new BLong(value); }
}

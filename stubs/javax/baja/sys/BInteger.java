// Stand-in for the host framework's BInteger.
package javax.baja.sys;

public final class BInteger extends BNumber
{
  private BInteger(int value) { super(value); }

  public static BInteger make(int value) { return new BInteger(value); }
}

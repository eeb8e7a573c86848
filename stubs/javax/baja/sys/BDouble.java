// Stand-in for the host framework's BDouble.
package javax.baja.sys;

public final class BDouble extends BNumber
{
  private BDouble(double value) { super(value); }

  public static BDouble make(double value) { return new BDouble(value); }
}

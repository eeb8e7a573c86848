// Stand-in for the host framework's BFloat.
package javax.baja.sys;

public final class BFloat extends BNumber
{
  private BFloat(float value) { super(value); }

  public static BFloat make(float value) { return new BFloat(value); }
}

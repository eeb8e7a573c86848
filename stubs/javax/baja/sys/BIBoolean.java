// Stand-in for the host framework's BIBoolean.
package javax.baja.sys;

public interface BIBoolean
{
  boolean getBoolean();
}

// Stand-in for the host framework's Type: a wrapper over a Java class.
package javax.baja.sys;

public final class Type
{
  Type(Class<?> cls) { this.cls = cls; }

  /** True for the same type or a subtype of it. */
  public boolean is(Type type) { return type.cls.isAssignableFrom(cls); }

  private final Class<?> cls;
}

// Stand-in for the host framework's Id: a namespace and a name.
package javax.baja.tag;

import java.util.Objects;

public final class Id
{
  private Id(String namespace, String name)
  {
    this.namespace = namespace;
    this.name = name;
  }

  public static Id newId(String namespace, String name) { return new Id(namespace, name); }

  public boolean equals(Object other)
  {
    return other instanceof Id && Objects.equals(namespace, ((Id) other).namespace)
      && Objects.equals(name, ((Id) other).name);
  }

  public int hashCode() { return Objects.hash(namespace, name); }

  private final String namespace;
  private final String name;
}

// Stand-in for the host framework's Context.
package javax.baja.sys;

public interface Context
{
  BFacets getFacets();

  /** The facet with that name, or null when absent. */
  default BObject getFacet(String name) { return getFacets().getFacet(name); }
}

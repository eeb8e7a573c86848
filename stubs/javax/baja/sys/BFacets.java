// Stand-in for the host framework's BFacets: named values.
package javax.baja.sys;

import java.util.HashMap;
import java.util.Map;

public final class BFacets
{
  private BFacets(Map<String, ? extends BObject> facets) { this.facets = new HashMap<>(facets); }

  public static BFacets make(Map<String, ? extends BObject> facets) { return new BFacets(facets); }

  /** The facet with that name, or null when absent. */
  public BObject getFacet(String name) { return facets.get(name); }

  private final Map<String, BObject> facets;
}

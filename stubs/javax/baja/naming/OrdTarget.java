// Stand-in for the host framework's OrdTarget: an object and its facets.
package javax.baja.naming;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;

public class OrdTarget
{
  public OrdTarget(BObject object, BFacets facets)
  {
    this.object = object;
    this.facets = facets;
  }

  public BObject get() { return object; }

  public BFacets getFacets() { return facets; }

  private final BObject object;
  private final BFacets facets;
}

package com.tridium.neql;

import javax.baja.naming.OrdTarget;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;

/**
 * A query's context over the scope's facets: a "namespace" facet sets the default namespace of
 * unqualified names, and other facets give {key} values.
 */
public class NamespaceContext implements Context
{
  public NamespaceContext(OrdTarget scope) { this.scope = scope; }

  public BFacets getFacets() { return scope.getFacets(); }

  private final OrdTarget scope;
}

// Stand-in for the host framework's EntityWrapper: an Entity delegating to the wrapped one.
package javax.baja.tag;

import javax.baja.sys.BFacets;

public class EntityWrapper implements Entity
{
  public EntityWrapper(Entity entity, BFacets facets) { this.entity = entity; }

  public Tags tags() { return entity.tags(); }

  public Relations relations() { return entity.relations(); }

  private final Entity entity;
}

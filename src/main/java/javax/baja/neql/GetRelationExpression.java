package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;

/**
 * Reads an entity's relations with one id, named as a tag is.
 */
public class GetRelationExpression extends GetTagExpression
{
  public GetRelationExpression(String namespace, String key) { super(namespace, key); }

  public int getNodeType() { return 4; }

  /**
   * Every relation with that id, in both directions.
   */
  public Collection<Relation> evaluate(Entity entity, Context context)
  {
    return entity.relations().getAll(getId(context));
  }
}

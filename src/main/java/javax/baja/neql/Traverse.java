package javax.baja.neql;

import javax.baja.tag.Id;

/**
 * A traverse query: the entities related to the scope by one relation id in one direction,
 * filtered by the predicate when there is one.
 */
public class Traverse extends AstNode
{
  public Traverse(Id relationId, boolean outbound, Expression predicate)
  {
    this.relationId = relationId;
    this.outbound = outbound;
    this.predicate = predicate;
  }

  public int getNodeType() { return 16; }

  public Id getRelationId() { return relationId; }

  public boolean isOutbound() { return outbound; }

  /**
   * @return the predicate, or null when the query has no where clause.
   */
  public Expression getPredicate() { return predicate; }

  private final Id relationId;
  private final boolean outbound;
  private final Expression predicate;
}

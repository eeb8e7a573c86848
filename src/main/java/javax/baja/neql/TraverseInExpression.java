/*
 * Works over collections: the wrapped expression must evaluate to relations, and evaluate keeps
 * only the inbound ones and returns their endpoints as a list. Node type 17 matches the inbound
 * traverse case in NeqlEntityEvaluator.eval.
 */
package javax.baja.neql;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;

public class TraverseInExpression extends Expression 
{
  private final Expression expr;
  
  public TraverseInExpression(Expression expr) { this.expr = expr; }

  public int getNodeType() { return 17; }

  public Expression getExpression() { return expr; }
  
   @SuppressWarnings("unchecked")
   public Collection<Entity> evaluate(Entity entity, Context context)
   {
      Collection<Relation> relations = (Collection<Relation>) expr.evaluate(entity, context);
      // Outbound relations are dropped, so if none are inbound the list is empty.
      return relations.stream().filter(Relation::isInbound).map(Relation::getEndpoint).collect(Collectors.toList());
   }
}

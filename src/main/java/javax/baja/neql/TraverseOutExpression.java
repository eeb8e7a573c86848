/*
 * Works over collections: the wrapped expression must evaluate to relations, and evaluate keeps
 * only the outbound ones and returns their endpoints as a list. Node type 18 matches the outbound
 * traverse case in NeqlEntityEvaluator.eval.
 */
package javax.baja.neql;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;

public class TraverseOutExpression extends Expression 
{
  private final Expression expr;
  
  public TraverseOutExpression(Expression expr) { this.expr = expr; }

  public int getNodeType() { return 18; }

  public Expression getExpression() { return expr; }
 

   @SuppressWarnings("unchecked")
   public Collection<Entity> evaluate(Entity entity, Context context)
   {
      Collection<Relation> relations = (Collection<Relation>) expr.evaluate(entity, context);
      // Inbound relations are dropped, so if none are outbound the list is empty.
      return relations.stream().filter(Relation::isOutbound).map(Relation::getEndpoint).collect(Collectors.toList());
   }
}

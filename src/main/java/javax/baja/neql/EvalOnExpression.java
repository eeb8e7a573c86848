package javax.baja.neql;

import java.util.ArrayList;
import java.util.Collection;

import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Evaluates an expression on the entities that a target expression yields, such as the
 * endpoints of a relation.
 */
public class EvalOnExpression extends Expression
{
  public EvalOnExpression(Expression expression, Expression target)
  {
    this.expression = expression;
    this.target = target;
  }

  public int getNodeType() { return 19; }

  public Expression getExpression() { return expression; }

  public Expression getTarget() { return target; }

  /**
   * The results on every target entity, together.
   */
  public Collection<Object> evaluate(Entity entity, Context context)
  {
    Collection<Object> results = new ArrayList<Object>();
    for (Object targetEntity : target.evaluate(entity, context))
    {
      results.addAll(expression.evaluate((Entity) targetEntity, context));
    }
    return results;
  }

  private final Expression expression;
  private final Expression target;
}

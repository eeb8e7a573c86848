/*
 * Negates the inner expression's whole result, yielding a single TRUE exactly when none of its
 * values is TRUE, so 'not hs:missing' holds on an entity without that tag, whose empty result has
 * no TRUE.
 */
package javax.baja.neql;

import java.util.Collection;
import java.util.Collections;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Holds when the inner expression holds no TRUE.
 */
public class NotExpression extends Expression
{
  public NotExpression(Expression expression) { this.expression = expression; }

  public int getNodeType() { return 15; }

  public Expression getExpression() { return expression; }

  public Collection<BBoolean> evaluate(Entity entity, Context context)
  {
    return Collections.singletonList(BBoolean.make(!holds(expression, entity, context)));
  }

  private final Expression expression;
}

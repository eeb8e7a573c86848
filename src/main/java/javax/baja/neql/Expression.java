package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * An expression of a NEQL predicate.
 */
public abstract class Expression extends AstNode
{
  /**
   * Every value the expression yields on the entity.
   */
  public abstract Collection<?> evaluate(Entity entity, Context context);

  /**
   * True when booleanEvalAll on the expression holds a TRUE.
   */
  static boolean holds(Expression expression, Entity entity, Context context)
  {
    return new NeqlEntityEvaluator().booleanEvalAll(context, entity, expression).contains(BBoolean.TRUE);
  }
}

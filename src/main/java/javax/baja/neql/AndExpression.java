package javax.baja.neql;

import java.util.Collection;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Holds when both sides hold a TRUE. The right side is evaluated only when the left one holds.
 */
public class AndExpression extends BinaryExpression
{
  public AndExpression(Expression left, Expression right) { super(left, right); }

  public int getNodeType() { return 6; }

  public Collection<BBoolean> evaluate(Entity entity, Context context)
  {
    boolean holds = holds(getLeft(), entity, context) && holds(getRight(), entity, context);
    return holds ? SINGLE_TRUE : SINGLE_FALSE;
  }
}

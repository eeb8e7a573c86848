package javax.baja.neql;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Represents equal expressions. The sides are matched as in {@link NotEqualExpression}.
 */
public class EqualExpression extends BinaryExpression
{
  public EqualExpression(Expression left, Expression right) { super(left, right); }

  public int getNodeType() { return 8; }

  public Collection<BBoolean> evaluate(Entity entity, Context context)
  {
    // The pairwise results of not-equal are negated; its fixed answers for an empty side and for
    // several values on both sides stand as they are.
    Collection<BBoolean> notEqual = new NotEqualExpression(getLeft(), getRight()).evaluate(entity, context);
    if (notEqual == SINGLE_TRUE || notEqual == SINGLE_FALSE)
    {
      return notEqual;
    }
    return notEqual.stream().map(b -> BBoolean.make(!b.getBoolean())).collect(Collectors.toList());
  }
}

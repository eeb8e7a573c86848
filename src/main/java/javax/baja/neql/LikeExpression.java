package javax.baja.neql;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Matches the left side's text against a regular expression on the right.
 */
public class LikeExpression extends BinaryExpression
{
  public LikeExpression(Expression left, Expression right) { super(left, right); }

  public int getNodeType() { return 20; }

  /**
   * One result per left value when the right side is one string, otherwise one FALSE.
   */
  public Collection<BBoolean> evaluate(Entity entity, Context context)
  {
    Collection<?> rightSide = getRight().evaluate(entity, context);
    if (rightSide.size() != 1 || !(rightSide.iterator().next() instanceof BString))
    {
      return SINGLE_FALSE;
    }
    BString pattern = (BString) rightSide.iterator().next();
    NeqlEntityEvaluator evaluator = new NeqlEntityEvaluator();
    Collection<BBoolean> evaluations = new LinkedList<BBoolean>();
    for (Object leftValue : getLeft().evaluate(entity, context))
    {
      try
      {
        BString text = BString.make(((BIDataValue) leftValue).encodeToString());
        evaluations.add(BBoolean.make(evaluator.likeEval(text, pattern)));
      }
      catch (IOException e)
      {
        evaluations.add(BBoolean.FALSE);
      }
    }
    return evaluations;
  }
}

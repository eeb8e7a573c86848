package javax.baja.neql;

import com.tridium.neql.NeqlUtil;

import java.util.Collection;
import java.util.LinkedList;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Represents not-equal expressions.
 */
public class NotEqualExpression extends BinaryExpression
{

  public NotEqualExpression(Expression left, Expression right)
  {
    super(left, right);
  }
  
  /**
   * This must stay 9 to match the not-equal case in NeqlEntityEvaluator.eval.
   */
  public int getNodeType() 
  { 
    return 9; 
  }
  
  public final String getSqlOperatorString()
  {
  	return " != ";
  }	
  
  /**
   * Evaluates whether the comparison is logically valid. If that is
   * the case the collection will contain BBoolean.TRUE.
   * 
   * Please note the special case involving collections. If either right or left
   * side evaluates to a single, non empty element, while the other results in a collection
   * the result may differ from the results of a nested loop join in a database query.
   * In case of a collection <-o-> collection comparision the result is a single TRUE.
   * 
   * @see javax.baja.neql.BinaryExpression#evaluate(javax.baja.tag.Entity, javax.baja.sys.Context)
   */
  public Collection<BBoolean> evaluate(Entity entity, Context context)
  {
    Collection<BIDataValue> rightSide = (Collection<BIDataValue>) getRight().evaluate(entity, context);
    Collection<BIDataValue> leftSide = (Collection<BIDataValue>) getLeft().evaluate(entity, context);
    // One right value against a non-empty left side gives one result per left value. For example,
    // {1,2} != {2} yields TRUE, FALSE. Unlike ComparisonExpression, every pair adds a result.
    if (rightSide.size() == 1 && !leftSide.isEmpty())
    {
      BIDataValue rightValue = rightSide.iterator().next();
      Collection<BBoolean> evaluations = new LinkedList<BBoolean>();
      for (BIDataValue leftValue : leftSide)
      {
        evaluations.add(BBoolean.make(!NeqlUtil.equals(leftValue, rightValue)));
      }
      return evaluations;
    }

    // Both sides holding exactly one value were handled above, so this branch covers one left
    // value against several right values.
    if (leftSide.size() == 1 && !rightSide.isEmpty())
    {
      BIDataValue leftValue = leftSide.iterator().next();
      Collection<BBoolean> evaluations = new LinkedList<BBoolean>();
      for (BIDataValue rightValue : rightSide)
      {
        evaluations.add(BBoolean.make(!NeqlUtil.equals(leftValue, rightValue)));
      }
      return evaluations;
    }

    // Several values on both sides give a single TRUE without comparing. An empty side gives a
    // single FALSE, so {} != {1} is FALSE.
    if (rightSide.size() > 1 && leftSide.size() > 1)
    {
      return SINGLE_TRUE;
    }
    else
    {
      return SINGLE_FALSE;
    }
  }

}

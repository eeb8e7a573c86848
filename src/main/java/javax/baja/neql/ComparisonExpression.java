package javax.baja.neql;

import com.tridium.neql.NeqlUtil;

import java.util.Collection;
import java.util.LinkedList;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * Represents comparisons such as <, >, <=, >= and so on.
 */
public abstract class ComparisonExpression extends BinaryExpression
{
   protected ComparisonExpression(Expression left, Expression right)
   {
      super(left, right);
   }

   /**
    * Evaluates whether the comparison is logically valid. If that is
    * the case the collection will contain BBoolean.TRUE.
    * 
    * Please note the special case involving collections. If either right or left
    * side evaluates to a single, non empty element, while the other results in a collection
    * the result may differ from the results of a nested loop join in a database query.
    * In case of a collection <-o-> collection comparision the function <i>getComparisonResult</i> is
    * not called and the result is a single TRUE. Thus the result of a expression like
    * {1,2,3} < {3,2} will return only a single TRUE.
    * 
    * @see javax.baja.neql.BinaryExpression#evaluate(javax.baja.tag.Entity, javax.baja.sys.Context)
    */
   public Collection<BBoolean> evaluate(Entity entity, Context context)
   {
      // The right side is evaluated before the left, and each side may yield any number of values.
      Collection<BIDataValue> rightSide = (Collection<BIDataValue>) getRight().evaluate(entity, context);
      Collection<BIDataValue> leftSide = (Collection<BIDataValue>) getLeft().evaluate(entity, context);
      int rightSideCount = rightSide.size();
      int leftSideCount = leftSide.size();
      // One right value against a non-empty left side gives one result per left value. For
      // example, {1,2,3} against {2} yields up to three results. Pairs for which compareValues
      // returns null add nothing, so the result can be empty.
      if (rightSideCount == 1 && leftSideCount > 0)
      {
      	BIDataValue rightValue = rightSide.iterator().next();
      	Collection<BBoolean> evaluations = new LinkedList<BBoolean>();
      	for (BIDataValue leftValue : leftSide)
      	{
            Integer result = NeqlUtil.compareValues(leftValue, rightValue);
            if (result != null) {
            	evaluations.add(getComparisonResult(result));
            }      					
      	}
      	return evaluations;
      }
      
      // When both sides hold exactly one value, the branch above has already handled them. This
      // branch therefore covers one left value against several right values.
      if (leftSideCount == 1 && rightSideCount > 0)
      {
      	BIDataValue leftValue = leftSide.iterator().next();
      	Collection<BBoolean> evaluations = new LinkedList<BBoolean>();
      	for (BIDataValue rightValue : rightSide)
      	{
            Integer result = NeqlUtil.compareValues(leftValue, rightValue);
            if (result != null) {
            	evaluations.add(getComparisonResult(result));
            }      					
      	}
      	return evaluations;
      }
      
      // All remaining shapes end here. Several values on both sides give a single TRUE without
      // comparing anything. An empty side gives a single FALSE, so {} < {1} and {1} < {} are both
      // FALSE.
      if (rightSideCount > 1 && leftSideCount > 1) {
        return SINGLE_TRUE;
      } else {
      	return SINGLE_FALSE;
      }
   }      
   
   /**
     * Overridden by subclasses to check whether the expression yields
     *  BBoolean.TRUE given a compare value.
     * Never called with a null compare value.
     * @param compareValue the return value from compareTo 
     * @return true if expression is still valid, false otherwise.
     */
    protected abstract BBoolean getComparisonResult(Integer compareValue);
}

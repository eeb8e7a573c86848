/*
 * Maps a compare value to TRUE when it is zero or more, so 5 >= 5, comparing to 0, holds.
 */
package javax.baja.neql;

import javax.baja.sys.BBoolean;

/**
 * Represents greater than or equal comparisons.
 */
public class GreaterOrEqualExpression extends ComparisonExpression
{
  public GreaterOrEqualExpression(Expression left, Expression right) { super(left, right); }

  public int getNodeType() { return 13; }

  protected BBoolean getComparisonResult(Integer compareValue) { return BBoolean.make(compareValue >= 0); }
}

/*
 * Maps a compare value to TRUE only when it is below zero, so 5 < 5, comparing to 0, fails.
 */
package javax.baja.neql;

import javax.baja.sys.BBoolean;

/**
 * Represents less than comparisons.
 */
public class LessThanExpression extends ComparisonExpression
{
  public LessThanExpression(Expression left, Expression right) { super(left, right); }

  public int getNodeType() { return 10; }

  protected BBoolean getComparisonResult(Integer compareValue) { return BBoolean.make(compareValue < 0); }
}

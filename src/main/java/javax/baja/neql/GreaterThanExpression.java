/*
 * Maps a compare value to TRUE only when it is above zero, so 5 > 5, comparing to 0, fails.
 */
package javax.baja.neql;

import javax.baja.sys.BBoolean;

/**
 * Represents greater than comparisons.
 */
public class GreaterThanExpression extends ComparisonExpression
{
  public GreaterThanExpression(Expression left, Expression right) { super(left, right); }

  public int getNodeType() { return 12; }

  protected BBoolean getComparisonResult(Integer compareValue) { return BBoolean.make(compareValue > 0); }
}

/*
 * Maps a compare value to TRUE when it is zero or less, so 5 <= 5, comparing to 0, holds.
 */
package javax.baja.neql;

import javax.baja.sys.BBoolean;

/**
 * Represents less than or equal comparisons.
 */
public class LessOrEqualExpression extends ComparisonExpression
{
  public LessOrEqualExpression(Expression left, Expression right) { super(left, right); }

  public int getNodeType() { return 11; }

  protected BBoolean getComparisonResult(Integer compareValue) { return BBoolean.make(compareValue <= 0); }
}

package com.tridium.neql;

import javax.baja.data.BIDataValue;
import javax.baja.neql.NeqlEntityEvaluator;
import javax.baja.sys.BIComparable;
import javax.baja.sys.BNumber;

/**
 * The value rules of NeqlEntityEvaluator, for the expressions' evaluate.
 */
public final class NeqlUtil
{
  public static boolean equals(BIDataValue left, BIDataValue right)
  {
    return NeqlEntityEvaluator.equals(left, right);
  }

  /**
   * Orders two values as eval does: numbers by value, other comparables by compareTo.
   * @return null when either value is not BIComparable.
   */
  public static Integer compareValues(BIDataValue left, BIDataValue right)
  {
    if (!(left instanceof BIComparable) || !(right instanceof BIComparable))
    {
      return null;
    }
    if ((left instanceof BNumber) && (right instanceof BNumber))
    {
      return NeqlEntityEvaluator.compareNumbers((BNumber) left, (BNumber) right);
    }
    return ((BIComparable) left).compareTo(right);
  }
}

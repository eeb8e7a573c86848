/*
 * Base of two-sided expressions, holding both operands and the shared one-element TRUE and FALSE
 * results.
 */
package javax.baja.neql;

import java.util.Collection;
import java.util.Collections;

import javax.baja.sys.BBoolean;

/**
 * An expression over a left and a right side.
 */
public abstract class BinaryExpression extends Expression
{
  /**
   * These lists are compared by identity: EqualExpression tests a not-equal result against these
   * very instances with ==, so fixed answers must return them rather than new lists.
   */
  protected static final Collection<BBoolean> SINGLE_TRUE = Collections.singletonList(BBoolean.TRUE);
  protected static final Collection<BBoolean> SINGLE_FALSE = Collections.singletonList(BBoolean.FALSE);

  protected BinaryExpression(Expression left, Expression right)
  {
    this.left = left;
    this.right = right;
  }

  public Expression getLeft() { return left; }

  public Expression getRight() { return right; }

  private final Expression left;
  private final Expression right;
}

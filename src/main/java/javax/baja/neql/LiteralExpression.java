/*
 * A constant leaf of the expression tree: it ignores both entity and context and yields its single
 * value, so a literal compares the same way on every entity.
 */
package javax.baja.neql;

import java.util.Collection;
import java.util.Collections;

import javax.baja.data.BIDataValue;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * A literal value: a string, a number or a boolean.
 */
public class LiteralExpression extends Expression
{
  public LiteralExpression(BIDataValue value) { this.value = value; }

  public int getNodeType() { return 5; }

  public BIDataValue getValue() { return value; }

  public Collection<BIDataValue> evaluate(Entity entity, Context context)
  {
    return Collections.singletonList(value);
  }

  private final BIDataValue value;
}

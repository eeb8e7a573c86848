package javax.baja.neql;

import java.util.Collection;
import java.util.Collections;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;

/**
 * A value from the context: the facet named by the inner tag's key, written {key} in a query.
 */
public class ContextExpression extends Expression
{
  public ContextExpression(GetTagExpression expression) { this.expression = expression; }

  public int getNodeType() { return 14; }

  public GetTagExpression getExpression() { return expression; }

  /**
   * The facet when present, else nothing. A null context gives one FALSE, as eval does.
   */
  public Collection<?> evaluate(Entity entity, Context context)
  {
    if (context == null) return Collections.singletonList(BBoolean.FALSE);
    BObject facet = context.getFacets().getFacet(expression.getKey());
    return (facet != null) ? Collections.singletonList(facet) : Collections.emptyList();
  }

  private final GetTagExpression expression;
}

/*
 * Looks up one tag on an entity and yields its value as a one-element list, or an empty list when
 * the entity lacks the tag; GetRelationExpression builds its id through the same getId.
 */
package javax.baja.neql;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import javax.baja.data.BIDataValue;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;

/**
 * Reads a tag's value. A null or empty namespace takes the context's "namespace" facet.
 */
public class GetTagExpression extends Expression
{
  public GetTagExpression(String namespace, String key)
  {
    this.namespace = namespace;
    this.key = key;
  }

  public int getNodeType() { return 3; }

  public String getNamespace() { return namespace; }

  public String getKey() { return key; }

  /**
   * The tag's value when present, else nothing.
   */
  public Collection<?> evaluate(Entity entity, Context context)
  {
    Optional<BIDataValue> tag = entity.tags().get(getId(context));
    return tag.isPresent() ? Collections.singletonList(tag.get()) : Collections.emptyList();
  }

  Id getId(Context context)
  {
    // A null and an empty namespace both fall back to the context's namespace facet: with
    // namespace=hs, 'point and curVal > 70' reads hs:point and hs:curVal.
    boolean unqualified = (namespace == null) || namespace.isEmpty();
    return Id.newId(unqualified ? NeqlEntityEvaluator.getNamespaceFromContext(context) : namespace, key);
  }

  private final String namespace;
  private final String key;
}

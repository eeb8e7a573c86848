// Stand-in for the host framework's Relation: an Id and the entity at its other end.
package javax.baja.tag;

public final class Relation
{
  public Relation(Id id, Entity endpoint, boolean inbound)
  {
    this.id = id;
    this.endpoint = endpoint;
    this.inbound = inbound;
  }

  public Id getId() { return id; }

  public Entity getEndpoint() { return endpoint; }

  public boolean isInbound() { return inbound; }

  public boolean isOutbound() { return !inbound; }

  private final Id id;
  private final Entity endpoint;
  private final boolean inbound;
}

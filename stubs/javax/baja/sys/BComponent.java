// Stand-in for the host's entity (a station component): tags and relations held in memory.
package javax.baja.sys;

import javax.baja.data.BIDataValue;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tag.Relations;
import javax.baja.tag.Tags;

public class BComponent extends BObject implements Entity
{
  public Tags tags() { return tags; }

  public Relations relations() { return relations; }

  public BComponent setTag(String namespace, String name, BIDataValue value)
  {
    tags.set(Id.newId(namespace, name), value);
    return this;
  }

  /** Gives this an outbound relation to the target, and the target an inbound one to this. */
  public BComponent relate(String namespace, String name, Entity target)
  {
    Id id = Id.newId(namespace, name);
    relations.add(new Relation(id, target, false));
    target.relations().add(new Relation(id, this, true));
    return this;
  }

  private final Tags tags = new Tags();
  private final Relations relations = new Relations();
}

// Stand-in for the host framework's Relations: an entity's relations, in the order added.
package javax.baja.tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class Relations
{
  /** The first relation with that id. */
  public Optional<Relation> get(Id id) { return getAll(id).stream().findFirst(); }

  public Collection<Relation> getAll(Id id) { return getAll(id, 3); }

  /** direction: 1 = inbound, 2 = outbound, 3 = both. */
  public Collection<Relation> getAll(Id id, int direction)
  {
    return relations.stream()
      .filter(r -> r.getId().equals(id) && (direction & (r.isInbound() ? 1 : 2)) != 0)
      .collect(Collectors.toList());
  }

  public void add(Relation relation) { relations.add(relation); }

  private final List<Relation> relations = new ArrayList<>();
}

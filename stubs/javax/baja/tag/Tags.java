// Stand-in for the host framework's Tags: an entity's tag values by Id.
package javax.baja.tag;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.baja.data.BIDataValue;

public final class Tags
{
  public Optional<BIDataValue> get(Id id) { return Optional.ofNullable(values.get(id)); }

  public void set(Id id, BIDataValue value) { values.put(id, value); }

  private final Map<Id, BIDataValue> values = new HashMap<>();
}

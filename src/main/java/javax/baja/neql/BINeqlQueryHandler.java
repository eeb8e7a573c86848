package javax.baja.neql;

import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.tag.Entity;
import javax.baja.util.CloseableIterator;

/**
 * Runs NEQL queries over a scope.
 */
public interface BINeqlQueryHandler
{
  CloseableIterator<Entity> query(OrdTarget scope, OrdQuery query);
}

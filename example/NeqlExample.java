// The library's example: it plays the host's part with the stand-in in stubs/, building a small
// site, and prints the n:name of each entity that the query on its command line finds.
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.naming.OrdTarget;
import javax.baja.neql.BNeqlEntityQueryHandler;
import javax.baja.neql.NeqlQuery;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.util.CloseableIterator;

public class NeqlExample
{
  /**
   * Usage: NeqlExample "query" [name=value ...], the pairs being the scope's facets.
   */
  public static void main(String[] args)
  {
    final List<Entity> entities = new ArrayList<Entity>();
    BComponent site = add(entities, "HQ", "site").setTag("hs", "area", BInteger.make(5200));
    BComponent ahu = add(entities, "AHU1", "equip").relate("hs", "siteRef", site);
    BComponent boiler = add(entities, "Boiler1", "equip").relate("hs", "siteRef", site);
    add(entities, "ZoneTemp1", "point").relate("hs", "equipRef", ahu).setTag("hs", "temp", BBoolean.TRUE)
      .setTag("hs", "curVal", BDouble.make(72.5)).setTag("hs", "unit", BString.make("F"));
    add(entities, "ZoneTemp2", "point").relate("hs", "equipRef", ahu).setTag("hs", "temp", BBoolean.TRUE)
      .setTag("hs", "curVal", BDouble.make(68.0)).setTag("hs", "unit", BString.make("F"));
    add(entities, "FanCmd", "point").relate("hs", "equipRef", ahu).setTag("hs", "curVal", BBoolean.TRUE);
    add(entities, "WaterTemp", "point").relate("hs", "equipRef", boiler).setTag("hs", "temp", BBoolean.TRUE)
      .setTag("hs", "curVal", BInteger.make(180));

    Map<String, BString> facets = new HashMap<String, BString>();
    for (int i = 1; i < args.length; i++)
    {
      String[] pair = args[i].split("=", 2);
      facets.put(pair[0], BString.make(pair[1]));
    }

    BNeqlEntityQueryHandler handler = new BNeqlEntityQueryHandler()
    {
      protected Iterator<? extends Entity> getIteratorForScope(OrdTarget scope)
      {
        return entities.iterator();
      }
    };
    CloseableIterator<Entity> found = handler.query(new OrdTarget(site, BFacets.make(facets)), new NeqlQuery(args[0]));
    while (found.hasNext())
    {
      System.out.println(found.next().tags().get(Id.newId("n", "name")).get());
    }
    found.close();
  }

  /** A new entity with an n:name and one hs marker, added to the list. */
  private static BComponent add(List<Entity> entities, String name, String marker)
  {
    BComponent entity = new BComponent().setTag("n", "name", BString.make(name)).setTag("hs", marker, BBoolean.TRUE);
    entities.add(entity);
    return entity;
  }
}

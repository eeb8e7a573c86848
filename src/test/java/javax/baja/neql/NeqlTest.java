/*
 * Exercises the parser, the evaluator and the query handler on a five-entity site: HQ, equipment
 * AHU1 and VAV1 tied to it by hs:siteRef, and points ZoneTemp on AHU1 and Fan on VAV1 tied by
 * hs:equipRef. Tests parse text straight into expressions, compare the single-value eval path with
 * the all-values evaluate path, run select and traverse queries through a handler over the list
 * all, and check the exact messages for malformed text. JUnit builds a new instance per test, so
 * each test gets fresh fixture fields.
 */
package javax.baja.neql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.neql.ExprParser;
import com.tridium.neql.NeqlTokenizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.baja.naming.OrdTarget;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.tag.Entity;
import javax.baja.util.CloseableIterator;
import javax.baja.util.CloseableIteratorWrapper;

import org.junit.Test;

public class NeqlTest
{
  private final NeqlEntityEvaluator evaluator = new NeqlEntityEvaluator();
  private final BComponent site = node("HQ", "site");
  private final BComponent ahu = node("AHU1", "equip").relate("hs", "siteRef", site);
  private final BComponent vav = node("VAV1", "equip").relate("hs", "siteRef", site);
  private final BComponent temp = node("ZoneTemp", "point").relate("hs", "equipRef", ahu)
    .setTag("hs", "curVal", BDouble.make(72.5)).setTag("hs", "count", BInteger.make(5));
  private final BComponent fan = node("Fan", "point").relate("hs", "equipRef", vav)
    .setTag("hs", "curVal", BBoolean.TRUE);
  /**
   * Query results come back in this order, and the list assertions below depend on it.
   */
  private final List<Entity> all = Arrays.asList(site, ahu, vav, temp, fan);

  @Test
  public void evalTakesOneValueAtATime()
  {
    // One outward hop: temp's equipRef leads to AHU1, so eval returns that name.
    assertEquals(BString.make("AHU1"), evaluator.eval(null, null, temp, parse("hs:equipRef->n:name")));
    assertTrue(evaluator.booleanEval(null, null, temp, parse("hs:curVal >= 72.5 and n:name like \"Zone.*\"")));
    // Neither side holds for Fan, so the or is false; the pattern 'an' is asserted not to match
    // the name 'Fan'.
    assertFalse(evaluator.booleanEval(null, null, fan, parse("hs:curVal >= 72.5 or n:name like \"an\"")));
    // likeEval takes a regular expression, so '.' matches the H and the escaped digit class
    // matches the 1.
    assertTrue(evaluator.likeEval(BString.make("AHU1"), BString.make("A.U\\d")));
  }

  @Test
  public void evalAllTakesEveryValueOfAPath()
  {
    // '<-' walks siteRef backwards from the site to every entity naming it, here AHU1 then VAV1.
    assertEquals(Arrays.asList(BString.make("AHU1"), BString.make("VAV1")),
                 new ArrayList<Object>(evaluator.evalAll(null, site, parse("hs:siteRef<-n:name"))));
    // The namespace facet n makes 'name' read n:name, and {room} reads VAV1, giving one result per
    // equipment: FALSE for AHU1, TRUE for VAV1.
    assertEquals(Arrays.asList(BBoolean.FALSE, BBoolean.TRUE),
                 evaluator.booleanEvalAll(() -> facets("room", "VAV1", "namespace", "n"), site,
                                          parse("hs:siteRef<-name = {room}")));
    assertEquals(Arrays.asList(BBoolean.FALSE, BBoolean.TRUE),
                 evaluator.booleanEvalAll(null, site, parse("hs:siteRef<-n:name like \"V.*\"")));
    // Two backward hops reach ZoneTemp and Fan; the result is asserted to be a single TRUE, from
    // ZoneTemp's 72.5.
    assertEquals(Arrays.asList(BBoolean.TRUE),
                 evaluator.booleanEvalAll(null, site, parse("hs:siteRef<-hs:equipRef<-hs:curVal > 70")));
    // and binds tighter than or, and not tighter than and, so this reads hs:missing or (... and
    // not ...); or returns one TRUE or one FALSE.
    assertEquals(Arrays.asList(BBoolean.TRUE), evaluator.booleanEvalAll(null, site,
                 parse("hs:missing or hs:siteRef<-n:name = \"AHU1\" and not hs:siteRef<-n:name = \"HQ\"")));
  }

  @Test
  public void makePredicateTestsEntities()
  {
    // The room facet names AHU1: temp passes every clause, Fan fails because its equipment is
    // VAV1, and AHU1 has no equipRef, so that clause finds nothing.
    Predicate<Entity> predicate = NeqlEntityEvaluator.makePredicate("(hs:point or hs:equip) and not hs:site"
      + " and hs:equipRef->n:name = {room} and n:name like \"Zone.*\" and hs:curVal > 70",
      () -> facets("room", "AHU1"));
    assertTrue(predicate.test(temp));
    assertFalse(predicate.test(fan));
    assertFalse(predicate.test(ahu));
  }

  @Test
  public void queriesSelectAndTraverse()
  {
    // The tag list after select is parsed but results are whole entities; only ZoneTemp is a point
    // above 70.
    assertEquals(Arrays.asList(temp), query(site, "select n:name, hs:curVal where hs:point and hs:curVal > 70"));
    assertEquals(Arrays.asList(ahu, vav), query(site, "hs:equip"));
    assertEquals(Arrays.asList(ahu, vav), query(site, "traverse hs:siteRef<-"));
    assertEquals(Arrays.asList(vav), query(site, "traverse hs:siteRef<- where n:name = \"VAV1\""));
    // From AHU1, '->' follows its own siteRef out to the site.
    assertEquals(Arrays.asList(site), query(ahu, "traverse hs:siteRef->"));
    // The site is not equip, so the where clause leaves nothing.
    assertEquals(Collections.emptyList(), query(ahu, "traverse hs:siteRef-> where hs:equip"));
  }

  @Test
  public void closingTheQueryClosesTheScopeIterator()
  {
    final boolean[] closed = { false };
    CloseableIterator<Entity> scope = new CloseableIteratorWrapper<Entity>(all.iterator())
    {
      // Records the call, so the assertion can see whether closing the query reached this scope
      // iterator.
      public void close() { closed[0] = true; }
    };
    // The result is closed without drawing any entity, so closing must pass through even when
    // nothing was read.
    handler(scope).query(new OrdTarget(site, facets()), new NeqlQuery("hs:point")).close();
    assertTrue(closed[0]);
  }

  /** Each case runs through eval (makePredicate) and through evaluate (booleanEvalAll). */
  @Test
  public void valueRules()
  {
    // Numbers compare by value across types, so count 5 equals 5.0; a marker's TRUE is asserted
    // equal to the string "true"; curVal 72.5 differs from 72.
    String[] holding = { "hs:count = 5.0", "hs:count <= 5", "hs:count >= 5", "hs:point = \"true\"",
                         "hs:curVal != 72", "not hs:missing", "not (hs:point >= false)" };
    // A missing tag makes a comparison fail, a relation temp lacks gives nothing to compare, and
    // the boolean comparisons with < and >= are asserted to fail.
    String[] failing = { "hs:missing = 1", "hs:count < 5", "hs:count > 5", "hs:point and hs:missing",
                         "hs:nothing->n:name = \"AHU1\"", "hs:point < true", "hs:point >= false" };
    for (String text : holding)
    {
      assertTrue(text, NeqlEntityEvaluator.makePredicate(text).test(temp));
      assertTrue(text, evaluator.booleanEvalAll(null, temp, parse(text)).contains(BBoolean.TRUE));
    }
    for (String text : failing)
    {
      assertFalse(text, NeqlEntityEvaluator.makePredicate(text).test(temp));
      assertFalse(text, evaluator.booleanEvalAll(null, temp, parse(text)).contains(BBoolean.TRUE));
    }
    // With namespace=hs, the unqualified point and curVal read hs tags, so only ZoneTemp is found.
    assertEquals(Arrays.asList(temp), query(site, "point and curVal > 70", "namespace", "hs"));
  }

  @Test
  public void mistakesAreRejected()
  {
    // Positions count characters from zero, and at end of text the position is the text's length,
    // as 13 for 'hs:equipRef->'.
    String[][] cases = { { "", "Expected a tag but found end of text at position 0" },
                         { "n:name = \"abc", "Unterminated string at position 9" },
                         { "hs:equipRef->", "Expected a tag but found end of text at position 13" },
                         { "(hs:point", "Expected ')' but found end of text at position 9" },
                         { "hs:point hs:temp", "Expected end of text but found 'hs:temp' at position 9" },
                         { "hs:point # 1", "Unexpected character '#' at position 9" },
                         { "traverse hs:siteRef where hs:equip",
                           "Expected '->' or '<-' but found 'where' at position 20" } };
    for (String[] mistake : cases)
    {
      try
      {
        new NeqlQuery(mistake[0]);
        // Reached only when no exception was thrown, failing the case with the query text as its
        // message.
        fail(mistake[0]);
      }
      catch (IllegalArgumentException e)
      {
        assertEquals(mistake[1], e.getMessage());
      }
    }
  }

  private static BComponent node(String name, String marker)
  {
    return new BComponent().setTag("n", "name", BString.make(name)).setTag("hs", marker, BBoolean.TRUE);
  }

  private static Expression parse(String text)
  {
    return new ExprParser().parse(new NeqlTokenizer(text));
  }

  private static BFacets facets(String... pairs)
  {
    Map<String, BString> facets = new HashMap<String, BString>();
    // Arguments come in key, value pairs; facets() with none gives empty facets.
    for (int i = 0; i < pairs.length; i += 2) facets.put(pairs[i], BString.make(pairs[i + 1]));
    return BFacets.make(facets);
  }

  private static BNeqlEntityQueryHandler handler(final Iterator<Entity> scope)
  {
    return new BNeqlEntityQueryHandler()
    {
      // Every query is served the one iterator passed in, whatever the target, so a handler can be
      // used for a single query only.
      protected Iterator<? extends Entity> getIteratorForScope(OrdTarget target) { return scope; }
    };
  }

  private List<Entity> query(BComponent scope, String text, String... facets)
  {
    List<Entity> found = new ArrayList<Entity>();
    // A fresh iterator over all per call lets each query see all five entities; the scope
    // component sets only the target entity and its facets.
    handler(all.iterator()).query(new OrdTarget(scope, facets(facets)), new NeqlQuery(text))
      .forEachRemaining(found::add);
    return found;
  }
}

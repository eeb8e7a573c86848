/*
 * Turns an iterator of relations into an iterator of their endpoint entities, lazily and one for
 * one, by delegating hasNext and next.
 */
package com.tridium.neql;

import java.util.Iterator;

import javax.baja.naming.OrdTarget;
import javax.baja.tag.Entity;
import javax.baja.tag.Relation;

/**
 * The endpoint of each relation.
 */
public class RelatedEntityIterator implements Iterator<Entity>
{
  public RelatedEntityIterator(Iterator<Relation> relations, OrdTarget scope) { this.relations = relations; }

  public boolean hasNext() { return relations.hasNext(); }

  public Entity next() { return relations.next().getEndpoint(); }

  private final Iterator<Relation> relations;
}

/*
 * Filters a source of entities lazily. hasNext draws from the source and asks the evaluator's
 * booleanEval whether the predicate holds for each entity, passing the context and context entity
 * fixed at construction, and keeps the first match in nextEntity. next hands out that kept entity
 * and clears it, so hasNext may be called any number of times before next without skipping
 * anything.
 */
package com.tridium.neql;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.baja.neql.Expression;
import javax.baja.neql.NeqlEntityEvaluator;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.util.CloseableIteratorWrapper;

/**
 * The entities of a source for which a predicate holds. Closing it closes a closeable source.
 */
public class BooleanFilterIterator extends CloseableIteratorWrapper<Entity>
{
  public BooleanFilterIterator(Iterator<Entity> source,
                               Context context,
                               Entity contextEntity,
                               Expression predicate,
                               NeqlEntityEvaluator evaluator)
  {
    super(source);
    this.context = context;
    this.contextEntity = contextEntity;
    this.predicate = predicate;
    this.evaluator = evaluator;
  }

  public boolean hasNext()
  {
    // Entities that fail the predicate are consumed and dropped here; the loop stops at the first
    // match or when the source runs out.
    while ((nextEntity == null) && super.hasNext())
    {
      Entity entity = super.next();
      if (evaluator.booleanEval(context, contextEntity, entity, predicate)) nextEntity = entity;
    }
    return nextEntity != null;
  }

  public Entity next()
  {
    if (!hasNext()) throw new NoSuchElementException();
    Entity entity = nextEntity;
    // Clearing the kept entity lets the next hasNext advance the source; without it the same
    // entity would come back forever.
    nextEntity = null;
    return entity;
  }

  private final Context context;
  private final Entity contextEntity;
  private final Expression predicate;
  private final NeqlEntityEvaluator evaluator;
  private Entity nextEntity;
}

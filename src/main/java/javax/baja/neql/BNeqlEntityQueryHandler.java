package javax.baja.neql;

import com.tridium.neql.BooleanFilterIterator;
import com.tridium.neql.NamespaceContext;
import com.tridium.neql.RelatedEntityIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.UnresolvedException;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.EntityWrapper;
import javax.baja.tag.Relation;
import javax.baja.util.CloseableIterator;
import javax.baja.util.CloseableIteratorWrapper;

/**
 * An abstract {@link BINeqlQueryHandler} implementation for querying {@link Entity} objects using {@link NeqlQuery}s.
 * <p>
 * Implementations will need to override the {@link #getIteratorForScope} method which should return
 * an iterator for all entities contained within the scope. For a locally-managed {@link Entity} collection this will
 * typically just be a call to {@link java.util.List#iterator()}, for example:
 * 
 * <pre>
 * {@code
 * private final List<Entity> localEntities;
 * 
 * protected Iterator<? extends Entity> getIteratorForScope(final OrdTarget scope)
 * {
 *   return localEntities.iterator();
 * }
 * }
 * </pre>
 * 
 * @see NeqlQuery
 * @see NeqlEntityEvaluator
 * @see BINeqlQueryHandler
 */
@NiagaraType
public abstract class BNeqlEntityQueryHandler
   extends BObject
   implements BINeqlQueryHandler
{
   
   
//region Constructor
   
   /**
    * Default constructor.
    */
   public BNeqlEntityQueryHandler()
   {
     // One evaluator is created per handler and shared by the filter iterators of every query this
     // handler runs.
     this.evaluator = new NeqlEntityEvaluator();
   }

//endregion Constructor

   /**
    * @return The {@link Type} of this {@link BNeqlEntityQueryHandler} implementation.
    */
   @Override
   public Type getType() { return TYPE; }

   /**
    * An abstract method that must be implemented to allow iteration through the scope entities. The iterator
    * may be implemented as a closeable iterator or not as to whether or not there are resources associated with this
    * iterator which must be cleaned up.  For example to iterate over entities in the local Station database
    * the return value for this would be a closeable iterator whereas accessing on locally managed {@link Entity}s
    * it would be a simple iterator.
    * 
    * @param scope The scope of the query (i.e. the entity or set of entities over which this query will act
    * 
    * @return A standard {@link java.util.Iterator} through {@link Entity}s to query (i.e. the entities in the scope)
    */
   protected abstract Iterator<? extends Entity> getIteratorForScope(OrdTarget scope); 

   /**
    * Only select and traverse ASTs are served; any other node type ends in UnresolvedException.
    * The result is always wrapped, so callers get a closeable iterator whatever
    * getIteratorForScope returned.
    */
   public CloseableIterator<Entity> query(OrdTarget scope, OrdQuery query)
   {
      // The cast assumes the query is a NeqlQuery; any other OrdQuery raises ClassCastException
      // here.
      AstNode ast = ((NeqlQuery)query).getAst();
      // 1 = select, 16 = traverse
      if (ast.getNodeType() == 1)
        return new CloseableIteratorWrapper(selectQuery(scope, (Select)ast));
      if (ast.getNodeType() == 16)
        return new CloseableIteratorWrapper(traverseQuery(scope, (Traverse)ast));
       
      throw new UnresolvedException();
   }

   /**
    * Filters every entity the scope yields by the select predicate. The scope object goes in as
    * the context entity, and it is null inside the EntityWrapper when the scope does not resolve
    * to an Entity.
    */
   private Iterator<Entity> selectQuery(OrdTarget scope, Select selectQuery)
   {
     // The unchecked cast from the wildcard type is sound here because the iterator is only read
     // from.
     Iterator<Entity> scopeIterator = (Iterator<Entity>)getIteratorForScope(scope);
     BObject scopeObj = scope.get();
     Entity scopeEntity = null;
     if (scopeObj instanceof Entity)
       scopeEntity = (Entity) scopeObj;
     return new BooleanFilterIterator(scopeIterator, 
                                      new NamespaceContext(scope),
                                      new EntityWrapper(scopeEntity, scope.getFacets()),
                                      selectQuery.getPredicate(),
                                      evaluator);
   } 

   private Iterator<Entity> traverseQuery(OrdTarget scope, Traverse traverseQuery)
   {
      // A traverse needs an entity to start from, so a non-entity scope gives an empty iterator
      // rather than an error.
      BObject scopeObj = scope.get();
      if (!(scopeObj instanceof Entity))
        return new ArrayList<Entity>().iterator();
      Entity scopeEntity = (Entity) scopeObj;
      // direction: 2 = outbound, 1 = inbound
      Collection<Relation> rels = scopeEntity.relations().getAll(traverseQuery.getRelationId(), traverseQuery.isOutbound()?2:1);
      RelatedEntityIterator related = new RelatedEntityIterator(rels.iterator(), scope);
      
      // Without a predicate, every related entity is returned unfiltered.
      if (traverseQuery.getPredicate() == null)
      {
        return related;
      }
      return new BooleanFilterIterator(related, 
                                       new NamespaceContext(scope), 
                                       new EntityWrapper(scopeEntity, scope.getFacets()), 
                                       traverseQuery.getPredicate(),
                                       evaluator);
   }
 
   // Private Attributes
   private NeqlEntityEvaluator evaluator;
   
   /** Type for this Niagara @NiagaraType */
   public static final Type TYPE = Sys.loadType(BNeqlEntityQueryHandler.class);
}

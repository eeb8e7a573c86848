/*
 * Evaluates parsed NEQL expression trees against tagged entities in two ways: eval walks the tree
 * itself, switching on each node's numeric type and returning one value per node, while evalAll
 * hands the tree to the expression's own evaluate method, which yields collections. makePredicate
 * parses a string with ExprParser and NeqlTokenizer and wraps the result as a Predicate whose test
 * runs booleanEval. booleanEval and booleanEvalAll reduce results to truth values. The static
 * helpers equals and compareNumbers compare values across numeric types, and
 * getNamespaceFromContext supplies the namespace for tag and relation lookups that name none. The
 * evaluator has no fields of its own, so one instance can serve many calls.
 */
package javax.baja.neql;

import com.tridium.neql.ExprParser;
import com.tridium.neql.NeqlTokenizer;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.baja.data.BIDataValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIComparable;
import javax.baja.sys.BLong;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;

public class NeqlEntityEvaluator
{
  public static Predicate<Entity> makePredicate(String expression)
  {
    return makePredicate(expression,null);
  }

  /**
   * The string is parsed once, here; the returned predicate reuses that Expression on every test
   * call. The given context is kept and passed to each evaluation, so namespace fallback and
   * context expressions resolve against it; with a null context, context expressions yield FALSE.
   */
  public static Predicate<Entity> makePredicate(String expression, Context cx)
  {
    ExprParser parser = new ExprParser();
    Expression expr = parser.parse(new NeqlTokenizer(expression));
    return new EntityNeqlPredicate(expr, cx);
  }

  /**
   * Each predicate creates and owns its own evaluator instance.
   */
  final private static class EntityNeqlPredicate implements Predicate<Entity>
  {
    private EntityNeqlPredicate(Expression expression,Context cx)
    {
      context = cx;
      this.expression = expression;
    }

    @Override
    public boolean test(Entity entity)
    {
      // The context entity is passed as null; eval only hands it on to its recursive calls and
      // never reads it.
      return evaluator.booleanEval(context, null, entity, expression);
    }

    private NeqlEntityEvaluator evaluator = new NeqlEntityEvaluator();
    private Expression expression;
    private Context context;
  }

  @Deprecated
  public boolean booleanEval(Context context,
                             Entity contextEntity,
                             Entity entity,
                             Expression booleanExpression)
  {
    // Maps the single result to a boolean: null (a missing tag, or a null entity) is false,
    // BIBoolean and Boolean give their own value, and any other value counts as true. So a bare
    // tag expression on a string tag passes whenever the tag exists.
    Object result = eval(context, contextEntity, entity, booleanExpression);
    if (result == null)
    {
      return false;
    }
    else if (result instanceof BIBoolean)
    {
      return ((BIBoolean) result).getBoolean();
    }
    else if (result instanceof Boolean)
    {
      return (Boolean) result;
    }
    else
    {
      return true;
    }
  }

  /**
   * Converts each element of evalAll's collection, keeping its order: BBoolean as is, Boolean
   * wrapped, and any other element becomes TRUE. A null entity gives an empty collection, so the
   * result is empty too.
   */
  public Collection<BBoolean> booleanEvalAll(Context context,
                                             Entity entity,
                                             Expression booleanExpression)
  {
    Iterator<?> booleanValues = evalAll(context,entity, booleanExpression).iterator();
    Collection<BBoolean> booleanCollection = new LinkedList<BBoolean>();
    while(booleanValues.hasNext())
    {
      Object current = booleanValues.next();
      if (current instanceof BBoolean)
      {
        booleanCollection.add((BBoolean) current);
      }
      else if (current instanceof Boolean)
      {
        booleanCollection.add(BBoolean.make((Boolean) current));
      }
      else
      {
        booleanCollection.add(BBoolean.TRUE);
      }
    }
    return booleanCollection;
  }

  @Deprecated
  public Object eval(Context context,
                        Entity contextEntity,
                        Entity entity,
                        Expression expression)
  {
    // This check runs before the node type is read, so even a literal yields null for a null
    // entity, and booleanEval then reads that as false.
    if (entity == null) return null; // nothing can be evaluated against a null entity
    int nodeType = expression.getNodeType();
    switch (nodeType)
    {
         case 5: // literal
            return ((LiteralExpression) expression).getValue();
         case 3: // get tag
         {
             // [ns][key]
             String namespace = ((GetTagExpression) expression).getNamespace();
             // A missing or empty namespace falls back to the "namespace" facet of the context.
             if ((namespace == null) || (namespace.isEmpty()))
             {
                 // if they didn't explicitly ask for a namespace go with the
                 // context product
                 namespace = getNamespaceFromContext(context);
             }

             // [key]
             String key = ((GetTagExpression) expression).getKey();
             // A missing tag becomes null rather than an empty Optional; the comparison cases
             // below then return FALSE.
             Optional<BIDataValue> tag = entity.tags().get(Id.newId(namespace, key));
             return tag.isPresent() ? tag.get() : null;
         }
         case 4: // get relation
         {
            // <ns><key>
            String namespace = ((GetRelationExpression) expression).getNamespace();
            if ((namespace == null) || (namespace.isEmpty()))
            {
                // if they didn't explicitly ask for a namespace go with the
                // context product
                namespace = getNamespaceFromContext(context);
            }

            // [key]
            String key = ((GetRelationExpression) expression).getKey();
            // The Relation itself is returned; the traverse cases 17 and 18 take it and pick out
            // its endpoint.
            Optional<Relation> orelation = entity.relations().get(Id.newId(namespace, key));
            return orelation.isPresent() ? orelation.get() : null;
         }
         case 6: // and: optimized logic to fail early
         { 
            Expression left = ((BinaryExpression) expression).getLeft();
            Expression right = ((BinaryExpression) expression).getRight();
            // The right side is evaluated only when the left is true. For example, if the left
            // tests a tag the entity lacks, FALSE comes back without touching the right.
            boolean leftBool = booleanEval(context, contextEntity, entity, left);
            if (leftBool)
            {
                return BBoolean.make(booleanEval(context, contextEntity, entity, right));
            }
            else
            {
                return BBoolean.FALSE;
            }
         }
         case 7: // or: optimized logic to fail early
         {
            Expression left = ((BinaryExpression) expression).getLeft();
            Expression right = ((BinaryExpression) expression).getRight();
            // The right side is evaluated only when the left is false.
            boolean leftBool = booleanEval(context, contextEntity, entity, left);
            if (leftBool)
            {
                return BBoolean.TRUE;
            }
            else
            {
                return BBoolean.make(booleanEval(context, contextEntity, entity, right));
            }
         }
         case 8: // equal
         {
            Expression left = ((BinaryExpression) expression).getLeft();
            Expression right = ((BinaryExpression) expression).getRight();
            BIDataValue leftValue = (BIDataValue) eval(context, contextEntity, entity, left);
            // With both operands present, equals compares them by value, so an int 5 and a double
            // 5.0 compare equal.
            BIDataValue rightValue = (BIDataValue) eval(context, contextEntity, entity, right);

            // if either left or right side is null, the expression yields false
            if (leftValue != null && rightValue != null)
            {
               return BBoolean.make(equals(leftValue, rightValue));
            }
            else
            {
               return BBoolean.FALSE;
            }
         }
         case 9: // not equal
         {
            Expression left = ((BinaryExpression) expression).getLeft();
            Expression right = ((BinaryExpression) expression).getRight();
            BIDataValue leftValue = (BIDataValue) eval(context, contextEntity, entity, left);
            // A null on either side gives FALSE here as it does for equality, so for a missing tag
            // both "==" and "!=" come out FALSE.
            BIDataValue rightValue = (BIDataValue) eval(context, contextEntity, entity, right);

            // if either left or right side is null, the expression yields false
            if (leftValue != null && rightValue != null)
            {
               return BBoolean.make(!equals(leftValue, rightValue));
            }
            else
            {
              return BBoolean.FALSE;
            }
         }
         case 10: // less than
         case 11: // less or equal
         case 12: // greater than
         case 13: // greater or equal
         {
            Expression left = ((BinaryExpression) expression).getLeft();
            Expression right = ((BinaryExpression) expression).getRight();
            BIDataValue leftValue = (BIDataValue) eval(context, contextEntity, entity, left);
            // Both operands must be BIComparable, or all four operators give FALSE. Two numbers go
            // through compareNumbers, so an int 3 against a double 3.5 becomes Double.compare(3.0,
            // 3.5), which is negative, and less-than (10) yields TRUE.
            BIDataValue rightValue = (BIDataValue) eval(context, contextEntity, entity, right);
            if ((leftValue instanceof BIComparable) && (rightValue instanceof BIComparable))
            {
               int compVal = 0;
               if ((leftValue instanceof BNumber) &&
                   (rightValue instanceof BNumber))
               {
                  compVal = compareNumbers((BNumber) leftValue, (BNumber) rightValue);
               }
               else
               {
                  compVal = ((BIComparable) leftValue).compareTo(rightValue);
               }

               if (nodeType == 10)
               {
                  return BBoolean.make(compVal < 0);
               }
               else if (nodeType == 11)
               {
                  return BBoolean.make(compVal <= 0);
               }
               else if (nodeType == 12)
               {
                  return BBoolean.make(compVal > 0);
               }
               else
               // nodeType == 13
               {
                  return BBoolean.make(compVal >= 0);
               }
            }

            return BBoolean.FALSE;
         }
         case 14: // context
         {
             // Only the key of the inner tag is used to look up the facet; its namespace plays no
             // part.
             if (context == null) return BBoolean.FALSE;
             GetTagExpression inner = ((ContextExpression)expression).getExpression();
             
             String key = inner.getKey();
             return context.getFacets().getFacet(key);
         }
         case 15: // not
         {
            Expression right = ((NotExpression) expression).getExpression();
            // Negates booleanEval, so NOT of a missing tag is TRUE.
            return (booleanEval(context, contextEntity, entity, right) ? BBoolean.FALSE
                  : BBoolean.TRUE);
         }
         case 17: // traverse in
         {
            Expression right = ((TraverseInExpression) expression).getExpression();
            Relation relation = (Relation) eval(context, contextEntity, entity, right);
            // The inner expression must evaluate to a Relation, normally a get-relation node; an
            // outbound or missing relation yields null.
            return (relation != null && relation.isInbound()) ? relation.getEndpoint() : null;
         }
         case 18: // traverse out
         {
            Expression right = ((TraverseOutExpression) expression).getExpression();
            Relation relation = (Relation) eval(context, contextEntity, entity, right);
            return (relation != null && relation.isOutbound()) ? relation.getEndpoint() : null;
         }
         case 19: // eval on
         {
            Expression left = ((EvalOnExpression) expression).getExpression();
            Expression right = ((EvalOnExpression) expression).getTarget();
            // The target expression is evaluated on the current entity, and the left expression
            // then runs against the resulting entity. If the target is null, the null-entity check
            // at the top of eval makes the result null.
            Entity target = (Entity) eval(context, contextEntity, entity, right);
            return eval(context, contextEntity, target, left);
         }
         case 20: // like
         {
            Expression left = ((LikeExpression) expression).getLeft();
            Expression right = ((LikeExpression) expression).getRight();
            // The left value is turned into a string with encodeToString, and the right string is
            // taken as a regular expression that must match the whole of it. For example, "abc"
            // matches "a.*" but not "b". An exception from encoding or from a bad pattern is
            // caught and gives FALSE.
            BIDataValue leftValue = (BIDataValue) eval(context, contextEntity, entity, left);
            BIDataValue rightValue = (BIDataValue) eval(context, contextEntity, entity, right);

            // if either left or right side is null, the expression yields false
            if ((leftValue != null) && (rightValue != null))
            {
               // use string for the evaluation
               // only works for string comparison yet
               if (rightValue instanceof BString)
               {
                  try
                  {
                     // try/catch just in case something weird goes wrong
                     if (likeEval(BString.make(leftValue.encodeToString()), rightValue))
                     {
                        return BBoolean.TRUE;
                     }
                  }
                  catch (Exception e)
                  {
                  }

                  // either not like or there was some exception
                  // we know we need to return false since this was inside
                  // the rightValue instanceof BString block
                  return BBoolean.FALSE;
               }
            }
            // one of the values may have been null
            // that's the same as result not being true.
            return BBoolean.FALSE;
         }
         default:
         {
            // Node types with no case here, such as the select (1) and traverse (16) nodes, cannot
            // be evaluated this way.
            throw new UnsupportedOperationException("Unhandled expression type: " + nodeType);
         }
      }
   }

  public Collection<?> evalAll(Context context, Entity entity, Expression expression)
  {
    // Unlike eval, each node's own evaluate gives collection semantics, so a side with many values
    // yields many results.
    if (entity == null)
      return Collections.emptyList(); // nothing can be evaluated against a null entity
    return expression.evaluate(entity, context);
  }

  static String getNamespaceFromContext(Context context)
  {
    // Reads the "namespace" facet as a BString. With no context or no such facet, the result is
    // the empty string.
    BString namespace = null;

    // get namespace from context
    if (context != null)
    {
      namespace = (BString) context.getFacet("namespace");
    }

    return (namespace != null) ? namespace.getString() : "";
  }

  public static boolean equals(BIDataValue left, BIDataValue right)
  {
    // Comparing numbers is special because we don't distinguish the types. We
    // want 5.0 == 5.
    if (left instanceof BNumber)
    {
      // Only a numeric left operand takes this path, and it equals only another number of equal
      // value. A non-numeric left with a numeric right goes on to the checks below.
      return (right instanceof BNumber && compareNumbers((BNumber) left, (BNumber) right) == 0);
    }

    // Exclude nulls
    if (left == null && right == null)
    {
      return true;
    }
    else if (left == null || right == null)
    {
      return false;
    }

    // special case for booleans compared to strings
    if (left instanceof BBoolean && right instanceof BString)
    {
      // A boolean on the left matches the string "true" or "false" on the right. With the operands
      // in the reverse order, the encoding comparison below is used instead.
      String leftStr = (((BBoolean) left).getBoolean() ? "true" : "false");
      return leftStr.equals(right.toString());
    }

    // Values of the same type use their own equals; values of different types are equal when their
    // encoded strings match. An IOException prints a stack trace and gives false.
    if (left.getType().is(right.getType()))
    {
      return left.equals(right);
    }
    else
    {
      // different types are compared by their
      // String representation (encoding)
      try
      {
        return left.encodeToString().equals(right.encodeToString());
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }

    return false;
  }

  public static int compareNumbers(BNumber left, BNumber right)
  {
    // Compares in the widest type either side uses, checked in this order: double, then float,
    // then long, else int. For example, a BLong 7 against a BFloat 7.5 uses Float.compare(7f,
    // 7.5f), which is negative.
    if (left instanceof BDouble || right instanceof BDouble)
    {
      return Double.compare(left.getDouble(), right.getDouble());
    }

    if (left instanceof BFloat || right instanceof BFloat)
    {
      return Float.compare(left.getFloat(), right.getFloat());
    }

    if (left instanceof BLong || right instanceof BLong)
    {
      return Long.compare(left.getLong(), right.getLong());
    }

    return Integer.compare(left.getInt(), right.getInt());
  }

  public boolean likeEval(BIDataValue left, BIDataValue right)
  {
    // The right string is a Java regular expression matched against the entire left string. Any
    // non-string operand gives false.
    if ((left instanceof BString) && (right instanceof BString))
    {
      return Pattern.matches(((BString) right).getString(), ((BString) left).getString());
    }
    return false;
  }
}

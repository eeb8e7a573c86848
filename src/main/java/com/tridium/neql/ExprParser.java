/*
 * Turns tokens into an Expression tree by recursive descent: predicate handles or, and handles
 * and, term handles not, parentheses and one comparison or like, operand reads literals, {key}
 * values and paths, and path builds tags and relation hops. Precedence follows from this call
 * order, so 'a or b and c' groups as a or (b and c), and chains of or or of and fold to the left.
 * Every method moves the shared tokenizer cursor, and any unexpected token throws the tokenizer's
 * IllegalArgumentException.
 */
package com.tridium.neql;

import javax.baja.neql.AndExpression;
import javax.baja.neql.ContextExpression;
import javax.baja.neql.EqualExpression;
import javax.baja.neql.EvalOnExpression;
import javax.baja.neql.Expression;
import javax.baja.neql.GetRelationExpression;
import javax.baja.neql.GetTagExpression;
import javax.baja.neql.GreaterOrEqualExpression;
import javax.baja.neql.GreaterThanExpression;
import javax.baja.neql.LessOrEqualExpression;
import javax.baja.neql.LessThanExpression;
import javax.baja.neql.LikeExpression;
import javax.baja.neql.LiteralExpression;
import javax.baja.neql.NotEqualExpression;
import javax.baja.neql.NotExpression;
import javax.baja.neql.OrExpression;
import javax.baja.neql.TraverseInExpression;
import javax.baja.neql.TraverseOutExpression;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;

/**
 * Parses a NEQL predicate into an expression tree. A mistake throws IllegalArgumentException.
 */
public class ExprParser
{
  /**
   * Parses the tokens up to the end of the text as one predicate.
   */
  public Expression parse(NeqlTokenizer tokens)
  {
    Expression predicate = predicate(tokens);
    // Rejects trailing tokens, such as the second tag in 'hs:point hs:temp', which would otherwise
    // be ignored.
    tokens.end();
    return predicate;
  }

  private Expression predicate(NeqlTokenizer tokens)
  {
    // 'a or b or c' builds Or(Or(a, b), c).
    Expression expression = and(tokens);
    while (tokens.accept("or")) expression = new OrExpression(expression, and(tokens));
    return expression;
  }

  private Expression and(NeqlTokenizer tokens)
  {
    Expression expression = term(tokens);
    while (tokens.accept("and")) expression = new AndExpression(expression, term(tokens));
    return expression;
  }

  private Expression term(NeqlTokenizer tokens)
  {
    // not takes a single term, so 'not a and b' means (not a) and b; '!' works the same way.
    if (tokens.accept("not") || tokens.accept("!")) return new NotExpression(term(tokens));
    if (tokens.accept("("))
    {
      Expression expression = predicate(tokens);
      tokens.expect(")");
      return expression;
    }
    // Only one comparison is read per term, so in 'a = b = c' the second '= c' is left over and
    // rejected by parse's end check.
    Expression left = operand(tokens);
    if (tokens.accept("like"))
    {
      // like accepts only a string literal on its right, not a path or a {key} value.
      if (tokens.kind() != NeqlTokenizer.STRING) throw tokens.error("a string");
      return new LikeExpression(left, new LiteralExpression(BString.make(tokens.next())));
    }
    if (tokens.accept("=")) return new EqualExpression(left, operand(tokens));
    if (tokens.accept("!=")) return new NotEqualExpression(left, operand(tokens));
    if (tokens.accept("<")) return new LessThanExpression(left, operand(tokens));
    if (tokens.accept("<=")) return new LessOrEqualExpression(left, operand(tokens));
    if (tokens.accept(">")) return new GreaterThanExpression(left, operand(tokens));
    if (tokens.accept(">=")) return new GreaterOrEqualExpression(left, operand(tokens));
    // With no operator following, the operand itself is the predicate, as with a bare marker such
    // as 'hs:point'.
    return left;
  }

  private Expression operand(NeqlTokenizer tokens)
  {
    if (tokens.kind() == NeqlTokenizer.STRING) return new LiteralExpression(BString.make(tokens.next()));
    if (tokens.kind() == NeqlTokenizer.NUMBER)
    {
      String number = tokens.next();
      // A decimal point decides the type: '5' gives BInteger 5, '5.0' gives BDouble 5.0, '-3'
      // gives BInteger -3; a whole number beyond the int range throws NumberFormatException,
      // itself an IllegalArgumentException.
      return new LiteralExpression(number.contains(".") ? BDouble.make(Double.parseDouble(number))
        : BInteger.make(Integer.parseInt(number)));
    }
    if (tokens.accept("true")) return new LiteralExpression(BBoolean.TRUE);
    if (tokens.accept("false")) return new LiteralExpression(BBoolean.FALSE);
    if (tokens.accept("{"))
    {
      // '{room}' becomes a lookup of the room facet; only the key of the inner tag is used for
      // that lookup.
      String[] tag = tokens.tag();
      tokens.expect("}");
      return new ContextExpression(new GetTagExpression(tag[0], tag[1]));
    }
    return path(tokens);
  }

  /**
   * A tag, or a relation followed by the path to evaluate on the entities at its other end.
   */
  private Expression path(NeqlTokenizer tokens)
  {
    String[] tag = tokens.tag();
    // '->' follows the relation out from this entity, '<-' follows it in; either one is followed
    // by another path, so hops chain.
    boolean outbound = tokens.accept("->");
    if (outbound || tokens.accept("<-"))
    {
      Expression relation = new GetRelationExpression(tag[0], tag[1]);
      Expression endpoints = outbound ? new TraverseOutExpression(relation) : new TraverseInExpression(relation);
      // Recursion nests the hops: 'hs:equipRef->n:name' evaluates n:name on each entity equipRef
      // leads to, and 'a->b->c' evaluates b->c on each endpoint of a.
      return new EvalOnExpression(path(tokens), endpoints);
    }
    return new GetTagExpression(tag[0], tag[1]);
  }
}

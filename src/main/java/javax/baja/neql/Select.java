package javax.baja.neql;

/**
 * A select query: the entities of the scope for which the predicate holds.
 */
public class Select extends AstNode
{
  public Select(Expression predicate) { this.predicate = predicate; }

  public int getNodeType() { return 1; }

  public Expression getPredicate() { return predicate; }

  private final Expression predicate;
}

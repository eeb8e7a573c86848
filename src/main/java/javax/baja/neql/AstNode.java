package javax.baja.neql;

/**
 * A node of a parsed NEQL query. The node type selects the case in NeqlEntityEvaluator.eval.
 */
public abstract class AstNode
{
  public abstract int getNodeType();
}

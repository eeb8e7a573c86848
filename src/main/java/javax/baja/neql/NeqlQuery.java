package javax.baja.neql;

import com.tridium.neql.ExprParser;
import com.tridium.neql.NeqlTokenizer;

import javax.baja.naming.OrdQuery;
import javax.baja.tag.Id;

/**
 * A NEQL query, parsed once from its text: 'select tag, ... where predicate' or a bare predicate
 * gives a {@link Select}, 'traverse rel-> [where predicate]' or 'traverse rel<- [...]' a
 * {@link Traverse}. The select's tag list is read but not used, since results are entities.
 */
public class NeqlQuery implements OrdQuery
{
  public NeqlQuery(String body)
  {
    NeqlTokenizer tokens = new NeqlTokenizer(body);
    ExprParser parser = new ExprParser();
    if (tokens.accept("select"))
    {
      do
      {
        tokens.tag();
      }
      while (tokens.accept(","));
      tokens.expect("where");
      ast = new Select(parser.parse(tokens));
    }
    else if (tokens.accept("traverse"))
    {
      String[] tag = tokens.tag();
      boolean outbound = tokens.accept("->");
      if (!outbound && !tokens.accept("<-")) throw tokens.error("'->' or '<-'");
      Id relationId = Id.newId((tag[0] == null) ? "" : tag[0], tag[1]);
      Expression predicate = null;
      if (tokens.accept("where")) predicate = parser.parse(tokens);
      else tokens.end();
      ast = new Traverse(relationId, outbound, predicate);
    }
    else
    {
      ast = new Select(parser.parse(tokens));
    }
  }

  public AstNode getAst() { return ast; }

  private final AstNode ast;
}

// Stand-in for the host framework's OrdQuery.
package javax.baja.naming;

public interface OrdQuery
{
}

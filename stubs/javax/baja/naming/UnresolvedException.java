// Stand-in for the host framework's UnresolvedException.
package javax.baja.naming;

public class UnresolvedException extends RuntimeException
{
}

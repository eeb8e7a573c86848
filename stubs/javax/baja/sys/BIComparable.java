// Stand-in for the host framework's BIComparable.
package javax.baja.sys;

public interface BIComparable
{
  int compareTo(Object other);
}

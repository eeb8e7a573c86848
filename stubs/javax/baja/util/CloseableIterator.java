// Stand-in for the host framework's CloseableIterator.
package javax.baja.util;

import java.util.Iterator;

public interface CloseableIterator<T> extends Iterator<T>
{
  void close();
}

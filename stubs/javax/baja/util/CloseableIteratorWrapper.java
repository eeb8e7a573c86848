// Stand-in for the host framework's CloseableIteratorWrapper.
package javax.baja.util;

import java.util.Iterator;

public class CloseableIteratorWrapper<T> implements CloseableIterator<T>
{
  public CloseableIteratorWrapper(Iterator<T> iterator) { this.iterator = iterator; }

  public boolean hasNext() { return iterator.hasNext(); }

  public T next() { return iterator.next(); }

  /** Closes the wrapped iterator when it is closeable. */
  public void close()
  {
    if (iterator instanceof CloseableIterator) ((CloseableIterator<T>) iterator).close();
  }

  private final Iterator<T> iterator;
}

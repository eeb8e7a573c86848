// Stand-in for the host framework's BIDataValue.
package javax.baja.data;

import java.io.IOException;

import javax.baja.sys.Type;

public interface BIDataValue
{
  Type getType();

  /** The value's plain text form. */
  String encodeToString() throws IOException;
}

// Stand-in for the host framework's Entity: something with tags and relations.
package javax.baja.tag;

public interface Entity
{
  Tags tags();

  Relations relations();
}

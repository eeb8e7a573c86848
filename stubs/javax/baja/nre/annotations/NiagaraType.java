// Stand-in for the host framework's type annotation.
package javax.baja.nre.annotations;

public @interface NiagaraType
{
}

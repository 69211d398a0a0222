/*
 * Setter interface whose setFlag returns a toggle, so calls can chain.
 */
package unnamed;

public interface FluentToggle {
  FluentToggle setFlag(boolean v);
}

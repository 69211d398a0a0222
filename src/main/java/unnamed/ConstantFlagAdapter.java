/*
 * Wraps a TextMatcher and answers the default match with a fixed flag given at construction.
 */
package unnamed;

class ConstantFlagAdapter extends ConditionalCharMatcher {
  private final boolean enabled;

  ConstantFlagAdapter(TextMatcher delegate, boolean enabled) {
    super(delegate);
    this.enabled = enabled;
  }

  @Override protected boolean defaultMatch() {
    return enabled;
  }
}

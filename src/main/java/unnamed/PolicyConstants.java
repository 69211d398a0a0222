/*
 * Static mappers from integer codes to 0, 1 or 2, plus shared TextFilter constants built from
 * ConstantFlagAdapter with a filter argument and a boolean flag.
 */
package unnamed;

public final class PolicyConstants {
  /**
   * Maps 0 to 1, maps 1 and 2 to 0, and maps every other value to 2.
   */
  static int mapPrimaryCode(int v) {
    int dir;
    switch (v) {
      case 0:
        dir = 1;
        break;
      case 1:
      case 2:
        dir = 0;
        break;
      default:
        dir = 2;
    }

    return dir;
  }

  /**
   * Gives the same three results over a wider set: 0, 14 and 15 give 1; 1, 2, 16 and 17 give 0;
   * all else gives 2.
   */
  static int mapSecondaryCode(int v) {
    int dir;
    switch (v) {
      case 0:
      case 14:
      case 15:
        dir = 1;
        break;
      case 1:
      case 2:
      case 16:
      case 17:
        dir = 0;
        break;
      default:
        dir = 2;
    }

    return dir;
  }

  public static final TextFilter NONE = new ConstantFlagAdapter(null, false);
  public static final TextFilter NONE_REVERSED = new ConstantFlagAdapter(null, true);
  public static final TextFilter FIRST = new ConstantFlagAdapter(ChildPolicyHolder.policy, false);
  public static final TextFilter FIRST_REVERSED = new ConstantFlagAdapter(ChildPolicyHolder.policy, true);
  public static final TextFilter SECOND = new ConstantFlagAdapter(FirstStrongHeuristic.RTL_DEFAULT, false);
  public static final TextFilter THIRD = DefaultLocaleCondition.INSTANCE;
}

/*
 * Holds one int, set in a static block, so callers read it at run time.
 */
package unnamed;

public final class PolicyIds {
	public static final int inner_policy;
	static {
	    inner_policy = 2131230720;
	}
}

/*
 * Holds a static AccountService reference for global access, along with private default flag
 * values.
 */
package unnamed;

public class AccountGlobals {
	public static AccountService instance;
	
	private static boolean useSso = true;

	private static boolean useCache = true;

	private static boolean useLogin = true;

	private static boolean debugEnabled = false;
	private static boolean traceEnabled = false;
}

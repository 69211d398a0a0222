/*
 * Fixed int identifiers for coordinator-layout, anchoring, keyline, inset and font-provider
 * attributes, kept as static final fields of a final class.
 */
package unnamed;

public final class ThemeAttrs {
    /**
     * These are compile-time constants, so the compiler copies their values into each class that
     * reads them; changing one here requires rebuilding those classes.
     */
    public static final int coordinatorLayoutStyle = 2130771969;
    public static final int font = 2130772109;
    public static final int fontProviderAuthority = 2130772102;
    public static final int fontProviderCerts = 2130772105;
    public static final int fontProviderFetchStrategy = 2130772106;
    public static final int fontProviderFetchTimeout = 2130772107;
    public static final int fontProviderPackage = 2130772103;
    public static final int fontProviderQuery = 2130772104;
    public static final int fontStyle = 2130772108;
    public static final int fontWeight = 2130772110;
    public static final int keylines = 2130772080;
    public static final int layout_anchor = 2130772083;
    public static final int layout_anchorGravity = 2130772085;
    public static final int layout_behavior = 2130772082;
    public static final int layout_dodgeInsetEdges = 2130772087;
    public static final int layout_insetEdge = 2130772086;
    public static final int layout_keyline = 2130772084;
    public static final int statusBarBackground = 2130772081;
}

/*
 * Fixed style resource ids as int constants. Widget_Support_CoordinatorLayout alone is assigned in
 * a static initializer, so unlike the others it is not a compile-time constant and is not inlined
 * into callers.
 */
package unnamed;

/**
 * Style resource identifiers.
 */
public final class StyleIds {

    public static final int TextAppearance_Compat_Notification = 2131558443;
    public static final int TextAppearance_Compat_Notification_Info = 2131558444;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131558548;
    public static final int TextAppearance_Compat_Notification_Time = 2131558445;
    public static final int TextAppearance_Compat_Notification_Title = 2131558446;
    public static final int Widget_Compat_NotificationActionContainer = 2131558447;
    public static final int Widget_Compat_NotificationActionText = 2131558448;
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131558553;
    }
}

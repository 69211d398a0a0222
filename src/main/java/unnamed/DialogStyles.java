package unnamed;

/**
 * Dialog themes, as StyleResourceIds pins them.
 */
public final class DialogStyles {
    public static final int QihooDialog = StyleResourceIds.QihooDialog;
}

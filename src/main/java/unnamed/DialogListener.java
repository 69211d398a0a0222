package unnamed;

/**
 * The two buttons of a download prompt.
 */
public interface DialogListener {

    void onClickOk();

    void onClickCancel();
}

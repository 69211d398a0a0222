package unnamed;

/** Called when the user clicks a toast made by ToastManager.create. */
public interface ToastActionListener {
    void onAction();
}

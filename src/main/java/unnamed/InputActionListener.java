/*
 * Callbacks for CommentInputDialog's outside and back taps; once set, dismissing is left to them.
 */
package unnamed;

public interface InputActionListener {
   
    public void onOutsideClick();
    public void onBackClick();
}

package unnamed;

import java.util.ArrayList;

/**
 * Answer of a recommend-word request: the parsed data, and the list of words it carries.
 * Receivers override what they use.
 */
public abstract class CallbackAdapter<T> {

    public void onSuccess(T data) {
    }

    public void onSuccessData(ArrayList<String> data) {
    }
}

package unnamed;

import android.content.Context;

/**
 * Interface that allows a class to initialize itself against a Context.
 */
public interface ContextInitializer {
    /**
     * Initialize the Context.
     */
    void init(Context c);
}

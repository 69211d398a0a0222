/*
 * Receives a tag request's result: either the tags or a numeric failure code.
 */
package unnamed;

import java.util.ArrayList;

public interface TagListListener {
    public abstract void onSuccess(ArrayList<String> result);

    public abstract void onFailure(int errno);
}

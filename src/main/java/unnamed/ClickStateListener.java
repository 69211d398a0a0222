/*
 * Click callback that also receives whether the player is full screen.
 */
package unnamed;

import android.view.View;

public interface ClickStateListener {
    void onClick(View view, boolean isfullscreen);
}

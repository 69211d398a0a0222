/*
 * Click listener that does nothing, passed as the alert's centre button listener.
 */
package unnamed;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener() {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}

package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * Starts the intent stored in the clicked view's tag, then dismisses the share dialog if one is
 * set.
 */
class ItemClickListener6 implements View.OnClickListener {

    final ResolverAdapter owner;

    ItemClickListener6(ResolverAdapter adapter) {
        this.owner = adapter;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        Intent intent = (Intent) v.getTag();
        owner.context.startActivity(intent);
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}

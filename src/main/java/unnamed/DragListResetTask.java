/*
 * Runnable that switches a DragListView into dragging. It hides the pressed row if one exists,
 * shows the drag bitmap at the stored press coordinates, and then sets the dragging flag.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.favhis.DragListView;

public class DragListResetTask implements Runnable {
    final DragListView view;

    public DragListResetTask(DragListView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        if(DragListView.getDownView(this.view) != null) {
            DragListView.getDownView(this.view).setVisibility(View.INVISIBLE);
        }

        DragListView.showDragImage(this.view, DragListView.getDragBitmap(this.view), DragListView.getDownX(this.view), DragListView.getDownY(this.view));
        DragListView.setDragging(this.view, true);
    }
}

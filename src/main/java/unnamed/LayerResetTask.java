/*
 * Runnable that sets the owning listener's view to LAYER_TYPE_NONE when run, removing its
 * offscreen layer.
 */
package unnamed;

import android.view.View;

class LayerResetTask implements Runnable {
  LayerResetTask(LayerTypeResetListener layerTypeResetListener) {
  this.owner = layerTypeResetListener;
  }
  final LayerTypeResetListener owner;
  @Override public void run() { owner.view.setLayerType(View.LAYER_TYPE_NONE, null); }
}

/*
 * Runnable that, when run, passes the list given to its constructor to da.b together with 4.
 */
package unnamed;

import java.util.ArrayList;

final class ListFlushTask implements Runnable {
  final ArrayList items;

  ListFlushTask(ArrayList list) {
    items = list;
  }

  @Override
  public void run() {
    da.b(items, 4);
  }
}

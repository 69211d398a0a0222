/*
 * Observer that forwards each notification's payload by posting a DataUpdateRunnable to the page,
 * so the page updates on its view thread.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * 数据观察，当数据改变的时候，对页面数据进行更新
 */
class DataObserver implements Observer {
    final FrequentPageView page;

    DataObserver(FrequentPageView page) {
      this.page = page;
    }

    @Override
    public void update(Observable observable, final Object data)
    {
      this.page.post(new DataUpdateRunnable(this, data));
    }
  }

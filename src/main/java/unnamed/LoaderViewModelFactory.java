/*
 * ServiceProvider that builds a new LoaderManagerImpl.LoaderViewModel on every call, whatever
 * class is requested, with an unchecked cast.
 */
package unnamed;

import android.support.v4.app.LoaderManagerImpl;

public final class LoaderViewModelFactory implements ServiceProvider {
        @Override
        public <V extends ResetBase> V getComponent(Class<V> modelClass) {
            return (V) new LoaderManagerImpl.LoaderViewModel();
        }
    }

package unnamed;

import android.view.ViewGroup;

/** Gives the scrolling parent a horizontal scroller inside a splash ad must stop from intercepting touches. */
public interface SplashContainerProvider {
    ViewGroup getContainer();
}

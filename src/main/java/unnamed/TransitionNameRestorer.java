/*
 * Renames the transition names of a list of views. Each view that has a name gets the value
 * ListUpdateHost.resolveName returns for that name and the names map; views without a name are
 * left alone.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class TransitionNameRestorer implements Runnable {

	final ListUpdateHost owner;
	final ArrayList views;
	final Map names;

	TransitionNameRestorer(ListUpdateHost owner, ArrayList views, Map names) {
		this.owner = owner;
		this.views = views;
		this.names = names;
	}

	@Override
	public void run() {
		int size = views.size();
		for (int i = 0; i < size; i++) {
			View view = (View) views.get(i);
			String transitionName = ViewCompat.getTransitionName(view);
			if (transitionName != null) {
				ViewCompat.setTransitionName(view, ListUpdateHost.resolveName(names, transitionName));
			}
		}
	}

}

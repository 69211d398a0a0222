package unnamed;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Observable over one shared url list. Observers receive the list itself as the notify argument.
 */
public class FrequentListObservable extends Observable {

	private final FrequentListHolder holder = new FrequentListHolder(this);
	
	public FrequentListObservable() {
		super();
	}
	
	
	public void addObserverAndNotify(Observer obs) {
        super.addObserver(obs);
        ArrayList<UrlInfo> list = null;
        // Only the new observer is called back, and only when a list exists, so it gets no callback
        // until a list is held.
        synchronized (this) {
        	list = holder.getList();
        }
        if (list != null) {
        	obs.update(this, list);
        }
    }
	
	/**
     * <p>Updates the held list with {@code list} if it differs and notifies
     * all registered {@code Observer}s of the change.
     */
    public void updateList(ArrayList<UrlInfo> list) {
        synchronized (this) {
            applyListChange(list);
        }
        // The notify runs outside the lock and fires only if applyListChange called setChanged.
        super.notifyObservers(list);
    }

    /**
     * This method will replace the current list with {@code list} if its size
     * or any url differs, and then mark {@code Observable} as having been changed.
     */
    private void applyListChange(ArrayList<UrlInfo> list) {
    	// A null list is ignored. Same-size lists count as changed only where both urls are
    	// non-null and differ, so [a, null] against [a, b] is unchanged.
    	if (list == null) {
    		return ;
    	}
    	
    	if (holder.getList() == null || holder.getList().size() != list.size()) {
    		holder.setList(list) ;
    		this.setChanged();
	        return;
    	}
    	
    	if (holder.getList().size() == list.size()) {
    		for (int i = 0 ; i < list.size(); i++) {
    			UrlInfo old = holder.getList().get(i);
    			UrlInfo newInfo = list.get(i);
    			if (old.url != null && newInfo.url != null) {
	    			if (!old.url.equals(newInfo.url)) {
			    		holder.setList(list) ;
	    				this.setChanged();
	    				return;
	    			}
    			}
    		}
    	}
    }
}

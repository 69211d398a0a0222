/*
 * Holds the frequent-site list that FrequentListObservable reads and replaces under its lock; null
 * until first set.
 */
package unnamed;

import java.util.ArrayList;

public class FrequentListHolder
{

	private ArrayList<UrlInfo> list ;
	final FrequentListObservable observable;

    public FrequentListHolder(FrequentListObservable observable)
    {
    	this.observable = observable;
    }
    
    public ArrayList<UrlInfo> getList() {
		return list;
	}

	public void setList(ArrayList<UrlInfo> list) {
		this.list = list;
	}
}

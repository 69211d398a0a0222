/*
 * Click listener for lists backed by a SectionedBaseAdapter. It turns a flat list position into a
 * section and a position within that section, then calls one of two abstract methods. Subclasses
 * implement both, and the adapter's answer alone decides which one runs.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.qihoo360.newssdk.page.adapter.SectionedBaseAdapter;

/**
    * a simple class that handles the list (internal) item onClick event and translates this event 
    * into a sectioned list item onClick event
    *
    */
   public abstract class SectionedItemClickListener implements AdapterView.OnItemClickListener{
       
       @Override
       public void onItemClick(AdapterView<?> adapterView, View view,
               int position, long id) {
           SectionedBaseAdapter listAdapter;
           // The class must match exactly. A HeaderViewListAdapter, which ListView uses once
           // headers or footers are added, is unwrapped, but a subclass of it is cast directly.
           if(adapterView.getAdapter().getClass().equals(HeaderViewListAdapter.class)){
               listAdapter = (SectionedBaseAdapter) ((HeaderViewListAdapter) adapterView.getAdapter()).getWrappedAdapter();
           }else{
               listAdapter = (SectionedBaseAdapter) adapterView.getAdapter();
           }
           
           int itemSection = listAdapter.getSectionForPosition(position);
           int itemPosition = listAdapter.getPositionInSectionForPosition(position);
           
           // -1 from the adapter marks a section header row, so onSectionClick receives only the
           // section.
           if (itemPosition == -1) {
               onSectionClick(adapterView, view, itemSection, id);
           } else {
               onItemClick(adapterView, view, itemSection, itemPosition, id);
           }                
       }


       public abstract void onItemClick(AdapterView<?> adapterView, View view,
               int section, int position, long id);
       
       public abstract void onSectionClick(AdapterView<?> adapterView, View view,
               int section, long id);

   }

package com.qihoo360.newssdk.view.recyclerview;

import android.view.View;

import com.qihoo360.newssdk.page.adapter.NativeRecyclerViewAdapter;

import unnamed.RecyclerHolder;

/**
 *
 * 1、可以通过  {@link XViewHolder#itemView} 来获取 item 的 view。
 * 2、可以通过  {@link XViewHolder#data} 来获取 item 的数据。
 * 3、可以通过  {@link XViewHolder#dataPos} 来获得 item 在数据中的 pos 下标。
 * 4、可以通过  {@link XViewHolder#adapterPos} 来获得 item 在 adapter 中的 pos 下标。
 */
public class XViewHolder extends RecyclerHolder {

    public Object data;

    public int dataPos;
    public int adapterPos;




    public XViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 给设置 target 中 itemView 的 OnClickListener
     */
    public void setOnItemClickListener(final NativeRecyclerViewAdapter.OnItemClickListener listener) {
        // dataPos and data are read when the click happens, not when the listener is set.
        // Rebinding the holder therefore changes what is reported without registering the listener
        // again.
        if (itemView != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener a click handler is still installed, but it does
                    // nothing.
                    if (null != listener) {
                        listener.onItemClick(dataPos, data, v);
                    }
                }
            });
        }
    }



}

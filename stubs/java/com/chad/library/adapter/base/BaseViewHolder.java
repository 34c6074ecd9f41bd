// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the view holder handed to BaseQuickAdapter.convert().
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) itemView.findViewById(viewId)).setText(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // This looks the view up on each call; the library caches it.
        return (V) itemView.findViewById(viewId);
    }
}

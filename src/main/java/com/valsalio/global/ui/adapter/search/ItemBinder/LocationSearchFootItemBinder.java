/*
 * Binds a footer row of location search results, showing its text and forwarding taps to an
 * optional listener.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.LocationSearchResultFoot;

public class LocationSearchFootItemBinder extends BaseItemBinder<LocationSearchResultFoot, BaseViewHolder> {
    /**
     * Receives onItemSelected from onClick; when null, taps do only the base binder's handling.
     */
    public LocationSearchFootClickListener listener;
    @Override
    public void convert(@NonNull BaseViewHolder helper, LocationSearchResultFoot data) {
        // The footer shows just its text; no other view in the layout is touched.
        helper.setText(R.id.tv_foot_text, data.getFootText());
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, LocationSearchResultFoot data, int position) {
        super.onClick(helper, view, data, position);
        // The base click handling runs first, then the listener if one is set.
        if (listener != null){
            listener.onItemSelected(data);
        }
    }

    public void setListener(LocationSearchFootClickListener locationSearchFootClickListener){
        this.listener = locationSearchFootClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the shared footer layout, inflated without attaching so the RecyclerView attaches
        // it.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_foot, parent, false));
    }

    public interface LocationSearchFootClickListener {
        void onItemSelected(LocationSearchResultFoot locationSearchResultFoot);
    }
}

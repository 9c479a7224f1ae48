/*
 * Fills a list and two header lines from one favourite item. initData gets the item either
 * straight from a JSON extra or by fetching my favourites and matching the id. Both routes end in
 * show, which copies the item's message entries into rows and refreshes the header. DetailAdapter
 * wraps that same rows list, picks each row's layout from the entry's type, and hands binding to
 * CollectionDetailViewHolder.
 */
package com.valsalio.global.ui.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectListItemBean;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.ui.holder.CollectionDetailViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import message.ChatApi;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

/**
 * One favourite: its messages (text, pictures, videos, voice, files, locations), where it came from
 * and when. Extras: CollectionListActivity.EXTRA_ITEM_ID (a favourite of mine, read from the server)
 * or "collection_json" (a favourite shared as a chat message).
 */
public class CollectionDetailsActivity extends BaseMvpActivity<BasePresenter> {

    /**
     * Shared with the adapter, so rows is only changed in place, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<CollectionDetailBean> rows = new ArrayList<>();
    private DetailAdapter adapter;
    private TextView tvDate;
    private TextView tvFrom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_details;
    }

    @Override
    public void initViews() {
        tvDate = findViewById(R.id.tv_date);
        tvFrom = findViewById(R.id.tv_from);
        RecyclerView list = findViewById(R.id.rl_collect_list);
        adapter = new DetailAdapter(rows);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        String json = getIntent().getStringExtra("collection_json");
        // A shared favourite carries its whole content, so no request is made. A blank or absent
        // extra falls through to the server lookup.
        if (StringUtils.isNotBlank(json)) {
            show(JSONUtil.fromJson(json, CollectItemBean.class));
            return;
        }
        final String id = getIntent().getStringExtra(CollectionListActivity.EXTRA_ITEM_ID);
        // Fetches the list and searches it for the id. An item missing from the returned content
        // counts as not found.
        ChatApi.getInstance().getCollectList()
                .compose(RxSchedulers::applyObservableSchedulers)
                .subscribe(new ResultObserver<CollectListItemBean>() {
                    @Override
                    public void onResult(CollectListItemBean page) {
                        if (page.getContent() != null) {
                            for (CollectItemBean item : page.getContent()) {
                                // Null item ids are skipped, and a null id extra never matches, so
                                // that case also ends in show(null).
                                if (item.getId() != null && item.getId().equals(id)) {
                                    show(item);
                                    return;
                                }
                            }
                        }
                        // Reached when nothing matched or the content was null; show then closes
                        // the screen.
                        show(null);
                    }

                    @Override
                    public void onFailure(String message) {
                        // Only shows a toast: the screen stays open with an empty list and a blank
                        // header.
                        ToastUtils2.show(message);
                    }
                });
    }

    public void show(@Nullable CollectItemBean item) {
        // The result can arrive after the user has left, so nothing is drawn on a finishing
        // screen.
        if (isFinishing()) {
            return;
        }
        if (item == null) {
            finish();
            return;
        }
        List<CollectionDetailBean> details = item.getCollectDetails();
        // Prefers the already parsed list. Only when it is null is the JSON string parsed; for
        // example, a string holding two entries gives two rows.
        if (details == null && StringUtils.isNotBlank(item.getCollectDetail())) {
            details = JSONUtil.fromJson(item.getCollectDetail(), new TypeToken<List<CollectionDetailBean>>() {
            }.getType());
        }
        // When both sources are missing, rows is left empty rather than keeping a previous item's
        // entries.
        rows.clear();
        if (details != null) {
            rows.addAll(details);
        }
        adapter.notifyDataSetChanged();
        // Locale.US keeps the digits and pattern fixed whatever the device language. The time zone
        // is the device's default.
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(item.getCreatedAtLong())));
        // A non-blank source name wins, otherwise the nickname is used; if that is null too, the
        // line is emptied.
        String from = StringUtils.isNotBlank(item.getSourceName()) ? item.getSourceName() : item.getNickname();
        tvFrom.setText(from == null ? "" : from);
    }

    /** One row a collected message; the row layout follows the message type. */
    static class DetailAdapter extends BaseQuickAdapter<CollectionDetailBean, CollectionDetailViewHolder> {
        DetailAdapter(List<CollectionDetailBean> data) {
            super(data);
        }

        @Override
        protected int getDefItemViewType(int position) {
            // The entry's own type is the view type, so onCreateDefViewHolder receives it
            // directly.
            return getData().get(position).getType();
        }

        @Override
        protected CollectionDetailViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            int layout;
            // For example, types 2 and 4 share the picture layout, and any type outside 1 to 5,
            // such as 6, gets the file layout.
            switch (viewType) {
                case 1:
                    layout = R.layout.item_collection_detail_text;
                    break;
                case 2:
                case 4:
                    layout = R.layout.item_collection_detail_pic;
                    break;
                case 3:
                    layout = R.layout.item_collection_detail_voice;
                    break;
                case 5:
                    layout = R.layout.item_collection_detail_location;
                    break;
                default:
                    layout = R.layout.item_collection_detail_file;
                    break;
            }
            return new CollectionDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void convert(@NonNull CollectionDetailViewHolder helper, CollectionDetailBean item) {
            // Hands the holder its current adapter position together with the entry.
            helper.bindData(helper.getBindingAdapterPosition(), item);
        }
    }
}

/*
 * Runs the storage-space settings screen: a totals row with a clean action, a cache-lifetime row,
 * and a list of conversations holding cached files. Loading goes through the presenter, which
 * calls showLoading, then showCacheInfo with the totals, then showContent and showCacheList, or
 * showContent and showError on failure. Tapping the totals row or a list row opens a menu dialog
 * of that entry's non-empty categories; confirming deletes the selected ones and reloads
 * everything.
 */
package com.valsalio.global.ui.activity.storagespace;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.utils.ColorSpanUtils;
import com.valsalio.framework.utils.FileSizeUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.ui.activity.storagespace.validtime.ValidTimeActivity;
import com.valsalio.global.utils.DialogUtil;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingList;

import java.util.ArrayList;
import java.util.List;

public class MeStorageSpaceActivity extends BaseMvpActivity<MeStorageSpacePresenter> implements CacheContract.CacheContractView {


    @BindView(R.id.loading_ll)
    LinearLayout loadingLl;
    @BindView(R.id.cache_ll)
    LinearLayout cacheLl;
    @BindView(R.id.sl_clean_cache)
    SettingList slCleanCache;
    @BindView(R.id.sl_cache_life)
    SettingList slCacheLife;
    @BindView(R.id.chat_tv)
    TextView chatTv;
    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;
    /**
     * Starts as an empty local placeholder from initView and is replaced by the presenter's
     * totals; the clean row opens its dialog for whatever is held here.
     */
    public ConversationCache cacheInfo;
    /**
     * Backing list shared with the adapter; showCacheList replaces its contents in place.
     */
    public List<Object> items;
    public MeStorageSpaceAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_me_storage_space;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setAdapterListener() {
        // A tap on a conversation row opens that conversation's clean dialog.
        adapter.setItemClickListener(new MeStorageSpaceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ConversationCache data) {
                super.onItemClick(data);
                showCleanDialog(MeStorageSpaceActivity.this, data);
            }
        });
    }

    @Override
    public void initView() {
        // Placeholder so a tap on the clean row before loading finishes still has a value; with
        // all sizes zero its dialog lists no categories.
        cacheInfo = new ConversationCache(true);
        items = new ArrayList<>();
        adapter = new MeStorageSpaceAdapter(items);
        rvConversation.setLayoutManager(new LinearLayoutManager(rvConversation.getContext()));
        rvConversation.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Also called after a clean so every folder is measured again.
        presenter.loadCacheInfo();
    }

    @Override
    public MeStorageSpacePresenter createPresenter() {
        return new MeStorageSpacePresenter(this);
    }


    /**
     * Builds one preselected entry per category whose size is above zero, using the enum name as
     * its id so it can be parsed back; this local list and the parameter shadow the activity
     * fields of the same names.
     */
    public final void showCacheCleanDialog(ConversationCache cacheInfo) {
        List<DialogUtil.MenuItem2> items = new ArrayList<>();
        if (cacheInfo.picSize > 0) {
            DialogUtil.MenuItem2 item = new DialogUtil.MenuItem2();
            item.id = CacheType.Picture.name();
            item.title = getString(R.string.auto_download_item_photo);
            item.description = FileSizeUtils.formatFileSize(cacheInfo.picSize);
            item.selected = true;
            items.add(item);
        }
        if (cacheInfo.videoSize > 0) {
            DialogUtil.MenuItem2 item = new DialogUtil.MenuItem2();
            item.id = CacheType.Video.name();
            item.title = getString(R.string.auto_download_item_video);
            item.description = FileSizeUtils.formatFileSize(cacheInfo.videoSize);
            item.selected = true;
            items.add(item);
        }
        if (cacheInfo.fileSize > 0) {
            DialogUtil.MenuItem2 item = new DialogUtil.MenuItem2();
            item.id = CacheType.File.name();
            item.title = getString(R.string.auto_download_item_file);
            item.description = FileSizeUtils.formatFileSize(cacheInfo.fileSize);
            item.selected = true;
            items.add(item);
        }
        if (cacheInfo.otherSize > 0) {
            DialogUtil.MenuItem2 item = new DialogUtil.MenuItem2();
            item.id = CacheType.Other.name();
            item.title = getString(R.string.other_file);
            item.description = FileSizeUtils.formatFileSize(cacheInfo.otherSize);
            item.selected = true;
            items.add(item);
        }
        // Only a conversation entry gets a header with its avatar, placeholder and title; the
        // totals entry shows none.
        DialogUtil.MenuHeader header = null;
        if (!cacheInfo.isLocal()) {
            header = new DialogUtil.MenuHeader();
            header.avatarUrl = cacheInfo.getAvatarId();
            header.avatarPlaceholder = cacheInfo.defaultAvatarRes;
            header.title = cacheInfo.title;
            header.compactAvatar = cacheInfo.isGroup;
        }
        DialogUtil.showMenuDialog(mContext, header, items, new DialogUtil.MenuCallback() {
            @Override
            public void onConfirmed(List<DialogUtil.MenuItem2> selectedItems) {
                // An empty selection leaves files alone and skips the reload.
                if (!selectedItems.isEmpty()) {
                    List<CacheType> types = new ArrayList<>();
                    for (DialogUtil.MenuItem2 item : selectedItems) {
                        types.add(CacheType.parse(item.id));
                    }
                    // Deletes and zeroes the chosen categories, then reloads so both the list and
                    // the totals match the folders.
                    cacheInfo.clearCache(types);
                    loadData();
                }
            }

            @Override
            public String getConfirmText() {
                // Sums the sizes of entries whose selected flag is set at call time; for example
                // photos of 2 MB selected and videos of 3 MB unselected give 2 MB in the label.
                long size = 0;
                for (DialogUtil.MenuItem2 item : items) {
                    if (item.selected) {
                        CacheType type = CacheType.parse(item.id);
                        switch (type) {
                            case Picture:
                                size += cacheInfo.picSize;
                                break;
                            case Video:
                                size += cacheInfo.videoSize;
                                break;
                            case File:
                                size += cacheInfo.fileSize;
                                break;
                            case Other:
                                size += cacheInfo.otherSize;
                                break;
                        }
                    }
                }
                int colorId;
                // A zero total picks one color and anything larger the other, so the label changes
                // color once something is selected.
                if (size == 0) colorId = R.color.c_D2D5D9;
                else colorId = R.color.c_FF6058;
                //清空缓存（）
                return ColorSpanUtils.colorize(colorId,
                        String.format("%s(%s)", mActivity.getString(R.string.clear_cache),
                                FileSizeUtils.formatFileSize(size)));
            }

            @Override
            public String getCancelText() {
                return getString(R.string.cancel);
            }

            @Override
            public void onItemChanged(int position, DialogUtil.MenuItem2 item) {

            }
        }, DialogInterface::dismiss);
    }

    @Override
    public void showContent() {
        loadingLl.setVisibility(View.GONE);
        cacheLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        cacheLl.setVisibility(View.GONE);
        loadingLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCacheList(List<ConversationCache> infos) {
        // The conversation list heading is hidden when no conversation holds cached files.
        chatTv.setVisibility(infos.isEmpty() ? View.GONE : View.VISIBLE);
        items.clear();
        items.addAll(infos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String err) {
        // After a failed load the totals row shows an empty size text.
        slCleanCache.setLanguageDes("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the label reflects a choice just made in ValidTimeActivity; an
        // unset preference shows Forever.
        switch (CacheValidType.parse(UserSessionManager.getPrefString(CacheValidType.KEY))) {
            case ThreeDay:
                slCacheLife.setLanguageDes(getString(R.string.cache_time_three_day));
                break;
            case SevenDay:
                slCacheLife.setLanguageDes(getString(R.string.cache_time_seven_day));
                break;
            case OneMonth:
                slCacheLife.setLanguageDes(getString(R.string.cache_time_one_month));
                break;
            case Forever:
                slCacheLife.setLanguageDes(getString(R.string.cache_time_forever));
                break;
        }
    }

    /**
     * Static entry used by the adapter listener.
     */
    public static void showCleanDialog(MeStorageSpaceActivity activity, ConversationCache cacheInfo) {
        activity.showCacheCleanDialog(cacheInfo);
    }

    @OnClick({R.id.sl_cache_life, R.id.sl_clean_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sl_cache_life:
                startActivity(new Intent(MeStorageSpaceActivity.this, ValidTimeActivity.class));
                break;
            case R.id.sl_clean_cache:
                // Opens the dialog for the device-wide totals, whose folders are the root cache
                // folders rather than one channel's subfolder.
                showCacheCleanDialog(cacheInfo);
                break;
        }
    }

    @Override
    public void showCacheInfo(ConversationCache cacheInfo) {
        // Keeps the totals so the clean row's dialog uses them.
        this.cacheInfo = cacheInfo;
        slCleanCache.setLanguageDes(cacheInfo.getSizeText());
    }

    @Override
    public void onDeleteSuccess(Object data) {

    }
}

/*
 * One page of the chat emoji panel. The page's type and package id come from the fragment
 * arguments, then EmojiPresenter loads the items and returns them through showEmojis. The
 * small-emoji page also lists recently sent stickers, and that page and the recent page reload on
 * every resume. A tap on a sticker first moves it to the head of the saved recent list, then hands
 * it to the listener registered with EmojiManager.
 */
package com.valsalio.global.module.chat.widget.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valsalio.framework.view.emoji.emoji.BaseEmoji;
import com.valsalio.framework.view.emoji.emoji.NzEmojiType;
import com.valsalio.global.model.bean.emoji.ShopEmoji;
import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.model.bean.emoji.EmojiPackageBean;
import com.valsalio.global.ui.activity.emoji.EmojiShopActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;
import chat.listener.EmojiListener;

/**
 * One page of the chat's emoji panel (EmojiPagerAdapter makes one per tab): the small emojis with the
 * recently sent stickers above them, the GIF and interaction stickers, the recent stickers, or one
 * downloaded sticker package. A tap hands the emoji to EmojiManager's listener (the input bar); an
 * empty page offers the emoji shop.
 */
public class EmojiFragment extends BaseMvpFragment<EmojiPresenter> implements MvpView<List<BaseEmoji>> {
    /** How many recently sent stickers are kept. */
    public static final int MAX_RECENT = 16;

    /**
     * These views are used from initViews onward, so they must be bound before it runs.
     */
    public LinearLayout ll_no_data;
    public TextView mTvRecent;
    public TextView mTvAllEmoji;
    public TextView mTv_emoji_logo;
    public TextView tvTips;
    public RecyclerView mRvRecentEmoji;
    public RecyclerView mRvAllEmoji;
    public SmartRefreshLayout emoji_content;
    public CirclePercentView emoji_cp_progress;

    /**
     * type holds an NzEmojiType value. packageId matters only for package pages, where it selects
     * the title and the items to load.
     */
    public int type;
    public String packageId;
    public NZEmojiAdapter allAdapter;
    public NZEmojiAdapter recentAdapter;

    /**
     * The values travel in the arguments bundle rather than fields, so a fragment recreated by the
     * system reads them again in initViews.
     */
    public static EmojiFragment newInstance(int type, String packageId) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putInt(EmojiManager.KEY_EMOJI_TYPE, type);
        args.putString(EmojiManager.KEY_EMOJI_ID, packageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_emoji;
    }

    @Override
    public EmojiPresenter createPresenter() {
        return new EmojiPresenter(this);
    }

    @Override
    public void initViews() {
        Bundle args = getArguments();
        // With no arguments, the page falls back to the small-emoji type with no package.
        type = args != null ? args.getInt(EmojiManager.KEY_EMOJI_TYPE, NzEmojiType.Emoji_Nz.getValue())
                : NzEmojiType.Emoji_Nz.getValue();
        packageId = args != null ? args.getString(EmojiManager.KEY_EMOJI_ID) : null;

        emoji_content.setEnableRefresh(false);
        emoji_content.setEnableLoadMore(false);
        emoji_cp_progress.setVisibility(View.GONE);

        // Small emojis fill 8 columns and stickers 4. The recent grid below always uses 4 because
        // it holds stickers.
        boolean small = type == NzEmojiType.Emoji_Nz.getValue();
        allAdapter = new NZEmojiAdapter(new ArrayList<>());
        mRvAllEmoji.setLayoutManager(new GridLayoutManager(getContext(), small ? 8 : 4));
        mRvAllEmoji.setNestedScrollingEnabled(false);
        mRvAllEmoji.setAdapter(allAdapter);

        recentAdapter = new NZEmojiAdapter(new ArrayList<>());
        mRvRecentEmoji.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvRecentEmoji.setNestedScrollingEnabled(false);
        mRvRecentEmoji.setAdapter(recentAdapter);

        String title = packageTitle();
        mTv_emoji_logo.setText(title);
        // Only a package page with a known, named package shows the title line.
        mTv_emoji_logo.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        mTvAllEmoji.setVisibility(small ? View.VISIBLE : View.GONE);
    }

    /** The name of the package this page shows; the other tabs have no title line. */
    private String packageTitle() {
        if (type != NzEmojiType.Emoji_Package.getValue() || packageId == null) {
            return "";
        }
        for (EmojiPackageBean bean : EmojiManager.getInstance().getPackages()) {
            // The first package with this id and a non-null name wins. A matching package with a
            // null name is skipped, and the search continues.
            if (packageId.equals(bean.getId()) && bean.getName() != null) {
                return bean.getName();
            }
        }
        return "";
    }

    @Override
    public void initListeners() {
        // Both grids report through child-click listeners, and the item is looked up by position
        // in the adapter that fired. initViews must already have created both adapters.
        allAdapter.setOnItemChildClickListener((adapter, view, position) -> onEmojiClicked(allAdapter.getItem(position)));
        recentAdapter.setOnItemChildClickListener((adapter, view, position) -> onEmojiClicked(recentAdapter.getItem(position)));
    }

    @Override
    public void initData() {
        presenter.loadEmojis(type, packageId);
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stickers sent from another page show up here when this page comes back.
        if (presenter != null && allAdapter != null
                && (type == NzEmojiType.Emoji_Recent.getValue() || type == NzEmojiType.Emoji_Nz.getValue())) {
            presenter.loadEmojis(type, packageId);
        }
    }

    /** Called by EmojiPresenter with the page's emojis. */
    public void showEmojis(List<BaseEmoji> items) {
        allAdapter.setList(items);
        // The placeholder takes the grid's place: recent pages say there is nothing recent, and
        // every other type uses the no-package text.
        boolean empty = items == null || items.isEmpty();
        ll_no_data.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRvAllEmoji.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            tvTips.setText(type == NzEmojiType.Emoji_Recent.getValue() ? R.string.emoji_no_recent : R.string.emoji_no_package);
        }
        // Runs after every load, so the recent strip follows the latest saved list.
        showRecent();
    }

    /** The small-emoji page lists the recently sent stickers above its emojis. */
    private void showRecent() {
        List<BaseEmoji> recent = new ArrayList<>();
        // On other pages the list stays empty, which hides both the recent label and its grid.
        if (type == NzEmojiType.Emoji_Nz.getValue()) {
            recent.addAll(EmojiManager.getInstance().getRecentEmojis());
        }
        recentAdapter.setList(recent);
        int visibility = recent.isEmpty() ? View.GONE : View.VISIBLE;
        mTvRecent.setVisibility(visibility);
        mRvRecentEmoji.setVisibility(visibility);
    }

    public void onEmojiClicked(BaseEmoji emoji) {
        if (emoji == null) {
            return;
        }
        // Only ShopEmoji items enter the recent list, so small character emoji are never recorded
        // there.
        if (emoji instanceof ShopEmoji) {
            remember((ShopEmoji) emoji);
        }
        EmojiListener listener = EmojiManager.getInstance().getEmojiClickListener();
        if (listener != null) {
            // The input bar takes a picked emoji through onEmojiSelected (it inserts or sends it).
            listener.onEmojiSelected(emoji);
        }
    }

    /** Puts a sent sticker first in the recent list (once), keeping MAX_RECENT. */
    private void remember(ShopEmoji emoji) {
        // For example, with A, B, C saved, a tap on B saves B, A, C: the tapped sticker goes first
        // and its older copy is skipped.
        List<BaseEmoji> recent = new ArrayList<>();
        recent.add(emoji);
        for (ShopEmoji old : EmojiManager.getInstance().getRecentEmojis()) {
            // The size is checked before each add, so the saved list never holds more than
            // MAX_RECENT entries.
            if (recent.size() >= MAX_RECENT) {
                break;
            }
            if (!sameImage(old, emoji)) {
                recent.add(old);
            }
        }
        EmojiManager.getInstance().saveRecentEmojis(recent);
    }

    private static boolean sameImage(BaseEmoji a, BaseEmoji b) {
        String pa = a.getBigImagePath();
        // A sticker with a null image path never counts as a duplicate, so several such stickers
        // can all stay.
        return pa != null && pa.equals(b.getBigImagePath());
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_toShop) {
            EmojiListener listener = EmojiManager.getInstance().getEmojiClickListener();
            if (listener != null) {
                // The registered listener gets the shop button first, and the shop opens directly
                // only when no listener is set.
                listener.onViewClick(view);
            } else {
                startActivity(new Intent(getContext(), EmojiShopActivity.class));
            }
        }
    }
}

/*
 * Screen that lists emoji packages in a vertical RecyclerView. The presenter fetches the list and
 * calls showEmojiPackages, which refills the one emojiPackages list that the adapter was built
 * around. Tapping a row's root view opens the detail screen for that package. NamedToggle events
 * from the event bus refresh one row, matched by package id, or the whole list when the name is
 * blank. The right-hand top-bar text closes the screen.
 */
package com.valsalio.global.ui.activity.emoji;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.emoji.EmojiPackageBean;
import com.valsalio.global.ui.adapter.emoji.EmojiShopAdapter;
import com.valsalio.global.widget.TopBarView;

import app.event.NamedToggle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class EmojiShopActivity extends BaseMvpActivity<EmojiShopPresenter> implements MvpView<List<EmojiPackageBean>> {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.topBar)
    TopBarView mTopBarView;
    public EmojiShopAdapter adapter;
    @Override
    public EmojiShopPresenter createPresenter() {
        return new EmojiShopPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_emoji_shop;
    }


    /**
     * The adapter holds this same instance, so the list is only ever changed in place and never
     * reassigned; otherwise the adapter would keep showing stale data.
     */
    public List<EmojiPackageBean> emojiPackages = new ArrayList<>();
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes straight into emojiPackages, which works because
                // the adapter displays this same list.
                EmojiPackageBean emojiPackageBean = emojiPackages.get(position);
                if (view.getId() == R.id.item_root) {//进入表情详情页面
                    Intent intent = new Intent();
                    intent.setClass(mActivity, EmojiShopDetailActivity.class);
                    intent.putExtra("emoji_package", emojiPackageBean);
                    mActivity.startActivityWithAnim(intent);
                }
            }
        });
        // Notifications are delivered on the main thread because they update the adapter;
        // addDisposable ties the subscription to the activity.
        addDisposable(EventBus.getInstance().toObservable(NamedToggle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshPackageItem(event)));
    }

    @Override
    public void initView() {
        // The back icon is hidden, and the right-hand text becomes the close control.
        mTopBarView.getIv_back().setVisibility(View.INVISIBLE);
        TextView textView = mTopBarView.getTv_right();
        textView.setVisibility(View.VISIBLE);
        textView.setText(getString(R.string.me_top_rtitle));
        textView.setTextColor(getResources().getColor(R.color.c_2865FF));
        textView.setOnClickListener(view ->onBackClick(view));
        //设置adapter
        adapter = new EmojiShopAdapter(emojiPackages);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        presenter.loadEmojiPackages();

    }

    /**
     * Example: an event named "12" finds the package whose id is "12"; if it sits at index 3, only
     * row 3 is redrawn. The loop stops at the first match, and an unknown id refreshes nothing.
     */
    public final void refreshPackageItem(NamedToggle event) throws Exception {
        if (StringUtils.isNotBlank(event.name)) {
            for (EmojiPackageBean p : emojiPackages) {
                if (event.name.equals(p.getId())) {
                    adapter.notifyItemChanged(emojiPackages.indexOf(p));
                    break;
                }
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public final void onBackClick(View view) {
        finish();
        // The entering screen holds still while this one slides out downward.
        overridePendingTransition(com.valsalio.framework.R.anim.hold, com.valsalio.framework.R.anim.slide_out_bottom);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showEmojiPackages(List<EmojiPackageBean> emojiPackages) {
        // Clears and refills in place so the adapter keeps pointing at the same list.
        this.emojiPackages.clear();
        this.emojiPackages.addAll(emojiPackages);
        adapter.notifyDataSetChanged();
    }



}

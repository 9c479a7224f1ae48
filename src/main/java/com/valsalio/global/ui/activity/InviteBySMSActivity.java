/*
 * Shows the contacts the presenter loads in an indexed, searchable list where up to ten can be
 * ticked, then opens an SMS app addressed to the ticked numbers with an invite text. The contacts
 * list is created once and shared by the adapter, the suspension decoration and the index bar, and
 * onSuccess2 refills that same instance. Typing in the search box swaps the adapter to the
 * presenter's filtered list and sets searching, which changes how a tapped row maps back to
 * contacts. The next button takes phone numbers from selectedContacts, picks the message link from
 * one of three sources and hands everything to sendSmsIntent.
 */
package com.valsalio.global.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.amazonaws.util.json.JsonUtils;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.presenter.InviteBySMSPresenter;
import com.valsalio.global.ui.adapter.InviteBySMSAdapter;
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.utils.MarketLauncher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import callback.StringResultCallback;

import ui.player.ProgressHudHelper;

import net.ellazo.NetworkUtils2;

import app.ui.contract.MvpView;

public class InviteBySMSActivity extends BaseMvpActivity<InviteBySMSPresenter> implements MvpView<List<ContentBean>> {

    @BindView(R.id.refresh_chatContent)
    SmartRefreshLayout mRefreshChatContent;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.indexBarGroup)
    ViewGroup indexBarGroup;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.rv_create_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText tvSearch;

    /**
     * True while the adapter shows a search result rather than the full list; onItemChildClick
     * reads it to decide how a row position maps back into contacts.
     */
    public boolean searching = false;;

    public SuspensionDecoration suspensionDecoration;
    public LinearLayoutManager layoutManager;
    public View footerView;

    /**
     * The same instance is handed to the adapter and the decoration in initView, so it must be
     * refilled in place and never reassigned.
     */
    public List<ContentBean> contacts;
    /**
     * Ticked contacts in the order they were ticked; the delete-key handler works on its last
     * entry and the next button reads phone numbers from it.
     */
    public List<ContentBean> selectedContacts;
    public InviteBySMSAdapter adapter;
    /**
     * Both come from the share_json extra; if no map is produced they stay null, and the next
     * button then uses the session's share link instead.
     */
    public String shareUrl;
    public String shareText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_by_sms;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        contacts = new ArrayList<>();
        selectedContacts = new ArrayList<>();
        Map<String, String> shareData = JsonUtils.jsonToMap(getIntent().getStringExtra("share_json"));
        if(shareData != null) {
            shareUrl = shareData.get("url");
            shareText = shareData.get("text");
        }
    }

    @Override
    public void initListener() {
        mRefreshChatContent.setOnRefreshListener(refreshEvent -> {
            onRefresh(refreshEvent);
        });
        mRefreshChatContent.setOnLoadMoreListener(refreshEvent -> {
            onLoadMore(refreshEvent);
        });
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            onItemChildClick(baseQuickAdapter, view, position);
        });

        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With a non-empty query the presenter's filtered list is shown. Zero or one match
                // attaches the footer view and hides the bottom bar, while two or more remove the
                // footer and show the bar. The index bar group is hidden either way, since its
                // source data is the full list.
                if (!s.toString().isEmpty()){
                    List<ContentBean> list = presenter.searchContacts(s.toString(), contacts);
                    // A null result leaves the adapter's previous data in place, though the index
                    // bar is still hidden below.
                    if (list != null) {
                        if (list.isEmpty() || list.size() == 1){
                            adapter.removeAllFooterView();
                            adapter.addFooterView(footerView);
                            mLlBottom.setVisibility(View.INVISIBLE);
                        } else{
                            adapter.removeAllFooterView();
                            mLlBottom.setVisibility(View.VISIBLE);
                        }
                        searching = true;
                        suspensionDecoration.setDatas(list);
                        adapter.setNewData(list);
                    }
                    indexBarGroup.setVisibility(View.INVISIBLE);

                }else {
                    adapter.removeAllFooterView();
                    mLlBottom.setVisibility(View.VISIBLE);
                    indexBarGroup.setVisibility(View.VISIBLE);


                    // Clearing the box restores the full list and resets any non-empty KeyWord and
                    // KeyPhone values on each contact to empty strings.
                    for (ContentBean contentBean : contacts) {
                        if (!contentBean.getKeyWord().isEmpty()){
                            contentBean.setKeyWord("");
                        }
                        if (!contentBean.getKeyPhone().isEmpty()){
                            contentBean.setKeyPhone("");
                        }
                    }
                    searching = false;
                    suspensionDecoration.setDatas(contacts);
                    adapter.setNewData(contacts);
                }
                adapter.notifyDataSetChanged();
            }
        });

        tvSearch.setOnKeyListener((v, keyCode, event) -> {
            return onDeleteKeyPressed(v, keyCode, event);
        });
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setHasFixedSize(true);

        // The decoration is built on the contacts list itself, so later changes to that list show
        // up without rebuilding it.
        suspensionDecoration = new SuspensionDecoration(mContext, contacts, mIndexBar);
        suspensionDecoration.setHeaderViewCount(0);
        mRecyclerView.addItemDecoration(suspensionDecoration);

        mIndexBar.setHintTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setLayoutManager(layoutManager)
                .setTextSize(AppContext.dp2px(8.0F));

        adapter = new InviteBySMSAdapter(contacts);
        mRecyclerView.setAdapter(adapter);

        adapter.setShowCheckBox(true);

        // Inflated once and reused each time a search yields zero or one match.
        if (footerView == null) {
            footerView = getLayoutInflater().inflate(R.layout.item_text, null);
        }
    }

    @Override
    public void loadData() {
        presenter.loadContacts();
    }

    @Override
    public InviteBySMSPresenter createPresenter() {
        return new InviteBySMSPresenter(this);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onSuccess2(List<ContentBean> resp) {
        // Copies into the existing list instead of assigning a new one, because the adapter and
        // decoration hold this instance; the index bar then takes the filled list as its source.
        contacts.clear();
        contacts.addAll(resp);
        adapter.notifyDataSetChanged();
        mIndexBar.setSourceData(contacts);
        suspensionDecoration.setDatas(contacts);
    }

    /**
     * Pull-to-refresh and load-more only end their animation; no data is reloaded.
     */
    private void onRefresh(RefreshLayout event) {
        mRefreshChatContent.finishRefresh();
    }

    private void onLoadMore(RefreshLayout event) {
        mRefreshChatContent.finishLoadMore();
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The first share item posts an analytics event and shares shareUrl, or the default share
        // when it is blank, but only when checkNetwork reports a connection. The email row
        // forwards the same share_json extra to CreateEmailActivity.
        switch (view.getId()) {
            case R.id.ll_share_facebook:
                AnalysisEvent.postSimpleEvent("invite_facebookBtn");
                if (NetworkUtils2.checkNetwork()) {
                    if (StringUtils.isNotBlank(shareUrl)) {
                        MarketLauncher.shareLink(mContext, shareUrl);
                    } else {
                        MarketLauncher.shareDefault(mContext);
                    }
                }
                break;
            case R.id.tv_setting_title:
                //选择邮件分享
                AnalysisEvent.postSimpleEvent("invite_emailBtn");
                Intent intent = new Intent(mContext, CreateEmailActivity.class);
                intent.putExtra("share_json", getIntent().getStringExtra("share_json"));
                ((BaseActivity) mContext).startActivityWithAnim(intent);
                break;
            case R.id.ll_add_friend:
                // While fewer than ten contacts are selected, any tap toggles the box. At ten, a
                // ticked box can still be unticked, but tapping an unticked one shows the limit
                // toast and leaves it unticked.
                MaterialCheckBox mCheckBox = view.findViewById(R.id.cb_add);
                if (selectedContacts.size() < 10) {
                    mCheckBox.setChecked(!mCheckBox.isChecked());
                } else {
                    if (mCheckBox.isChecked()) {
                        mCheckBox.setChecked(!mCheckBox.isChecked());
                    } else {
                        ToastUtils2.show(getString(R.string.max_select_ten_friend));
                    }
                }
                // While searching, position indexes the filtered list, so the tapped item is
                // looked up in contacts with indexOf; otherwise the adapter shows contacts itself
                // and position indexes it directly.
                if (searching) {
                    contacts.get(contacts.indexOf(baseQuickAdapter.getItem(position))).setChecked(mCheckBox.isChecked());
                    if (contacts.get(contacts.indexOf(baseQuickAdapter.getItem(position))).isChecked()) {
                            selectedContacts.add(contacts.get(contacts.indexOf(baseQuickAdapter.getItem(position))));
                    } else {
                            selectedContacts.remove(contacts.get(contacts.indexOf(baseQuickAdapter.getItem(position))));
                    }
                } else {
                    contacts.get(position).setChecked(mCheckBox.isChecked());
                    if (contacts.get(position).isChecked()) {
                        selectedContacts.add(contacts.get(position));
                    }else {
                        selectedContacts.remove(contacts.get(position));
                    }
                }
                onSelectionChanged();
                break;
        }
    }

    private void onSelectionChanged() {

    }

    /**
     * Scans the checked flag on contacts rather than selectedContacts; the next button uses it to
     * return early when nothing is ticked.
     */
    private boolean hasCheckedContact() {
        for (ContentBean contact : contacts) {
            if (contact.isChecked()) {
                return true;
            }
        }
        return false;
    }

    // 第一次按删除键标记最后选中的联系人，再按一次则取消选中
    public final boolean onDeleteKeyPressed(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-down of a delete press while the search box is empty, so deleting
        // query text never changes the selection. The list is redrawn only on the second press,
        // after the checked and selected flags are cleared and the contact is dropped.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && tvSearch.getText().length() == 0) {
            if (selectedContacts.size() > 0) {
                if (!selectedContacts.get(selectedContacts.size()-1).isSelected()) {
                    selectedContacts.get(selectedContacts.size()-1).setSelected(true);
                } else {
                    contacts.get(contacts.indexOf(selectedContacts.get(selectedContacts.size() - 1))).setChecked(false);
                    contacts.get(contacts.indexOf(selectedContacts.get(selectedContacts.size() - 1))).setSelected(false);
                    selectedContacts.remove(contacts.get(contacts.indexOf(selectedContacts.get(selectedContacts.size()-1))));
                    onSelectionChanged();
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the key
        // itself.
        return false;
    }

    /**
     * Puts every number into one smsto URI and the text into the sms_body extra of an
     * ACTION_SENDTO intent. Example: numbers 111 and 222 give smsto:111;222, or smsto:111,222 when
     * the device manufacturer matches the checked name case-insensitively. A null or empty list
     * gives a bare smsto: URI.
     */
    public final void sendSmsIntent(Context context, String text, List<String> numbers) {
        String delimiter = ";";
        if ("Samsung".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            delimiter = ",";
        }

        String numbersList = "";
        if (numbers != null && !numbers.isEmpty()) {
            numbersList = TextUtils.join(delimiter, numbers);
        }
        Uri uri = Uri.parse("smsto:" + numbersList);
        Intent sendIntent = new Intent();
        sendIntent.setData(uri);
        sendIntent.putExtra("sms_body", text);
        sendIntent.setAction(Intent.ACTION_SENDTO);
        // Targets the default SMS app when the system reports one; otherwise the system resolves
        // the intent.
        String defaultSms = Telephony.Sms.getDefaultSmsPackage(context);
        if (defaultSms != null) {
            sendIntent.setPackage(defaultSms);
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If the start fails, for example because no app handles the intent, the error is only
        // printed and no message is shown.
        try {
            context.startActivity(sendIntent);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                if (!hasCheckedContact()) {
                    return;
                }
                AnalysisEvent.postSimpleEvent("Invite_SMS_nextBtn");
                List<String> phones = new ArrayList<>();
                // Numbers follow the order in which contacts were ticked.
                for (ContentBean contact : selectedContacts) {
                    phones.add(contact.getTargetUser().getPhone());
                }

                // Link source in order: a non-blank shareUrl goes through fetchShareUrl and the
                // returned text is appended to shareText with the ideographic full stop; otherwise
                // a non-blank session link is formatted into ht_recommend; otherwise
                // fetchDownloadUrl runs and the session link is read once it succeeds.
                if(StringUtils.isNotBlank(shareUrl)) {
                    KProgressHUD dialog = ProgressHudHelper.createAndShow(view.getContext());
                    UserSessionManager.fetchShareUrl(shareUrl, new StringResultCallback<String>() {
                        @Override
                        public void onFailure(int code, String msg) {
                           dialog.dismiss();
                           // The toast is skipped if the activity is gone or finishing by the time
                           // the request fails.
                           if (mActivity != null && !mActivity.isFinishing()) {
                               ToastUtils2.show(mContext.getString(R.string.network_ex));
                           }
                        }

                        @Override
                        public void onSuccess(String data) {
                            dialog.dismiss();
                            // A blank result sends nothing; the progress dialog is already
                            // dismissed.
                            if (StringUtils.isNotBlank(data)) {
                                sendSmsIntent(InviteBySMSActivity.this.mActivity, shareText + data + "。", phones);
                            }
                        }
                    });
                } else if(StringUtils.isNotBlank(UserSessionManager.getShareUrl())) {
                    sendSmsIntent(this, getResources().getString(R.string.ht_recommend, UserSessionManager.getShareUrl()), phones);
                } else {
                    UserSessionManager.fetchDownloadUrl(new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            sendSmsIntent(InviteBySMSActivity.this.mActivity, getResources().getString(R.string.ht_recommend, UserSessionManager.getShareUrl()), phones);
                        }
                    });
                }
                break;
        }
    }
}

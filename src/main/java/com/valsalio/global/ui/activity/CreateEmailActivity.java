/*
 * Builds an email invitation: the user collects recipient addresses as chips in a RecyclerView,
 * the body is filled with a share link, and the list goes to the presenter to send.
 * readIntentExtras creates emailList and emailAdapter and reads the share payload, so
 * bindListeners and initViews rely on it having run first. Key, text and chip-tap handlers all
 * change the shared emailList, the canAddRecipient flag and the send icon's selected state. That
 * selected state also serves as the enable flag checked in onSendClicked. The list is held to ten
 * addresses.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.util.json.JsonUtils;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.presenter.CreateEmailPresenter;
import com.valsalio.global.ui.adapter.EmailListAdapter;
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.utils.UserSessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.StringResultCallback;
import callback.ResultCallback;

import app.ui.contract.MvpView;

public class CreateEmailActivity extends BaseMvpActivity<CreateEmailPresenter> implements MvpView {

    @BindView(R.id.fl_top)
    FrameLayout frameLayout;

    @BindView(R.id.rl_email_to)
    RecyclerView recyclerView;

    @BindView(R.id.et_input_email)
    EditText etInputEmail;


    @BindView(R.id.iv_send_email)
    ImageView sendImage;

    @BindView(R.id.et_email_title)
    TextView etEmailTitle;


    @BindView(R.id.et_email_area)
    TextView etEmailArea;


    /**
     * Shared with emailAdapter, so each change is followed by notifyDataSetChanged to redraw the
     * chips.
     */
    public List<RecipientItem> emailList;

    public EmailListAdapter emailAdapter;

    public LinearLayoutManager layoutManager;

    public String shareUrl;

    public   String shareText;

    /**
     * Cleared by beforeTextChanged once the list holds ten addresses, and set again whenever a
     * removal leaves fewer than ten.
     */
    public boolean canAddRecipient = true;



    @Override
    public int getLayoutId() {
        return R.layout.activity_create_email;
    }

    @Override
    public void readIntentExtras() {
        emailList = new ArrayList<>();
        emailAdapter = new EmailListAdapter(emailList);
        // Only the "url" and "text" keys are read; if no map is produced, both stay null and
        // initViews falls back to the session's stored link.
        Map<String, String> shareJson = JsonUtils.jsonToMap(getIntent().getStringExtra("share_json"));
        if(shareJson!=null){
          shareUrl =  shareJson.get("url");
          shareText =  shareJson.get("text");
        }
    }

    @Override
    public void bindListeners() {

        // Backspace on an empty input first selects the last recipient, then removes it
        etInputEmail.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (etInputEmail.getText().toString().isEmpty() && emailList.size() > 0) {
                    // Backspace works in two steps: the first press only highlights the last chip,
                    // and a second press on a highlighted chip removes it.
                    if (RecipientItem.isItemSelected(emailList.get(emailList.size() - 1))) {
                        emailList.remove(emailList.size() - 1);
                    } else {
                        emailList.get(emailList.size() - 1).setSelected(true);
                    }
                    // A removal can take the list below the limit, so adding is allowed again.
                    if(emailList.size()<10){
                        canAddRecipient =true;
                    }
                    // The send icon's selected state is its enabled state; onSendClicked returns
                    // early unless it is set.
                    this.sendImage.setSelected(emailList.size()>0);
                    emailAdapter.notifyDataSetChanged();
                }
            }
            // The action is not checked here, so this runs on both key down and key up; after an
            // address is added on key down, the key-up pass finds the field empty and only clears
            // highlights.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String inputStr = etInputEmail.getText().toString();
                if (!inputStr.isEmpty()) {
                    if(canAddRecipient){
                        // An address that fails the email check is left in the field with no
                        // message.
                        if(StringUtils.isEmail(inputStr)){
                            RecipientItem recipientItem = new RecipientItem();
                            recipientItem.setEmail(inputStr);
                            recipientItem.setSelected(false);
                            emailList.add(recipientItem);
                            etInputEmail.setText("");
                            emailAdapter.notifyDataSetChanged();
                        }
                    }else{
                        ToastUtils2.showToast(getString(R.string.tips_reciver_limit));
                    }

                    this.sendImage.setSelected(emailList.size()>0);
                }
                // Enter also clears any chip highlighted by a backspace or a tap.
                if (emailList.size() > 0) {
                    for (RecipientItem recipientItem : emailList) {
                        recipientItem.setSelected(false);
                    }
                    emailAdapter.notifyDataSetChanged();
                }
                // Returning true consumes Enter so the field does not handle it itself.
                return true;
            }
            return false;
        });
        etInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, including the setText("") that follows an add; adding
                // the tenth address therefore shows the limit toast at once and blocks further
                // adds.
                if(emailList.size()==10){
                    canAddRecipient = false;
                    ToastUtils2.showToast(getString(R.string.tips_reciver_limit));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Sending is enabled when there is typed text or at least one recipient.
                sendImage.setSelected(!s.toString().isEmpty()||emailList.size()!=0);
            }
        });
        this.sendImage.setOnClickListener(v -> {
            onSendClicked(v);
        });
        emailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    @OnClick({R.id.tv_cancels})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancels) {
            // With no recipients there is nothing to lose, so the screen closes without asking.
            if (emailList.isEmpty()) {
                finishActivityWithAnim();
                return;
            }
            // Cancel only dismisses the dialog; OK dismisses it and closes the screen through
            // onExitConfirmed.
            DialogUtils.showConfirmDialog(CreateEmailActivity.this, null,
                    getResources().getString(R.string.go_out_invite_by_email),
                    getResources().getString(R.string.cancel),
                    (dialog, which) -> {
                        dismissDialog(dialog, which);
                    }, getResources().getString(R.string.ok)
                    , (dialog, which) -> onExitConfirmed(dialog, which), false);
        }
    }

    @Override
    public void initViews() {

        // The link comes from one of three places: the intent's url resolved through
        // fetchShareUrl, the link already stored in UserSessionManager, or a download link fetched
        // first and then read back from the session.
        if(StringUtils.isNotBlank(shareUrl)){
            UserSessionManager.fetchShareUrl(shareUrl, new StringResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if(StringUtils.isNotBlank(result)) {
                        // The callback is asynchronous, so views are touched only if the activity
                        // is still alive.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            // Body text is the intent's share text, then the resolved link, then a
                            // closing full stop.
                            String url = getShareText(CreateEmailActivity.this)+result+ "。";
                            etEmailArea.setText(url);
                            etEmailTitle.setText(getString(R.string.ht_recommend_title));
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    if (mActivity != null && !mActivity.isFinishing()) {
                        ToastUtils2.showToast(mContext.getString(R.string.network_ex));
                    }
                }
            });
        }else if(StringUtils.isNotBlank(UserSessionManager.getShareUrl())){
            // The stored link is put into the ht_recommend format string.
            String url =  getResources().getString(R.string.ht_recommend, UserSessionManager.getShareUrl());
             etEmailArea.setText(url);
             etEmailTitle.setText(getString(R.string.ht_recommend_title));
        } else {
            UserSessionManager.fetchDownloadUrl(new ResultCallback() {
                @Override
                public void onSuccess() {
                    String url =  getResources().getString(R.string.ht_recommend, UserSessionManager.getShareUrl());
                    etEmailArea.setText(url);
                    etEmailTitle.setText(getString(R.string.ht_recommend_title));
                }
            });
        }

        // The adapter is attached only after the header text is set up, but it was created in
        // readIntentExtras, so listeners bound earlier already point to it.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(emailAdapter);
    }

    private void onSendClicked(View view) {

        if (!sendImage.isSelected()) {
            return;
        }


        AnalysisEvent.postSimpleEvent("invite_email_nextBtn");

        // Four cases come from whether the list is empty and whether the field is empty; a valid
        // pending address is added to the list before sending.
        if (emailList.size() == 0 && etInputEmail.getText().toString().isEmpty()) {
            ToastUtils2.showToast(getString(R.string.add_revicer));
        } else if (emailList.size() > 0 && etInputEmail.getText().toString().isEmpty()) {
            presenter.sendEmails(emailList);
        } else if (emailList.size() == 0 && !etInputEmail.getText().toString().isEmpty()) {
            String inputStr = etInputEmail.getText().toString();
            if (StringUtils.isEmail(inputStr)) {
                RecipientItem recipientItem = new RecipientItem();
                recipientItem.setEmail(inputStr);
                recipientItem.setSelected(false);
                emailList.add(recipientItem);
                emailAdapter.notifyDataSetChanged();
                etInputEmail.setText("");
                presenter.sendEmails(emailList);
            }else{
                ToastUtils2.showToast(getString(R.string.tips_add_reciver));
            }
        } else if(emailList.size() > 0 && !etInputEmail.getText().toString().isEmpty()){
            // At ten recipients the list is sent as it is, and the typed text stays in the field
            // without being added.
            if(emailList.size()==10){
                presenter.sendEmails(emailList);
            }else{
                String inputStr = etInputEmail.getText().toString();
                if (StringUtils.isEmail(inputStr)) {
                    RecipientItem recipientItem = new RecipientItem();
                    recipientItem.setEmail(inputStr);
                    recipientItem.setSelected(false);
                    emailList.add(recipientItem);
                    emailAdapter.notifyDataSetChanged();
                    etInputEmail.setText("");
                    presenter.sendEmails(emailList);
                }else{
                    ToastUtils2.showToast(getString(R.string.tips_add_reciver));
                }
            }

        }

    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        if (view.getId() == R.id.tv_email_to) {
            // Tapping a highlighted chip removes it; tapping any other chip highlights it alone
            // and clears the rest.
            if (RecipientItem.isItemSelected(emailList.get(i))) {
                emailList.remove(i);
            } else {
                for (int k = 0; k < emailList.size(); k++) {
                    emailList.get(k).setSelected(i==k?true:false);
                }
            }
            if(emailList.size()<10){
                canAddRecipient =true;
            }
            this.sendImage.setSelected(emailList.size()>0);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public CreateEmailPresenter createPresenter() {
        return new CreateEmailPresenter(this);
    }

    @Override
    public void onResult(Object o) {

    }

    @Override
    public void showError(String s) {

    }


    /**
     * Holds one recipient chip: the address and whether backspace or a tap has highlighted it.
     */
    public static class RecipientItem {
        public String email;
        public boolean selected = false;

        public String getEmail() {
            return email;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static boolean isItemSelected(RecipientItem item) {
            return item.isSelected();
        }
    }


    public final void onExitConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        finishActivityWithAnim();
    }

    public static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    public static String getShareText(CreateEmailActivity activity) {
        return activity.shareText;
    }

    public static List getEmailList(CreateEmailActivity activity) {
        return activity.emailList;
    }

    /**
     * Sets the flag and returns the value that was assigned.
     */
    public static boolean setCanAddRecipient(CreateEmailActivity activity, boolean canAddRecipient) {
        return activity.canAddRecipient = canAddRecipient;
    }
}

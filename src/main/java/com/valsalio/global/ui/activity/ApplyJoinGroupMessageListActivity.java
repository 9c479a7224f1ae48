/*
 * Shows the pending join-group requests of the current conversation and lets a group admin accept
 * or ignore them. Requests are handled one at a time from a detail screen, or several at once in a
 * selection mode. The activity and its adapter share one messageList, so every add, remove or
 * checked-flag change here is followed by a notifyDataSetChanged. A three-valued mode field drives
 * the top bar, the adapter's edit mode and the bottom confirm button through setMode. Handled
 * requests get a new style on their MyMessage, are passed to StompWebSocketManger.handleMessage
 * and leave the list, and once the list is empty the screen closes.
 */
package com.valsalio.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.ApplyJoinGroupMessage;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.presenter.ApplyJoinGroupMessagePresenter;
import com.valsalio.global.ui.adapter.ApplyJoinGroupMessageListAdapter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;
import app.ui.contract.MvpView;

public class ApplyJoinGroupMessageListActivity extends BaseMvpActivity<ApplyJoinGroupMessagePresenter>
        implements MvpView {

    /**
     * Selection states: NORMAL shows the plain list, SELECT_DISABLED shows checkboxes with nothing
     * checked so ignore and confirm are inactive, and SELECT_ENABLED means at least one request is
     * checked.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SELECT_DISABLED = 1;
    public static final int MODE_SELECT_ENABLED = 2;

    @BindView(R.id.topBar)
    TopBarView topBar;
    /**
     * Top bar parts taken from topBar in initView; initListener dereferences them, so it must run
     * after initView.
     */
    public FrameLayout backLayout;
    public ImageView goBackIcon;
    public TextView cancelView;
    public TextView titleView;
    public TextView rightView;

    @BindView(R.id.apply_message_list)
    RecyclerView applyMessageList;
    @BindView(R.id.bottom_confirm_btn)
    View bottomConfirmBtn;
    @BindView(R.id.confirm_btn_text)
    Button confirmBtnText;
    /**
     * Built in initIntentData around the messageList instance itself, so later clear, add and
     * remove calls on that list need only a notify, not a new adapter.
     */
    public ApplyJoinGroupMessageListAdapter adapter;

    @BindColor(R.color.c_2865FF)
    int c_29C449;
    @BindColor(R.color.c_ADAFB3)
    int c_ADAFB3;
    @BindColor(R.color.c_ff333333)
    int c_ff333333;
    @BindString(R.string.multiple_choice)
    String multiple_choice;
    @BindString(R.string.apply_join_group_ignore)
    String apply_join_group_ignore;
    @BindString(R.string.into_the_group_of_validation)
    String apply_join_group;
    @BindString(R.string.into_the_group_of_validation)
    String multiple_apply_join_group;

    /**
     * Current selection mode, written only by setMode after the bars have been updated.
     */
    public int mode;
    public List<ApplyJoinGroupMessage> messageList;
    /**
     * Channel id of the conversation open in ChatManger when the screen starts; every presenter
     * call and admin check here uses it.
     */
    public String groupId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_join_group_message_list;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        groupId = ChatManger.getInstance().currentConversation.getChannelId();
        messageList = new ArrayList<>();
        adapter = new ApplyJoinGroupMessageListAdapter(messageList);
    }

    /**
     * The bottom confirm button sends the checked requests to acceptJoinGroupMessages, and only
     * for a group admin. Other users get a toast and nothing is sent.
     */
    private void onConfirmClick(View view) {
        if (ConversationUtils.isAdmin(groupId,
                UserSessionManager.getCurrentUserId())) {
            presenter.acceptJoinGroupMessages(getCheckedMessages(), groupId);
        } else {
            ToastUtils2.showToast(getString(R.string.you_not_group_admin));
        }
    }

    /**
     * Wires the top bar to the mode machine: rightView enters selection from NORMAL and rejects
     * the checked requests in SELECT_ENABLED, cancelView unchecks all and returns to NORMAL, and
     * the confirm button accepts.
     */
    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(this::onItemChildClick);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        goBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityWithAnim();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked flags live on the models, so they must be cleared before leaving
                // selection, or they would still count on the next entry.
                for (ApplyJoinGroupMessage message : messageList) {
                    message.setChecked(false);
                }
                adapter.notifyDataSetChanged();
                setMode(MODE_NORMAL);
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In SELECT_DISABLED the view is also made unclickable by showSelectDisabledBar,
                // and this branch does nothing for that mode either way.
                if (mode == MODE_NORMAL) {
                    setMode(MODE_SELECT_DISABLED);
                } else if (mode == MODE_SELECT_ENABLED) {
                    presenter.rejectJoinGroupMessages(getCheckedMessages(), groupId);
                }
            }
        });

        confirmBtnText.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Reacts only when the request's MyMessage has type 17 and style 29, 85 or 90; any other
     * message does nothing. Both branches run the same steps: non-admins get a toast, and admins
     * start GroupInviteDetailActivity with request code 1729 and the message's local id under
     * bc_message_id.
     */
    public final void handleInviteMessage(String groupId,ApplyJoinGroupMessage message){
        final MyMessage extraData = message.getExtraData();
        if(extraData.getType() == 17&&
                extraData.getStyle() == 29){
            if (ConversationUtils.isAdmin(groupId,
                    UserSessionManager.getCurrentUserId())){
                Intent intent = new Intent();
                intent.setClass(mContext, GroupInviteDetailActivity.class);
                intent.putExtra("bc_message_id",extraData.getMsgLocalId());
                ActivityResultHelper.startForResult(mActivity, 1729, intent, new ActivityResultCallback() {
                    @Override
                    public void onResult(Integer resultCode, Intent result) {
                        // Only an OK result with data counts. The request then gets style 30 and
                        // goes through ignoreMessages as a one-item list before this screen
                        // finishes, so backing out of the detail screen leaves the list as it was.
                        if (resultCode == Activity.RESULT_OK && result != null) {
                            result.getStringExtra("bc_message_id");
                            extraData.setStyle(30);

                            List<ApplyJoinGroupMessage>list = new ArrayList<>();
                            list.add(message);
                            ignoreMessages(list);
                            finish();
                        }
                    }
                });
            }else {
                ToastUtils2.showToast(getString(R.string.you_not_group_admin));
            }

        }else if(extraData.getType() == 17&&
                (extraData.getStyle() == 85 || extraData.getStyle() == 90)){
            if (ConversationUtils.isAdmin(groupId,
                    UserSessionManager.getCurrentUserId())){
                Intent intent = new Intent();
                intent.setClass(mContext, GroupInviteDetailActivity.class);
                intent.putExtra("bc_message_id",extraData.getMsgLocalId());
                ActivityResultHelper.startForResult(mActivity, 1729, intent, new ActivityResultCallback() {
                    @Override
                    public void onResult(Integer resultCode, Intent result) {
                        if (resultCode == Activity.RESULT_OK && result != null) {
                            result.getStringExtra("bc_message_id");
                            extraData.setStyle(30);

                            List<ApplyJoinGroupMessage>list = new ArrayList<>();
                            list.add(message);
                            ignoreMessages(list);
                            finish();
                        }
                    }
                });
            }else {
                ToastUtils2.showToast(getString(R.string.you_not_group_admin));
            }
        }
    }

    @Override
    public void initView() {
        titleView = topBar.getTv_title();
        backLayout = topBar.getIv_back();
        goBackIcon = topBar.getIv_goback();
        cancelView = topBar.getTv_cancel();
        rightView = topBar.getTv_right();
        // rightView is always shown because it doubles as the multi-select entry and the ignore
        // action.
        rightView.setVisibility(View.VISIBLE);

        applyMessageList.setLayoutManager(new LinearLayoutManager(this));
        applyMessageList.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Resets to NORMAL before asking the presenter for the group's requests, so the bars and
        // the confirm button start in the plain state whatever the views showed before.
        super.loadData();
        setMode(MODE_NORMAL);
        presenter.loadRecentMessages(groupId);
    }

    /**
     * Plain list: back icon shown, cancel hidden but still taking its layout space, and the right
     * view reads multiple choice and is clickable. Checkboxes and the bottom button are hidden.
     */
    public final void showNormalTopBar() {
        goBackIcon.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.INVISIBLE);
        titleView.setText(apply_join_group);
        rightView.setText(multiple_choice);
        rightView.setTextColor(c_29C449);
        rightView.setClickable(true);

        adapter.setEditMode(false);
        bottomConfirmBtn.setVisibility(View.GONE);
    }

    /**
     * Same layout as showSelectDisabledBar, except that the right view turns dark and clickable
     * and the confirm button is enabled, since at least one request is checked.
     */
    public final void showSelectEnabledBar() {
        goBackIcon.setVisibility(View.INVISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        titleView.setText(multiple_apply_join_group);
        rightView.setText(apply_join_group_ignore);
        rightView.setTextColor(c_ff333333);
        rightView.setClickable(true);

        adapter.setEditMode(true);
        bottomConfirmBtn.setVisibility(View.VISIBLE);
        confirmBtnText.setEnabled(true);
    }

    /**
     * Selection with nothing checked: the ignore label is greyed and unclickable, and the confirm
     * button stays visible but disabled.
     */
    public final void showSelectDisabledBar() {
        goBackIcon.setVisibility(View.INVISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        titleView.setText(multiple_apply_join_group);
        rightView.setText(apply_join_group_ignore);
        rightView.setTextColor(c_ADAFB3);
        rightView.setClickable(false);

        adapter.setEditMode(true);
        bottomConfirmBtn.setVisibility(View.VISIBLE);
        confirmBtnText.setEnabled(false);
    }

    /**
     * Collects the checked requests in list order; when none are checked an empty list comes back.
     */
    public final List<ApplyJoinGroupMessage> getCheckedMessages() {
        List<ApplyJoinGroupMessage> result = new ArrayList<>();
        for (ApplyJoinGroupMessage message : messageList) {
            if (message.isChecked()) {
                result.add(message);
            }
        }
        return result;
    }

    /**
     * Counts by a full scan on each call rather than keeping a running total, so the result stays
     * right after removals and list rebuilds.
     */
    public final int countChecked() {
        int count = 0;
        for (ApplyJoinGroupMessage message : messageList) {
            if (message.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Marks each accepted request by moving its style 29 to 50, 85 to 87 or 90 to 92, leaving
     * other styles alone, then hands it to StompWebSocketManger and drops it from messageList.
     * Example: with three requests of which two are accepted, one unchecked request remains,
     * countChecked gives 0, the mode becomes SELECT_DISABLED and the adapter refreshes. Accepting
     * all three empties the list, so the mode resets to NORMAL and the screen closes.
     */
    public void agreeMessages(List<ApplyJoinGroupMessage> messages) {
        for(ApplyJoinGroupMessage message : messages){
            MyMessage myMessage = message.getExtraData();
            if(myMessage.getStyle() == 29){
                myMessage.setStyle(50);
            }else if(myMessage.getStyle() == 85){
                myMessage.setStyle(87);
            }else if(myMessage.getStyle() == 90){
                myMessage.setStyle(92);
            }

            StompWebSocketManger.getInstance().handleMessage(message.getExtraData());
            messageList.remove(message);
        }
        // The mode is recomputed from what is still checked, so even a call made from NORMAL ends
        // in a select mode unless the list becomes empty below.
        updateSelectMode(countChecked());

        if(messageList.isEmpty()){
            setMode(MODE_NORMAL);
            finishActivityWithAnim();
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed(String msg) {

    }

    /**
     * Same flow as agreeMessages, but every request gets style 30 whatever its current style.
     */
    public void ignoreMessages(List<ApplyJoinGroupMessage> messages) {
        for(ApplyJoinGroupMessage message : messages){
            MyMessage myMessage = message.getExtraData();
            myMessage.setStyle(30);
            StompWebSocketManger.getInstance().handleMessage(message.getExtraData());
            messageList.remove(message);
        }
        updateSelectMode(countChecked());

        if(messageList.isEmpty()){
            setMode(MODE_NORMAL);
            finishActivityWithAnim();
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only taps on the row view with id item react. In NORMAL the row opens its request via
     * handleInviteMessage. In a select mode the row's cb_add checkbox is flipped, its state is
     * copied onto the model and the mode follows the count: checking the first row moves
     * SELECT_DISABLED to SELECT_ENABLED, and unchecking the last one moves back.
     */
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        final int id = view.getId();
        if (id == R.id.item) {
            if(mode == MODE_NORMAL){
                handleInviteMessage(groupId,messageList.get(i));
            }else {
                CheckBox group = (CheckBox) view.findViewById(R.id.cb_add);
                group.setChecked(!group.isChecked());
                messageList.get(i).setChecked(group.isChecked());
                // 选中或取消选中后更新选择模式
                updateSelectMode(countChecked());
            }
        }
    }

    /**
     * A count of 0 gives SELECT_DISABLED and any positive count gives SELECT_ENABLED; this never
     * returns to NORMAL, which only cancel, loadData or an emptied list do.
     */
    public final void updateSelectMode(int checkCount) {
        // 有一个选择即可切换
        setMode(checkCount > 0 ? MODE_SELECT_ENABLED : MODE_SELECT_DISABLED);
    }

    /**
     * Replaces the list contents with fresh wrappers of the given messages, so every checked flag
     * is lost; a null argument throws on isEmpty.
     */
    public void setMessages(List<MyMessage> messages) {
        messageList.clear();
        if (!messages.isEmpty()) {
            for (MyMessage message : messages) {
                messageList.add(new ApplyJoinGroupMessage(message));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates the views first and stores the value afterwards; an unknown value changes no view
     * but is still stored.
     */
    public final void setMode(int mode) {
        switch (mode) {
            case MODE_NORMAL:
                showNormalTopBar();
                break;
            case MODE_SELECT_DISABLED:
                showSelectDisabledBar();
                break;
            case MODE_SELECT_ENABLED:
                showSelectEnabledBar();
                break;
            default:
                break;
        }
        this.mode = mode;
    }

    @Override
    public ApplyJoinGroupMessagePresenter createPresenter() {
        return new ApplyJoinGroupMessagePresenter(this);
    }

    @Override
    public void onMessagesLoaded(Object obj) {
        // Performs the same rebuild as setMessages. The argument must be a List or this cast
        // throws ClassCastException, and its items are then used as MyMessage.
        List<MyMessage> messages = (List<MyMessage>)obj;
        messageList.clear();
        if (!messages.isEmpty()) {
            for (MyMessage message : messages) {
                messageList.add(new ApplyJoinGroupMessage(message));
            }
        }
        adapter.notifyDataSetChanged();
    }
}

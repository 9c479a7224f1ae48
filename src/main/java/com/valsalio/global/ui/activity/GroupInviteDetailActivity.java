/*
 * Shows a group join message and lets the user confirm it; the message is either an invitation
 * sent by a member or a request to join. initIntentData loads the stored message by its local id
 * and picks the mode from its style. initView then builds the matching header and a five-column
 * invitee grid, initListener hooks the grid's more item, and loadData asks the presenter for the
 * invitees. Loaded users arrive through the MvpView callback onInfoLoaded, which keeps every
 * invitee in invitees and what the adapter shows in displayedInvitees. confirmAndFinish restyles
 * and saves the message, hands it to the socket manager and returns its local id to the caller.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.OperatorBean;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.GroupInviteDetailPresenter;
import com.valsalio.global.ui.adapter.GroupInviteesAdapter;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.contract.MvpView;

public class GroupInviteDetailActivity extends BaseMvpActivity<GroupInviteDetailPresenter>
        implements MvpView<List<OperatorBean>> {

    /**
     * Values held in joinWay: an invitation sent by a member, or a request from someone to join.
     */
    public final static int WAY_INVITE = 0;
    public final static int WAY_APPLY = 1;

    public final static String JOIN_WAY_EXTRA = "JOIN_WAY";
    /**
     * Carries the message's local id into this screen, and back out in the result intent built by
     * confirmAndFinish.
     */
    public final static String MESSAGE_ID_EXTRA = "bc_message_id";

    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.iv_inviter_avatar)
    ImageView ivInviterAvatar;
    @BindView(R.id.tv_inviter_name)
    TextView tvInviterName;
    @BindView(R.id.tv_number_of_invitations)
    SettingList tvNumberOfInvitations;
    @BindView(R.id.tv_invitation_reason)
    TextView tvInvitationReason;
    @BindView(R.id.fl_invitees)
    View flInvitees;
    @BindView(R.id.rv_invitees)
    RecyclerView rvInvitees;
    @BindView(R.id.btn_invite_confirm)
    Button btnInviteConfirm;

    /**
     * Every invitee loaded so far, while displayedInvitees is what the adapter renders; both lists
     * and the adapter are created in initInviteesList.
     */
    public List<OperatorBean> invitees;
    public List<OperatorBean> displayedInvitees;
    public GroupInviteesAdapter inviteesAdapter;

    /**
     * The converted form of messageDb; confirmAndFinish edits and saves messageDb and converts it
     * again rather than using this copy.
     */
    public MyMessage message;
    public MyMessageDB messageDb;
    /**
     * Set in initIntentData; it is WAY_APPLY only for styles 85 and 90.
     */
    public int joinWay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_invite_detail;
    }

    @Override
    public GroupInviteDetailPresenter createPresenter() {
        return new GroupInviteDetailPresenter(this);
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        // Looks up the stored record by its local id and converts it; the converted message's
        // style then selects the mode.
        String messageId = getIntent().getStringExtra(MESSAGE_ID_EXTRA);
        messageDb = LocalRepository.getInstance().getMessageByLocalId(messageId);
        message = ModelConverter.toMyMessage(messageDb);
        // Styles 85 and 90 are requests to join the group
        if (message.getStyle() == 85
                || message.getStyle() == 90) {
            joinWay = WAY_APPLY;
        } else {
            joinWay = WAY_INVITE;
        }
    }

    @Override
    public void initListener() {
        // inviteesAdapter is only created in initInviteesList, which initView calls, so this must
        // run after initView.
        inviteesAdapter.setListener(new GroupInviteesAdapter.OnInviteeClickListener() {
            @Override
            public void onInviteeClick(OperatorBean invitee) {

            }

            @Override
            public void onMoreClick() {
                // The more item swaps the trimmed list for the full one, so the grid then shows
                // every invitee and no more item.
                displayedInvitees.clear();
                displayedInvitees.addAll(invitees);
                inviteesAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initView() {
        if (joinWay == WAY_INVITE) {
            initInviteView();
        } else {
            initApplyView();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (joinWay == WAY_INVITE) {
            // An invitation passes the message's user id as the last argument; a join request
            // passes an empty string instead.
            mPresenter.loadInviteeInfo(message.getOperated(), message.getMessage(), message.getChannelId(), message.getUserId());
        } else {
            mPresenter.loadInviteeInfo(message.getOperated(), message.getMessage(), message.getChannelId(), "");
        }
    }

    /**
     * Fills the screen without the presenter: thirty entries share the operator's photo and are
     * named with the display_name string plus an index from 0 to 29, and a fixed reason text is
     * shown. Thirty entries make onInfoLoaded show nine of them plus the more item.
     */
    public final void fillTestData() {
        MUserInfoDB currentUserInfo = LocalRepository.getInstance().getUserInfoDb(message.getOperators().getUserId());
        String photoFileId = currentUserInfo.getPhotoFileId();
        final List<OperatorBean> mInviteeses = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            OperatorBean invitees = new OperatorBean();
            invitees.setPhotoFileId(photoFileId);
            invitees.setUserName(getString(R.string.display_name) + i);
            mInviteeses.add(invitees);
        }
        showInvitationReason(getString(R.string.this_reason));
        onInfoLoaded(mInviteeses);
    }

    @Override
    public void onError(String error) {

    }

    @OnClick(R.id.btn_invite_confirm)
    public void inviteConfirm() {
        // Sends the message body and channel id to the presenter's check.
        mPresenter.checkInvite(message.getMessage(), message.getChannelId());
    }

    @Override
    public void onInfoLoaded(List<OperatorBean> users) {
        // In apply mode the first loaded user's photo becomes the top avatar, which initApplyView
        // does not set when an applicant exists.
        if (joinWay == WAY_APPLY && users != null && !users.isEmpty()) {
            String photoFileId = users.get(0).getPhotoFileId();
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(photoFileId), ivInviterAvatar, R.drawable.icon_default_avatar);
        }
        // Null or empty results clear both lists and return before anything is appended.
        if (users == null || users.isEmpty()) {
            invitees.clear();
            displayedInvitees.clear();
            inviteesAdapter.notifyDataSetChanged();
            return;
        }
        // Appends, so invitees grows across calls while displayedInvitees is rebuilt each time.
        invitees.addAll(users);
        // More than ten invitees: show the first nine and a "more" item
        if (invitees.size() > 10) {
            displayedInvitees.clear();
            for (int i = 0; i < 9; i++) {
                displayedInvitees.add(invitees.get(i));
            }
            // An entry with item type 1 and no user data stands for the rest; for example, 25
            // invitees give nine real entries plus this one, ten cells filling two grid rows.
            OperatorBean moreDisplayees = new OperatorBean();
            moreDisplayees.setItemType(1);
            displayedInvitees.add(moreDisplayees);
        } else {
            displayedInvitees.clear();
            // At ten or fewer, the grid shows this call's users in full.
            displayedInvitees.addAll(users);
        }
        inviteesAdapter.notifyDataSetChanged();
    }

    public final void initInviteView() {
        // The inviter avatar comes from the stored profile of the message's operator; if any link
        // in that chain is missing, an empty URL is passed with the default avatar as fallback.
        if (message != null && message.getOperators() != null && message.getOperators().getUserId() != null) {
            MUserInfoDB inviterInfo = LocalRepository.getInstance().getUserInfoDb(message.getOperators().getUserId());
            if (inviterInfo != null) {
                GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(inviterInfo.getPhotoFileId()), ivInviterAvatar, R.drawable.icon_default_avatar);
            } else {
                GlideUtils.loadImage(mContext, "", ivInviterAvatar, R.drawable.icon_default_avatar);
            }
        } else {
            GlideUtils.loadImage(mContext, "", ivInviterAvatar, R.drawable.icon_default_avatar);
        }
        if (message != null && message.getOperators() != null) {
            tvInviterName.setText(message.getOperators().getUserName());
        } else {
            tvInviterName.setText("");
        }
        String numberOfInvitationsDes = "";
        if (message != null && message.getOperated() != null) {
            // The invitee count is the size of the operated list, passed as a string; "0" is used
            // when there is no list.
            numberOfInvitationsDes = String.format(Locale.US, getString(R.string.group_number_of_invitations), message.getOperated().size()+"");
        } else {
            numberOfInvitationsDes = String.format(Locale.US, getString(R.string.group_number_of_invitations), "0");
        }
        tvNumberOfInvitations.setLanguageDes(numberOfInvitationsDes);
        // Invitations carry no reason text here, so the reason view is hidden and cleared.
        tvInvitationReason.setVisibility(View.GONE);
        tvInvitationReason.setText("");
        initInviteesList();
        flInvitees.setVisibility(View.VISIBLE);
    }

    public final void initApplyView() {
        // In apply mode the applicant is the first operated entry; only its name is set here, and
        // the avatar follows from onInfoLoaded.
        topBarView.getTv_title().setText(getString(R.string.into_the_group_of_validation));
        if (message != null && message.getOperated() != null && !message.getOperated().isEmpty()) {
            OperatorBean operatorBean = message.getOperated().get(0);
            tvInviterName.setText(operatorBean.getUserName());
        } else {
            GlideUtils.loadImage(mContext, "", ivInviterAvatar, R.drawable.icon_default_avatar);
            tvInviterName.setText("");
        }
        // This view is only reached for styles 85 and 90 once initIntentData has run, so one of
        // these branches sets the description.
        if (message.getStyle() == 85) {
            tvNumberOfInvitations.setLanguageDes(getString(R.string.search_group_num_apply_into_group));
        } else if (message.getStyle() == 90) {
            tvNumberOfInvitations.setLanguageDes(getString(R.string.search_group_url_apply_into_group));
        }
        initInviteesList();
        btnInviteConfirm.setText(getString(R.string.permission_remind_page_line_agree));
    }

    public final void initInviteesList() {
        // Five columns, matching the five item widths used in the spacing sum below.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        rvInvitees.setLayoutManager(manager);
        rvInvitees.setHasFixedSize(true);
        // Free horizontal space of a five-column row, shared out as column spacing
        int hSpace = (AppContext.getScreenWidth() -
                AppContext.dp2px(42.0F) * 2 -
                AppContext.dp2px(46.0F) * 5) / 20;
        // For example, a 1080 px screen at 3 px per dp gives (1080 - 252 - 690) / 20 = 6 px after
        // integer division.
        rvInvitees.addItemDecoration(new SpaceItemDecoration(hSpace, 5));
        // The lists are created here, so this must run before onInfoLoaded or onMoreClick touch
        // them. The adapter keeps displayedInvitees, which is why later code clears and refills
        // that same list instead of replacing it.
        invitees = new ArrayList<>();
        displayedInvitees = new ArrayList<>();
        inviteesAdapter = new GroupInviteesAdapter(displayedInvitees);
        rvInvitees.setAdapter(inviteesAdapter);
    }

    public void hideInvitationReason(String reason) {
        tvInvitationReason.setVisibility(View.GONE);
    }

    public void showInvitationReason(String reason) {
        // An empty or null reason hides the view instead of showing blank text.
        if (TextUtils.isEmpty(reason)) {
            tvInvitationReason.setVisibility(View.GONE);
        } else {
            tvInvitationReason.setVisibility(View.VISIBLE);
            tvInvitationReason.setText(reason);
        }
    }

    public void showToast(String toast) {
        ToastUtils2.show(toast);
    }

    public void confirmAndFinish() {
        // Sets the stored record to style 30 and saves it, then hands a freshly converted copy to
        // the socket manager's handleMessage. It then returns the local id with RESULT_OK and
        // closes.
        messageDb.setStyle(30);
        LocalRepository.getInstance().saveMessageDb(messageDb);
        MyMessage message = ModelConverter.toMyMessage(messageDb);
        StompWebSocketManger.getInstance().handleMessage(message);
        Intent data = new Intent();
        data.putExtra(MESSAGE_ID_EXTRA, messageDb.getLocalId());
        setResult(RESULT_OK, data);
        finishActivityWithAnim();
    }

    /**
     * Pushes each grid cell right by its column index times spacing: column 0 gets nothing, and
     * column 4 gets 4 × spacing, e.g. 24 px with the 6 px example above. No top, right or bottom
     * offset is set.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public final int spacing;
        public final int spanCount;

        public SpaceItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            outRect.left = column * spacing;
        }
    }

}

/*
 * Shows the third step of a friend complaint. One row forwards the complaint to the commit screen.
 * A second row, shown only when typeBy is 1, reports and blocks the user after a confirmation
 * dialog. Fields read from the intent decide which rows appear and which extras are forwarded. A
 * successful block saves the user to the local black list, broadcasts two string events and closes
 * the screen. A "complaint_commit_ok" string from the EventBus also closes it.
 */
package com.valsalio.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.BlackListUserBean;
import com.valsalio.global.model.bean.BlackUserBean;
import com.valsalio.global.model.bean.ComplaintChildTypeBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.framework.utils.DialogUtils;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.widget.TopBarView;

import contact.ContactApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;
import api.UserApi;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Map;

public class ComplaintThirdlyOptionsActivity extends BaseMvpActivity {

  /**
   * Posted as a plain String on the shared EventBus after a block succeeds. This activity's own
   * String subscription also receives it, but ignores it.
   */
  public static final String ADD_BLACK_LIST_ACTION = "complaint_add_black_list";

  @BindView(R.id.topBar)
  TopBarView topBarView;
  @BindView(R.id.ll_feedback_cause_item_a)
  LinearLayout slComplaintTypeA;
  @BindView(R.id.ll_feedback_cause_item_b)
  LinearLayout slComplaintTypeB;
  @BindView(R.id.tv_complaint_type_a)
  TextView tvComplaintTypeA;
  @BindView(R.id.tv_complaint_type_b)
  TextView tvComplaintTypeB;
  @BindView(R.id.v_divider_two)
  View vDividerTwo;

  /**
   * Complaint context taken from the intent. childType supplies the subtype sent on both paths,
   * and user supplies the id and the profile copied into the black list.
   */
  public ComplaintChildTypeBean childType;
  public MUserInfo user;
  public String channel;
  public int type;
  /**
   * Selects the flow: 1 shows the block row and forwards the user id, 2 hides the block row, and
   * any other value, including this -1 default, leaves the layout's own visibility.
   */
  public int typeBy = -1;

  private void onBackClick(View view) {
    finishActivityWithAnim();
  }

  private void onChannelClick(View view) {
    Intent intent = new Intent();
    intent.setClass(this, ComplaintCommitActivity.class);

    // The target id is added only in the block-capable mode, so in other modes the commit screen
    // receives no complaint_target_id extra.
    if (typeBy == 1)
      intent.putExtra("complaint_target_id", user.getId());

    intent.putExtra("complaint_channel", channel);
    intent.putExtra("complaint_type", type);
    intent.putExtra("complaint_subtype", childType.getSubType());
    intent.putExtra("complaint_type_by", typeBy);

    startActivityWithAnim(intent);
  }

  /**
   * The index is ignored because the dialog lists a single item. A null user makes the selection
   * do nothing.
   */
  private void onBlockSelected( int i) {
      if (user != null) {
        blockUser(user, channel, user.getId(), childType.getSubType(), type);
      }
  }

  private static void dismissDialog(DialogInterface dialog) {
    dialog.dismiss();
  }

  /**
   * Builds a one-entry confirmation list. Its entry leads to blockUser, and its cancel button only
   * dismisses the dialog.
   */
  private void showBlockDialog(View view) {
      ArrayList<String> listMenuItem = new ArrayList<>();
      // The entry is the OK label wrapped in font markup with a red colour and a size attribute.
      listMenuItem.add("<font size=\"10\" color=\"red\">" + getString(R.string.ok) + "</font>");
      DialogUtils.showListDialog(this,
        getString(R.string.tips_add_block_list),
        listMenuItem,
        getString(R.string.cancel),
        i -> onBlockSelected(i),
        (dialogInterface) ->  dismissDialog(dialogInterface));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_complaint_thridly_options;
  }

  /** Before initView, which shows the block option by typeBy. */
  @Override
  public void readIntentExtras() {
    childType = (ComplaintChildTypeBean) getIntent().getSerializableExtra("complaint_type_item");
    user = (MUserInfo) getIntent().getSerializableExtra("complaint_user");
    channel = getIntent().getStringExtra("complaint_channel");
    // Missing extras fall back to 0 for type and -1 for typeBy, so an intent without a mode leaves
    // the option rows as the layout declares them.
    type = getIntent().getIntExtra("complaint_type", 0);
    typeBy = getIntent().getIntExtra("complaint_type_by", -1);
  }

  @Override
  public void initListener() {
    topBarView.getIv_back().setOnClickListener(view -> onBackClick(view));
    slComplaintTypeA.setOnClickListener(view -> onChannelClick(view));
    slComplaintTypeB.setOnClickListener(this::showBlockDialog);

    // Any String posted on the bus reaches onCommitResult on the main thread, including the two
    // strings this activity posts after blocking. Only the commit-ok value acts.
    addDisposable(EventBus.getInstance().toObservable(String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> this.onCommitResult(event)));
  }

  @Override
  public void initView() {
    topBarView.getTv_title().setText(R.string.complaint_friend);
    tvComplaintTypeA.setText(getString(R.string.commit_to_op));
    if (typeBy == 1) {
      slComplaintTypeB.setVisibility(View.VISIBLE);
      tvComplaintTypeB.setText(getString(R.string.add_block_list));
      vDividerTwo.setVisibility(View.VISIBLE);
    } else if (typeBy == 2) {
      // INVISIBLE, not GONE, so the row and divider still take up their space in the layout.
      slComplaintTypeB.setVisibility(View.INVISIBLE);
      vDividerTwo.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public BasePresenter createPresenter() {
    return null;
  }

  public void blockUser(MUserInfo user, String channel, String targetId, int subType, int type) {
    // A blank target id ends the call with no request and no feedback.
    if (StringUtils.isBlank(targetId)) {
      return;
    }

    // Submits a report against targetId with the complaint's channel, subtype and type. The
    // literal arguments are sent unchanged.
    UserApi.getInstance().submitReport(channel, "", 2, "", targetId, subType, type)
      .compose(RxSchedulers::applySchedulers)
      .subscribe(new ResultObserver<Map>() {
        @Override
        public void onFailure(String msg) {
          // On failure the server message is shown as a toast, and the screen stays open.
          super.onFailure(msg);
          ToastUtils2.show(msg);
        }

        @Override
        public void onSuccess(Map response) {
          BlackListUserBean blackListUser = new BlackListUserBean();
          // These are two separate clock reads, so the long value and the Timestamp can differ by
          // a millisecond or so.
          blackListUser.setBlockTimeLong(System.currentTimeMillis());
          blackListUser.setBlockTime(new Timestamp(System.currentTimeMillis()));
          BlackUserBean blackUserBean = new BlackUserBean();
          blackUserBean.setTitle(user.getDisplayName(""));
          blackUserBean.setUserNamePinyin(user.getUserNamePinyin());
          blackUserBean.setUsername(user.getUsername());
          blackUserBean.setPhotoFileId(user.getPhotoFileId());
          blackUserBean.setPhotoBackground(user.getPhotoBackground());
          // The chat channel is copied only when both levels exist, so users without a chat
          // contact don't cause a NullPointerException.
          if (user.getChatContactDto() != null && user.getChatContactDto().getChatChannelDto() != null) {
            blackUserBean.setChatChannelDto(user.getChatContactDto().getChatChannelDto());
          }
          blackUserBean.setPhoneHidden(user.isPhoneHidden());
          blackUserBean.setPhone(user.getPhone());
          blackUserBean.setPhoneCode(user.getPhoneCode());
          blackUserBean.setNickname(user.getNickName());
          blackUserBean.setFirstName(user.getFirstName());
          blackUserBean.setLastName(user.getLastName());
          blackUserBean.setId(user.getId());
          blackUserBean.setGender(user.getGender());
          blackUserBean.setContactNumber(user.getContactNumber());

          blackListUser.setUser(blackUserBean);
          LocalRepository.getInstance()
            .saveBlackListEntity(ModelConverter.toBlackListEntityDB(blackListUser));

          // Both the black list change listeners and the complaint-specific block action listeners
          // are notified before the screen closes.
          EventBus.getInstance().post("black_list_change_event");
          EventBus.getInstance().post(ADD_BLACK_LIST_ACTION);

          ComplaintThirdlyOptionsActivity.this.finish();
        }
      });
  }

  public final void onCommitResult(String event) throws Exception {
    if ("complaint_commit_ok".equals(event)) {
      finish();
    }
  }

  public void blockContactUser(MUserInfo user) {
    // Requires the user to have a chat contact with a chat channel. Otherwise it returns without
    // sending any request.
    if (user == null || user.getChatContactDto() == null || user.getChatContactDto().getChatChannelDto() == null) {
      return;
    }

    // Blocks through the contact API by user id instead of filing a report. On success it records
    // the user locally exactly as blockUser does, so any change to the saved fields belongs in
    // both places.
    ContactApi.getInstance().addToBlackList(user.getId())
      .compose(RxSchedulers::applySchedulers)
      .subscribe(new ResultObserver<Map>() {
        @Override
        public void onFailure(String msg) {
          super.onFailure(msg);
          ToastUtils2.show(msg);
        }

        @Override
        public void onSuccess(Map response) {
          BlackListUserBean blackListUser = new BlackListUserBean();
          blackListUser.setBlockTimeLong(System.currentTimeMillis());
          blackListUser.setBlockTime(new Timestamp(System.currentTimeMillis()));
          BlackUserBean blackUserBean = new BlackUserBean();
          blackUserBean.setTitle(user.getDisplayName(""));
          blackUserBean.setUserNamePinyin(user.getUserNamePinyin());
          blackUserBean.setUsername(user.getUsername());
          blackUserBean.setPhotoFileId(user.getPhotoFileId());
          blackUserBean.setPhotoBackground(user.getPhotoBackground());
          if (user.getChatContactDto() != null && user.getChatContactDto().getChatChannelDto() != null) {
            blackUserBean.setChatChannelDto(user.getChatContactDto().getChatChannelDto());
          }
          blackUserBean.setPhoneHidden(user.isPhoneHidden());
          blackUserBean.setPhone(user.getPhone());
          blackUserBean.setPhoneCode(user.getPhoneCode());
          blackUserBean.setNickname(user.getNickName());
          blackUserBean.setFirstName(user.getFirstName());
          blackUserBean.setLastName(user.getLastName());
          blackUserBean.setId(user.getId());
          blackUserBean.setGender(user.getGender());
          blackUserBean.setContactNumber(user.getContactNumber());

          blackListUser.setUser(blackUserBean);
          LocalRepository.getInstance()
            .saveBlackListEntity(ModelConverter.toBlackListEntityDB(blackListUser));

          EventBus.getInstance().post("black_list_change_event");
          EventBus.getInstance().post(ADD_BLACK_LIST_ACTION);

          ComplaintThirdlyOptionsActivity.this.finish();
        }
      });
  }

}

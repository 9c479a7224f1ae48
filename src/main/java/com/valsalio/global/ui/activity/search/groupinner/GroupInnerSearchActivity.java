/*
 * Runs a search inside one channel. Typed text goes to GroupInnerSearchPresenter, and the results
 * it returns through onResultsLoaded fill a RecyclerView whose items open the chat at the matched
 * message. While the query is blank, a panel of buttons leads instead to participant, date, media
 * and file screens for the same channel, each started with the channelId read in initData.
 * initViews must run before initListeners, because the adapter that receives the click listener is
 * created in setupRecyclerView.
 */
package com.valsalio.global.ui.activity.search.groupinner;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.search.GroupInnerChatContent;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.module.chat.activity.ChannelMediaListActivity;
import com.valsalio.global.presenter.GroupInnerSearchPresenter;
import com.valsalio.global.module.chat.activity.ChannelFileListActivity;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.adapter.search.GroupInnerSearchAdapter;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

public class GroupInnerSearchActivity extends BaseMvpActivity<GroupInnerSearchPresenter> implements MvpView {

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.tv_no_match_result)
    TextView tvNoMatchResult;

    private String channelId;
    public List<Object> results;
    public GroupInnerSearchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_inner_search;
    }

    @Override
    public void initData() {
        channelId = getIntent().getStringExtra("ChannelId");
    }

    @Override
    public void initListeners() {
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, starts a presenter search with the
                // untrimmed text; only which views are shown depends on whether the trimmed text
                // is empty.
                String content = s.toString();
                // 输入不为空时显示清除按钮
                ivClear.setVisibility(TextUtils.isEmpty(content.trim()) ? View.GONE : View.VISIBLE);
                // 搜索
                presenter.search(channelId, content);

                // A blank query shows the search-type panel and hides the list and the no-match
                // text; otherwise the list replaces the panel, and showResults decides about the
                // no-match text.
                if (TextUtils.isEmpty(content.trim())) {
                    llSearchType.setVisibility(View.VISIBLE);
                    rvSearchList.setVisibility(View.INVISIBLE);

                    tvNoMatchResult.setVisibility(View.INVISIBLE);
                } else {
                    llSearchType.setVisibility(View.INVISIBLE);
                    rvSearchList.setVisibility(View.VISIBLE);
                }
            }
        });

        // adapter is null until initViews has run setupRecyclerView.
        adapter.setListener(new GroupInnerSearchAdapter.GroupContentListener() {
            @Override
            public void onContentClick(GroupInnerChatContent data) {
                super.onContentClick(data);

                // Opens ChatActivity for the channel of the result's message, scrolled to that
                // message's local id; nothing happens when no conversation record is stored for
                // that channel.
                BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(data.getMyMessage().getChannelId());
                if (conversationDB == null) {
                    return;
                }
                BCConversation c = ModelConverter.toBCConversationFromDB(conversationDB);

                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("BCConversation", c);
                intent.putExtra("SCROLL_TO_POSITION_BY_ID", data.getMyMessage().getLocalId());
                startActivityWithAnim(intent);
            }
        });
    }

    @Override
    public void initViews() {
        setTitleBarPadding(rlTop);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // This list is handed to the adapter once; showResults refills it in place instead of
        // replacing it, so the field and the adapter keep using the same list.
        results = new ArrayList<>();
        adapter = new GroupInnerSearchAdapter(results);
        rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
        rvSearchList.setAdapter(adapter);
    }

    @OnClick({R.id.bt_cancel, R.id.bt_participant, R.id.bt_date, R.id.btn_media, R.id.btn_file, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                onBackPressed();
                break;
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which hides the clear button, runs a
                // blank search and shows the search-type panel again.
                etSearchText.setText("");
                break;
            case R.id.bt_participant:
                openParticipantList();
                break;
            case R.id.bt_date:
                openDateSearch();
                break;
            case R.id.btn_media:
                openMediaList();
                break;
            case R.id.btn_file:
                openFileList();
                break;
        }
    }

    public final void openDateSearch() {
        Intent intent = new Intent(this, GroupDateSearchActivity.class);
        intent.putExtra("ChannelId", channelId);
        startActivityWithAnim(intent);
    }

    public final void openFileList() {
        Intent intent = new Intent(this, ChannelFileListActivity.class);
        intent.putExtra("ChannelId", channelId);
        startActivityWithAnim(intent);
    }

    public final void openParticipantList() {
        Intent intent = new Intent(this, GroupParticipantListActivity.class);
        intent.putExtra("ChannelId", channelId);
        startActivityWithAnim(intent);
    }

    public final void openMediaList() {
        ChannelMediaListActivity.Launcher.start(this, channelId);
    }

    @Override
    public GroupInnerSearchPresenter createPresenter() {
        return new GroupInnerSearchPresenter(this);
    }

    @Override
    public void onResultsLoaded(Object results) {
        // The presenter passes an untyped Object; the cast to List<Object> fails with
        // ClassCastException for anything else.
        showResults((List<Object>) results);
    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Replaces the shown results in place and notifies the adapter. The no-match text appears only
     * when the current trimmed query is non-blank and nothing matched.
     */
    public void showResults(List<Object> results) {
        this.results.clear();
        this.results.addAll(results);
        adapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && this.results.isEmpty()) {
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }
}

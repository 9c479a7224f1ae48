/*
 * Searches the messages of one chat channel and offers entry points to date, media and file
 * browsing for that channel; the channel id comes from the launching Intent. Each edit of the
 * search box sends the current text to the presenter. The presenter answers through
 * onSearchResult, which refills the shared searchResults list that the adapter renders.
 * initListener registers a click listener on searchAdapter, which only initSearchList creates, so
 * initView must run before initListener. Tapping a hit opens the stored conversation for that
 * message's channel.
 */
package com.valsalio.global.ui.activity.search.singlechat;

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
import com.valsalio.global.presenter.SingleChatPresenter;
import com.valsalio.global.module.chat.activity.ChannelFileListActivity;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.search.groupinner.GroupDateSearchActivity;
import com.valsalio.global.ui.adapter.search.GroupInnerSearchAdapter;
import com.valsalio.global.utils.ModelConverter;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.MvpView;

//单聊内搜索消息为空时，应该显示 没有匹配结果
public class SingleChatActivity extends BaseMvpActivity<SingleChatPresenter> implements MvpView {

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

    /**
     * Read from the "ChannelId" extra and passed unchanged to the presenter and to the three
     * screens launched from here; it is null if the extra is absent.
     */
    public String channelId;
    /**
     * Handed to the adapter by reference, so results are cleared and refilled in place rather than
     * replacing the list object.
     */
    public List<Object> searchResults;
    public GroupInnerSearchAdapter searchAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_single_chat;
    }

    @Override
    public void initData() {
        channelId = getIntent().getStringExtra("ChannelId");
    }

    @Override
    public void initListener() {

        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the programmatic clear from the clear icon, so
                // clearing also triggers a search with an empty key.
                String searchKey = s.toString();

                // Whitespace-only text counts as empty here: "  " hides the clear icon and shows
                // the search-type panel, yet the untrimmed key is still sent to the presenter.
                ivClear.setVisibility(TextUtils.isEmpty(searchKey.trim()) ? View.GONE : View.VISIBLE);
                presenter.search(channelId, searchKey);

                // With a non-empty key the no-match label is left as it is; showSearchResults
                // decides it once results arrive.
                if (TextUtils.isEmpty(searchKey.trim())) {
                    llSearchType.setVisibility(View.VISIBLE);
                    rvSearchList.setVisibility(View.INVISIBLE);
                    tvNoMatchResult.setVisibility(View.INVISIBLE);
                } else {
                    llSearchType.setVisibility(View.INVISIBLE);
                    rvSearchList.setVisibility(View.VISIBLE);
                }
            }
        });

        // Relies on searchAdapter already existing, which initSearchList creates during initView.
        searchAdapter.setListener(new GroupInnerSearchAdapter.GroupContentListener() {
            @Override
            public void onContentClick(GroupInnerChatContent groupInnerContent) {
                super.onContentClick(groupInnerContent);
                // If no conversation for the hit's channel is stored locally, the tap does
                // nothing.
                BCConversationDB courseDB = LocalRepository.getInstance().getConversationDb(groupInnerContent.getMyMessage().getChannelId());
                if (courseDB != null) {
                    BCConversation conversation = ModelConverter.toBCConversationFromDB(courseDB);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", conversation);
                    // The message's local id travels under the key "SCROLL_TO_POSITION_BY_ID"
                    // alongside the converted conversation.
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID", groupInnerContent.getMyMessage().getLocalId());
                    startActivityWithAnim(intent);
                }
            }
        });
    }


    @Override
    public void initView() {
        setTitleBarPadding(rlTop);
        initSearchList();
    }

    private void initSearchList() {
        searchResults = new ArrayList<>();
        searchAdapter = new GroupInnerSearchAdapter(searchResults);
        rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
        rvSearchList.setAdapter(searchAdapter);
    }

    /**
     * Replaces the list contents and refreshes the adapter, then shows the no-match label only
     * when the box holds non-blank text and nothing was found. For example, "hi" with zero results
     * shows the label, but blank text with zero results hides it.
     */
    public void showSearchResults(List<Object> results) {
        searchResults.clear();
        searchResults.addAll(results);
        searchAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(etSearchText.getText().toString().trim()) && searchResults.isEmpty()) {
            tvNoMatchResult.setVisibility(View.VISIBLE);
        } else {
            tvNoMatchResult.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public SingleChatPresenter createPresenter() {
        return new SingleChatPresenter(this);
    }

    /**
     * Messages from the presenter are ignored.
     */
    @Override
    public void showMessage(String message) {

    }

    /**
     * Handles the five clickable views wired up in SingleChatActivity_ViewBinding.
     */
    @OnClick({R.id.iv_clear, R.id.bt_cancel, R.id.bt_date, R.id.btn_media, R.id.btn_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Setting empty text fires afterTextChanged, which resets the panel, list and
                // label visibility.
                etSearchText.setText("");
                break;
            case R.id.bt_cancel:
                super.onBackPressed();
                break;
            case R.id.bt_date:
                openGroupDateSearch();
                break;
            case R.id.btn_media:
                openChannelMediaList();
                break;
            case R.id.btn_file:
                openChannelFileList();
                break;
        }
    }

    /**
     * The date search, media list and file list screens all receive channelId, so they open on the
     * same channel as this search.
     */
    private void openGroupDateSearch() {
        Intent intent = new Intent(SingleChatActivity.this, GroupDateSearchActivity.class);
        intent.putExtra("ChannelId", channelId);
        startActivityWithAnim(intent);
    }

    private void openChannelMediaList() {
        ChannelMediaListActivity.Launcher.start(this, channelId);
    }

    private void openChannelFileList() {
        Intent intent = new Intent(SingleChatActivity.this, ChannelFileListActivity.class);
        intent.putExtra("ChannelId", channelId);
        startActivityWithAnim(intent);
    }

    @Override
    public void onSearchResult(Object searchResult) {
        // The presenter's result must be a List, otherwise this cast throws ClassCastException.
        showSearchResults((List<Object>) searchResult);
    }
}

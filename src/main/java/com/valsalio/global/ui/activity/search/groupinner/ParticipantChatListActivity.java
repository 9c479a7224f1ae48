/*
 * Lists the messages of one member within one channel, grouped under year-month headers, and opens
 * the chat at a message when it is tapped. Intent data supplies the channel and user ids and an
 * empty item list; view setup gives that list to the adapter; loading asks the presenter for
 * messages, which come back through showData. showData rebuilds the list in place as headers mixed
 * with message entries and switches between the list page and the no-data page.
 */
package com.valsalio.global.ui.activity.search.groupinner;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.search.ParticipantChatContent;
import com.valsalio.global.model.bean.search.ParticipantChatHead;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.presenter.ParticipantChatListPresenter;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.adapter.search.ParticipantChatListAdapter;
import com.valsalio.global.utils.ModelConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.contract.MvpView;

public class ParticipantChatListActivity extends BaseMvpActivity<ParticipantChatListPresenter> implements MvpView {

    @BindView(R.id.list_page)
    View listPage;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_page)
    View noDataPage;

    public LinearLayoutManager layoutManager;
    /**
     * Holds two kinds of entries, month headers and message contents, in display order; shared
     * with the adapter, so it is only cleared and refilled.
     */
    public List<Object> items;
    public ParticipantChatListAdapter adapter;

    public String channelId;
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_participant_chat_list;
    }

    @Override
    public void initIntentData() { // extras and lists before initView, which uses them
        Intent intent = getIntent();
        channelId = intent.getStringExtra("ChannelId");
        userId = intent.getStringExtra("UserId");

        items = new ArrayList<>();
    }

    @Override
    public void initListener() {
        adapter.setListener(new ParticipantChatListAdapter.ParticipantContentListener() {
            @Override
            public void onContentClick(ParticipantChatContent content) {
                super.onContentClick(content);

                // The tapped message's own channel id finds the stored conversation; with no
                // stored conversation the tap does nothing.
                BCConversationDB db = LocalRepository.getInstance().getConversationDb(content.getMyMessage().getChannelId());
                if (null != db) {
                    BCConversation conversation = ModelConverter.toBCConversationFromDB(db);
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", conversation);
                    // The message's local id is passed along so the chat screen can scroll to that
                    // message.
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID", content.getMyMessage().getLocalId());
                    startActivityWithAnim(intent);
                }
            }
        });
    }

    @Override
    public void initView() {
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ParticipantChatListAdapter(items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Both ids come straight from the intent and may be null if the extras were absent.
        mPresenter.loadChatMessages(channelId, userId);
    }

    @Override
    public ParticipantChatListPresenter createPresenter() {
        return new ParticipantChatListPresenter(this);
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showData(Object o) {
        List<MyMessage> list = (List<MyMessage>) o;

        // A null or empty result shows the no-data page and empties the list, so an earlier result
        // does not stay on screen.
        if (null != list && !list.isEmpty()) {
            listPage.setVisibility(View.VISIBLE);
            noDataPage.setVisibility(View.INVISIBLE);

            List<Object> headAndContents = new ArrayList<>();

            // Messages are grouped under a month header whenever the month changes
            DateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
            String lastHead = "";
            String head;
            for (MyMessage msg : list) {
                head = format.format(msg.getCreatedAt());
                // A header goes in only when the month differs from the previous message's month:
                // two messages in one month and one in the next give header, message, message,
                // header, message. If messages of one month are not next to each other, that month
                // gets a second header.
                if (lastHead.equals(head)) {
                    headAndContents.add(new ParticipantChatContent(msg));
                } else {
                    lastHead = head;
                    headAndContents.add(new ParticipantChatHead(lastHead));
                    headAndContents.add(new ParticipantChatContent(msg));
                }
            }
            // The list is rebuilt in a separate list and only then copied in, so the adapter never
            // sees a half-built list.
            items.clear();
            items.addAll(headAndContents);
            adapter.notifyDataSetChanged();
        } else {
            listPage.setVisibility(View.INVISIBLE);
            noDataPage.setVisibility(View.VISIBLE);

            items.clear();
            adapter.notifyDataSetChanged();
        }
    }
}

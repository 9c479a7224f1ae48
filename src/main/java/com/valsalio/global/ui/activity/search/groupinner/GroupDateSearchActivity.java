/*
 * Shows a month calendar of a channel's locally stored messages and opens the chat at the first
 * message of a day that is tapped. initData reads the channel id. loadData builds, through an Rx
 * Observable, a map from yyyy-MM-dd day keys to that day's messages. The result replaces
 * messagesByDate and decides whether the content page or the no-data page is shown. setupCalendar
 * then bounds the calendar by the first and last keys of that map and installs a day binder whose
 * callbacks read the same map, so it must run only after a non-empty result has arrived.
 */
package com.valsalio.global.ui.activity.search.groupinner;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.utils.DateUtils;
import com.valsalio.global.utils.ModelConverter;
import com.kizitonwose.calendarview.CalendarView;
import com.kizitonwose.calendarview.model.CalendarDay;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ellazo.ResultObserver;
import schedulers.RxSchedulers;

import calendar.CalendarDayBinder;
import calendar.MonthHeaderBinder;

import ui.player.ProgressHudHelper;

public class GroupDateSearchActivity extends BaseMvpActivity {

    @BindView(R.id.content_page)
    View contentPage;
    @BindView(R.id.no_data_page)
    View noDataPage;
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    private KProgressHUD progressHud;

    public String channelId;
    /**
     * Keeps insertion order, which is the order in which days first appear in the repository's
     * message list; setupCalendar takes its first and last months from that order.
     */
    private LinkedHashMap<String, List<MyMessage>> messagesByDate;
    public CalendarDayBinder dayBinder;
    /**
     * Uses the same pattern as dateFormat, so a LocalDate formatted here gives the same key that
     * loadMessages stored for a message created that day; changing one pattern without the other
     * makes every calendar lookup miss.
     */
    private DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    /**
     * Formats the Date creation times of messages into the day keys of messagesByDate.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_date_search;
    }

    @Override
    public void initData() {
        channelId = getIntent().getStringExtra("ChannelId");
        messagesByDate = new LinkedHashMap<>();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        // Both pages stay hidden until the load result chooses one, and they stay hidden if
        // loading fails.
        contentPage.setVisibility(View.INVISIBLE);
        noDataPage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadData() {
        super.loadData();

        // The HUD is shown before loading starts and is dismissed in both onSuccess and onError.
        progressHud = ProgressHudHelper.createAndShow(this);
        // loadMessages is the Observable source and emits one map and then completes;
        // RxSchedulers.applySchedulers decides which threads it runs and delivers on.
        Observable.<LinkedHashMap<String, List<MyMessage>>>create(emitter -> loadMessages(emitter))
                .compose(RxSchedulers::applySchedulers).subscribe(new ResultObserver<LinkedHashMap<String, List<MyMessage>>>() {

            @Override
            public void onSuccess(LinkedHashMap<String, List<MyMessage>> myMessages) {
                progressHud.dismiss();
                // The new map replaces the empty one made in initData, so the day binder created
                // in setupCalendar reads this result.
                messagesByDate = myMessages;
                if (messagesByDate.isEmpty()) {
                    contentPage.setVisibility(View.INVISIBLE);
                    noDataPage.setVisibility(View.VISIBLE);
                } else {
                    contentPage.setVisibility(View.VISIBLE);
                    noDataPage.setVisibility(View.INVISIBLE);
                    // The calendar is set up only here, when at least one day key exists, because
                    // setupCalendar reads the first and last entries.
                    setupCalendar();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                progressHud.dismiss();
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Returns the first inserted entry; on an empty map the iterator's next() throws
     * NoSuchElementException.
     */
    public <K, V> Map.Entry<K, V> getFirstEntry(LinkedHashMap<K, V> linkedHashMap) {
        return linkedHashMap.entrySet().iterator().next();
    }

    /**
     * Walks every entry to reach the last inserted one, so its cost grows with map size; it
     * returns null for an empty map.
     */
    public <K, V> Map.Entry<K, V> getLastEntry(LinkedHashMap<K, V> linkedHashMap) {
        Map.Entry<K, V> lastEntry = null;
        for (Map.Entry<K, V> entry : linkedHashMap.entrySet()) {
            lastEntry = entry;
        }
        return lastEntry;
    }

    /**
     * Reads the channel's stored messages, converts each to a MyMessage and groups them by
     * creation day, keeping repository order both across days and within each day's list. An empty
     * map is emitted when the repository returns null or no messages, so the subscriber still gets
     * a value and can show the no-data page.
     */
    public final void loadMessages(ObservableEmitter emitter) throws Exception {
        List<MyMessageDB> messages = LocalRepository.getInstance().getMessagesByChannel(channelId);
        LinkedHashMap msgByDate = new LinkedHashMap<String, List<MyMessage>>();
        if (messages != null && !messages.isEmpty()) {

            List<MyMessage> msgs = new ArrayList<>();
            for (MyMessageDB msg : messages) {
                msgs.add(ModelConverter.toMyMessage(msg));
            }

            String startDate;
            // 按日期（yyyy-MM-dd）分组
            for (MyMessage message : msgs) {
                // Messages created on the same calendar day share one key, so a morning message
                // and a night message of one day end up in the same list.
                startDate = dateFormat.format(message.getCreatedAt());

                List<MyMessage> tmpList = (List<MyMessage>) msgByDate.get(startDate);
                // The first message of a day creates that day's list; later messages of the same
                // day are appended to it.
                if (tmpList == null) {
                    tmpList = new ArrayList<>();
                    msgByDate.put(startDate, tmpList);
                }
                tmpList.add(message);
            }

            emitter.onNext(msgByDate);
        } else {
            emitter.onNext(msgByDate);
        }
        emitter.onComplete();
    }


    private void setupCalendar() {

        // index counts the entries, so the first pass stores the first key and the pass where
        // index reaches size stores the last key; with only one day, both calendars get the same
        // date.
        int index = 0;
        int size = messagesByDate.size();
        Calendar firstDayCal = Calendar.getInstance(Locale.US);
        Calendar lastDayCal = Calendar.getInstance(Locale.US);
        for (Map.Entry<String, List<MyMessage>> entry : messagesByDate.entrySet()) {
            if (index == 0) {
                firstDayCal.setTime(DateUtils.parseDate(entry.getKey()));
            }
            index++;

            if (index >= size) {
                lastDayCal.setTime(DateUtils.parseDate(entry.getKey()));
            }
        }

        // Calendar.MONTH counts from 0, so a key in March gives 2, and the +1 turns it into month
        // 3 for YearMonth.
        YearMonth firstMonth = YearMonth.of(firstDayCal.get(Calendar.YEAR), firstDayCal.get(Calendar.MONTH) + 1);
        YearMonth lastMonth = YearMonth.of(lastDayCal.get(Calendar.YEAR), lastDayCal.get(Calendar.MONTH) + 1);
        // The first day of the week follows the device's default locale, while the two Calendar
        // instances above use Locale.US.
        DayOfWeek daysOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();

        dayBinder = new CalendarDayBinder(new CalendarDayBinder.DayClickListener() {
            @Override
            public void onDateSelected(LocalDate oldDate, LocalDate selectedDate) {
                // Both the previously selected date and the new date are notified, so both cells
                // are rebound.
                calendarView.notifyDateChanged(oldDate);
                calendarView.notifyDateChanged(selectedDate);

                // 点击的日期的消息
                List<MyMessage> messageList = messagesByDate.get(selectedDate.format(dateFormatter));
                // A day without messages does nothing. For a day with messages, the chat opens
                // scrolled to the local id of that day's first message; nothing opens if no
                // conversation record is stored for its channel.
                if (messageList != null && !messageList.isEmpty()) {

                    BCConversationDB conversationDB = LocalRepository.getInstance().getConversationDb(messageList.get(0).getChannelId());
                    if (conversationDB == null) {
                        return;
                    }
                    BCConversation c = ModelConverter.toBCConversationFromDB(conversationDB);

                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("BCConversation", c);
                    intent.putExtra("SCROLL_TO_POSITION_BY_ID", messageList.get(0).getLocalId());
                    startActivityWithAnim(intent);
                }
            }

            @Override
            public boolean hasMessages(CalendarDay day) {
                // Formats the day with the same key pattern as loadMessages, so a day is marked
                // only when messages were grouped under it.
                List<MyMessage> messages = messagesByDate.get(day.getDate().format(dateFormatter));
                if (messages != null && !messages.isEmpty()) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The cells the binders fill (CalendarView 1.x's cv_dayViewResource / cv_monthHeaderResource).
        calendarView.setDayViewResource(R.layout.calendar_day_layout);
        calendarView.setMonthHeaderResource(R.layout.calendar_month_header_layout);
        calendarView.setMonthHeaderBinder(new MonthHeaderBinder());
        calendarView.setDayBinder(dayBinder);
        // setup runs after the resources and binders are set, laying out the months from
        // firstMonth to lastMonth; scrolling to lastMonth then shows the month of the last day
        // key.
        calendarView.setup(firstMonth, lastMonth, daysOfWeek);
        calendarView.scrollToMonth(lastMonth);
        calendarView.notifyCalendarChanged();
    }

}

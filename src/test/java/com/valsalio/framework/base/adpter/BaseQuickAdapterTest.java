/*
 * Runs BaseQuickAdapter and BaseMultiItemQuickAdapter inside a real RecyclerView. Each test builds
 * an adapter, attaches it and forces a 1080×1920 layout. It then inspects view types, bound text
 * and click positions. Header, footer and empty view each take one adapter slot with their own
 * view type constant. Adapter positions include the header, while click listeners and getItem use
 * data positions, so with one header adapter position 2 is data item 1.
 */
package com.valsalio.framework.base.adpter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.base.adpter.entity.MultiItemEntity;
import com.valsalio.global.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list adapter binds rows, header, footer and empty view, and reports clicks by data position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseQuickAdapterTest {

    /**
     * Binds each string into the feedback text view and registers the row container for child
     * clicks, which setOnItemChildClickListener later receives.
     */
    static class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        TextAdapter(List<String> data) {
            super(R.layout.item_feedback_type_text, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_feedback_type_content, item);
            helper.addOnClickListener(R.id.ll_feedback_cause_item);
        }
    }

    /**
     * The type number picks the layout registered in TwoTypeAdapter: 0 for the text row, 1 for
     * top_bar.
     */
    static class Row implements MultiItemEntity {
        final int type;
        final String text;

        Row(int type, String text) {
            this.type = type;
            this.text = text;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    static class TwoTypeAdapter extends BaseMultiItemQuickAdapter<Row, BaseViewHolder> {
        TwoTypeAdapter(List<Row> data) {
            super(data);
            addItemType(0, R.layout.item_feedback_type_text);
            addItemType(1, R.layout.top_bar);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Row item) {
            // The holder's view type tells which layout was inflated, so the id that layout holds
            // is used: tv_title in top_bar, tv_feedback_type_content in the text row.
            helper.setText(helper.getItemViewType() == 1 ? R.id.tv_title : R.id.tv_feedback_type_content, item.text);
        }
    }

    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // setup drives the activity through create, start and resume, so the RecyclerView sits in
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    /**
     * RecyclerView creates and binds children only during layout, so every test calls this after
     * changing the adapter and before reading holders or child counts.
     */
    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void bindsItemsBetweenHeaderAndFooterAndReportsChildClicksByDataPosition() {
        TextAdapter adapter = new TextAdapter(new ArrayList<>(Arrays.asList("Spam", "Abuse", "Fraud")));
        TextView header = new TextView(activity);
        header.setText("Reasons");
        TextView footer = new TextView(activity);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemChildClickListener((a, view, position) -> clicked.add(position));
        list.setAdapter(adapter);
        layout();

        assertEquals(1, adapter.getHeaderLayoutCount());
        // One header, three rows and one footer make five adapter items, with the header at 0 and
        // the footer at 4.
        assertEquals(5, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        assertEquals(BaseQuickAdapter.FOOTER_VIEW, adapter.getItemViewType(4));
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Abuse", ((TextView) second.findViewById(R.id.tv_feedback_type_content)).getText().toString());

        second.findViewById(R.id.ll_feedback_cause_item).performClick();
        // The click on adapter position 2 is reported as 1, with the header subtracted, and
        // getItem(1) is that same row.
        assertEquals(Arrays.asList(1), clicked);
        assertEquals("Abuse", adapter.getItem(1));
        assertNotNull(adapter.getViewByPosition(list, 1, R.id.tv_feedback_type_content));

        adapter.removeAllFooterView();
        // Removing the footer takes the count from 5 to 4.
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void showsTheEmptyViewWhileThereIsNoDataAndRowsAfterNewData() {
        // A null list is accepted; with an empty view set, the adapter reports one EMPTY_VIEW item
        // and getItem(0) gives null.
        TextAdapter adapter = new TextAdapter(null);
        adapter.setEmptyView(new TextView(activity));
        list.setAdapter(adapter);
        layout();
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(0));
        assertNull(adapter.getItem(0));

        adapter.setNewData(new ArrayList<>(Arrays.asList("One", "Two")));
        layout();
        // New data replaces the empty view, and after layout both rows are bound as children.
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void multiTypeAdapterUsesTheLayoutOfEachItemsType() {
        // There is no header or footer here, so adapter and data positions agree, and the type 1
        // row sits at position 0.
        TwoTypeAdapter adapter = new TwoTypeAdapter(new ArrayList<>(Arrays.asList(
                new Row(1, "Group A"), new Row(0, "Ann"))));
        List<Integer> rowClicks = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> rowClicks.add(position));
        list.setAdapter(adapter);
        layout();

        RecyclerView.ViewHolder header = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals(1, header.getItemViewType());
        assertEquals(0, row.getItemViewType());
        assertEquals("Group A", ((TextView) header.itemView.findViewById(R.id.tv_title)).getText().toString());

        row.itemView.performClick();
        // A click on the whole row goes to the item click listener with its data position, 1.
        assertEquals(Arrays.asList(1), rowClicks);
    }
}

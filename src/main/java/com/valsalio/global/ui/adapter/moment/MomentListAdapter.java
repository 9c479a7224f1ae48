/*
 * Lists MomentCardSection items, drawing header sections as a plain TextView built in code and
 * every other section as the MomentCardView inflated from item_moment_card_view.
 * getDefItemViewType chooses the type from isHeader, and onCreateDefViewHolder builds the title
 * view for headers and leaves cards to the base adapter. convert either writes the header text or
 * binds the card and forwards its events to the single MomentActionListener given through
 * setListener. The compact flag is fixed at construction and reaches every card's bind.
 */
package com.valsalio.global.ui.adapter.moment;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.moment.MomentAttachmentVoListBean;
import com.valsalio.global.model.bean.moment.MomentCardViewBean;
import com.valsalio.global.model.section.MomentCardSection;
import com.valsalio.global.widget.MomentCardView;
import com.valsalio.imui.commons.models.MLocation;

import java.util.List;

/**
 * The moment feed (and a user's moment page): one MomentCardView a moment, with plain title rows
 * for section headers (the year on a user's page). The card's events go to the screen's listener.
 */
public class MomentListAdapter extends BaseQuickAdapter<MomentCardSection, BaseViewHolder> {

    /**
     * Only TYPE_HEADER gets a view built here; any other type falls through to the layout given to
     * the super constructor.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CARD = 2;

    /**
     * Gets the events of every card in the list. convert does not pair the callbacks by name: a
     * content tap arrives at onAvatarClick, expand at onShareClick, the avatar at onPraiseClick
     * and a like at onTextClick.
     */
    public interface MomentActionListener {
        /** The like button, with the count next to it. */
        void onTextClick(View view, TextView textView, MomentCardViewBean bean);

        void onImageClick(ImageView imageView, MomentAttachmentVoListBean attachment);

        /** The card's text: opens the moment. */
        void onAvatarClick(MomentCardViewBean bean);

        void onCommentClick(MomentCardViewBean bean);

        /** The author's avatar: opens the author. */
        void onPraiseClick(MomentCardViewBean bean);

        /** "Full text": opens the moment. */
        void onShareClick(MomentCardViewBean bean);

        void onMoreClick(MomentCardViewBean bean);

        void onLocationClick(MomentCardViewBean bean, MLocation location);
    }

    /**
     * Set once per adapter and passed to every card. Together with the last position, it also
     * decides the third bind flag.
     */
    private final boolean compact;
    /**
     * May stay null: each forwarded event checks it when tapped, so taps do nothing until
     * setListener is called.
     */
    private MomentActionListener listener;

    public MomentListAdapter(@Nullable List<MomentCardSection> data, boolean compact) {
        super(R.layout.item_moment_card_view, data);
        this.compact = compact;
    }

    public void setListener(MomentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The position indexes getData() directly, and a section's isHeader decides its type.
        return getData().get(position).isHeader ? TYPE_HEADER : TYPE_CARD;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView title = new TextView(parent.getContext());
            // 16dp converted to pixels for the screen density, e.g. 48 px at density 3.0. The
            // bottom padding is half of that, 24 px.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
            title.setPadding(pad, pad, pad, pad / 2);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // A view built in code has no layout params, so full width and wrap height are set
            // here for the RecyclerView.
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(title);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MomentCardSection item) {
        // A header section carries only its text, so binding stops before the card code.
        if (item.isHeader) {
            ((TextView) helper.itemView).setText(item.header);
            return;
        }
        final MomentCardViewBean bean = item.t;
        // The cast holds only while item_moment_card_view has a MomentCardView as its root.
        MomentCardView card = (MomentCardView) helper.itemView;
        // indexOf scans the list on each bind and returns the first equal section. The third flag
        // is true only in compact mode for the last item, e.g. index 9 of 10.
        int position = getData().indexOf(item);
        // the last card's date layout (no ⋯) is the user page's (compact) look: every card of the feed keeps its ⋯
        card.bind(bean, compact, compact && position == getData().size() - 1);
        // A fresh listener on every bind replaces the one left from the view's previous item, so
        // each event carries this row's bean.
        card.setEventListener(new MomentCardView.MomentCardListener() {
            @Override
            public void onMoreClick() {
                if (listener != null) listener.onMoreClick(bean);
            }

            @Override
            public void onContentClick() {
                if (listener != null) listener.onAvatarClick(bean);
            }

            @Override
            public void onCommentClick() {
                if (listener != null) listener.onCommentClick(bean);
            }

            @Override
            public void onExpandClick() {
                if (listener != null) listener.onShareClick(bean);
            }

            @Override
            public void onLocationClick(MLocation location) {
                if (listener != null) listener.onLocationClick(bean, location);
            }

            @Override
            public void onImageClick(ImageView imageView, MomentAttachmentVoListBean mediaListBean, boolean isVideo) {
                // The card's isVideo flag is dropped; the listener gets only the view and the
                // attachment.
                if (listener != null) listener.onImageClick(imageView, mediaListBean);
            }

            @Override
            public void onLikeClick(View view, TextView likeCount) {
                if (listener != null) listener.onTextClick(view, likeCount, bean);
            }

            @Override
            public void onAvatarClick() {
                if (listener != null) listener.onPraiseClick(bean);
            }
        });
    }
}

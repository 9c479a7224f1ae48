package com.valsalio.imui.messages.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalio.imui.R;
import com.valsalio.imui.commons.models.IMessage;

import java.util.Locale;

/**
 * A video message: its cover picture with a play mark and the clip length (m:ss); tapping opens it.
 */
public class VideoViewHolder<MESSAGE extends IMessage> extends PhotoViewHolder<MESSAGE> {

    public ImageView coverView;
    public ImageView playView;
    public TextView durationView;

    public VideoViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        coverView = itemView.findViewById(R.id.aurora_iv_msgitem_cover);
        playView = itemView.findViewById(R.id.aurora_iv_msgitem_play);
        durationView = itemView.findViewById(R.id.aurora_tv_duration);
        photoView = coverView;
    }

    public static String formatDuration(int seconds) {
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void setMessage(MESSAGE message) {
        super.setMessage(message);
        if (durationView != null) {
            durationView.setVisibility(message.getDuration() > 0 ? View.VISIBLE : View.GONE);
            durationView.setText(formatDuration(message.getDuration()));
        }
        if (playView != null) {
            playView.setOnClickListener(v -> {
                if (headerClickListener != null) {
                    headerClickListener.onMessageClick(message);
                }
            });
        }
    }
}

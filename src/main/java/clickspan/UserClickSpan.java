/*
 * Laid over a member's name in message text, the span forwards a tap to the view holder's
 * avatar-click handler with the same GroupUser. This lets both taps lead to the same place.
 */
package clickspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.valsalio.framework.model.GroupUser;
import com.valsalio.imui.messages.BaseMessageViewHolder;

/**
 * A member's name in an event text; tapping it opens that member like a tap on their avatar.
 */
public class UserClickSpan extends ClickableSpan {

    private final BaseMessageViewHolder<?> holder;
    private final GroupUser user;

    public UserClickSpan(BaseMessageViewHolder<?> holder, GroupUser user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Passes the stored user, not the widget, so the outcome depends only on which member the
        // span was built for.
        holder.onAvatarClick(user);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}

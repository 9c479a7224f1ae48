/*
 * Styles a group user's name as a bold, non-underlined clickable span in normalTextColor, and
 * hands clicks to the view holder's onAvatarClick. When attached to a TextView, it lays a
 * BackgroundColorSpan over the name's length, starting at this span's start. When detached, it
 * strips every BackgroundColorSpan from that text, not only the one it added.
 */
package viewutil;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valsalio.framework.R;
import com.valsalio.framework.model.GroupUser;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.imui.messages.BaseMessageViewHolder;

import java.util.Arrays;

import chat.span.BaseClickableSpan;

public class UserNameSpan extends BaseClickableSpan {
    public BaseMessageViewHolder messageViewHolder;
    public GroupUser user;
    public int normalTextColor=  Color.parseColor("#ADAFB3");
    public UserNameSpan(BaseMessageViewHolder messageViewHolder,GroupUser user){
        this.messageViewHolder=messageViewHolder;
        this.user=user;
    }

    @Override
    public void onAttach(View view) {
        if( view instanceof TextView && this.user != null){
            // The cast requires the TextView's text to be a Spannable; text of another type makes
            // it throw ClassCastException.
            Spannable sp=(Spannable)((TextView)view).getText();
            UserNameSpan[] spans = (UserNameSpan[])sp.getSpans(0,sp.length(),UserNameSpan.class);
            int index = Arrays.asList(spans).indexOf(this);
            int spanStart= sp.getSpanStart(this);
            String userName =this.getUserName();
            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge of the
            // highlight is covered too.
            sp.setSpan(
                    new BackgroundColorSpan(
                            AppContext.getContext().getResources().getColor(R.color.color_3329C449)
                    ),
                    spanStart,spanStart+ userName.length(),
                    18
            );

        }
    }

    @Override
    public void onDetach(View view) {
        if(view instanceof TextView){
            Spannable sp= (Spannable) ((TextView)view).getText();
            BackgroundColorSpan[] spans=sp.getSpans(0,sp.length(),BackgroundColorSpan.class);
            if(spans!=null&&spans.length>0){
                for (BackgroundColorSpan node : spans) {
                    sp.removeSpan(node);
                }
            }
        }
    }

    public  GroupUser getUser(){
        return user;
    }
    public String getUserName(){
        return this.user.getUserName();
    }

    public void setNormalTextColor(int color ){
        this.normalTextColor=color;
    }
    @Override
    public void onClick(View view) {
        // Without a view holder or a user, the click does nothing.
        if(this.messageViewHolder!=null&&this.user!=null){
            this.messageViewHolder.onAvatarClick(this.user);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(this.normalTextColor);
        ds.setTypeface(Typeface.DEFAULT_BOLD);
        ds.setUnderlineText(false);
        // Clearing bgColor stops this span from painting a background itself, so any highlight
        // comes only from the BackgroundColorSpan added in onAttach.
        ds.bgColor=0;
    }
}

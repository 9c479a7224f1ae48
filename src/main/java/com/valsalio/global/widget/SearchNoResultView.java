/*
 * Shows a placeholder for an empty search, made of an icon and a message inflated from a layout
 * into this FrameLayout. Every constructor inflates the layout and binds the two child views.
 * After that, setType swaps the icon and the text for the chosen search category. Values with no
 * matching case change only the text.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;

public class SearchNoResultView extends FrameLayout {

    //0聊天记录 1图片/视频 2链接 3文件 5联系人 6群聊 7地点 8语音 9收藏 10私聊 11相同群聊
    public static final int TYPE_CHAT = 0;
    public static final int TYPE_MEDIA = 1;
    public static final int TYPE_LINK = 2;
    public static final int TYPE_FILE = 3;
    /**
     * No case in setType handles 4, so passing it shows only the generic text, the same as any
     * other unlisted value.
     */
    public static final int TYPE_RESERVED = 4;
    public static final int TYPE_CONTACTS = 5;
    public static final int TYPE_GROUP = 6;
    public static final int TYPE_LOCATION = 7;
    public static final int TYPE_VOICE = 8;
    public static final int TYPE_FAVORITE = 9;
    public static final int TYPE_PRIVATE_CHATS = 10;
    public static final int TYPE_COMMON_GROUP = 11;


    /**
     * Assigned once in initView. setType writes through these fields, so it works only after a
     * constructor has inflated the layout.
     */
    public ImageView iconView;
    public TextView textView;


    public SearchNoResultView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SearchNoResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchNoResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflating with this view as parent attaches the layout's root as a child of this
     * FrameLayout, so the two lookups that follow search inside it.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_no_result_view, this);
        iconView = findViewById(R.id.iv);
        textView = findViewById(R.id.tv);
    }



    /**
     * Each listed case sets both the icon and the message, so a later call fully replaces what an
     * earlier one showed, except when the later call falls to default.
     */
    public void setType(int type) {
        switch (type) {
            case  TYPE_GROUP:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_group);
                textView.setText(R.string.search_no_group);
                break;

            case  TYPE_FILE:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_file);
                textView.setText(R.string.search_no_file);
                break;

            case  TYPE_MEDIA:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_media);
                textView.setText(R.string.search_no_picture_video);
                break;

            case  TYPE_LINK:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_link);
                textView.setText(R.string.search_no_link);
                break;

            case  TYPE_VOICE:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_voice);
                textView.setText(R.string.search_no_voice);
                break;


            case  TYPE_CONTACTS:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_contacts);
                textView.setText(R.string.search_no_contacts);
                break;

            case  TYPE_CHAT:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_chat);
                textView.setText(R.string.search_no_chatting_records);
                break;

            case  TYPE_LOCATION:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_location);
                textView.setText(R.string.search_no_location);
                break;

            case  TYPE_FAVORITE:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_favorite);
                textView.setText(R.string.search_no_collect);
                break;

            case  TYPE_PRIVATE_CHATS:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_private_chats);
                textView.setText(R.string.search_no_private_chats);
                break;

            case  TYPE_COMMON_GROUP:
                iconView.setImageResource(R.mipmap.group_inner_no_data_icon_default_common_group);
                textView.setText(R.string.search_no_common_group);
                break;

            // Unlisted values, including 4 and negatives, change only the text. The icon keeps
            // whatever image the layout or a previous setType left in place.
            default:
                textView.setText(R.string.search_no_match_result);
                break;

        }
    }

}

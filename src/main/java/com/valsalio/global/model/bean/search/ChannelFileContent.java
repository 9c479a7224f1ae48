/*
 * Wraps one file message and derives what a file row displays: an icon resource picked from the
 * file type, the file name, a formatted size, a month-day send date and the sender's name. Each
 * getter reads the wrapped message when it is called, so its results follow any later change to
 * that message.
 */
package com.valsalio.global.model.bean.search;

import android.text.TextUtils;

import com.valsalio.framework.utils.FileSizeUtils;
import com.valsalio.framework.utils.FileTypeUtil;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.MyMessage;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ChannelFileContent {

    private int fileIconResId;
    private String fileName;
    private String fileSize;
    private String sendDate;
    private String senderName;
    /**
     * One formatter is shared by every instance; the "MM-dd" pattern turns a send time on 7 March
     * into "03-07", and Locale.US fixes the formatting rules whatever the device locale is.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.US);
    private MyMessage myMessage;

    public ChannelFileContent(MyMessage myMessage) {
        this.myMessage = myMessage;
    }

    /**
     * Starts from the unknown-file icon and returns it unchanged when the name is empty or when
     * FileTypeUtil yields a code outside 1 to 8; codes 1 to 8 map in order to the excel, ppt,
     * word, txt, pdf, picture, music and video icons.
     */
    public int getFileIconResId() {
        int result = R.mipmap.chat_file_unknown;
        if (TextUtils.isEmpty(myMessage.getFileNames())) return result;
        switch (FileTypeUtil.getFileType(myMessage.getFileNames())) {
            case 1:
                result = R.mipmap.chat_file_excel;
                break;

            case 2:
                result = R.mipmap.chat_file_ppt;
                break;

            case 3:
                result = R.mipmap.chat_file_word;
                break;

            case 4:
                result = R.mipmap.chat_file_txt;
                break;

            case 5:
                result = R.mipmap.chat_file_pdf;
                break;

            case 6:
                result = R.mipmap.chat_file_pic;
                break;

            case 7:
                result = R.mipmap.chat_file_music;
                break;

            case 8:
                result = R.mipmap.chat_file_voideo;
                break;

        }
        return result;
    }

    public String getFileName() {
        return myMessage.getFileNames();
    }

    public String getFileSize() {
        return FileSizeUtils.formatFileSize(myMessage.getFileSize());
    }

    public MyMessage getMyMessage() {
        return myMessage;
    }

    public String getSendDate() {
        return simpleDateFormat.format(myMessage.getCreatedAt());
    }

    /**
     * The display name is looked up with the message's channel id, so it is the name that applies
     * in that channel.
     */
    public String getSenderName() {
        return myMessage.getFromUser().getDisplayName(myMessage.getChannelId());
    }
}

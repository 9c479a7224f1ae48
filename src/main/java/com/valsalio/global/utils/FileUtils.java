/*
 * Static file helpers: size thresholds built on a 1 MiB unit, file names taken from paths or URLs,
 * six-digit random codes, checks that a local file or cached video exists, and a lookup of running
 * services by class name.
 */
package com.valsalio.global.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.model.bean.im.MyMessage;

import java.io.File;
import java.util.List;

/**
 * 文件工具
 */
public class FileUtils



{
    /**
     * 1024*1024 bytes. The thresholds multiply this as a long; for example, 2*1024 MB is
     * 2147483648 bytes, and each threshold test is strictly greater, so exactly that size returns
     * false.
     */
    static final  long  MB = 1024*1024;

    public static String defaultText = "";

    public static boolean isOver2Gb(long fileLength) {
        long gb_2 = MB * 1024*2;
        if (fileLength > gb_2) {
            return true;
        }
        return false;
    }
    public static boolean isOver500Mb(long fileLength) {
        long mb_500 = MB * 500;
        if (fileLength > mb_500) {
            return true;
        }
        return false;
    }

    /**
     * Drops everything from the first '?' and keeps what follows the last '/'. For example,
     * 'a/b/c.mp4?t=1' gives 'c.mp4', and a path with no '/' is returned whole.
     */
    public static String getFileName(String path) {
        if (path.contains("?")) {
            int index = path.indexOf("?");
            path = path.substring(0, index);
        }
        return path.substring(path.lastIndexOf("/") + 1);
    }


    public static String randomCode() {
        // Math.random is in [0,1), so the result ranges from 100000 to 999999 and always has six
        // digits.
        int randomNum = 100000 + (int) (Math.random() * 900000); // 生成随机数
        return String.valueOf(randomNum);
    }


    /**
     * 80M的文件
     */
    public static boolean isOver80Mb(long fileLength) {
        long mb_80 = MB * 80;
        if (fileLength > mb_80) {
            return true;
        }
        return false;
    }



    /**
     * 检查文件是否存在且非空
     */
    public static boolean isFileReady(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);

        return file.exists() && file.length() > 0 ? true : false;
    }

    public static boolean isMediaCached(MyMessage msg) {
        if (msg == null) { return false; }
        // Only type 6 messages are considered; every other type returns false.
        if (msg.getType() == 6) {
            String filePath = msg.getMediaFilePath();
            if (StringCheckUtil.needsResolve(filePath)){
                filePath = AitTextUtil.resolvePath(filePath,msg.getChannelId());
            }
            if (StringUtils.isBlank(filePath)){
                return false;
            }

            // A remote URL counts as cached only when a non-empty file, named after its last path
            // segment, exists under the video directory for the message's channel.
            if (StringUtils.isNotBlank(filePath)&&filePath.startsWith("http")){

                return isFileReady(StorageDirs.getVideoDir()+"/"+msg.getChannelId()+"/"+getFileName(filePath));

            }
            // For a non-URL path, the message counts as cached when either field is non-blank;
            // this reads the unresolved media path, not filePath.
            return StringUtils.isNotBlank(msg.getSendMessage())
                    || StringUtils.isNotBlank(msg.getMediaFilePath());
        }
        return false;
    }


    public static boolean isServiceRunning(final String className) {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) AppContext.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        // At most 30 running services are examined, and the class name must match exactly.
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(30);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return isRunning;
    }
}

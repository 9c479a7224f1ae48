/*
 * Exposes methods that JavaScript in a WebView can call, each marked @JavascriptInterface. Every
 * method works through the shared activity field. Some methods return data: syn returns its
 * argument directly, while asyn, getToken and getUserId pass their result to a JsResultHandler.
 * Others decode a base64 image and either save it to the gallery or attach it to a new moment. The
 * remaining methods navigate to the moment, nearby and contact-picker screens, posting that work
 * with runOnUiThread because bridge calls arrive off the main thread.
 */
package com.valsalio.global.ui.activity.dsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.utils.ImageUtils2;
import com.valsalio.framework.utils.MediaStoreUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.ui.activity.CreatePrivateChatActivity;
import com.valsalio.global.ui.activity.NearbyActivity;
import com.valsalio.global.ui.activity.moment.CreateMomentActivity;
import com.valsalio.global.ui.activity.moment.MomentActivity;
import com.valsalio.global.utils.AnalysisEvent;
import com.valsalio.global.utils.IntentLauncher;
import com.valsalio.global.utils.UserSessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;

public class JsBridge {
    /**
     * Used as the context for intents, toasts and media-store calls, and for posting to the UI
     * thread; every bridge method dereferences it, so it must be set before JavaScript calls in.
     */
    public BaseActivity activity;
    public static final String shareJsonKey = "share_json";
    public JsBridge(BaseActivity activity) {
        this.activity = activity;
    }
    @JavascriptInterface
    public Object syn(Object msg) throws JSONException {
        return msg;
    }

    @JavascriptInterface
    public void asyn(Object msg, JsResultHandler handler) {
        handler.complete(msg);
    }
    @JavascriptInterface
    public void savePhoto(Object o) throws JSONException {
        try {
            // A payload that is not a String throws ClassCastException here; the catch below turns
            // that, or any decode or write failure, into the save_fail toast.
            String shareData = (String) o;
            Bitmap bitmap = ImageUtils2.decodeBase64((String) shareData);
            // The JPEG must be fully written before it is inserted into the media store with the
            // current time and bitmap size, and before the file is scanned, so both see a complete
            // image.
            String path = MediaStoreUtils.createImageFile().getAbsolutePath();
            ImageUtils2.saveBitmapJpeg(bitmap,path);
            MediaStoreUtils.insertImage(activity, path, System.currentTimeMillis(), bitmap.getWidth(), bitmap.getHeight());

            MediaStoreUtils.scanFile(activity, path);
            ToastUtils2.show(activity.getString(R.string.had_saved_album));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.show(activity.getString(R.string.save_fail));

        }
    }
    @JavascriptInterface
    public void sharePhoto(Object value) throws JSONException {
        try {
            // Unlike savePhoto, failures here are only printed and the user sees no toast.
            String shareData = (String) value;
            Bitmap bitmap = ImageUtils2.decodeBase64(shareData);
            // The image goes to a timestamped "IMG_…jpg" file in the temp directory, not into the
            // gallery.
            File file = FileUtils.createTimestampedFile(StorageDirs.getTempDir(),"IMG_",".jpg");
            ImageUtils2.saveBitmapJpeg(bitmap,file.getAbsolutePath());
            ArrayList<String> localPathList = new ArrayList<>();
            localPathList.add(file.getAbsolutePath());
            Intent intent = new Intent();
            intent.setClass(activity, CreateMomentActivity.class);
            intent.putExtra("from", JsBridge.class.getSimpleName());
            // The composer gets a one-element path list with attachment type 1, and "from" tags
            // JsBridge as the caller.
            intent.putExtra("AttachmentInfos", localPathList);
            intent.putExtra("AttachmentInfosType", 1);
            activity.startActivityWithVerticalAnim(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @JavascriptInterface
    public void getToken(Object o,JsResultHandler handler) {
        // The token is wrapped in a single-key map so the JavaScript side reads it as the "token"
        // property.
        Map<String, String> data = new HashMap<>();
        data.put("token", UserSessionManager.getUserToken());

        handler.complete(data);
    }
    @JavascriptInterface
    public void getUserId(Object o,JsResultHandler handler) {
        Map<String, String> data = new HashMap<>();
        data.put("userId", UserSessionManager.getCurrentUserId());
        handler.complete(data);
    }

    @JavascriptInterface
    public void momentLike(Object value) throws JSONException {
        // The value argument is ignored; momentLeaveWord below opens the same MomentActivity in
        // the same way.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MomentActivity.class);
                activity.startActivityWithAnim(intent);
            }
        });
    }

    @JavascriptInterface
    public void momentLeaveWord(Object value) throws JSONException {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MomentActivity.class);
                activity.startActivityWithAnim(intent);
            }
        });
    }

    @JavascriptInterface
    public void sendMoment(Object value) throws JSONException {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, CreateMomentActivity.class);
                intent.putExtra("from", JsBridge.class.getSimpleName());
                activity.startActivityWithVerticalAnim(intent);
            }
        });
    }

    @JavascriptInterface
    public void nearPeople(Object value) throws JSONException {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The analytics event is recorded before navigation starts.
                AnalysisEvent.onEvent(activity,"near_taricon_btn");
                Intent intent = new Intent(activity, NearbyActivity.class);
                activity.startActivityWithAnim(intent);
            }
        });
    }

    @JavascriptInterface
    public void ChatList(Object value) throws JSONException {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(activity, CreatePrivateChatActivity.class);
                // false opens the contact list in picking mode rather than private-chat creation,
                // going by the flag name.
                intent.putExtra("is_create_private_chat", false);
                // The callback is registered under request code 110 before the picker is started,
                // so it is in place when a result comes back. It acts only on RESULT_OK and
                // expects a ContentBean under "selected_contact".
                ActivityResultHelper.register(activity,110,intent,new  ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Integer result, Intent resultData) {
                        if (Activity.RESULT_OK == result) {
                            ContentBean contentBean =(ContentBean) resultData.getSerializableExtra("selected_contact");
                            Intent intent = new Intent();
                            // START_WAY is set to true on a fresh intent that carries the chosen
                            // contact into the private chat.
                            intent.putExtra("START_WAY", true);
                            IntentLauncher.startPrivateChat(activity, intent, contentBean);

                        }
                    }
                });

                activity.startActivityWithAnim(intent);
            }
        });
    }

}

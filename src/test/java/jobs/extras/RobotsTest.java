/*
 * Robolectric tests of group robots: user A, who owns a group made on the server, goes from the
 * chat list through the chat and group details to the robot screens and acts there, while each
 * result is checked straight on the server with B's token. addRobot sets channelId, bToken,
 * groupRobots and robotRows, which robotsOnServer, messagesOfB and the first test read afterwards,
 * so each test starts with it. Waits on the UI go through await, which moves the main looper's
 * clock on every poll; list dialogs are answered with pick; webhook posts without any token, the
 * way an outside service calls the robot's address.
 */
package jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valsalio.framework.utils.AccountManager;
import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.GroupDetailsActivity;
import com.valsalio.global.ui.activity.GroupRobotActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.RobotAddActivity;
import com.valsalio.global.ui.activity.RobotInfoActivity;
import com.valsalio.global.ui.activity.RobotNameEditActivity;
import com.valsalio.global.ui.activity.RobotRemarkActivity;
import com.valsalio.global.ui.activity.WebActivity;
import com.valsalio.global.widget.BriefInfoBar;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.ui.activity.RobotSettingActivity;

import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/**
 * Group robots: the group owner adds a robot from the group details, opens its card, renames it, gets it a new
 * webhook key (the old one is refused, the new one posts into the group) and removes it.
 */
public class RobotsTest extends AppTestBase {

    /**
     * The group made in addRobot, used in every server query.
     */
    private String channelId;
    /**
     * B's login token, with which the server is asked about the group's robots and messages.
     */
    private String bToken;
    /**
     * The group's robot list screen, kept so the first test can tap rows on it later.
     */
    private GroupRobotActivity groupRobots;
    /**
     * The robot list's rows, filled by addRobot and searched by rowOf.
     */
    private RecyclerView robotRows;

    /** A new install: the local chats of an earlier test (same ids on a fresh server) are not kept. */
    @Before
    public void freshDatabases() throws Exception {
        // A background call of the previous test may have made the account store again on that
        // test's application; this test's store is made on its own application.
        java.lang.reflect.Field account = com.valsalio.framework.utils.AccountManager.class.getDeclaredField("instance");
        // The static field is written with a null receiver, which drops the previous test's
        // instance.
        account.setAccessible(true);
        account.set(null, null);
        // Every database the application lists is deleted, so no local chats of an earlier test
        // survive.
        for (String db : app.databaseList()) {
            app.deleteDatabase(db);
        }
    }

    @Test
    public void robotIsAddedRenamedRekeyedAndRemoved() throws Exception {
        // The settings screen that addRobot returns is closed, so the test goes on from the
        // group's robot list.
        addRobot().finish();
        // Exactly one robot exists on the server after adding.
        assertEquals(1, robotsOnServer().size());
        // From the group's robots, the new robot's card and its settings.
        click(rowOf(robotRows, "Bot"));
        RobotInfoActivity info = follow(groupRobots, RobotInfoActivity.class);
        assertEquals("Bot", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        click(info.findViewById(R.id.item_setting));
        RobotSettingActivity settings = follow(info, RobotSettingActivity.class);

        click(settings.findViewById(R.id.sl_robot_name));
        RobotNameEditActivity name = follow(settings, RobotNameEditActivity.class);
        // The new name goes into the edit screen's text field and is saved with the perform
        // button.
        reachable((EditText) name.findViewById(R.id.et_search)).setText("Build bot");
        click(name.findViewById(R.id.tv_perform));
        // The rename must reach the server first; after that, both the settings screen and the
        // robot's card must show it.
        assertTrue("the new name did not reach the server",
                await(() -> "Build bot".equals(robotsOnServer().get(0).get("robotName"))));
        assertTrue(await(() -> "Build bot".equals(((TextView) settings.findViewById(R.id.tv_robot_name)).getText().toString())));
        assertTrue(await(() -> "Build bot".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString())));

        // A new webhook key: the old one is refused, the new one posts into the group.
        String oldKey = settings.robot.getAccessKey();
        // oldKey is read before the webhook entry is tapped, so the following wait can tell when a
        // different key has arrived.
        click(settings.findViewById(R.id.bib_webhook_address));
        // The second entry of the list dialog is chosen.
        pick(1);
        // settings.robot is checked for null before it is read, since it may be replaced while the
        // key is renewed.
        assertTrue("no new access key", await(() -> settings.robot != null && !oldKey.equals(settings.robot.getAccessKey())));
        String newKey = settings.robot.getAccessKey();

        // String.valueOf turns the whole reply map into text, so the code is found wherever it
        // sits in the reply to the stale key.
        assertTrue(String.valueOf(webhook(oldKey, "stale")).contains("#0000002"));
        webhook(newKey, "Build 42 passed");
        // Only the newest message in B's list is compared, so earlier messages of the group do not
        // count.
        assertTrue("the robot's message is not in the group", await(() -> {
            List<?> got = messagesOfB();
            return !got.isEmpty() && "Build 42 passed".equals(((Map<?, ?>) got.get(got.size() - 1)).get("message"));
        }));

        // The remove entry is tapped and the first entry of its dialog is chosen.
        click(settings.findViewById(R.id.ll_remove_robot));
        pick(0);
        assertTrue("the robot was not removed", await(() -> robotsOnServer().isEmpty()));
        // Removing the robot must close both the settings screen and the card opened before it.
        assertTrue(await(() -> settings.isFinishing() && info.isFinishing()));
    }

    @Test
    public void remarkPushSignatureApiKeyAndIntegrationPage() throws Exception {
        // This time the settings screen stays open for all the checks below.
        RobotSettingActivity settings = addRobot();
        click(settings.findViewById(R.id.bib_remark));
        RobotRemarkActivity remark = follow(settings, RobotRemarkActivity.class);
        reachable((EditText) remark.findViewById(R.id.et_content)).setText("Posts the CI results");
        // The toolbar's right-hand view saves the remark.
        click(remark.findViewById(R.id.right));
        // The remark must be on the server and the remark screen must have closed.
        assertTrue(await(() -> "Posts the CI results".equals(robotsOnServer().get(0).get("robotRemark")) && remark.isFinishing()));
        BriefInfoBar shown = settings.findViewById(R.id.bib_remark);
        // The settings row shows the saved remark as its item info.
        assertTrue(await(() -> "Posts the CI results".equals(shown.getItemInfo())));

        // Push off: the webhook is refused; signing on shows the API key, which is copied.
        SettingSwitch push = settings.findViewById(R.id.ss_push_notification);
        // One tap on the push switch must turn pushStatus to 0 on the server and uncheck the
        // switch.
        click(push);
        // The value is cast through Number, since the parsed reply may hold it as any numeric
        // type.
        assertTrue(await(() -> ((Number) robotsOnServer().get(0).get("pushStatus")).intValue() == 0 && !push.isChecked()));
        // With push off, a webhook call with the current key gets a refusal whose code is searched
        // in the reply's text.
        assertTrue(String.valueOf(webhook(settings.robot.getAccessKey(), "muted")).contains("#9000050"));
        View apiKey = settings.findViewById(R.id.bib_apiKey);
        click(settings.findViewById(R.id.ss_signature));
        // Turning signing on must set needSign on the server and bring up the API key row.
        assertTrue(await(() -> Boolean.TRUE.equals(robotsOnServer().get(0).get("needSign")) && apiKey.getVisibility() == View.VISIBLE));
        click(apiKey);
        // The first entry of the API key dialog copies the key; the clipboard must then hold the
        // server's apiKey exactly.
        pick(0);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(robotsOnServer().get(0).get("apiKey"), clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(settings.findViewById(R.id.ss_conf_spec));
        WebActivity page = follow(settings, WebActivity.class);
        // The shadow WebView keeps the last URL it was asked to load, and that URL must contain
        // "RobotState".
        assertTrue(shadowOf((WebView) page.findViewById(R.id.ll_web)).getLastLoadedUrl().contains("RobotState"));
    }

    @Test
    public void changeTheRobotsAvatar() throws Exception {
        // The storage and media permissions are granted before the album is opened.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        RobotSettingActivity settings = addRobot();
        click(settings.findViewById(R.id.riv_avatar));
        // The avatar dialog's second entry leads to the album.
        pick(1);
        // The album answers with one picture; the crop screen writes its output.
        Intent album = waitForNextActivity(settings);
        assertEquals(MatisseActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(jpeg(new File(app.getCacheDir(), "bot.jpg"))));
        // One picked picture is returned as a Uri list under the key "extra_result_selection".
        shadowOf(settings).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        // The result leads on to the crop screen, whose intent names where the crop is to be
        // written.
        Intent crop = waitForNextActivity(settings);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen does not run either, so the test writes a JPEG at that output path
        // itself before answering.
        jpeg(new File(output.getPath()));
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The server's robotLogo must then point to an uploaded photo path containing "userPhoto".
        assertTrue("the new logo did not reach the server",
                await(() -> String.valueOf(robotsOnServer().get(0).get("robotLogo")).contains("userPhoto")));
    }

    /**
     * Writes a 32×32 ARGB bitmap as a JPEG at quality 90, first making the parent folders, and
     * returns the same file.
     */
    private static File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A owns the group "Robot Lab" with B; from the group's details A adds a robot and gets its settings. */
    private RobotSettingActivity addRobot() throws Exception {
        String aId = register("a@example.org", "secret123", "Alice");
        String bId = register("b@example.org", "secret123", "Bob");
        // Logging in over the server's public email route gives B's token for the checks.
        bToken = token("b@example.org");
        String aToken = token("a@example.org");
        // The group is made on the server by A with B as its only member; its id is kept as a
        // string for the query URLs.
        channelId = String.valueOf(as(aToken, "POST", "api/chat/channel/group/create",
                Map.of("name", "Robot Lab", "userIds", List.of(bId))).get("id"));
        MainActivity main = logIn("a@example.org", "secret123");

        RecyclerView list = main.findViewById(R.id.rv_chatList);
        View[] row = new View[1];
        // The group's row, by the title the list gives its conversation.
        assertTrue("the group is not listed", await(() -> {
            for (BCConversation c : ChatManger.getInstance().primaryConversations) {
                // Conversations whose title is still null are skipped until the list has one.
                if (channelId.equals(c.getChannelId()) && c.getTitle() != null) {
                    row[0] = rowOf(list, c.getTitle());
                }
            }
            return row[0] != null;
        }));
        // The row's ll_add_friend view is what opens the chat.
        click(row[0].findViewById(R.id.ll_add_friend));
        ChatActivity chat = follow(main, ChatActivity.class);
        BaseMessageFragment group = chat.getMessageFragment();
        // The toolbar's more item is waited for before it is tapped; the result of this wait is
        // not checked.
        await(() -> group.toolbar.getMenu().findItem(R.id.action_more) != null);
        click(group.toolbar.findViewById(R.id.action_more));
        GroupDetailsActivity details = follow(chat, GroupDetailsActivity.class);

        View robots = details.findViewById(R.id.group_robots);
        // The robots row is shown only once the owner's group details have loaded.
        assertTrue("the owner sees no robots row", await(() -> robots.getVisibility() == View.VISIBLE));
        click(robots.findViewById(R.id.tv_to_add_robot));
        groupRobots = follow(details, GroupRobotActivity.class);
        // The rows are kept in both a local variable and robotRows, for the waits here and for the
        // first test.
        RecyclerView rows = robotRows = groupRobots.findViewById(R.id.rv);
        // The add entry is itself a row of the list, matched by its string resource.
        assertTrue(await(() -> rowOf(rows, groupRobots.getString(R.string.group_robot_add)) != null));
        click(rowOf(rows, groupRobots.getString(R.string.group_robot_add)));
        RobotAddActivity add = follow(groupRobots, RobotAddActivity.class);
        // The robot to add is chosen first, then the inner btn of the add button is tapped.
        click(add.findViewById(R.id.rl_selected));
        click(add.findViewById(R.id.btn_add).findViewById(R.id.btn));
        // Adding opens the new robot's settings, and the robot list gains a "Bot" row.
        RobotSettingActivity settings = follow(add, RobotSettingActivity.class);
        assertTrue(await(() -> rowOf(rows, "Bot") != null));
        return settings;
    }

    /** Taps an entry of the list dialog on screen. */
    private static void pick(int index) {
        // The latest dialog may be either an androidx or a platform AlertDialog; both expose their
        // entries as a ListView.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        tapItem(items, index);
    }

    /**
     * Only the children that are laid out are searched, so a row scrolled out of view is not
     * found; null lets a polling wait try again.
     */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && text.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits while the main looper's clock moves on (the chat list loads after a short delay). */
    private static boolean await(java.util.function.BooleanSupplier condition) {
        // Each poll idles the main looper for 100 ms of its clock before the condition is checked,
        // so posted and delayed work can run.
        return waitUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Static spacing, as in the other test classes.
     */
    private static long lastClick;

    /** A user's tap, more than half a second after the last one (the screens ignore double taps). */
    private static void click(View view) {
        // Waits until more than 600 ms of wall time have passed since the previous tap.
        waitUntil(() -> System.currentTimeMillis() - lastClick > 600);
        lastClick = System.currentTimeMillis();
        // The shadowed system clock also moves on a second, so taps look well apart to code that
        // reads it.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        tap(view);
    }

    /**
     * Asks with B's token, so a robot added by A is seen the way another member sees it.
     */
    private List<Map<?, ?>> robotsOnServer() {
        try {
            @SuppressWarnings("unchecked")
            List<Map<?, ?>> robots = (List<Map<?, ?>>) as(bToken, "GET", "api/chat/robot/list?channelId=" + channelId, null).get("robots");
            return robots;
        } catch (IOException e) {
            // The IOException becomes an AssertionError, so this method can be called inside
            // BooleanSupplier lambdas, which may not throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private List<?> messagesOfB() {
        try {
            // The message list sits under chats.content in the reply.
            return (List<?>) ((Map<?, ?>) as(bToken, "GET", "api/chat/message/list?channelId=" + channelId, null).get("chats")).get("content");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What an outside service does with the robot's webhook address. */
    private Map<?, ?> webhook(String accessKey, String text) throws IOException {
        // No token is sent; the robot's access key in the query string is the only credential.
        return as(null, "POST", "api/robot/public/send?access_key=" + accessKey, Map.of("text", text));
    }

    private String token(String email) throws IOException {
        // The token is the user's authKey in the login reply.
        return String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", email, "password", "secret123")).get("user")).get("authKey"));
    }

    /** A call to the server as the user holding the token (none for public routes). */
    private Map<?, ?> as(String token, String method, String path, Map<String, ?> body) throws IOException {
        // The result of callAs is cast to a map, which every route used here returns.
        return (Map<?, ?>) callAs(token, method, path, body);
    }
}

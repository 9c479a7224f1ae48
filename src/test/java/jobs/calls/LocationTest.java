/*
 * Drives the chat's location flow end to end: openMap fakes a GPS fix and opens the send-location
 * screen from A's chat with B, and send taps the send button, hands that screen's result back to
 * the chat by hand and reads the location message B received as JSON. The two sending tests share
 * the fields c and open, which only openMap sets, so send must always follow openMap. The third
 * test goes the other way: B posts a location message, and A opens it and asks for navigation.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.gson.Gson;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.activity.ChatMapsLocationActivity;
import com.valsalio.global.module.chat.activity.ChatMapsSendActivity;

import org.junit.Test;

import java.util.Map;

/** A location in a chat: A picks a place on the map screen (nearest, or searched) and sends it; B gets it. */
public class LocationTest extends CallsTestBase {

    private ChatWithB c;
    /**
     * The intent that started the map screen; receiveResult needs this same intent to match the
     * chat's pending request.
     */
    private Intent open;

    /** A is at Paris' Hotel de Ville; its chat with B opens the location screen from the extend panel. */
    private ChatMapsSendActivity openMap() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8567);
        here.setLongitude(2.3520);
        here.setTime(System.currentTimeMillis());
        // Robolectric's location manager returns this fix as the GPS last known location, so the
        // map screen has a position without a real provider.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        c = chatWithB();
        c.action(3);
        // peek leaves the started intent queued, so follow below can still open the screen from
        // it, while the copy kept in open routes the result back later.
        open = shadowOf(c.chat).peekNextStartedActivityForResult().intent;
        return follow(c.chat, ChatMapsSendActivity.class);
    }

    /** Sends the picked place and returns the location message B gets. */
    private Map<?, ?> send(ChatMapsSendActivity map) {
        View send = map.findViewById(R.id.btn_send_location);
        assertTrue("no place to send", waitUntil(send::isEnabled));
        tap(send);
        assertTrue(map.isFinishing());
        // Robolectric does not pass results between activities by itself; this feeds the map
        // screen's result code and data into the chat as if that screen had returned.
        shadowOf(c.chat).receiveResult(open, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue("B did not get the location", waitUntil(() -> c.messagesOfType(5).size() == 1));
        // The message field is itself a JSON string; Gson turns it into a map whose quoted
        // coordinates stay strings, which is why the tests compare against strings such as
        // "48.8566".
        return new Gson().fromJson(String.valueOf(c.messagesOfType(5).get(0).get("message")), Map.class);
    }

    @Test
    public void aSendsTheNearestPlaceAndBGetsTheLocationMessage() throws Exception {
        Map<?, ?> place = send(openMap());
        assertEquals("Hotel de Ville", place.get("name"));
        // A's fix is 48.8567 but the expected latitude is 48.8566, so the message carries the
        // picked place's own coordinates, not the device position.
        assertEquals("48.8566", place.get("latitude"));
    }

    @Test
    public void aSearchesAPlaceAndSendsIt() throws Exception {
        ChatMapsSendActivity map = openMap();
        tap(map.findViewById(R.id.btn_search));
        ((android.widget.EditText) map.findViewById(R.id.et_search)).setText("Pompidou");
        androidx.recyclerview.widget.RecyclerView results = map.findViewById(R.id.searchView);
        assertTrue("the place is not found", waitUntil(() -> rowWith(results, "Centre Pompidou") != null));
        tap(rowWith(results, "Centre Pompidou"));
        assertEquals("Centre Pompidou", send(map).get("name"));
    }

    @Test
    public void aOpensBsLocationOnTheMapAndNavigatesThereWithGoogleMaps() throws Exception {
        android.content.pm.PackageInfo maps = new android.content.pm.PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new android.content.pm.ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        // Registers the Maps package with the shadow package manager, so the app can see it as
        // installed when it offers navigation apps.
        shadowOf(app.getPackageManager()).installPackage(maps);
        c = chatWithB();
        // B sends a type 5 message whose body is the location JSON, the same shape that send reads
        // back.
        postAs(c.bToken, "api/chat/message/send", Map.of("channelId", c.channelId, "type", 5, "localId", "b-2", "tempKey", "2",
                "message", "{\"name\":\"Centre Pompidou\",\"address\":\"Place Georges-Pompidou\",\"latitude\":\"48.8607\",\"longitude\":\"2.3522\"}"));
        androidx.recyclerview.widget.RecyclerView list = c.chat.getMessageFragment().mImChatList;
        assertTrue("the location is not shown", waitUntil(() -> rowWith(list, "Centre Pompidou") != null));
        tap(rowWith(list, "Centre Pompidou").findViewById(R.id.fl_txt_message));
        ChatMapsLocationActivity map = follow(c.chat, ChatMapsLocationActivity.class);
        assertEquals("Centre Pompidou", ((android.widget.TextView) map.findViewById(R.id.tv_location_name)).getText().toString());
        tap(map.findViewById(R.id.btn_map_navigation));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_map_google));
        Intent route = shadowOf(app).getNextStartedActivity();
        // The route is built from the message's latitude and longitude strings, 48.8607 and
        // 2.3522, joined after q=.
        assertEquals("google.navigation:q=48.8607,2.3522", route.getDataString());
    }
}

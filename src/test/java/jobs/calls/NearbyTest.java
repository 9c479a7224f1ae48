/*
 * End-to-end tests of the nearby-people screen. openNearby sets up user B through the server API:
 * B is a man, and B's saved position is north of A. It then gives A's device a GPS fix through
 * Robolectric shadows and opens the screen from the discover tab. It returns only once B's row is
 * drawn. The tests then check the distance text, the gender filter dialog, adding B from B's
 * profile, and clearing the list.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.model.bean.UserLocationListBean;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.NearbyActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;

import com.valsalio.global.widget.TopBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** People nearby: A finds B 500 m away on the nearby list, with the distance; a gender filter hides B; A adds B from there. */
public class NearbyTest extends CallsTestBase {

    /** B (a man) stands 500 m north of A; A opens the people nearby from the discover tab. */
    private NearbyActivity openNearby() throws Exception {
        register("a@example.org", "secret123", "Anna");
        register("b@example.org", "secret123", "Bert");
        String b = token("b@example.org", "secret123");
        // B is made male so that the female filter in the first test must hide B.
        postAs(b, "api/user/user/change-gender", Map.of("gender", "M"));
        // B stands 500 m north of A.
        postAs(b, "api/user/location/save", Map.of("latitude", 48.8611, "longitude", 2.3522));

        // The location permission and an enabled GPS provider are set up so that the last known
        // fix below can be used.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8566);
        here.setLongitude(2.3522);
        // Gives the fix the current time as its timestamp.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MainActivity main = logIn("a@example.org", "secret123");
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_DISCOVER));
        tap(main.findViewById(R.id.item_location));
        NearbyActivity nearby = follow(main, NearbyActivity.class);
        RecyclerView list = nearby.findViewById(R.id.rv_nearby_list);
        // The wait covers both the loaded data and a drawn row, because the list fills in later
        // than the data arrives.
        assertTrue("B is not listed", waitUntil(() -> nearby.locations.size() == 1 && row(list) != null));
        return nearby;
    }

    @Test
    public void nearbyListShowsTheDistanceAndTheGenderFilterHidesOthers() throws Exception {
        NearbyActivity nearby = openNearby();
        RecyclerView list = nearby.findViewById(R.id.rv_nearby_list);
        TextView name = row(list).findViewById(R.id.tv_name);
        TextView distance = row(list).findViewById(R.id.tv_distance);
        assertEquals("Bert", name.getText().toString());
        assertEquals("500m", distance.getText().toString());

        tap(((TopBarView) nearby.findViewById(R.id.topBar)).getFl_right());
        // Running the main looper lets the filter dialog's fragment be added before the fragments
        // are searched.
        ShadowLooper.idleMainLooper();
        DialogFragment filter = null;
        for (Fragment f : nearby.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) filter = (DialogFragment) f;
        }
        // If several dialog fragments are present, the last one found is used.
        tap(filter.getDialog().findViewById(R.id.btn_filter_female));
        assertTrue("the female filter still shows B", waitUntil(() -> nearby.locations.isEmpty()));
    }

    @Test
    public void aOpensBFromTheNearbyListAndAddsB() throws Exception {
        NearbyActivity nearby = openNearby();
        tap(row(nearby.findViewById(R.id.rv_nearby_list)).findViewById(R.id.ll_item));
        NewFriendInfoActivity profile = follow(nearby, NewFriendInfoActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        assertTrue("B's profile is not shown", waitUntil(() -> "Bert".contentEquals(name.getText())));
        tap(profile.findViewById(R.id.ll_add_friend));
        assertTrue("B was not added", waitUntil(() -> profile.getString(R.string.add_friend_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aResultWithNoContentTakesTheShownRowsAway() throws Exception {
        NearbyActivity nearby = openNearby();
        // An empty result bean must clear the rows already shown, and not leave B on screen.
        nearby.showData(new UserLocationListBean());
        assertTrue("B is still shown", row(nearby.findViewById(R.id.rv_nearby_list)) == null);
    }

    /** The first row of the list that shows a person (not the empty view). */
    static View row(RecyclerView list) {
        // Rows without a name view, such as the empty view, are skipped, and null comes back when
        // no person is listed.
        return rowWhere(list, row -> row.findViewById(R.id.tv_name) != null);
    }
}

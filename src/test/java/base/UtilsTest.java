/*
 * Robolectric tests covering preferences storage, JSON parsing, keyed text encryption, list
 * partitioning, the keyword trie and activity-result callback routing.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import activityresult.ActivityResultCallback;
import activityresult.ActivityResultHelper;

import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.ListUtils;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.StringCheckUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import trie.KeywordTrie;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void spUtilsPersistsInSharedPreferences() {
        // SpUtils needs the application set first, or it has no context to open preferences with.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        SpUtils.putBoolean(null, "CONTACT_SYNC_TIP", false);
        SpUtils.getInstance().putString("language", "en_US");
        boolean tip = SpUtils.get(null, "CONTACT_SYNC_TIP", true);
        assertFalse(tip);
        // Reads the preferences file directly, proving the value was written through to storage.
        assertEquals("en_US", RuntimeEnvironment.getApplication()
                .getSharedPreferences(SpUtils.FILE_NAME, 0).getString("language", null));
    }

    @Test
    public void jsonUtilReturnsNullForTextThatIsNotJson() {
        assertNull(JSONUtil.fromJson("plain error", Map.class));
        Map<?, ?> map = JSONUtil.fromJson("{\"a\":1}", Map.class);
        // The map parsing turns the number into the Double 1.0, not the integer 1.
        assertEquals(1.0, map.get("a"));
        assertTrue(JSONUtil.isJson("[1,2]"));
        assertFalse(JSONUtil.isJson("{oops"));
    }

    @Test
    public void encryptedTextsRoundTripWithTheirKeyOnly() {
        String stored = AitTextUtil.buildAnnouncementText("Hello [@u1]", "channel-1");
        assertTrue(StringCheckUtil.isEncrypted(stored));
        assertEquals("Hello [@u1]", AitTextUtil.decrypt(stored, "channel-1"));
        // Decrypting with a different channel id returns the stored text unchanged rather than
        // failing.
        assertEquals(stored, AitTextUtil.decrypt(stored, "channel-2"));
        assertEquals("plain", AitTextUtil.convertAitText("plain", "channel-1"));
    }

    @Test
    public void partitionSplitsIntoChunks() {
        List<List<Integer>> parts = ListUtils.partition(Arrays.asList(1, 2, 3, 4, 5), 2);
        // Five items in chunks of two leave a shorter last chunk holding only 5.
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4), List.of(5)), parts);
    }

    @Test
    public void stopOnHitFindsTheFirstWholeWord() {
        KeywordTrie trie = KeywordTrie.builder().onlyWholeWords().stopOnHit().addKeyword("cat").build();
        // With whole words only, "cat" inside "catalog" is not a match. The hit spans characters 8
        // to 10 inclusive of "catalog cat".
        assertEquals("[8:10=cat]", trie.parseMatches("catalog cat").toString());
    }

    @Test
    public void activityResultReachesTheRegisteredCallbackOnce() {
        List<String> got = new ArrayList<>();
        ActivityResultHelper.register(null, 77, new Intent(), new ActivityResultCallback() {
            @Override
            public void onResult(Integer resultCode, Intent data) {
                got.add("result:" + resultCode);
            }

            @Override
            public void onCanceled(Intent data) {
                got.add("canceled");
            }
        });
        // A cancelled result counts as handled: onResult runs with code 0 and then onCanceled
        // runs.
        assertTrue(ActivityResultHelper.onActivityResult(77, Activity.RESULT_CANCELED, null));
        // The second delivery for code 77 is not handled, so a registration serves only one
        // result.
        assertFalse(ActivityResultHelper.onActivityResult(77, Activity.RESULT_OK, null));
        assertEquals(List.of("result:0", "canceled"), got);
    }
}

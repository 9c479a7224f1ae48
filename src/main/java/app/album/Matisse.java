package app.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.Item;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    /**
     * Both references are weak so the Activity or Fragment can still be collected.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    public Matisse(Activity activity) {
        this(activity, null);
    }

    /**
     * The activity is read at construction; an unattached fragment yields a null activity.
     */
    public Matisse(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    /**
     * The fragment may be null when starting from an Activity.
     */
    public Matisse(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Start Matisse from an Activity.
     *
     * @param activity Activity instance.
     * @return Matisse instance.
     */
    public static Matisse fromActivity(Activity activity) {
        return new Matisse(activity);
    }


    public static Matisse fromFragment(Fragment fragment) {
        return new Matisse(fragment);
    }

    /**
     * Obtain user selected media' {@link Uri} list.
     *
     * @param intent Result intent.
     * @return User selected media' {@link Uri} list.
     */
    public static List<Uri> obtainResult(Intent intent) {
        return intent.getParcelableArrayListExtra("extra_result_selection");
    }

    /**
     * Obtain user selected media path list.
     *
     * @param intent Result intent.
     * @return User selected media path list.
     */
    public static List<String> obtainPathResult(Intent intent) {
        return intent.getStringArrayListExtra("extra_result_selection_path");
    }

    /**
     * Obtain state whether original images selected.
     *
     * @param intent Result intent.
     * @return Whether original images selected.
     */
    public static boolean obtainOriginalState(Intent intent) {
        return intent.getBooleanExtra("extra_result_original_enable", false);
    }

    public static ArrayList<Item> obtainItemResult(Intent intent) {
        return intent.getParcelableArrayListExtra("extra_result_selection_item");
    }

    /**
     * MIME types the selection constrains on.
     *
     * @param mimeTypes MIME type set user can choose from.
     * @return {@link SelectionCreator} for furthur configuration.
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    /**
     * Null once the Activity has been collected, or if none was given.
     */
    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    /**
     * Null for Activity-based instances, or once the fragment has been collected.
     */
    @Nullable
    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}

/*
 * Fakes a one-picture gallery for the album picker. install writes a small file, makes it the only
 * entry in the inherited PICTURES list, registers this class as the provider for the media store
 * authority, and makes reading the item's uri return the file's bytes. picked and choose then
 * deliver that item to the screen that opened the picker as the picker's result.
 */
package jobs.settings;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.Item;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The device's gallery for the album picker: one picture file served as media item 1. */
public class Gallery extends testsupport.Album {

    /** Writes a small picture and serves it under the media store's authority. */
    static Item install(File dir) throws IOException {
        File picture = new File(dir, "evidence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4});
        }
        // Clearing first leaves exactly one picture even if another test added one before.
        PICTURES.clear();
        PICTURES.add(picture);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Item item = new Item(1, "image/png", picture.length(), 0);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(item.uri, () -> {
                    try {
                        return new java.io.FileInputStream(picture);
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                });
        return item;
    }

    /** What the album screen hands back when the picture is chosen. */
    static Intent picked(Item item) {
        ArrayList<Item> items = new ArrayList<>();
        items.add(item);
        return new Intent().putParcelableArrayListExtra("extra_result_selection_item", items);
    }

    static void choose(Activity from, Item item) {
        // Takes the picker's intent from the for-result queue and the next entry from the plain
        // queue, then answers the picker's intent with RESULT_OK and the picked item.
        Intent album = org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(from).receiveResult(album, Activity.RESULT_OK, picked(item));
    }
}

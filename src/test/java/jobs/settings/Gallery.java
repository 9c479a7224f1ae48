package jobs.settings;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.entity.Item;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** The device's gallery for the album picker: one picture file served as media item 1. */
public class Gallery extends ContentProvider {
    static File picture;

    /** Writes a small picture and serves it under the media store's authority. */
    static Item install(File dir) throws IOException {
        picture = new File(dir, "evidence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4});
        }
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
        Intent album = org.robolectric.Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(from).receiveResult(album, Activity.RESULT_OK, picked(item));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        c.addRow(new Object[]{picture.getPath()});
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

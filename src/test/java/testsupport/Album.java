/*
 * Each query builds a fresh MatrixCursor with one row per file in PICTURES, reading each picture's
 * width and height with ImageIO. openFile maps an id back to the same list, so a row's id and its
 * file stay paired. Inserts, deletes and updates change nothing and report nothing done.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's album for the tests (Robolectric has none): MediaStore rows over real picture files, with their width
 * and height, item i + 1 being PICTURES[i]; emptied before each test. Read-only: other stand-in providers extend it and
 * answer their own queries.
 */
public class Album extends ContentProvider {

    /**
     * Static and shared by the provider and the tests, which add files before the app queries;
     * AppTestBase clears it between tests.
     */
    public static final List<File> PICTURES = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, "duration", MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT});
        String item = uri.getLastPathSegment(); // an item's address holds its id: its row only
        for (int i = 0; i < PICTURES.size(); i++) {
            File f = PICTURES.get(i);
            // A numeric last segment keeps only the row with that id: for .../media/2 only
            // PICTURES[1] is listed, and an id past the list gives an empty cursor. A non-numeric
            // last segment, such as the collection's own name, lists every file.
            if (item != null && item.matches("\\d+") && !item.equals(String.valueOf(i + 1))) continue;
            java.awt.image.BufferedImage picture = null;
            try {
                // ImageIO.read gives null for a format it cannot read and throws on a read error;
                // both leave the size at 0 x 0.
                picture = javax.imageio.ImageIO.read(f);
            } catch (java.io.IOException notAPicture) {
                // no size
            }
            c.addRow(new Object[]{i + 1, "image/png", f.length(), 0, f.getAbsolutePath(), f.getName(),
                    picture == null ? 0 : picture.getWidth(), picture == null ? 0 : picture.getHeight()});
        }
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Id 1 maps to index 0, and id 0 or a negative id is refused. A last segment that is not a
        // number makes parseId throw before the range check.
        int i = (int) ContentUris.parseId(uri) - 1;
        if (i < 0 || i >= PICTURES.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(PICTURES.get(i), ParcelFileDescriptor.MODE_READ_ONLY);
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

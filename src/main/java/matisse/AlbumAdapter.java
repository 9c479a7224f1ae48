/*
 * Binds album rows from a media cursor to list items. newView inflates the row layout, and
 * bindView reads one Album from the cursor's current row and fills in its name, item count and
 * cover thumbnail. The thumbnail is loaded through the image engine held by the global selection
 * spec and sized to the grid dimension. Its placeholder drawable is resolved from the theme once,
 * in either constructor.
 */
package matisse;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Album;

import com.zhihu.matisse.internal.entity.SelectionSpec;

/**
 * 相册适配器
 */
public class AlbumAdapter extends CursorAdapter {

    public final Drawable placeholder;

    public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        // The attribute array has a single entry, so the drawable is read at index 0. The
        // TypedArray is recycled right after because it is a pooled resource.
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[] {R.attr.album_thumbnail_placeholder});
        placeholder = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list view attaches the returned row itself.
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent,
                false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.valueOf(cursor);
        TextView name = view.findViewById(R.id.album_name);
        name.setText(album.getDisplayName(context));
        TextView count = view.findViewById(R.id.album_media_count);
        count.setText(String.valueOf(album.getCount()));
        // imageEngine is dereferenced directly, so it must be configured before the list binds any
        // rows.
        SelectionSpec.getInstance().imageEngine.loadThumbnail(context,
                context.getResources().getDimensionPixelSize(R.dimen.media_grid_size),
                placeholder,
                (ImageView) view.findViewById(R.id.album_cover),
                album.getCoverUri());
    }

    public AlbumAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[] {R.attr.album_thumbnail_placeholder});
        placeholder = ta.getDrawable(0);
        ta.recycle();
    }
}

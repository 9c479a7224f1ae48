/*
 * Shows an avatar at full size in a PhotoView and saves whatever it currently displays to the
 * gallery. initData takes one of two paths. A non-empty "AvatarList" is drawn off the main thread
 * into one square grid bitmap, and on error the default avatar is shown instead. Otherwise the
 * single "avatar" URL is loaded by GlideUtils, with the same default. Both background jobs,
 * building the grid and saving, go into one CompositeDisposable, which is cleared on destroy.
 */
package com.valsalio.global.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsalio.framework.utils.ImageUtils2;
import com.valsalio.framework.utils.MediaStoreUtils;
import com.valsalio.framework.utils.ToastUtils2;
import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows an avatar full screen (zoomable) and saves it to the gallery. Opened with the extra
 * "avatar" (one image URL, a user's avatar) or "AvatarList" (the member avatars of a group,
 * drawn as one grid picture like the group's own avatar).
 */
public class PreviewAvatarActivity extends BaseMvpActivity<BasePresenter> {
    /** At most this many member avatars go into a group picture (3 x 3). */
    private static final int MAX_TILES = 9;
    /**
     * Side of the composed group picture in pixels; the cell side is this divided by the column
     * count, 360 for two columns and 240 for three.
     */
    private static final int PICTURE_SIZE = 720;

    TopBarView mTopBar;
    PhotoView mIvAvatar;

    /**
     * Holds the grid and save jobs so that onActivityDestroy can dispose whatever is still
     * running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_avatar;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        String avatar = getIntent().getStringExtra("avatar");
        List<String> avatars = (List<String>) getIntent().getSerializableExtra("AvatarList");
        if (avatars != null && !avatars.isEmpty()) {
            // A non-empty list wins over "avatar"; the background job works on its own copy of the
            // list.
            loadGroupPicture(new ArrayList<>(avatars));
        } else {
            GlideUtils.loadImage(this, avatar, mIvAvatar, R.drawable.icon_default_avatar);
        }
    }

    private void loadGroupPicture(List<String> urls) {
        // composeGrid runs on an io thread because it loads tiles synchronously; the finished
        // bitmap, or the default avatar on any error, is set on the main thread.
        disposables.add(Single.fromCallable(() -> composeGrid(urls))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> mIvAvatar.setImageBitmap(bitmap),
                        error -> mIvAvatar.setImageResource(R.drawable.icon_default_avatar)));
    }

    /** Draws up to nine avatars into a square, in a 2 x 2 or 3 x 3 grid (one image fills it). */
    private Bitmap composeGrid(List<String> urls) {
        // Extra URLs beyond nine are dropped. Columns are 1 for one image, 2 for up to four, 3
        // above that; rows round up, so 5 URLs give 3 columns, 2 rows and 240-pixel cells.
        int count = Math.min(urls.size(), MAX_TILES);
        int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
        int rows = (count + columns - 1) / columns;
        int cell = PICTURE_SIZE / columns;
        Bitmap picture = Bitmap.createBitmap(PICTURE_SIZE, PICTURE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        // Centres the grid vertically: for 5 URLs, two rows of 240 pixels leave (720 - 480) / 2 =
        // 120 on top; a single image fills the whole square with top 0.
        int top = (PICTURE_SIZE - rows * cell) / 2;
        for (int i = 0; i < count; i++) {
            // Blocking load on the calling thread; a tile that fails to load leaves a white gap,
            // and later tiles keep their places.
            Bitmap tile = GlideUtils.loadBitmapSync(this, urls.get(i));
            if (tile == null) {
                continue;
            }
            int row = i / columns;
            // Only the last row may be short, and it is centred on its own. For 5 URLs, row 1
            // holds 2 tiles, so left starts at (720 - 480) / 2 = 120: tile 3 is at x 120 and tile
            // 4 at x 360.
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int left = (PICTURE_SIZE - inRow * cell) / 2 + (i % columns) * cell;
            int y = top + row * cell;
            // A null source rectangle scales the whole tile into the cell.
            canvas.drawBitmap(tile, null, new Rect(left, y, left + cell, y + cell), null);
        }
        return picture;
    }

    public void onViewClicked(View view) {
        if (view.getId() != R.id.button_download) {
            return;
        }
        Drawable drawable = mIvAvatar.getDrawable();
        // Saving needs a BitmapDrawable that holds a bitmap; with no image set, or a drawable of
        // another kind, a save failure is reported at once.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            ToastUtils2.show(getString(R.string.save_fail));
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Writing the JPEG file, inserting it into the media store and scanning it all run on an
        // io thread; any exception in these steps ends in the save_fail toast.
        disposables.add(Single.fromCallable(() -> {
                    String path = MediaStoreUtils.createImageFile().getAbsolutePath();
                    ImageUtils2.saveBitmapJpeg(bitmap, path);
                    MediaStoreUtils.insertImage(this, path, System.currentTimeMillis(), bitmap.getWidth(), bitmap.getHeight());
                    MediaStoreUtils.scanFile(this, path);
                    return path;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> ToastUtils2.show(getString(R.string.had_saved_album)),
                        error -> ToastUtils2.show(getString(R.string.save_fail))));
    }

    @Override
    public void onActivityDestroy() {
        // Disposes any grid or save job still pending when the screen goes away.
        disposables.clear();
    }
}

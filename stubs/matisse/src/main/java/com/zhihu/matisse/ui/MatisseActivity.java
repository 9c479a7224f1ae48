/*
 * Lists every matching picture and video in one fixed four-column grid and returns the picks.
 * Unlike Matisse's picker, it has no album list, no preview screen and no camera cell, so capture,
 * captureStrategy, showPreview and gridExpectedSize are not read here.
 */
package com.zhihu.matisse.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Matisse's picker screen (Matisse is not served): lists the device's pictures and videos
 * from MediaStore in a grid, filtered by the {@link SelectionSpec}, lets the user pick up to
 * maxSelectable of them and returns the picks.
 */
public class MatisseActivity extends AppCompatActivity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_SELECTION_ITEM = "extra_result_selection_item";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    private final SelectionSpec spec = SelectionSpec.getInstance();
    private final List<Item> items = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<Item> selected = new ArrayList<>();
    private Button applyButton;
    private CheckBox originalBox;
    private RecyclerView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        ArrayList<Parcelable> given = getIntent().getParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEM);
        if (given != null) {
            for (Object o : given) {
                if (o instanceof Item) selected.add((Item) o);
            }
        }
        setContentView(buildViews());
        loadMedia();
        refreshBar();
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        TextView title = new TextView(this);
        String sendTo = getIntent().getStringExtra("SendTo");
        title.setText(sendTo != null && !"HiddenBottom".equals(sendTo) ? sendTo : "");
        title.setGravity(Gravity.CENTER);
        applyButton = new Button(this);
        applyButton.setOnClickListener(v -> apply());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(applyButton);
        root.addView(bar);
        grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new GridAdapter());
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        originalBox = new CheckBox(this);
        originalBox.setText("Original");
        boolean hideBottom = spec.hideBottomBar || "HiddenBottom".equals(sendTo);
        originalBox.setVisibility(hideBottom ? View.GONE : View.VISIBLE);
        root.addView(originalBox);
        return root;
    }

    private void loadMedia() {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, "duration", MediaStore.MediaColumns.DATA};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        try (Cursor c = getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (c == null) {
                return;
            }
            int dataColumn = c.getColumnIndex(MediaStore.MediaColumns.DATA);
            while (c.moveToNext()) {
                Item item = Item.valueOf(c);
                if (accepts(item)) {
                    items.add(item);
                    paths.add(dataColumn >= 0 ? c.getString(dataColumn) : null);
                }
            }
        }
        grid.getAdapter().notifyDataSetChanged();
    }

    private boolean accepts(Item item) {
        if (spec.mimeTypeSet == null) {
            return true;
        }
        for (MimeType type : spec.mimeTypeSet) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }

    private void toggle(Item item) {
        if (selected.remove(item)) {
            // removed
        } else if (countOf(item.isVideo()) < spec.limitFor(item.isVideo())
                && (spec.maxSelectable <= 0 || selected.size() < spec.maxSelectable) && mixAllowed(item)) {
            selected.add(item);
        }
        refreshBar();
        grid.getAdapter().notifyDataSetChanged();
    }

    private int countOf(boolean video) {
        int n = 0;
        for (Item i : selected) {
            if (i.isVideo() == video) n++;
        }
        return spec.maxSelectable > 0 ? selected.size() : n;
    }

    /** With mediaTypeExclusive, pictures and videos are not picked together. */
    private boolean mixAllowed(Item item) {
        if (!spec.mediaTypeExclusive || selected.isEmpty()) {
            return true;
        }
        return selected.get(0).isVideo() == item.isVideo();
    }

    private void refreshBar() {
        applyButton.setText(selected.isEmpty() ? "Apply" : "Apply(" + selected.size() + ")");
        applyButton.setEnabled(!selected.isEmpty());
    }

    private void apply() {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (Item item : selected) {
            uris.add(item.getContentUri());
            int i = items.indexOf(item);
            selectedPaths.add(i >= 0 ? paths.get(i) : null);
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selectedPaths);
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEM, selected);
        result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, originalBox.isChecked());
        setResult(RESULT_OK, result);
        finish();
    }

    private final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView badge = new TextView(parent.getContext());
            badge.setTextColor(Color.WHITE);
            cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Item item = items.get(position);
            FrameLayout cell = (FrameLayout) holder.itemView;
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView badge = (TextView) cell.getChildAt(1);
            int size = cell.getLayoutParams().height;
            int resize = (int) (size * spec.thumbnailScale);
            if (spec.imageEngine != null) {
                if (item.isGif()) {
                    spec.imageEngine.loadGifThumbnail(cell.getContext(), resize, null, image, item.getContentUri());
                } else {
                    spec.imageEngine.loadThumbnail(cell.getContext(), resize, null, image, item.getContentUri());
                }
            } else {
                // With no engine set, the full picture is decoded straight into the cell.
                // Matisse's spec always starts with an engine, so its grid never takes this path.
                image.setImageURI(item.getContentUri());
            }
            int index = selected.indexOf(item);
            String mark = index < 0 ? "" : spec.countable ? String.valueOf(index + 1) : "\u2713";
            if (item.isVideo()) {
                long s = item.duration / 1000;
                mark = (mark.isEmpty() ? "" : mark + " ") + (s / 60) + ":" + String.format("%02d", s % 60);
            }
            badge.setText(mark);
            cell.setAlpha(index >= 0 ? 0.6f : 1f);
            cell.setOnClickListener(v -> toggle(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

/** Stand-in for Matisse's SelectionSpec (Matisse is not served): the picker settings, one shared instance. */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int themeId;
    public boolean countable;
    public int maxSelectable;
    public int maxImageSelectable;
    public int maxVideoSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int gridExpectedSize;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean showPreview;
    public boolean autoHideToobar;
    /** The picker is opened to choose one picture (avatar): the bottom bar with "original" is hidden. */
    public boolean hideBottomBar;
    /** The picker is opened from the moment editor. */
    public boolean forMoment;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    /**
     * Resets to Matisse's defaults except two: the theme is 0 and no image engine is set. Matisse
     * sets its own default theme and its built-in engine.
     */
    private void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        themeId = 0;
        countable = false;
        maxSelectable = 1;
        maxImageSelectable = 0;
        maxVideoSelectable = 0;
        capture = false;
        captureStrategy = null;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        imageEngine = null;
        showPreview = true;
        autoHideToobar = false;
        hideBottomBar = false;
        forMoment = false;
    }

    /** How many items of the given kind may be picked at most. */
    public int limitFor(boolean video) {
        if (maxSelectable > 0) {
            return maxSelectable;
        }
        return video ? maxVideoSelectable : maxImageSelectable;
    }

    public boolean onlyShowImages() {
        return showSingleMediaType && mimeTypeSet != null && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && mimeTypeSet != null && MimeType.ofVideo().containsAll(mimeTypeSet);
    }
}

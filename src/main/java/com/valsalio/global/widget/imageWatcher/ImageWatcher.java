/*
 * Shows a list of picture Uris full screen in a ViewPager on black; the view stays hidden until
 * showFromView or showFromList fills the list, picks the start page and animates the pager in from
 * the tapped thumbnail. The inner adapter builds each page: it asks the Loader for the picture,
 * drives the optional loading view from the load callbacks, closes the viewer on a tap and reports
 * long presses. Closing shrinks the pager back into the thumbnail stored for the current index, or
 * fades when there is none, then hides the view, drops the adapter and reports the exit. prepare
 * resets everything between uses.
 */
package com.valsalio.global.widget.imageWatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer laid over the screen: pictures in a pager on black, opened from the
 * thumbnail that was tapped (growing out of it) or from a list at an index. A tap closes it
 * (shrinking back into the thumbnail when it is known), a long press is reported, and a page
 * indicator and a loading view can be supplied.
 */
public class ImageWatcher extends FrameLayout {

    /** Loads a picture into the viewer. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** The page indicator: its view and its update on each page change. */
    public interface IndexProvider {
        View initialView(Context context);

        void onPageChanged(ImageWatcher imageWatcher, int position, List<Uri> dataList);
    }

    /** The view shown while a picture loads. */
    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        /**
         * show passes the first tag once its enter animation ends; close passes the second once
         * its exit animation ends.
         */
        int STATE_ENTER_DISPLAYING = 3;
        int STATE_EXIT_HIDING = 4;

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    private final ViewPager pager;
    /**
     * The adapter and the indicator both read this list, so show fills it before setting the
     * adapter.
     */
    private final List<Uri> dataList = new ArrayList<>();
    /**
     * Thumbnails by picture index, which close uses to find where to shrink back to. It may be the
     * caller's own array, so it is replaced and never cleared.
     */
    private SparseArray<ImageView> sourceViews = new SparseArray<>();
    private Loader loader;
    private IndexProvider indexProvider;
    private View indexView;
    private LoadingUIProvider loadingUIProvider;
    private OnPictureLongPressListener onPictureLongPressListener;
    private OnStateChangedListener onStateChangedListener;
    private int errorImageRes;
    private int translucentStatus;
    /**
     * True from show until close starts, so it already reads false during the exit animation.
     */
    private boolean showing;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Swipes update the indicator; show reports the start page itself.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indexProvider != null) {
                    indexProvider.onPageChanged(ImageWatcher.this, position, dataList);
                }
            }
        });
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setIndexProvider(IndexProvider indexProvider) {
        this.indexProvider = indexProvider;
        // Any earlier indicator view is removed first, so replacing the provider never leaves two
        // on screen; a null provider just removes it.
        if (indexView != null) {
            removeView(indexView);
            indexView = null;
        }
        if (indexProvider != null) {
            indexView = indexProvider.initialView(getContext());
            if (indexView != null) {
                // Added after the pager, so it draws over the pictures, at the top centre below
                // the status bar margin.
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                lp.topMargin = translucentStatus;
                addView(indexView, lp);
            }
        }
    }

    public void setLoadingUIProvider(LoadingUIProvider loadingUIProvider) {
        this.loadingUIProvider = loadingUIProvider;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.onPictureLongPressListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    public void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    /** Height of a translucent status bar, in pixels, kept free above the indicator. */
    public void setTranslucentStatus(int translucentStatus) {
        this.translucentStatus = translucentStatus;
        // Only an indicator that is already added is moved; a later one picks up the margin in
        // setIndexProvider.
        if (indexView != null && indexView.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) indexView.getLayoutParams()).topMargin = translucentStatus;
            indexView.requestLayout();
        }
    }

    /** Makes the viewer ready before it is shown: no pictures, hidden. */
    public void prepare() {
        dataList.clear();
        // A fresh array is used instead of clear(), because the old one may be the caller's
        // container passed to showFromView.
        sourceViews = new SparseArray<>();
        showing = false;
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Opens at the tapped thumbnail's picture.
     *
     * @param sourceView      the tapped thumbnail
     * @param sourceContainer the thumbnails by picture index, to close back into
     * @param images          all the pictures
     */
    public void showFromView(ImageView sourceView, SparseArray<ImageView> sourceContainer, List<Uri> images) {
        int index = 0;
        if (sourceContainer != null) {
            // Finds the tapped view's key in the container. If the view is not there, the viewer
            // opens at index 0 but still closes into the container.
            for (int i = 0; i < sourceContainer.size(); i++) {
                if (sourceContainer.valueAt(i) == sourceView) {
                    index = sourceContainer.keyAt(i);
                    break;
                }
            }
            sourceViews = sourceContainer;
        }
        show(images, index, sourceView);
    }

    public void showFromList(List<Uri> images, int index) {
        // With no thumbnails, both opening and closing use the half-size scale and the fade.
        sourceViews = new SparseArray<>();
        show(images, index, null);
    }

    private void show(List<Uri> images, int index, ImageView from) {
        // The pictures are copied from the caller's list. A null or empty list returns after this
        // clear without showing anything.
        dataList.clear();
        if (images != null) {
            dataList.addAll(images);
        }
        if (dataList.isEmpty()) {
            return;
        }
        // Clamps the index into the list: with 5 pictures, 7 becomes 4 and -2 becomes 0.
        int position = Math.max(0, Math.min(index, dataList.size() - 1));
        // A new adapter each time rebuilds every page for the new list; the jump to the start page
        // is not animated.
        pager.setAdapter(new PicturesAdapter());
        pager.setCurrentItem(position, false);
        setVisibility(VISIBLE);
        showing = true;
        if (indexProvider != null) {
            // Called directly so the indicator shows the start page even when the pager reports no
            // selection for it.
            indexProvider.onPageChanged(this, position, dataList);
        }
        animateFrom(from, true, () -> {
            if (onStateChangedListener != null) {
                onStateChangedListener.onStateChanged(this, position, dataList.get(position),
                        OnStateChangedListener.STATE_ENTER_DISPLAYING);
            }
        });
    }

    private void close() {
        int position = pager.getCurrentItem();
        showing = false;
        // get returns null for an index with no thumbnail, and animateFrom then fades instead of
        // shrinking onto a spot.
        animateFrom(sourceViews.get(position), false, () -> {
            setVisibility(GONE);
            pager.setAdapter(null);
            // The index check covers a list cleared by prepare while the exit animation ran.
            if (onStateChangedListener != null && position < dataList.size()) {
                onStateChangedListener.onStateChanged(this, position, dataList.get(position),
                        OnStateChangedListener.STATE_EXIT_HIDING);
            }
        });
    }

    /** Grows out of (or shrinks into) the thumbnail, or fades when there is none on screen. */
    private void animateFrom(ImageView thumb, boolean entering, Runnable end) {
        float scale = 0.5f;
        float dx = 0;
        float dy = 0;
        // The thumbnail counts only when it is attached and this view has been laid out; otherwise
        // the pager scales to 0.5 about its centre with no shift.
        if (thumb != null && thumb.isAttachedToWindow() && getWidth() > 0 && getHeight() > 0) {
            int[] thumbPos = new int[2];
            int[] ownPos = new int[2];
            thumb.getLocationInWindow(thumbPos);
            getLocationInWindow(ownPos);
            // The scale is the smaller of the width and height ratios, at least 0.05; a 270x270
            // thumbnail over a 1080x1920 viewer gives min(0.25, 0.14) = 0.14.
            scale = Math.max(0.05f, Math.min((float) thumb.getWidth() / getWidth(), (float) thumb.getHeight() / getHeight()));
            // The offsets move the pager's centre onto the thumbnail's centre in window
            // coordinates; a thumbnail at x 100 in a viewer at x 0 gives 100 + 135 - 540 = -305.
            dx = thumbPos[0] - ownPos[0] + thumb.getWidth() / 2f - getWidth() / 2f;
            dy = thumbPos[1] - ownPos[1] + thumb.getHeight() / 2f - getHeight() / 2f;
        }
        // Entering starts from the thumbnail's size and place, fully transparent; exiting starts
        // from wherever the pager is.
        if (entering) {
            pager.setScaleX(scale);
            pager.setScaleY(scale);
            pager.setTranslationX(dx);
            pager.setTranslationY(dy);
            setAlpha(0f);
        }
        // The fade of the whole view and the pager's move both run for 200 ms; only the pager's
        // animation carries the end listener.
        animate().alpha(entering ? 1f : 0f).setDuration(200).start();
        pager.animate()
                .scaleX(entering ? 1f : scale).scaleY(entering ? 1f : scale)
                .translationX(entering ? 0 : dx).translationY(entering ? 0 : dy)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A view's property animator keeps its listener, so it is removed here;
                        // otherwise it would fire again for a later pager animation that sets
                        // none.
                        pager.animate().setListener(null);
                        // After exiting, the scale, offsets and alpha are put back, so the next
                        // showing starts clean.
                        if (!entering) {
                            pager.setScaleX(1f);
                            pager.setScaleY(1f);
                            pager.setTranslationX(0);
                            pager.setTranslationY(0);
                            setAlpha(1f);
                        }
                        end.run();
                    }
                })
                .start();
    }

    private final class PicturesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            final ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Each page gets its own loading view, which is null when there is no provider or the
            // provider returns none.
            final View loading = loadingUIProvider != null ? loadingUIProvider.initialView(container.getContext()) : null;
            if (loading != null) {
                page.addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            final Uri uri = dataList.get(position);
            // A long press is always consumed, even without a listener.
            image.setOnClickListener(v -> close());
            image.setOnLongClickListener(v -> {
                if (onPictureLongPressListener != null) {
                    onPictureLongPressListener.onPictureLongPress(image, uri, position);
                }
                return true;
            });
            // Without a Loader the page stays empty and its loading view is never started.
            if (loader != null) {
                loader.load(container.getContext(), uri, new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        stop(loading);
                        image.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        if (loading != null && loadingUIProvider != null) {
                            loadingUIProvider.start(loading);
                        }
                        image.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        stop(loading);
                        // The loader's error drawable comes first and the resource from
                        // setErrorImageRes is the fallback; with neither, the placeholder stays.
                        if (errorDrawable != null) {
                            image.setImageDrawable(errorDrawable);
                        } else if (errorImageRes != 0) {
                            image.setImageResource(errorImageRes);
                        }
                    }
                });
            }
            container.addView(page);
            return page;
        }

        private void stop(View loading) {
            if (loading != null && loadingUIProvider != null) {
                loadingUIProvider.stop(loading);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

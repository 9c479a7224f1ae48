/*
 * setViewPager builds one plain View per adapter page and registers a page listener. Every page
 * selection, and every colour change, repaints all dots through select with a new oval drawable.
 * Dots are counted only when the pager is set, so a later change in the page count shows only
 * after setViewPager is called again.
 */
package com.valsalio.code.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per ViewPager page; the current page's dot is highlighted. */
public class DotsIndicator extends LinearLayout {
    /**
     * These defaults hold until setDotColors. Both are ARGB ints, not resource ids.
     */
    private int selectedColor = Color.parseColor("#2865FF");
    private int normalColor = Color.parseColor("#D2D5D9");
    private final int dotSize;
    private final int dotMargin;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        // Dots are 8 dp with 4 dp on each side. At density 2.75 that gives 22-pixel dots 22 pixels
        // apart.
        dotSize = Math.round(8 * density);
        dotMargin = Math.round(4 * density);
    }

    public void setDotColors(int selected, int normal) {
        selectedColor = selected;
        normalColor = normal;
        if (viewPager != null) {
            select(viewPager.getCurrentItem());
        }
    }

    public void setViewPager(ViewPager pager) {
        // Without this, the old pager would keep repainting these dots when its own pages change.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no dots.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.setMargins(dotMargin, 0, dotMargin, 0);
            addView(dot, lp);
        }
        pager.addOnPageChangeListener(pageListener);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // A position outside 0 to count minus 1 leaves every dot in the normal colour.
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? selectedColor : normalColor);
            getChildAt(i).setBackground(shape);
        }
    }
}

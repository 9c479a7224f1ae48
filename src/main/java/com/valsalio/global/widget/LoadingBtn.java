/*
 * Wraps a Button and a ProgressBar so one control can show either its label or a spinner. The
 * enabled state comes from the activated attribute and later setActivate calls. setLoading
 * switches the loading state: it empties the button text while the spinner shows and puts the
 * saved label back afterwards. Clicks are forwarded to a single LoadingListener.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;

public class LoadingBtn extends FrameLayout {

    public LoadingListener listener;
    public Button btn;
    public ProgressBar pb;

    /** Read from XML in init and applied to btn there; setActivate keeps the two in step. */
    public boolean activated;
    public boolean loading;
    /**
     * Text from XML, kept so setLoading(false) can restore it after the text was blanked.
     */
    public String label;

    /**
     * Used when the button is created in code; the attribute defaults apply.
     */
    public LoadingBtn(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public LoadingBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LoadingBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Attributes are read by index into the LoadingBtn styleable; with none, the button starts
     * disabled and with no text. The TypedArray is recycled before the views are touched.
     */
    public final void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingBtn, defStyleAttr, 0);
        activated = a.getBoolean(1, false);
        loading = a.getBoolean(2, false);
        label = a.getString(0);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.widiget_loading_btn, this);
        btn = findViewById(R.id.btn);
        pb = findViewById(R.id.pb);

        btn.setText(label);
        btn.setEnabled(activated);

        // A disabled Button delivers no clicks, so the listener only fires while activated; with
        // no listener set the click is dropped.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLoadingClicked();
            }
        });
    }

    public boolean isActivate() {
        return activated;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Skipping an unchanged state avoids redundant updates. */
    public void setActivate(boolean activate) {
        if (activated == activate) return;
        activated = activate;
        btn.setEnabled(activate);
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    /**
     * setLoading(true) blanks the text and shows pb, a second setLoading(true) returns at once,
     * and setLoading(false) writes label back and hides pb. INVISIBLE keeps the spinner's space in
     * the layout.
     */
    public void setLoading(boolean loading) {
        if (this.loading == loading) return;
        this.loading = loading;
        btn.setText(loading ? "" : label);
        pb.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

    public interface LoadingListener {
        void onLoadingClicked();
    }
}

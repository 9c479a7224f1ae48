/*
 * Builds the emoji panel in init. It copies EmojiManager's tab list, feeds the copy to a
 * ViewPager2 through EmojiPagerAdapter, and lets a TabLayoutMediator draw each tab's icon. The
 * saved tab type picks the page opened first, and every page change saves the new type back to
 * EmojiManager. An EventBus subscription to NamedToggle keeps the adapter's tabs in step with
 * packages added or removed elsewhere. The mediator and that subscription are shared between init
 * and onDetachedFromWindow, which releases both, so tabs only follow package changes again after
 * init runs once more.
 */
package com.valsalio.global.module.chat.widget.emoji;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.ChatSessionHolder;

import java.util.ArrayList;
import java.util.List;

import app.event.NamedToggle;
import com.valsalio.framework.base.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import chat.listener.EmojiListener;

/**
 * The chat's emoji panel (widget_chat_emoji_container): one EmojiFragment page per emoji tab, the
 * tabs drawn with their icons (a sticker package with its cover), the delete and the settings button.
 * The page last opened is opened again next time.
 */
public class EmojiControllerView extends FrameLayout {
    /**
     * Set by init. onPackageToggled does nothing while it is null, so package events that arrive
     * before init are dropped.
     */
    private EmojiPagerAdapter pagerAdapter;
    private TabLayoutMediator mediator;
    private Disposable packageEvents;

    public EmojiControllerView(@NonNull Context context) {
        super(context);
    }

    public EmojiControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the panel for the open chat; called once, after the panel is inflated. */
    public void init(@Nullable ChatSessionHolder container) {
        // Without a holder, the activity is found by unwrapping the view's context. With neither,
        // the panel stays empty.
        FragmentActivity activity = container != null ? container.getActivity() : findActivity(getContext());
        if (activity == null) {
            return;
        }
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        // The mediator's icon callback and the page callback both index into this copy by
        // position.
        ArrayList<EmojiType> types = new ArrayList<>(EmojiManager.getInstance().getEmojiTypes());
        pagerAdapter = new EmojiPagerAdapter(activity, types);
        viewPager.setAdapter(pagerAdapter);
        // Without this, a second init would leave the old mediator attached to the same tab layout
        // and pager.
        if (mediator != null) {
            mediator.detach();
        }
        mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> showTabIcon(tab, types.get(position)));
        mediator.attach();

        // The tab is matched by type value, not by position. If the saved type belongs to the
        // third tab, page 2 opens without animation. If no tab has that type, the pager stays on
        // page 0.
        int last = EmojiManager.getLastSelectedEmojiType();
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getType() == last) {
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions past the end of the copied list are ignored, so a page without an
                // entry in types saves nothing.
                if (position < types.size()) {
                    EmojiManager.saveLastSelectedEmojiType(types.get(position).getType());
                }
            }
        });

        // A package added or removed anywhere (the shop, the sync frames) adds or drops its tab.
        if (packageEvents != null) {
            // Disposing the earlier subscription keeps a repeated init from handling each event
            // twice.
            packageEvents.dispose();
        }
        // Events may be posted from any thread. observeOn moves the handling to the main thread,
        // where the adapter is changed.
        packageEvents = EventBus.getInstance().toObservable(NamedToggle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPackageToggled);

        // The delete button takes back the last emoji typed, the settings button opens the shop
        // (where packages are added and removed); both go to the input bar's emoji listener.
        findViewById(R.id.btn_emoji_delete).setOnClickListener(v -> {
            // The listener is read at each tap, not at init, so one set later still takes effect.
            // With none set, the tap does nothing.
            EmojiListener listener = EmojiManager.getInstance().getEmojiClickListener();
            if (listener != null) {
                listener.onViewLongClick(v);
            }
        });
        findViewById(R.id.btn_emoji_setting).setOnClickListener(v -> {
            EmojiListener listener = EmojiManager.getInstance().getEmojiClickListener();
            if (listener != null) {
                listener.onViewClick(v);
            }
        });
    }

    private void onPackageToggled(NamedToggle event) {
        if (pagerAdapter == null || event.name == null) {
            return;
        }
        List<EmojiType> tabs = pagerAdapter.getEmojis();
        int at = -1;
        // The loop has no break, so when package ids repeat, the last matching tab is the one
        // found.
        for (int i = 0; i < tabs.size(); i++) {
            if (event.name.equals(tabs.get(i).getEmojiPackageId())) {
                at = i;
            }
        }
        // Removing an absent tab and adding a present one both do nothing, so a repeated event
        // changes nothing.
        if (event.removed) {
            if (at >= 0) {
                pagerAdapter.removeAt(at);
            }
        } else if (at < 0) {
            // The new tab goes at the package's index in the manager's current list, capped at the
            // tab count. With 5 tabs and the package at index 7, it is appended at 5. If the
            // manager has no such package, nothing is added.
            List<EmojiType> now = EmojiManager.getInstance().getEmojiTypes();
            for (int i = 0; i < now.size(); i++) {
                if (event.name.equals(now.get(i).getEmojiPackageId())) {
                    pagerAdapter.addEmoji(Math.min(i, tabs.size()), now.get(i));
                    break;
                }
            }
        }
    }

    private void showTabIcon(TabLayout.Tab tab, EmojiType type) {
        // A bundled icon resource wins over the cover URL. With neither, the tab gets no icon.
        if (type.getIconSrcId() != 0) {
            tab.setIcon(type.getIconSrcId());
        } else if (StringUtils.isNotBlank(type.getCover())) {
            // Glide.with(this) ties the load to the lifecycle of the screen hosting this view.
            // When the load is cleared, onLoadCleared puts the placeholder, which may be null, in
            // place of the image.
            Glide.with(this).load(type.getCover()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    tab.setIcon(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    tab.setIcon(placeholder);
                }
            });
        }
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks down the base contexts until a FragmentActivity is found. A non-wrapper context
        // ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing both here keeps the tab layout and the event stream from holding on to this
        // view after it leaves the window.
        if (mediator != null) {
            mediator.detach();
            mediator = null;
        }
        if (packageEvents != null) {
            packageEvents.dispose();
            packageEvents = null;
        }
        super.onDetachedFromWindow();
    }
}

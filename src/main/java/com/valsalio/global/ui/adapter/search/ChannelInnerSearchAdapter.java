/*
 * Shows channel file search results as one mixed list of head items and content items, each drawn
 * by the binder registered for its class. A click on a content row goes from the content binder
 * into dispatchContentClick and then to the single ChannelContentListener held by the adapter.
 * Head rows get no click handler here.
 */
package com.valsalio.global.ui.adapter.search;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.valsalio.global.model.bean.search.ChannelFileContent;
import com.valsalio.global.model.bean.search.ChannelFileContentHead;
import com.valsalio.global.ui.adapter.search.ItemBinder.ChannelFileContentBinder;
import com.valsalio.global.ui.adapter.search.ItemBinder.ChannelFileHeadBinder;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Uses the same binder-plus-listener pattern as the other inner search adapters, but for channel
 * files.
 */
public class ChannelInnerSearchAdapter extends BaseBinderAdapter {
    public ChannelInnerSearchAdapter(@Nullable List<Object> data) {
        super(data);
        ChannelFileHeadBinder channelFileHeadBinder = new ChannelFileHeadBinder();
        ChannelFileContentBinder channelFileContentBinder = new ChannelFileContentBinder();
        addItemBinder(ChannelFileContentHead.class, channelFileHeadBinder);
        addItemBinder(ChannelFileContent.class, channelFileContentBinder);
        // The lambda reaches the listener only through dispatchContentClick at click time, so a
        // listener set after construction still receives clicks.
        channelFileContentBinder.setListener(content -> dispatchContentClick(content));
    }

    /**
     * Does nothing while no listener is set, so clicks that arrive before setListener are dropped.
     */
    public final void dispatchContentClick(ChannelFileContent content) {
        if (listener != null) {
            listener.onContentClick(content);
        }
    }

    public ChannelContentListener listener;

    public void setListener(ChannelContentListener listener) {
        this.listener = listener;
    }

    public static class ChannelContentListener {
        public void onContentClick(ChannelFileContent item) {
        }
    }
}

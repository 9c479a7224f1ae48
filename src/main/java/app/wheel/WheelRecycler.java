/*
 * Pools item views taken out of a wheel's LinearLayout so they can be reused. removeInvalidViews
 * matches the container's children to item indices and detaches each child whose index the
 * validator rejects, passing it to addScrapView. addScrapView files a view under recycledItems
 * when the wheel is cyclic or its index is within the adapter's count, and under cachedItems
 * otherwise. getRecycledView and getCachedView hand views back first in, first out.
 */
package app.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.valsalio.framework.view.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {
    public WheelView wheelView;
    public List<View> recycledItems;
    public List<View> cachedItems;

    public WheelRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Creates the list on first use, so callers must store the returned list.
     */
    public final List<View> addToList(View view, List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<View>();
        }
        cache.add(view);
        return cache;
    }

    public void clearAll() {
        if (recycledItems != null) {
            recycledItems.clear();
        }
        if (cachedItems != null) {
            cachedItems.clear();
        }
    }

    public final View removeFirst(List<View> cache) {
        if (cache != null && cache.size() > 0) {
            View view = cache.get(0);
            cache.remove(0);
            return view;
        }
        return null;
    }

    public View getCachedView() {
        return removeFirst(cachedItems);
    }

    public View getRecycledView() {
        return removeFirst(recycledItems);
    }

    /**
     * The child at position rearIdx stands for item firstIdx. Removing a child shifts later
     * children down, so rearIdx advances only past kept views while firstIdx always advances. The
     * first item index grows only for removals at the front: starting at 5 with items 5 and 6
     * invalid and 7 valid, it returns 7.
     */
    public int removeInvalidViews(LinearLayout container, int firstItem, ItemValidator validator, int left) {
        int firstIdx = firstItem;
        int rearIdx = 0;
        while (rearIdx < container.getChildCount()) {
            if (!validator.isValidItem(firstIdx)) {
                addScrapView(container.getChildAt(rearIdx), firstIdx, left);
                container.removeViewAt(rearIdx);
                if (rearIdx == 0) {
                    firstItem++;
                }
            } else {
                rearIdx++;
            }
            firstIdx++;
        }
        return firstItem;
    }

    public final void addScrapView(View scrap, int index, int left) {
        int count = wheelView.getViewAdapter().getItemsCount();
        if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
            cachedItems = addToList(scrap, cachedItems);
        } else {
            // A negative index on a cyclic wheel is raised by whole counts; for example -3 with 10
            // items becomes 7.
            while (index < 0) {
                index += count;
            }
            int itemIndex = index % count;
            recycledItems = addToList(scrap, recycledItems);
        }
    }
}

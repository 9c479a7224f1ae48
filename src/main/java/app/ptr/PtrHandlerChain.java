/*
 * Keeps pull-to-refresh UI handlers in a singly linked list of nodes. Each node holds one handler
 * and is itself a PtrUIHandler, so a layout can notify the head and have each event passed on down
 * the list in insertion order. addHandler and removeHandler are static and work from the head
 * node; removeHandler may return a different head, which the caller must keep. An empty chain is a
 * single node with a null handler rather than null.
 */
package app.ptr;

import com.valsalio.imui.messages.ptr.PullToRefreshLayout;

public class PtrHandlerChain implements PtrUIHandler {
    public PtrHandlerChain next;
    public PtrUIHandler handler;

    public static PtrHandlerChain newChain() {
        return new PtrHandlerChain();
    }

    /**
     * Fills the head if it is empty; otherwise walks to the tail and appends a new node. The walk
     * stops early if a node already holds this exact instance, so adding the same handler twice
     * does nothing.
     */
    public static void addHandler(PtrHandlerChain chain, PtrUIHandler handler) {
        if (handler == null) {
            return;
        }
        if (chain == null) {
            return;
        }

        if (!chain.hasHandler()) {
            chain.handler = handler;
            return;
        }

        while(true) {
            if (chain.containsHandler(handler)) {
                break;
            }
            if (chain.next == null) {
                PtrHandlerChain next = newChain();
                next.handler = handler;
                chain.next = next;
                break;
            }
            chain = chain.next;
        }
    }

    /**
     * Unlinks every node holding this exact handler, not only the first. Example: for A→B→A,
     * removing A makes B the new head when the first node matches, then cuts off the trailing A,
     * leaving just B.
     */
    public static PtrHandlerChain removeHandler(PtrHandlerChain header, PtrUIHandler handler) {
        PtrHandlerChain ptrHead = header;
        if  (header == null) {
            return header;
        }
        // A head with a null handler is treated as an empty chain, so the head is returned
        // unchanged.
        if (handler == null || header.handler == null) {
            return header;
        }

        PtrHandlerChain p = header;
        PtrHandlerChain pre = null;
        do {
            if (p.containsHandler(handler)) {
                if (pre == null) {
                    ptrHead = p.next;
                    p.next = null;
                    p = ptrHead;
                } else {
                    pre.next = p.next;
                    p.next = null;
                    p = pre.next;
                }
            } else {
                pre = p;
                p = p.next;
            }
        } while (p != null);

        // When every node was removed, a new empty node is returned so that a non-null head never
        // comes back as null.
        if (ptrHead == null) {
            ptrHead = newChain();
        }
        return ptrHead;
    }

    /**
     * Compares by reference, not with equals.
     */
    public final boolean containsHandler(PtrUIHandler handler) {
        return hasHandler() && this.handler == handler;
    }

    public final PtrUIHandler getHandler() {
        return handler;
    }

    public boolean hasHandler() {
        return handler != null;
    }

    /**
     * Unlike the other callbacks, this one returns at once when this node is empty, even if later
     * nodes hold handlers.
     */
    @Override
    public void onRefreshComplete(PullToRefreshLayout frame) {
        if (!hasHandler()) {
            return;
        }
        PtrHandlerChain p = this;
        do {
            PtrUIHandler handler = p.getHandler();
            if (handler != null) {
                handler.onRefreshComplete(frame);
            }
            p = p.next;
        } while (p!= null);
    }

    /**
     * Walks from this node to the tail and calls each non-null handler in list order; the
     * callbacks below use the same walk.
     */
    @Override
    public void onRefreshStart(PullToRefreshLayout frame) {
        PtrHandlerChain p = this;
        do {
            PtrUIHandler handler = p.getHandler();
            if (handler != null) {
                handler.onRefreshStart(frame);
            }
            p = p.next;
        } while (p!= null);
    }

    @Override
    public void onPtrScroll(PullToRefreshLayout mPtrFrameLayout, boolean mIsPtrScrolling, byte mStatus, final PullIndicator mPtrIndicator) {
        PtrHandlerChain p = this;
        do {
            PtrUIHandler handler = p.getHandler();
            if (handler != null) {
                handler.onPtrScroll(mPtrFrameLayout, mIsPtrScrolling, mStatus, mPtrIndicator);
            }
            p = p.next;
        } while (p!= null);
    }

    @Override
    public void onPullStart(PullToRefreshLayout mPtrFrameLayout) {
        PtrHandlerChain p = this;
        do {
            PtrUIHandler handler = p.getHandler();
            if (handler != null) {
                handler.onPullStart(mPtrFrameLayout);
            }
            p = p.next;
        } while (p!= null);
    }

    @Override
    public void onReset(PullToRefreshLayout frame) {
        PtrHandlerChain p = this;
        do {
            PtrUIHandler handler = p.getHandler();
            if (handler != null) {
                handler.onReset(frame);
            }
            p = p.next;
        } while (p!= null);
    }
}

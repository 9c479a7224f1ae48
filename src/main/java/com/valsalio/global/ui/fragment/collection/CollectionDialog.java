/*
 * Shows a forward card for a favourite inside a dialog, registered as CollectionManager's forward
 * listener. The three setters must be called before bindData, which copies their values into the
 * arguments of a CollectionForwardFragment placed in R.id.layout. The manager's confirm or cancel
 * callback dismisses the dialog. On dismiss, the listener is cleared only if it is still this
 * dialog, so a newer dialog's registration survives.
 */
package com.valsalio.global.ui.fragment.collection;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.valsalio.code.widget.dialog.BaseDialogFragment;
import com.valsalio.global.R;
import com.valsalio.global.manager.CollectionManager;
import com.valsalio.global.model.bean.im.BCConversation;

/**
 * The forward card of a favourite (IntentLauncher.showCollectionDialog): hosts a CollectionForwardFragment
 * for the favourite (and, when given, one of its details) sent to the conversation, and closes when the
 * card is sent or cancelled.
 */
public class CollectionDialog extends BaseDialogFragment implements CollectionManager.CollectionForwardListener {

    /**
     * Passed to the card as "collection_select".
     */
    private String collectionId;
    /**
     * Passed to the card as the Serializable "BC_LIST".
     */
    private BCConversation conversation;
    /** The id of the favourite's detail to forward; empty forwards the whole favourite. */
    private String displayText;

    public CollectionDialog() {
        super(R.layout.collection_dialog_layout);
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setConversation(BCConversation conversation) {
        this.conversation = conversation;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    @Override
    public void bindListeners() {
        // The manager holds a single listener, so this replaces any earlier dialog's registration.
        CollectionManager.getInstance().setCollectionForwardClickListener(this);
    }

    @Override
    public void bindData() {
        // A recreated dialog gets its card back from the fragment manager.
        if (getChildFragmentManager().findFragmentById(R.id.layout) != null) {
            return;
        }
        // These argument keys are what ties this dialog to CollectionForwardFragment; changing a
        // key on one side only leaves the card without that value.
        Bundle args = new Bundle();
        args.putString("collection_select", collectionId);
        args.putString("collection_detail_id", displayText);
        args.putSerializable("BC_LIST", conversation);
        CollectionForwardFragment card = new CollectionForwardFragment();
        card.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.layout, card).commit();
    }

    @Override
    public void onConfirm() {
        // dismissAllowingStateLoss is used because the callback may arrive after the host saved
        // its state, when a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The identity check keeps a later dialog's listener if this one is dismissed after it
        // registered.
        if (CollectionManager.getInstance().getCollectionForwardListener() == this) {
            CollectionManager.getInstance().setCollectionForwardClickListener(null);
        }
        super.onDismiss(dialog);
    }
}

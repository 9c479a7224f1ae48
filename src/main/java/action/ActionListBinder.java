/*
 * Hands the chat's extend-action list to the panel's pager by installing a new ExtendPagerAdapter
 * built from that pager and the list.
 */
package action;

import com.valsalio.global.databinding.WidgetChatExtendContainerBinding;
import com.valsalio.global.module.chat.widget.extend.ExtendPagerAdapter;
import com.valsalio.global.module.chat.widget.extend.actions.BaseAction;

import java.util.ArrayList;

/** Puts the chat's extend actions into the "+" panel's pager, eight to a page. */
public class ActionListBinder {

    private ActionListBinder() {
    }

    public static void bind(WidgetChatExtendContainerBinding binding, ArrayList<BaseAction> actions) {
        // A null binding or a null list leaves the pager's current adapter untouched.
        if (binding == null || actions == null) {
            return;
        }
        binding.viewPager.setAdapter(new ExtendPagerAdapter(binding.viewPager, actions));
    }
}

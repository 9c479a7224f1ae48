/*
 * Declares callbacks for a chat menu: choosing a feature by id with optional text, and clicking an
 * item with optional input.
 */
package chat.listener;

import com.valsalio.global.module.chat.widget.menu.view.MenuFeature;
import com.valsalio.global.module.chat.widget.menu.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ChatMenuListener {

    void onFeatureSelected(int selectedId, @Nullable String text, @NonNull MenuFeature feature);

    boolean onItemClicked(@Nullable String input, @NonNull MenuItem item);

}

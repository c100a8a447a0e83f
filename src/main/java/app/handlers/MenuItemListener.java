/*
 * Handles toolbar menu clicks for a topic list fragment, opening its search view or the settings
 * screen and reporting whether the item was consumed.
 */
package app.handlers;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.g1_2;

import com.lapism.searchview.widget.SearchView;

import net.idik.timo.R;
import net.idik.timo.ui.settings.SettingsActivity;

import app.base.BaseActivity;
import kotlin.Pair;

public final class MenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final TopicListFragment2 fragment;
    public final BaseActivity context;

    public MenuItemListener(TopicListFragment2 fragment, BaseActivity context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(@NonNull MenuItem item) {
        // The fields are copied to locals and both checked before the switch.
        TopicListFragment2 fragment = this.fragment;
        BaseActivity context = this.context;
        lc.m_2.ʿ((Object)fragment, "this$0");
        lc.m_2.ʿ((Object)context, "$context");
        switch(item.getItemId()) {
            // The cached search view is opened with the clicked item.
            case R.id.main_fragment_menu_search:
                ((SearchView)fragment.findCachedView(R.id.searchView)).open((MenuItem)item);
                return true;
            case R.id.main_fragment_menu_settings:
                // Settings opens with the KEY_PREFERENCE_ID extra paired to null.
                fragment.startActivity(g1_2.ʿ(context, SettingsActivity.class,
                        new Pair[]{new Pair<String, Object>("KEY_PREFERENCE_ID", null)}));
                return true;
            default:
                // Unknown item IDs return false, leaving the click unhandled by this listener.
                return false;
        }
    }

}

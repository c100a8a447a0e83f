/*
 * Opens the profile screen, with no extras, when the bound view is clicked.
 */
package app.handlers;

import android.view.View;

import androidx.core.view.g1_2;

import kotlin.Pair;

import net.idik.timo.ui.profile.ProfileActivity;

public final class ProfileClickListener implements View.OnClickListener {
    public final TopicListFragment2 fragment;

    public ProfileClickListener(TopicListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TopicListFragment2 fragment = this.fragment;
        lc.m_2.ʿ((Object)fragment, "this$0");

        // requireActivity throws if the fragment is not attached to an activity at click time.
        fragment.startActivity(g1_2.ʿ(fragment.requireActivity(), ProfileActivity.class, new Pair[0]));
    }
}

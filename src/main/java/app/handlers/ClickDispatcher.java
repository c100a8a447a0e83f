/*
 * Routes clicks for several screens through one listener: the int kind chosen at construction
 * picks the branch, and target is cast to the type that branch expects, so a mismatched pair fails
 * with ClassCastException on click.
 */
package app.handlers;

import android.view.View;

import androidx.core.view.g1_2;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import net.idik.timo.ui.home.now.NoticeFragment;
import net.idik.timo.ui.profile.ProfileActivity;
import net.idik.timo.ui.profile.cloudservice.CloudServiceActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                NoticeFragment fragment = (NoticeFragment) target;
                lc.m_2.ʿ(fragment, "this$0");
                // Opens the cloud service screen from the fragment's host activity;
                // requireActivity throws if the fragment is detached.
                fragment.startActivity(g1_2.ʿ(fragment.requireActivity(), CloudServiceActivity.class, new Pair[0]));
                break;
            }

            case 1: {
                ((ProfileActivity) target).openCloudServiceOrLogin();
                break;
            }

            // Every kind other than 0 and 1 lands here and must be given a Function1 target.
            default: {
                Function1 callback = (Function1) target;
                lc.m_2.ʿ(callback, "$tmp0");
                // The clicked view is passed as the callback's only argument.
                callback.invoke(v);
            }
        }
    }
}

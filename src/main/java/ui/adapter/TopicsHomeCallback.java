/*
 * Serves two roles, and what receiver and extra hold depends on which interface method is called.
 * As a Callback, receiver is a StatefulLayout and extra a Function1, and accept handles a
 * Throwable. As a topic click listener, receiver is a TopicsHomeFragment and extra a BaseActivity,
 * and a click creates a topic from the text.
 */
package ui.adapter;

import app.base.BaseActivity;

import app.ui.callbacks.ClickRouter;

import app.rx.HomeRxExtensionsKt;

import com.gturedi.views.StatefulLayout;

import kotlin.jvm.functions.Function1;

import lc.m_2;

import net.idik.timo.ui.topic.home.TopicsHomeFragment;

import topiclist.TopicAdapter;

import util.functional.Callback;

public final class TopicsHomeCallback implements TopicAdapter.OnTopicClickListener, Callback {
    public final Object receiver;
    public final Object extra;

    public TopicsHomeCallback(Object receiver, Object extra) {
        this.receiver = receiver;
        this.extra = extra;
    }

    @Override
    public final void accept(Object obj) {
        StatefulLayout statefulLayout = (StatefulLayout) receiver;
        Function1 onRetry = (Function1) extra;
        Throwable error = (Throwable) obj;
        m_2.ʿ(statefulLayout, "$statefulLayout");
        m_2.ʿ(onRetry, "$onRetry");
        // The Throwable is cast but not used further. The layout only gets a ClickRouter wrapping
        // onRetry.
        statefulLayout.ˊ(new ClickRouter(onRetry, 4));
    }

    @Override
    public final void onTopicClick(String text) {
        TopicsHomeFragment topicsHomeFragment = (TopicsHomeFragment) receiver;
        BaseActivity baseActivity = (BaseActivity) extra;
        int i = TopicsHomeFragment.ZERO;
        m_2.ʿ(topicsHomeFragment, "this$0");
        m_2.ʿ(baseActivity, "$context");
        // The view model's createTopic result goes through showErrorDialog with the activity, then
        // to subscribeOnMain with a null second argument.
        HomeRxExtensionsKt.subscribeOnMain(HomeRxExtensionsKt.showErrorDialog(topicsHomeFragment.getViewModel().createTopic(text.toString()), baseActivity), null);
    }
}

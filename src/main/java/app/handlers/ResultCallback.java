package app.handlers;

import androidx.annotation.NonNull;

import ui.input.InputView;
import app.rx.HomeRxExtensionsKt;

/**
 * Sends text entered in the input view to the fragment's view model.
 */
public final class ResultCallback implements InputView.TextListener {
    public final TopicListFragment fragment;

    public ResultCallback(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInput(@NonNull String input) {
        TopicListFragment fragment = this.fragment;
        lc.m_2.ʿ((Object)fragment, "this$0");
        // The new topic's completable is wrapped with the fragment's activity for error display
        // before it is subscribed.
        HomeRxExtensionsKt.subscribeOnMain(HomeRxExtensionsKt.showErrorDialog(fragment.getViewModel().createTopic(input), fragment.requireActivity()), null);
    }
}

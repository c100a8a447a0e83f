/*
 * A single shared text listener that ignores every input.
 */
package app.handlers;

import androidx.annotation.NonNull;

import ui.input.InputView;

public final class NoopCallback implements InputView.TextListener {
    /**
     * Use this one instance; the constructor is private.
     */
    public static final NoopCallback instance = new NoopCallback();

    private NoopCallback() {}


    @Override
    public void onInput(@NonNull String input) {

    }
}

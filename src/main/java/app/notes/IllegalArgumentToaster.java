package app.notes;

import app.feedback.MessageHelper;

import util.functional.f_2;

public final class IllegalArgumentToaster implements f_2 {

    /**
     * The constructor is private, so this is the only instance.
     */
    public final static IllegalArgumentToaster cybex = new IllegalArgumentToaster();

    private IllegalArgumentToaster() {}

    /**
     * Shows the message of an {@link IllegalArgumentException}, if it has one.
     *
     * @param o the throwable
     */
    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        // Subclasses such as NumberFormatException are shown too, and all other throwables are
        // ignored.
        if (throwable instanceof IllegalArgumentException) {
            String message = throwable.getMessage();
            if (message != null) {
                MessageHelper.showMessage(message);
            }
        }
    }
}

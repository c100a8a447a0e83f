/*
 * A single Mapper whose behavior depends on kind, with target cast to that kind's type. Kind 0
 * returns the mobile text from a PhoneLoginFragment and ignores the input. Kind 1 loads topic
 * feeds for the given User. Any other kind queries notes for that User. If target does not match
 * the kind, the cast throws ClassCastException.
 */
package app.ui.observers;

import app.model2.User;
import app.notes3.NoteViewModel;
import app.topic.manage.TopicManageViewModel;
import util.functional.Mapper;

public final class FunctionAdapter implements Mapper {
    public final int kind;
    public final Object target;

    public FunctionAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return ((PhoneLoginFragment) target).mobileText();
            case 1:
                return ((TopicManageViewModel) target).loadTopicFeeds((User) value);
            default:
                return NoteViewModel.queryNotes((NoteViewModel) target, (User) value);
        }
    }
}

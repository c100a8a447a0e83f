/*
 * Picks one of five calls by opcode: report a LocalDataInfoIO, sync a user, save a note through
 * the editor's view model or the share view model, or load topic feeds for a user.
 */
package app.data;

import app.editor.NoteEditor;
import app.model2.Note;
import app.model2.User;
import app.rx2.SyncService;
import share.ShareIntentViewModel;
import app.topic.manage.TopicManageViewModel;
import net.idik.timo.repository.net.model.LocalDataInfoIO;
import util.functional.Mapper;

public final class SwitchedObjectFunction implements Mapper {
    public final int opcode;
    public final Object target;

    public SwitchedObjectFunction(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {

        switch (this.opcode) {
            case 0:
                // Takes the LocalDataInfoIO that LocalDataInfoMapper builds and hands it to the
                // local repository to report.
                return ((UserLocalRepository) this.target).reportDataInfo((LocalDataInfoIO) obj);
            case 1:
                return SyncService.syncUser$lambda$4((SyncService) this.target, (User) obj);
            case 2:
                return ((NoteEditor) this.target).getViewModel().saveNote((Note) obj);
            case 3:
                return ((ShareIntentViewModel) this.target).saveNote((Note) obj);
            case 4:
            default:
                // Opcode 4 and any unmatched value load topic feeds.
                return ((TopicManageViewModel) this.target).loadTopicFeeds((User) obj);
        }
    }
}

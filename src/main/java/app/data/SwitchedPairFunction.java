/*
 * Holds two captured values and applies one call to each input by opcode: save an avatar File
 * under the received FileKey, or apply a topic to the received note.
 */
package app.data;

import app.files.FileKey;
import app.model2.Note;
import app.model2.Topic;
import app.viewmodel.TopicSwitchViewModel;
import java.io.File;
import util.functional.Mapper;

public final class SwitchedPairFunction implements Mapper {
    public final Object first;
    public final Object second;
    public final int opcode;

    public SwitchedPairFunction(Object obj, Object obj2, int i) {
        this.opcode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.opcode) {
            case 0:
                return ((AccountRepository) this.first).saveAvatarFile((File) this.second, (FileKey) obj);
            case 1:
            default:
                // Opcode 1 and any other value need a TopicSwitchViewModel first and a Topic
                // second.
                return TopicSwitchViewModel.Companion.applyTopicToNote((TopicSwitchViewModel) this.first, (Topic) this.second, (Note) obj);
        }
    }
}

/*
 * Runs one side effect, chosen by opcode, on two captured values: refresh the account for a user,
 * save topics with dates, or call removeInFlight for a file key.
 */
package app.data;

import app.files.FileKey;
import app.model2.Topic;
import app.model2.User;
import app.notes.dao.TopicRepository;
import download.FileSyncRepository;
import util.functional.Task;

public final class SwitchedSideEffectRunnable implements Task {
    public final Object first;
    public final Object second;
    public final int opcode;

    public SwitchedSideEffectRunnable(Object obj, Object obj2, int i) {
        this.opcode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {

        switch (this.opcode) {
            case 0:
                ((AccountRepository) this.first).refreshAccount((User) this.second);
                return;
            case 1:
                // Unlike the other cases, the receiver here is the second value: first must be a
                // Topic array and second the TopicRepository.
                TopicRepository.saveTopicsWithDate((Topic[]) this.first, (TopicRepository) this.second);
                return;
            default:
                FileSyncRepository.removeInFlight((FileSyncRepository) this.first, (FileKey) this.second);
                return;
        }
    }
}

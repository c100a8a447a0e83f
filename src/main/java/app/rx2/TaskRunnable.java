/*
 * When run, mode 0 starts sync on the stored SyncService. Every other mode treats the target as a
 * Note and clears the pinned time in its state by setting it to null.
 */
package app.rx2;

import app.model2.Note;

import lc.m_2;

public final class TaskRunnable implements wa.a_2 {

    public final Object target;
    public final int mode;

    public TaskRunnable(Object target, int mode) {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SyncService.startSync((SyncService) this.target);
                return;
            default:
                Note note = (Note) this.target;
                m_2.ʿ(note, "$note");
                note.getState().setPinnedAt(null);
                return;
        }
    }
}

/*
 * RxJava Action that holds a PatchIO and a Date and, when run, hands both to owner.applyPatch. The
 * m_2.ʿ calls on owner, patch and syncDate all come before applyPatch, so they run first on each
 * invocation.
 */
package app.notes.dao;

import java.util.Date;

import lc.m_2;
import net.idik.timo.repository.net.model.PatchIO;
import io.reactivex.functions.Action;

public final class SyncRunnable implements Action {
  public final SyncRepository owner;
  public final PatchIO patch;
  public final Date syncDate;
  public SyncRunnable(final SyncRepository owner, final PatchIO patch, final Date syncDate) {
    this.owner = owner;
    this.patch = patch;
    this.syncDate = syncDate;
  }

  @Override
  public final void run() {
    final var repository = owner;
    final var patchIO = this.patch;
    final var syncDate = this.syncDate;
    m_2.ʿ(repository, "this$0");
    m_2.ʿ(patchIO, "$patchIO");
    m_2.ʿ(syncDate, "$syncDate");
    repository.applyPatch(patchIO, syncDate);
  }
}

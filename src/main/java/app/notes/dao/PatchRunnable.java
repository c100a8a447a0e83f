/*
 * RxJava Action that carries a user id, a PatchIO and a Date so the merge can run later. When run,
 * it makes the three m_2.ʿ calls on the reference fields, then passes the arguments unchanged to
 * owner.mergePatch.
 */
package app.notes.dao;

import java.util.Date;

import lc.m_2;
import net.idik.timo.repository.net.model.PatchIO;
import io.reactivex.functions.Action;

public final class PatchRunnable implements Action {
  public final SyncRepository owner;
  public final long userId;
  public final PatchIO patch;
  public final Date now;
  public PatchRunnable(final SyncRepository owner, final long userId, final PatchIO patch, final Date now) {
    this.owner = owner;
    this.userId = userId;
    this.patch = patch;
    this.now = now;
  }

  @Override
  public final void run() {
    final var repository = owner;
    final var userId = this.userId;
    final var patchIO = this.patch;
    final var now = this.now;
    m_2.ʿ(repository, "this$0");
    m_2.ʿ(patchIO, "$patchIO");
    m_2.ʿ(now, "$now");
    repository.mergePatch(userId, patchIO, now);
  }
}

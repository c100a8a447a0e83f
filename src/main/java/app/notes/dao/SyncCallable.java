/*
 * Callable that defers owner.buildPatch(userId, syncId, syncTime) and returns its result as an
 * Object. Before the call, m_2.ʿ is applied to the two reference fields, owner and syncId. The
 * longs userId and syncTime are passed through without such a call.
 */
package app.notes.dao;

import java.util.concurrent.Callable;

import lc.m_2;

public final class SyncCallable implements Callable<Object> {
  public final SyncRepository owner;
  public final long userId;
  public final String syncId;
  public final long syncTime;
  public SyncCallable(final SyncRepository owner, final long userId, final String syncId, final long syncTime) {
    this.owner = owner;
    this.userId = userId;
    this.syncId = syncId;
    this.syncTime = syncTime;
  }

  @Override
  public final Object call() {
    final var repository = owner;
    final var userId = this.userId;
    final var syncId = this.syncId;
    final var syncTime = this.syncTime;
    m_2.ʿ(repository, "this$0");
    m_2.ʿ(syncId, "$syncId");
    return repository.buildPatch(userId, syncId, syncTime);
  }
}

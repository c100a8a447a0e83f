/*
 * Writes a Topic into the store as one ObjectBox cursor record, then brings its docs to-many
 * relation up to date. The static block fixes the numeric property ids that put passes to the
 * native collect calls. put first gives the entity its assigned id and attaches the BoxStore, and
 * only then handles the relation, because the relation code requires the topic to already have a
 * non-zero id.
 */
package net.idik.timo.data.sources.recovery.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;
import tm.DocBox;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Cursor for "Topic".
 */
@SuppressWarnings("all")
public final class TopicCursor extends Cursor<Topic> {

    /**
     * Property ids used as slot keys in the collect calls; a slot whose key is 0 is left unused.
     */
    public static final int TITLE_ID;
    public static final int SORT_ID;
    public static final int SUBTITLE_ID;
    public static final int ENABLED_ID;
    public static final int DESCRIPTION_ID;
    public static final int URL_ID;
    public static final int CREATED_AT_ID;
    public static final int UPDATED_AT_ID;
    public static final int DELETED_AT_ID;
    public static final int EXPIRES_AT_ID;
    public static final int START_AT_ID;
    public static final int END_AT_ID;
    public static final int SCORE_ID;

    static {
        // Reading TopicInfo.ID initialises TopicInfo before the property ids are set
        EntityIdGetter idGetter = TopicInfo.ID;
        // SORT_ID is 14 while the other ids run 2 to 13 in declaration order.
        TITLE_ID = 2;
        SORT_ID = 14;
        SUBTITLE_ID = 3;
        ENABLED_ID = 4;
        DESCRIPTION_ID = 5;
        URL_ID = 6;
        CREATED_AT_ID = 7;
        UPDATED_AT_ID = 8;
        DELETED_AT_ID = 9;
        EXPIRES_AT_ID = 10;
        START_AT_ID = 11;
        END_AT_ID = 12;
        SCORE_ID = 13;
    }

    /**
     * Binds the native cursor handle to the Topic entity info inside the given transaction.
     */
    public TopicCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TopicInfo.__INSTANCE, boxStore);
    }

    /**
     * Writes every field in three collect calls that form one record, then syncs the docs
     * relation; returns the id the store assigned.
     */
    @Override
    public final long put(Topic entity) {
        String id = entity.getId();
        // Field values are stored under property ids that differ from their getter names: getId
        // under TITLE_ID (2), getName under SUBTITLE_ID (3), getBlackModeTicket under URL_ID (6);
        // a null value gets id 0 and is skipped.
        int id__id = id != null ? TITLE_ID : 0;
        String name = entity.getName();
        int name__id = name != null ? SUBTITLE_ID : 0;
        String blackModeTicket = entity.getBlackModeTicket();
        int blackModeTicket__id = blackModeTicket != null ? URL_ID : 0;
        Date createdAt = entity.getCreatedAt();
        int createdAt__id = createdAt != null ? CREATED_AT_ID : 0;
        // Flag 1 opens the record: three strings, an unused byte-array slot, userId, version and
        // createdAt as longs, and mode and encrypted as ints, with encrypted true written as 1.
        // For example, with createdAt null both its id and value are 0.
        collect313311(cursor, 0, 1,
                id__id, id, name__id, name, blackModeTicket__id, blackModeTicket, 0, null, SORT_ID, entity.getUserId(),
                SCORE_ID, entity.getVersion(),
                createdAt__id, createdAt__id != 0 ? createdAt.getTime() : 0, DESCRIPTION_ID, entity.getMode(), ENABLED_ID, entity.isEncrypted() ? 1 : 0,
                0, 0, 0, 0, 0, 0);
        Date updatedAt = entity.getUpdatedAt();
        int updatedAt__id = updatedAt != null ? UPDATED_AT_ID : 0;
        Date archivedAt = entity.getArchivedAt();
        int archivedAt__id = archivedAt != null ? DELETED_AT_ID : 0;
        Date destroyedAt = entity.getDestroyedAt();
        int destroyedAt__id = destroyedAt != null ? EXPIRES_AT_ID : 0;
        // Flag 0 continues the same record, carrying only the updatedAt, archivedAt and
        // destroyedAt timestamps as epoch milliseconds.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, updatedAt__id, updatedAt__id != 0 ? updatedAt.getTime() : 0,
                archivedAt__id, archivedAt__id != 0 ? archivedAt.getTime() : 0, destroyedAt__id,
                destroyedAt__id != 0 ? destroyedAt.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        Date deletedAt = entity.getDeletedAt();
        int deletedAt__id = deletedAt != null ? START_AT_ID : 0;
        Date syncedAt = entity.getSyncedAt();
        int syncedAt__id = syncedAt != null ? END_AT_ID : 0;
        // Flag 2 completes the record under getLocalId(); the return value is the id the store
        // assigned.
        long __assignedId = collect004000(cursor, entity.getLocalId(), 2,
                deletedAt__id, deletedAt__id != 0 ? deletedAt.getTime() : 0, syncedAt__id,
                syncedAt__id != 0 ? syncedAt.getTime() : 0, 0, 0, 0, 0);
        // Written back before the relation step, which reads the topic's id and throws if it is 0.
        entity.setLocalId(__assignedId);
        // Attach DB handler
        entity.__boxStore = boxStoreForEntities;
        // Handle to-many relations
        ToMany daiMountedList = entity.docs;
        // The instanceof test also skips a null docs list.
        if (daiMountedList instanceof ToMany) {
            boolean applyRequired = false;
            Map added = daiMountedList.entitiesAdded;
            Map removed = daiMountedList.entitiesRemoved;
            if ((added != null && !added.isEmpty()) || (removed != null && !removed.isEmpty())) {
                // Both work lists are created together and under the list's lock, so later code
                // may use either one without a null check.
                synchronized (daiMountedList) {
                    if (daiMountedList.entitiesToPut == null) {
                        daiMountedList.entitiesToPut = new ArrayList<>();
                        daiMountedList.entitiesToRemoveFromDb = new ArrayList<>();
                    }
                }
                long sourceId = daiMountedList.relationInfo.sourceInfo.getIdGetter().getId(daiMountedList.entity);
                if (sourceId == 0L) {
                    throw new IllegalStateException("Source entity has no ID (should have been put before)");
                }
                EntityIdGetter targetIdGetter = daiMountedList.relationInfo.targetInfo.getIdGetter();
                Map addedTargets = daiMountedList.entitiesAdded;
                Map removedTargets = daiMountedList.entitiesRemoved;
                BacklinkGetter backlinkGetter = daiMountedList.relationInfo.backlinkToOneGetter;
                synchronized (daiMountedList) {
                    // Point newly added targets at this topic
                    if (addedTargets != null && !addedTargets.isEmpty()) {
                        for (Object target : addedTargets.keySet()) {
                            ToOne toOne = backlinkGetter.getToOne(target);
                            if (toOne == null) {
                                throw new IllegalStateException("The ToOne property for "
                                        + daiMountedList.relationInfo.targetInfo.getEntityName() + "."
                                        + daiMountedList.relationInfo.targetIdProperty.name + " is null");
                            }
                            // A target whose backlink points elsewhere is pointed at this topic
                            // and queued. One that already points here is queued only if it has no
                            // id yet.
                            if (toOne.getTargetId() != sourceId) {
                                toOne.setTarget(daiMountedList.entity);
                                daiMountedList.entitiesToPut.add(target);
                                continue;
                            }
                            if (targetIdGetter.getId(target) == 0L) {
                                daiMountedList.entitiesToPut.add(target);
                            }
                        }
                        // Clearing marks these additions as handled, so a later put does not
                        // process them again.
                        addedTargets.clear();
                    }
                    // Detach removed targets that still point at this topic
                    if (removedTargets != null) {
                        for (Object target : removedTargets.keySet()) {
                            ToOne toOne = backlinkGetter.getToOne(target);
                            // Only targets whose backlink still points here are detached, and only
                            // stored targets (id not 0) need writing back.
                            if (toOne.getTargetId() == sourceId) {
                                toOne.setTarget(null);
                                if (targetIdGetter.getId(target) != 0L) {
                                    daiMountedList.entitiesToPut.add(target);
                                }
                            }
                        }
                        removedTargets.clear();
                    }
                    if (!daiMountedList.entitiesToPut.isEmpty() || !daiMountedList.entitiesToRemoveFromDb.isEmpty()) {
                        applyRequired = true;
                    }
                }
            }
            // Skipped when both work lists are empty, so no Doc cursor is opened without pending
            // work.
            if (applyRequired) {
                // Initialize cursor
                BoxStore store = boxStoreForEntities;
                DocBox docInfo = (DocBox) store.ʻᴵ.get(Doc.class);
                int docEntityId = docInfo.getEntityId();
                // The Doc cursor is derived from this cursor's native handle, so it works within
                // the same transaction tx.
                long docCursorHandle = nativeGetCursorFor(cursor, docEntityId);
                // try-with-resources closes the Doc cursor even if ˊ throws.
                try (Cursor daiCursor = docInfo.getCursorFactory().createCursor(tx, docCursorHandle, store)) {
                    daiMountedList.ˊ(daiCursor);
                }
            }
        }
        // The same id already stored on the entity by setLocalId.
        return __assignedId;
    }
}

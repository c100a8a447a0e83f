package app.notes.dao

import androidx.room.EmptyResultSetException
import app.model2.Note
import app.model2.NoteState
import app.model2.Property
import app.model2.PropertyState
import app.model2.Sync
import app.model2.SyncRecord
import app.model2.SyncingNote
import app.model2.SyncingProperty
import app.model2.SyncingTopic
import app.model2.Topic
import app.model2.TopicState
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date
import java.util.UUID
import net.idik.timo.repository.net.model.NoteIO
import net.idik.timo.repository.net.model.PatchIO
import net.idik.timo.repository.net.model.PropertyIO
import net.idik.timo.repository.net.model.TopicIO

/**
 * Sync bookkeeping over the syncs table (SyncDaoImpl). Each synced row has one syncs row that maps
 * its local id to a remote id (type 0 topic, 1 note, 2 property; a property's remote id is its
 * key). A mapping whose synced_at is null, or older than the row's updated_at, marks the row as
 * pending: buildPatch puts it in the next patch, applyPatch stamps it once the server has it, and
 * mergePatch brings a patch pulled from the server into the local tables.
 */
abstract class SyncRepository {

    abstract fun observeLatestSyncRecord(userId: Long): Flowable<SyncRecord>

    /** Stores a finished sync run. */
    abstract fun observeSyncs(record: SyncRecord): Completable

    /** The highest sync version stored for the user (errors when there is none). */
    protected abstract fun loadSyncRecord(userId: Long): Maybe<Long>

    protected abstract fun findNote(id: String): SyncingNote?
    protected abstract fun findTopicSync(id: String): SyncingTopic?
    protected abstract fun findProperty(userId: Long, id: String): SyncingProperty?
    protected abstract fun findSync(userId: Long, localId: Long): Sync?

    /** Local id of the topic mapped to this remote id, 0 when there is none. */
    protected abstract fun getLocalId(userId: Long, remoteId: String): Long

    /** Remote id of the topic with this local id, null when it has none. */
    protected abstract fun toRemoteId(userId: Long, localId: Long): String?

    /** Rows without a mapping. */
    protected abstract fun getTopicsToPush(userId: Long): ArrayList<Topic>
    protected abstract fun getNotesToPush(userId: Long): ArrayList<Note>
    protected abstract fun getPropertiesToPush(userId: Long): ArrayList<Property>

    /** Rows whose mapping is missing or older than the row. */
    protected abstract fun getTopicSyncs(userId: Long): ArrayList<SyncingTopic>
    protected abstract fun getNoteSyncs(userId: Long): ArrayList<SyncingNote>
    protected abstract fun getPropertySyncs(userId: Long): ArrayList<SyncingProperty>

    protected abstract fun insertTopic(topic: Topic): Long
    protected abstract fun insertNote(note: Note): Long
    protected abstract fun insertProperty(entity: Property): Long
    protected abstract fun insertSync(sync: Sync): Long
    protected abstract fun saveSyncs(entities: ArrayList<Sync>)
    protected abstract fun updateTopic(topic: Topic)
    protected abstract fun updateNote(note: Note)
    protected abstract fun updateProperty(property: Property)
    protected abstract fun updateSync(sync: Sync)

    /** Stamps the mappings of these remote ids with a version and a sync time. */
    protected abstract fun setSyncedVersion(lastVersion: Long, lastModified: Date?, changes: ArrayList<String>)

    /**
     * The patch of everything pending for the user. Rows never synced get their mapping (a new
     * remote id) here, so the patch can name them.
     */
    protected open fun buildPatch(userId: Long, lastSyncId: String, lastSyncVersion: Long): PatchIO {
        val mappings = ArrayList<Sync>()
        getTopicsToPush(userId).mapTo(mappings) { Sync(userId, TYPE_TOPIC, it.id, newRemoteId()) }
        getNotesToPush(userId).mapTo(mappings) { Sync(userId, TYPE_NOTE, it.id, newRemoteId()) }
        getPropertiesToPush(userId).mapTo(mappings) { Sync(userId, TYPE_PROPERTY, it.id, it.key) }
        if (mappings.isNotEmpty()) {
            saveSyncs(mappings)
        }
        val topics = getTopicSyncs(userId).mapNotNull { (sync, topic) ->
            sync ?: return@mapNotNull null
            val state = topic.state
            TopicIO(sync.remoteId, userId, topic.name, topic.isEncrypted, state.createdAt, state.updatedAt,
                state.archivedAt, state.destroyedAt, state.deletedAt, sync.version)
        }
        val notes = getNoteSyncs(userId).mapNotNull { (sync, note) ->
            sync ?: return@mapNotNull null
            val topicId = toRemoteId(userId, note.topicId) ?: return@mapNotNull null
            val state = note.state
            NoteIO(sync.remoteId, userId, note.content, note.title, note.type, note.extension, note.color,
                state.createdAt, state.updatedAt, state.deletedAt, state.destroyedAt, state.archivedAt,
                state.pinnedAt, sync.version, topicId, note.dataVersion)
        }
        val properties = getPropertySyncs(userId).mapNotNull { (sync, property) ->
            sync ?: return@mapNotNull null
            PropertyIO(userId, property.key, toRemoteValue(userId, property.key, property.value),
                property.state.updatedAt, sync.version)
        }
        return PatchIO(lastSyncId, lastSyncVersion, topics, notes, properties)
    }

    /** After the server took the patch: its rows are synced at this time, with its version. */
    protected open fun applyPatch(patch: PatchIO, patchLastModified: Date) {
        val changes = ArrayList<String>()
        patch.topics.mapTo(changes) { it.id }
        patch.notes.mapTo(changes) { it.id }
        if (changes.isNotEmpty()) {
            setSyncedVersion(patch.targetVersion, patchLastModified, changes)
        }
        // A property's remote id is its key, which every user has: only this user's mapping is stamped.
        for (io in patch.properties) findProperty(io.userId, io.key)?.sync?.let {
            it.version = patch.targetVersion
            it.syncedAt = patchLastModified
            updateSync(it)
        }
    }

    /**
     * Brings a patch pulled from the server into the local tables. A row changed on both sides
     * keeps the later change; for notes whose texts differ, the local note stays and the remote
     * one is added as a new note, so no text is lost.
     */
    protected open fun mergePatch(userId: Long, patch: PatchIO, lastUpdated: Date) {
        for (io in patch.topics) mergeTopic(userId, io, lastUpdated)
        for (io in patch.notes) mergeNote(userId, io, lastUpdated)
        for (io in patch.properties) mergeProperty(userId, io, lastUpdated)
    }

    private fun mergeTopic(userId: Long, io: TopicIO, now: Date) {
        val found = findTopicSync(io.id)
        if (found == null) {
            val topic = Topic(0, io.name, userId, io.isEncrypted,
                TopicState(io.createdAt, io.updatedAt, io.deletedAt, io.destroyedAt, io.archivedAt))
            val localId = insertTopic(topic)
            insertSync(Sync(userId, TYPE_TOPIC, localId, io.id, io.version, syncTime(now, io.updatedAt)))
            return
        }
        val topic = found.topic
        val sync = found.sync ?: return
        if (!changedSince(topic.state.updatedAt, sync.syncedAt) || topic.state.updatedAt.before(io.updatedAt)) {
            topic.name = io.name
            topic.isEncrypted = io.isEncrypted
            topic.state.updatedAt = io.updatedAt
            topic.state.deletedAt = io.deletedAt
            topic.state.destroyedAt = io.destroyedAt
            topic.state.archivedAt = io.archivedAt
            updateTopic(topic)
            sync.syncedAt = syncTime(now, io.updatedAt)
        }
        sync.version = io.version
        updateSync(sync)
    }

    private fun mergeNote(userId: Long, io: NoteIO, now: Date) {
        val topicId = getLocalId(userId, io.topicId)
        if (topicId == 0L) {
            return
        }
        val found = findNote(io.id)
        if (found == null) {
            val localId = insertNote(remoteNote(userId, io, topicId))
            insertSync(Sync(userId, TYPE_NOTE, localId, io.id, io.version, syncTime(now, io.updatedAt)))
            return
        }
        val note = found.note
        val sync = found.sync ?: return
        val sameText = note.content == io.content && note.title == io.title && note.extension == io.extension
        if (!changedSince(note.state.updatedAt, sync.syncedAt) || (sameText && note.state.updatedAt.before(io.updatedAt))) {
            note.topicId = topicId
            note.title = io.title
            note.type = io.type
            note.content = io.content
            note.extension = io.extension
            note.color = io.color
            note.dataVersion = io.dataVersion
            note.state.updatedAt = io.updatedAt
            note.state.deletedAt = io.deletedAt
            note.state.destroyedAt = io.destroyedAt
            note.state.archivedAt = io.archivedAt
            note.state.pinnedAt = io.pinnedAt
            updateNote(note)
            sync.syncedAt = syncTime(now, io.updatedAt)
        } else if (!sameText) {
            // Changed on both sides: the remote text becomes a note of its own (pushed next time).
            insertNote(remoteNote(userId, io, topicId))
        }
        sync.version = io.version
        updateSync(sync)
    }

    private fun mergeProperty(userId: Long, io: PropertyIO, now: Date) {
        val value = toLocalValue(userId, io.key, io.value)
        val found = findProperty(userId, io.key)
        if (found == null) {
            val local = getPropertiesToPush(userId).firstOrNull { it.key == io.key }
            if (local == null) {
                val localId = insertProperty(Property(0, userId, io.key, value, PropertyState(io.updatedAt, io.updatedAt)))
                insertSync(Sync(userId, TYPE_PROPERTY, localId, io.key, io.version, syncTime(now, io.updatedAt)))
                return
            }
            val sync = Sync(userId, TYPE_PROPERTY, local.id, io.key, io.version, null)
            if (local.state.updatedAt.before(io.updatedAt)) {
                local.value = value
                local.state.updatedAt = io.updatedAt
                updateProperty(local)
                sync.syncedAt = syncTime(now, io.updatedAt)
            }
            insertSync(sync)
            return
        }
        val property = found.property
        val sync = found.sync ?: return
        if (!changedSince(property.state.updatedAt, sync.syncedAt) || property.state.updatedAt.before(io.updatedAt)) {
            property.value = value
            property.state.updatedAt = io.updatedAt
            updateProperty(property)
            sync.syncedAt = syncTime(now, io.updatedAt)
        }
        sync.version = io.version
        updateSync(sync)
    }

    private fun remoteNote(userId: Long, io: NoteIO, topicId: Long) = Note(0, topicId, userId, io.title, io.type,
        io.content, io.extension, io.color, io.dataVersion,
        NoteState(io.createdAt, io.updatedAt, io.deletedAt, io.destroyedAt, io.archivedAt, io.pinnedAt))

    /** key_topics_order holds local topic ids; the server gets their remote ids. */
    private fun toRemoteValue(userId: Long, key: String, value: String): String =
        if (key != PropertyRepository.KEY_TOPICS_ORDER) value
        else PropertyRepository.parseIds(value).mapNotNull { toRemoteId(userId, it) }.joinToString(",")

    private fun toLocalValue(userId: Long, key: String, value: String): String =
        if (key != PropertyRepository.KEY_TOPICS_ORDER || value.isEmpty()) value
        else value.split(',').map { getLocalId(userId, it.trim()) }.filter { it != 0L }.joinToString(",")

    /** The version to ask the server for patches from: the highest stored, 0 before any sync. */
    fun getSyncStatus(userId: Long): Single<Long> =
        loadSyncRecord(userId)
            .onErrorResumeNext { e: Throwable -> if (e is EmptyResultSetException) Maybe.just(0L) else Maybe.error(e) }
            .toSingle(0L)

    /** The patch of the user's pending changes. */
    fun getSyncStatus(userId: Long, syncId: String, syncTime: Long): Single<PatchIO> =
        Single.fromCallable { SyncCallable(this, userId, syncId, syncTime).call() as PatchIO }

    /** Merges a patch pulled from the server. */
    fun syncNote(userId: Long, patch: PatchIO, now: Date): Completable =
        Completable.fromAction(PatchRunnable(this, userId, patch, now))

    /** Marks the rows of a pushed patch as synced. */
    fun performSync(patch: PatchIO, date: Date): Completable =
        Completable.fromAction(SyncRunnable(this, patch, date))

    fun observeUserSyncs(userId: Long): Flowable<SyncRecord> = observeLatestSyncRecord(userId)

    private fun changedSince(updatedAt: Date, syncedAt: Date?) = syncedAt == null || updatedAt.after(syncedAt)

    /** A row taken from the server counts as synced at its own time when that is later than now. */
    private fun syncTime(now: Date, updatedAt: Date) = if (updatedAt.after(now)) updatedAt else now

    private fun newRemoteId() = UUID.randomUUID().toString()

    companion object {
        const val TYPE_TOPIC = 0
        const val TYPE_NOTE = 1
        const val TYPE_PROPERTY = 2
    }
}

/*
 * Bundles five small mapping functions behind one apply method. The constructor stores an owner, a
 * captured value and an id, and apply casts owner and captured to the types that the id's branch
 * expects before using the incoming value. An id paired with the wrong owner type fails with
 * ClassCastException at those casts.
 */
package app.notes.dao;

import io.reactivex.Single;

import java.io.File;

import app.fetch.LocalStreamFetcher;
import app.gallery.GalleryViewModel;
import app.model2.Topic;
import app.model2.User;
import app.storage.DownloadFileStore;
import com.bumptech.glide.Priority;
import com.yanzhenjie.album.AlbumFile;
import download.DispatchAction;
import lc.m_2;
import raldenor.TopicNoteViewModel;
import util.functional.h_2;

// Several mapping functions share this class; id selects which one runs.
public final class ResultMapper implements h_2 {
    public final int id;
    public final Object owner;
    public final Object captured;

    public ResultMapper(Object owner, Object captured, int id) {
        this.id = id;
        this.owner = owner;
        this.captured = captured;
    }

    @Override
    public final Object apply(Object obj) {
        // Ids 0 to 3 each select their own branch; every other id falls to the default, which
        // treats owner as a LocalStreamFetcher.
        switch (this.id) {
            case 0: {
                TagRepository tagRepository = (TagRepository) this.owner;
                User user = (User) this.captured;
                Boolean it = (Boolean) obj;
                m_2.ʿ(tagRepository, "this$0");
                m_2.ʿ(user, "$user");
                m_2.ʿ(it, "it");
                // A true input calls saveTag and a false one calls createTag, both with the
                // captured user.
                return it.booleanValue() ? tagRepository.saveTag(user) : tagRepository.createTag(user);
            }
            case 1: {
                DownloadFileStore fileStore = (DownloadFileStore) this.owner;
                File input = (File) this.captured;
                String it2 = (String) obj;
                m_2.ʿ(fileStore, "this$0");
                m_2.ʿ(input, "$file");
                m_2.ʿ(it2, "it");
                // The download file's suffix is derived from the captured file via ic.a_2.ʼ; the
                // incoming string is only passed to m_2.ʿ.
                String suffix = ic.a_2.ʼ(input);
                return fileStore.createDownloadFile(suffix);
            }
            case 2:
                return GalleryViewModel.mapItem((GalleryViewModel) this.owner, (User) this.captured, (AlbumFile) obj);
            case 3:
                // the step of saveTopic after the count of the current topic's notes (deleted only when empty)
                return ((TopicNoteViewModel) this.owner).saveTopic();
            default: {
                LocalStreamFetcher localStreamFetcher = (LocalStreamFetcher) this.owner;
                Priority priority = (Priority) this.captured;
                String path = (String) obj;
                m_2.ʿ(localStreamFetcher, "this$0");
                m_2.ʿ(priority, "$priority");
                m_2.ʿ(path, "path");
                // The fetcher, path and priority go into a DispatchAction, and Single.create runs
                // that action each time the Single is subscribed.
                DispatchAction action = new DispatchAction(localStreamFetcher, path, priority, 1);
                return Single.create(action);
            }
        }
    }
}

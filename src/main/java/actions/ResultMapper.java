/*
 * Maps one input to a result, using a kind code fixed at construction to choose the work and the
 * type of the stored payload. Kind 0 loads metadata for a User through a storage view model, kind
 * 1 adds a list of images to a gallery view model, and any other kind builds a new Topic.
 */
package actions;

import app.gallery.GalleryViewModel;
import app.model2.Topic;
import app.model2.User;
import java.util.List;
import lc.Intrinsics;
import util.functional.Mapper;

public final class ResultMapper implements Mapper {
    public final Object payload;
    public final int kind;

    public ResultMapper(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                StorageViewModel viewModel = (StorageViewModel) payload;
                User it = (User) o;
                return viewModel.loadMeta(it);
            }
            case 1: {
                GalleryViewModel viewModel = (GalleryViewModel) payload;
                List it = (List) o;
                return GalleryViewModel.addImages(viewModel, it);
            }
            // The payload is the topic name and the input is a User; the user's id goes in as the
            // third Topic argument, with 0 and false for the fixed ones and a fresh TopicState.
            default: {
                String it = (String) payload;
                User user = (User) o;
                Intrinsics.checkNotNullParameter(it, "$topicName");
                Intrinsics.checkNotNullParameter(user, "it");
                return new Topic(0L, it, user.getId(), false, new app.model2.TopicState());
            }
        }
    }
}

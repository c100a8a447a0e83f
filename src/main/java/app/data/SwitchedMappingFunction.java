/*
 * Picks one of five cases by a fixed opcode, each casting the captured target to its own type:
 * account info for a user, error mapping, user sync, the selected subscription index, or deleting
 * all notes for a user.
 */
package app.data;

import androidx.recyclerview.widget.RecyclerView;
import app.model2.User;
import app.notes3.NoteViewModel;
import app.rx2.SyncService;
import kotlin.jvm.internal.Intrinsics;
import net.idik.timo.R;
import net.idik.timo.ui.profile.subscription.shop.SubscriptionShopActivity;
import util.functional.Mapper;

public final class SwitchedMappingFunction implements Mapper {
    public final int opcode;
    public final Object target;

    public SwitchedMappingFunction(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {

        switch (this.opcode) {
            case 0:
                return AccountRepository.fetchAccountInfo$lambda$2((AccountRepository) this.target, (User) obj);
            case 1: {
                kc.l_2 mappingSupplier = (kc.l_2) this.target;
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(mappingSupplier, "$mappingSupplier");
                Intrinsics.checkNotNullParameter(throwable, "it");
                // The target's method is handed the throwable, and its result is cast back to
                // Throwable, so it must return a Throwable or null.
                return (Throwable) mappingSupplier.ᴵ(throwable);
            }
            case 2:
                return SyncService.syncUser((SyncService) this.target, (User) obj);
            // This case needs the shop screen's recycler view to be found and to hold the
            // subscription adapter; otherwise the cast or the call fails.
            case 3:
                // a pay click (Unit) becomes the selected subscription's index
                return ((SubscriptionShopActivity.SubscriptionAdapter) ((RecyclerView) ((SubscriptionShopActivity) this.target)
                        .findCachedViewById(R.id.recyclerView)).getAdapter()).getSelectedIndex();
            case 4:
            default:
                // Opcode 4 and any unmatched value delete all notes for the given user.
                return NoteViewModel.deleteAllNotes((NoteViewModel) this.target, (User) obj);
        }
    }
}

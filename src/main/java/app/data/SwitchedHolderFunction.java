/*
 * Applies one of two account-repository calls to each input: opcode 0 uploads an avatar from a
 * FileKey, and any other opcode fetches the passcode status.
 */
package app.data;

import app.files.FileKey;
import app.model2.User;
import kotlin.jvm.internal.Intrinsics;
import util.functional.Mapper;

public final class SwitchedHolderFunction implements Mapper {
    public final AccountRepository holder;
    public final int opcode;

    public SwitchedHolderFunction(AccountRepository accountRepository, int i) {
        this.opcode = i;
        this.holder = accountRepository;
    }

    @Override
    public final Object apply(Object obj){
        switch (this.opcode) {
            case 0:
                return this.holder.uploadAvatar((FileKey) obj);
            case 1:
            default:
                AccountRepository accountRepository = this.holder;
                User user = (User) obj;
                Intrinsics.checkNotNullParameter(accountRepository, "this$0");
                Intrinsics.checkNotNullParameter(user, "it");

                // The user is only null-checked. Its content does not change the fetch, so every
                // non-null user leads to the same call.
                return accountRepository.fetchPasscodeStatus();
        }
    }
}

/*
 * Serves two uses, picked by the constructor. With a File and a path, it turns the received user
 * into a new avatar FileKey. With a path and a payment activity, it turns the received bill into a
 * PayReq and sends it. The field named file holds either the File or the activity, so the opcode
 * each constructor sets decides which cast is valid.
 */
package app.data;

import app.files.mapping.NoteFileStore;
import app.files.FileKey;
import app.model2.User;
import app.util.DateUtilsKt;
import com.tencent.mm.opensdk.modelpay.PayReq;
import java.io.File;
import java.util.Date;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import net.idik.timo.repository.net.model.BillIN;
import net.idik.timo.wxapi.WXPayEntryActivity;
import util.functional.Mapper;

public final class SwitchedUploadOrPayFunction implements Mapper {
    public final int opcode;
    public final Object file;
    public final String path;

    public SwitchedUploadOrPayFunction(File file, String path) {
        this.opcode = 0;
        this.file = file;
        this.path = path;
    }

    public SwitchedUploadOrPayFunction(String path, WXPayEntryActivity wXPayEntryActivity) {
        // This constructor fixes opcode 1; apply sends every opcode except 0 to the payment case.
        this.opcode = 1;
        this.path = path;
        this.file = wXPayEntryActivity;
    }

    @Override
    public final Object apply(Object obj){
        switch (this.opcode) {
            case 0: {
                File file = (File) this.file;
                String path = this.path;
                User user = (User) obj;
                Intrinsics.checkNotNullParameter(file, "$file");
                Intrinsics.checkNotNullParameter(path, "$path");
                Intrinsics.checkNotNullParameter(user, "it");

                long userId = user.getId();
                // The key is built from a helper seeded with the file-store prefix, then today's
                // formatted day and a slash, then a helper result over a fresh random UUID, so
                // each call yields a new key even for the same file.
                StringBuilder builder = android.support.v4.media.c_2.ʼ("timo://file-store/")
                        .append(DateUtilsKt.formatDay(new Date())).append('/');
                String uuid = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
                String key = builder.append(tc.i_2.ᴵᴵ(uuid, "-", "", false)).toString();
                String name = file.getName();
                Intrinsics.checkNotNullExpressionValue(name, "file.name");
                // The FileKey gets the user id, the key, the file name, the given path, the file's
                // checksum and length, and the avatar tag.
                return FileKey.FileKeyFactory.INSTANCE.create(userId, key, name, path, ic.a_2.ʼ(file),
                        NoteFileStore.checksumOf(file), file.length(),
                        "net.idik.timo.avatar");
            }
            default: {
                String path = this.path;
                WXPayEntryActivity activity = (WXPayEntryActivity) this.file;
                BillIN bill = (BillIN) obj;
                int flags = WXPayEntryActivity.flags;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(bill, "it");

                PayReq req = new PayReq();
                req.appId = bill.getAppId();
                req.partnerId = bill.getMchId();
                req.prepayId = bill.getPayTicket();
                req.packageValue = bill.getExtension();
                req.nonceStr = bill.getRandomKey();
                req.timeStamp = String.valueOf(bill.getTimestamp());
                req.sign = bill.getSign();
                // extData joins the bill id and the path with ":::", so bill 42 with path "x"
                // gives "42:::x".
                req.extData = bill.getId() + ":::" + path;
                // Whatever sendReq returns becomes the mapped value.
                return activity.getApi().sendReq(req);
            }
        }
    }
}

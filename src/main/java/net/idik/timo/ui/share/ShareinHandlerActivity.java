package net.idik.timo.ui.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ivbaranov.mli.MaterialLetterIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import net.idik.timo.ViewIds;
import net.idik.timo.repository.source.db.models.Topic;
import net.idik.timo.ui.base.ActivityConfig;
import net.idik.timo.ui.base.BaseActivity;
import net.idik.timo.ui.widget.dialog.InputDialogBuilder;
import net.idik.timo.utils.PermissionHelper;
import net.idik.timo.utils.RequestPermissionsClickListener;

import r.p.p;

import unnamed.DialogAction;

@ActivityConfig
@Metadata(d1 = "\0\\\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\0\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0015\n\u0002\b\u0004\b\u0007\u0018\u00002\u00020\u0001:\u0002*+B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0016\u001a\u00020\u00172\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019H\u0002J\u0010\u0010\u001a\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u0019H\u0002J\u0010\u0010\u001b\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u0019H\u0002J\u0010\u0010\u001c\u001a\u00020\u00172\u0006\u0010\u0018\u001a\u00020\u0019H\u0002J\u0012\u0010\u001d\u001a\u00020\u00172\b\u0010\u001e\u001a\u0004\u0018\u00010\u001fH\u0014J\u0012\u0010 \u001a\u00020\u00172\b\u0010\u0018\u001a\u0004\u0018\u00010\u0019H\u0014J-\u0010!\u001a\u00020\u00172\u0006\u0010\"\u001a\u00020#2\u000e\u0010$\u001a\n\u0012\u0006\b\u0001\u0012\u00020&0%2\u0006\u0010'\u001a\u00020(H\u0016\u00a2\u0006\u0002\u0010)R\u0012\u0010\u0003\u001a\u00060\u0004R\u00020\0X\u0082\u0004\u00a2\u0006\u0002\n\0R2\u0010\b\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\u00062\u0010\u0010\u0005\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0007\u0018\u00010\u0006@BX\u0082\u000e\u00a2\u0006\b\n\0\"\u0004\b\t\u0010\nR\u001b\u0010\u000b\u001a\u00020\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u000f\u0010\u0010\u001a\u0004\b\r\u0010\u000eR\u001b\u0010\u0011\u001a\u00020\u00128BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0015\u0010\u0010\u001a\u0004\b\u0013\u0010\u0014\u00a8\u0006,", d2 = {"Lnet/idik/timo/ui/share/ShareinHandlerActivity;",
        "Lnet/idik/timo/ui/base/BaseActivity;", "()V", "adapter",
        "Lnet/idik/timo/ui/share/ShareinHandlerActivity$TopicAdapter;", "value", "",
        "Lnet/idik/timo/repository/source/db/models/Topic;", "datas", "setDatas", "(Ljava/util/List;)V",
        "permissionHelper", "Lnet/idik/timo/utils/PermissionHelper;", "getPermissionHelper",
        "()Lnet/idik/timo/utils/PermissionHelper;", "permissionHelper$delegate", "Lkotlin/Lazy;", "receiverViewModel",
        "Lnet/idik/timo/ui/share/ShareinHandlerViewModel;", "getReceiverViewModel",
        "()Lnet/idik/timo/ui/share/ShareinHandlerViewModel;", "receiverViewModel$delegate", "handle", "", "intent",
        "Landroid/content/Intent;", "handleSendImage", "handleSendMultipleImages", "handleSendText", "onCreate",
        "savedInstanceState", "Landroid/os/Bundle;", "onNewIntent", "onRequestPermissionsResult", "requestCode", "",
        "permissions", "", "", "grantResults", "", "(I[Ljava/lang/String;[I)V", "TitleViewHolder", "TopicAdapter",
        "app_release"})
public final class ShareinHandlerActivity extends BaseActivity {

    public static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShareinHandlerActivity.class),
                    "receiverViewModel", "getReceiverViewModel()Lnet/idik/timo/ui/share/ShareinHandlerViewModel;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShareinHandlerActivity.class),
                    "permissionHelper", "getPermissionHelper()Lnet/idik/timo/utils/PermissionHelper;"))};

    public List<Topic> datas;
    public HashMap viewCache;
    public final Lazy receiverViewModel$delegate = b.z.a.t.a.a(new ReceiverViewModelInitializer(this, null, null));
    public final ShareinHandlerActivity.TopicAdapter adapter = new ShareinHandlerActivity.TopicAdapter();
    public final Lazy permissionHelper$delegate;

    public ShareinHandlerActivity() {
        permissionHelper$delegate = b.z.a.t.a.a(new Function0<PermissionHelper>() {
            @Override
            public PermissionHelper invoke() {
                return new PermissionHelper(ShareinHandlerActivity.this);
            }
        });
    }

    public final ShareinHandlerViewModel getReceiverViewModel() {
        Lazy lazy = this.receiverViewModel$delegate;
        KProperty kProperty = delegatedProperties[0];
        return (ShareinHandlerViewModel) lazy.getValue();
    }

    public final PermissionHelper getPermissionHelper() {
        Lazy lazy = this.permissionHelper$delegate;
        KProperty kProperty = delegatedProperties[1];
        return (PermissionHelper) lazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(net.idik.timo.R.layout.activity_receiver_processor);
        this.getReceiverViewModel().getTopics().a(this, new p() {
            @Override
            public void a(Object value) {
                List topics = (List) value;
                ShareinHandlerActivity activity = ShareinHandlerActivity.this;
                // The leading null item stands for the default subject.
                ArrayList newDatas = CollectionsKt.arrayListOf(new Topic[]{null});
                newDatas.addAll(topics);
                activity.datas = newDatas;
                activity.adapter.notifyDataSetChanged();
            }
        });
        this.getReceiverViewModel().getNavigator().a(this, new p() {
            @Override
            public void a(Object value) {
                ShareinHandlerActivity.access$getReceiverViewModel$p(ShareinHandlerActivity.this).onNavigatorEvent();
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
        recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerView1 = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, 1, false));
        m.a.a.a.d1.l.b1.a.a(m.a.a.a.d1.l.b1.a.a(m.a.a.a.d1.l.b1.a.a((LinearLayout) this.findCachedView(ViewIds.createTopic), this)),
                new Function1<Unit, Unit>() {
                    @Override
                    public Unit invoke(Unit it) {
                        InputDialogBuilder builder = new InputDialogBuilder(ShareinHandlerActivity.this);
                        builder.maxLength = 100;
                        builder.setTitle(m.a.a.a.d1.l.b1.a.d(net.idik.timo.R.string.create_topic_dialog_title));
                        builder.hint = m.a.a.a.d1.l.b1.a.d(net.idik.timo.R.string.create_topic_dialog_input_name_hint);
                        builder.setPositiveButton(net.idik.timo.R.string.action_conform, new CreateTopicConfirmAction(this));
                        builder.setNegativeButton(net.idik.timo.R.string.action_cancel, DismissClickAction.INSTANCE);
                        builder.show();
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper helper = this.getPermissionHelper();
        if (requestCode == 98) {
            for (String permission : permissions) {
                if (helper.isNotGranted(permission)) {
                    if (helper.isNeverAskAgain(permission)) {
                        Runnable neverAskAgainListener = helper.permissionNeverAskAgainListener;
                        if (neverAskAgainListener != null) {
                            neverAskAgainListener.run();
                        }
                    } else {
                        helper.permissionDeniedListener.run();
                    }
                    helper.release();
                    return;
                }
            }
        }
        helper.permissionSuccessListener.run();
        helper.release();
    }

    public final void handleSendImage(Intent intent) {
        Parcelable parcelableExtra = intent.getParcelableExtra("android.intent.extra.STREAM");
        Uri uri = parcelableExtra instanceof Uri ? (Uri) parcelableExtra : null;
        if (uri != null) {
            PermissionHelper helper = this.getPermissionHelper();
            helper.permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            helper.permissionSuccessListener = new SendImageRunnable(uri, this, intent);
            helper.permissionDeniedListener = new Runnable() {
                @Override
                public final void run() {
                    ((x.c.a.e) m.a.a.a.d1.l.b1.a.a(ShareinHandlerActivity.this, new Function1<x.c.a.a, Unit>() {
                        @Override
                        public Unit invoke(x.c.a.a receiver) {
                            x.c.a.e alertBuilder = (x.c.a.e) receiver;
                            alertBuilder.a.setTitle(net.idik.timo.R.string.permissions_request_fail_dialog_title);
                            alertBuilder.a.setMessage(net.idik.timo.R.string.permissions_request_denied_tips_text);
                            DialogAction negativeAction = DialogAction.DENIED_NEGATIVE;
                            alertBuilder.a.setNegativeButton(net.idik.timo.R.string.common_negative_button_text, new x.c.a.c(negativeAction));
                            DeniedPositiveClickAction positiveAction = new DeniedPositiveClickAction(this);
                            alertBuilder.a.setPositiveButton(net.idik.timo.R.string.permissions_request_denied_handle_dialog_positive_text,
                                    new x.c.a.d(positiveAction));
                            return Unit.INSTANCE;
                        }
                    })).a();
                }
            };
            helper.permissionNeverAskAgainListener = new Runnable() {
                @Override
                public final void run() {
                    ((x.c.a.e) m.a.a.a.d1.l.b1.a.a(ShareinHandlerActivity.this, new Function1<x.c.a.a, Unit>() {
                        @Override
                        public Unit invoke(x.c.a.a receiver) {
                            x.c.a.e alertBuilder = (x.c.a.e) receiver;
                            alertBuilder.a.setTitle(net.idik.timo.R.string.permissions_request_fail_dialog_title);
                            alertBuilder.a.setMessage(net.idik.timo.R.string.permissions_request_never_ask_again_handle_dialog_content);
                            DialogAction negativeAction = DialogAction.NEVER_ASK_AGAIN_NEGATIVE;
                            alertBuilder.a.setNegativeButton(net.idik.timo.R.string.common_negative_button_text, new x.c.a.c(negativeAction));
                            NeverAskAgainPositiveClickAction positiveAction = new NeverAskAgainPositiveClickAction(this);
                            alertBuilder.a.setPositiveButton(net.idik.timo.R.string.permissions_request_never_ask_again_handle_dialog_positive_text,
                                    new x.c.a.d(positiveAction));
                            return Unit.INSTANCE;
                        }
                    })).a();
                }
            };
            Runnable successListener = helper.permissionSuccessListener;
            boolean showRationale = true;
            if (!(successListener != null && helper.permissionDeniedListener != null)) {
                throw new RuntimeException("permissionSuccessListener or permissionDeniedListener have null reference. You must realize onSuccess and onDenied methods");
            }
            if (Build.VERSION.SDK_INT >= 23) {
                List<String> deniedList = new ArrayList<>();
                for (String permission : helper.permissions) {
                    if (helper.isNotGranted(permission)) {
                        deniedList.add(permission);
                    }
                }
                String[] deniedPermissions = deniedList.toArray(new String[deniedList.size()]);
                if (deniedPermissions.length > 0) {
                    if (helper.rationaleDialogBuilder != null) {
                        for (String permission : deniedPermissions) {
                            if (helper.isNeverAskAgain(permission)) {
                                showRationale = false;
                                break;
                            }
                        }
                        if (showRationale) {
                            helper.rationaleDialogBuilder.setPositiveButton(helper.rationalePositiveText,
                                    new RequestPermissionsClickListener(helper, deniedPermissions));
                            AlertDialog dialog = helper.rationaleDialogBuilder.create();
                            dialog.show();
                            if (helper.rationalePositiveTextColor != 0) {
                                // -1 is the positive button
                                dialog.getButton(-1).setTextColor(helper.rationalePositiveTextColor);
                            }
                            return;
                        }
                    }
                    Activity activity = helper.activity;
                    if (activity != null) {
                        activity.requestPermissions(deniedPermissions, 98);
                    } else {
                        helper.fragment.requestPermissions(deniedPermissions, 98);
                    }
                } else {
                    helper.permissionSuccessListener.run();
                }
            } else {
                helper.permissionSuccessListener.run();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    public static final List access$getDatas$p(ShareinHandlerActivity activity) {
        return activity.datas;
    }

    public static final void access$handleSendImage(ShareinHandlerActivity activity, Intent intent) {
        activity.handleSendImage(intent);
    }

    public static final PermissionHelper access$getPermissionHelper$p(ShareinHandlerActivity activity) {
        return activity.getPermissionHelper();
    }

    public static final ShareinHandlerViewModel access$getReceiverViewModel$p(ShareinHandlerActivity activity) {
        return activity.getReceiverViewModel();
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final class TopicAdapter extends RecyclerView.Adapter<TitleViewHolder> {
        @Override
        public ShareinHandlerActivity.TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ShareinHandlerActivity.TitleViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(ShareinHandlerActivity.TitleViewHolder holder, int position) {
            Topic topic = null;
            List list = ShareinHandlerActivity.access$getDatas$p(ShareinHandlerActivity.this);
            if (list != null) {
                topic = (Topic) list.get(position);
            }
            View itemView = holder.itemView;
            TextView titleTextView = (TextView) itemView.findViewById(ViewIds.titleTextView);
            String title;
            if (topic == null || (title = topic.name) == null) {
                title = m.a.a.a.d1.l.b1.a.d(net.idik.timo.R.string.subject_title_idea);
            }
            titleTextView.setText(title);
            View iconItemView = holder.itemView;
            MaterialLetterIcon icon = (MaterialLetterIcon) iconItemView.findViewById(ViewIds.iconImageView);
            View letterItemView = holder.itemView;
            TextView letterTextView = (TextView) letterItemView.findViewById(ViewIds.titleTextView);
            icon.setLetter(letterTextView.getText().toString());
            icon.setLetterSize(14);
            View clickItemView = holder.itemView;
            ((TextView) clickItemView.findViewById(ViewIds.titleTextView)).setOnClickListener(new TopicClickListener(this, topic));
        }

        @Override
        public int getItemCount() {
            List<Topic> datas = ShareinHandlerActivity.this.datas;
            return datas != null ? datas.size() : 0;
        }
    }

    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(net.idik.timo.R.layout.item_receiver_processor_topic, parent, false));
        }
    }
}

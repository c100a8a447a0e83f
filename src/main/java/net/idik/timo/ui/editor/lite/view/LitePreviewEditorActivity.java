package net.idik.timo.ui.editor.lite.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.maybe.MaybeObserveOn;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Metadata;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import net.idik.timo.R;
import net.idik.timo.ViewIds;
import net.idik.timo.data.local.model.note.Note;
import net.idik.timo.ui.base.ActivityMarker;
import net.idik.timo.ui.base.BaseActivity;
import net.idik.timo.ui.widget.fastscroll.delegate.FastScrollDelegateBuilder;
import net.idik.timo.ui.widget.fastscrollview.FastScrollScrollView;

@ActivityMarker
@Metadata(d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0007\u0018\0 \r2\u00020\u0001:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014R\u001b\u0010\u0003\u001a\u00020\u00048BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u000e"}, d2 = {"Lnet/idik/timo/ui/editor/lite/view/LitePreviewEditorActivity;", "Lnet/idik/timo/ui/base/BaseActivity;", "()V", "viewModel", "Lnet/idik/timo/ui/editor/lite/view/PreviewEditorViewModel;", "getViewModel", "()Lnet/idik/timo/ui/editor/lite/view/PreviewEditorViewModel;", "viewModel$delegate", "Lkotlin/Lazy;", "onCreate", "", "savedInstanceState", "Landroid/os/Bundle;", "Companion", "app_release"})
public final class LitePreviewEditorActivity extends BaseActivity {
    public HashMap viewCache;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_lite_preview_editor);
        FastScrollScrollView scrollView = (FastScrollScrollView) this.findCachedViewById(ViewIds.scrollView);
        FastScrollDelegateBuilder builder = new FastScrollDelegateBuilder(scrollView);
        builder.enabled = true;
        builder.thumbColor = m.a.a.a.d1.l.b1.a.a(R.attr.colorAccent, this);
        scrollView.setNewFastScrollDelegate(builder.build());
        Maybe<Note> noteSource = ((PreviewEditorViewModel) this.viewModel$delegate.getValue()).loadNote(this.getIntent().getLongExtra("KEY_NOTE_ID", -1L));
        Scheduler scheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Maybe<Note> observed = b.z.a.t.a.a(new MaybeObserveOn<Note>(noteSource, scheduler));
        Consumer<Note> consumer = new Consumer<Note>() {
            @Override
            public void accept(Note note) {
                TextView editor = (TextView)LitePreviewEditorActivity.this.findCachedViewById(ViewIds.editor);
                editor.setText((CharSequence)note.content);
                TextView wordsCount = (TextView)LitePreviewEditorActivity.this.findCachedViewById(ViewIds.wordsCount);
                StringBuilder countText = new StringBuilder();
                String countLabel = "Characters: ";
                countText.append(countLabel);
                countText.append(note.content.length());
                wordsCount.setText((CharSequence)countText.toString());
                TextView updateAt = (TextView)LitePreviewEditorActivity.this.findCachedViewById(ViewIds.updateAt);
                StringBuilder timeText = new StringBuilder();
                String timeLabel = note.id == -1L ? "Create at: " : "Update at: ";
                timeText.append(timeLabel);
                timeText.append(m.a.a.a.d1.l.b1.a.a(note.timestamp));
                updateAt.setText((CharSequence)timeText.toString());
            }
        };
        observed.subscribe(consumer);
    }

    public View findCachedViewById(int id) {
        if(this.viewCache == null)
            this.viewCache = new HashMap();

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public final Lazy viewModel$delegate = b.z.a.t.a.a(new ViewModelResolver(this, null, null));

    public static final LitePreviewEditorActivity.Companion Companion = new LitePreviewEditorActivity.Companion((DefaultConstructorMarker)null);
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.a(LitePreviewEditorActivity.class), "viewModel", "getViewModel()Lnet/idik/timo/ui/editor/lite/view/PreviewEditorViewModel;"))};

    public static final class Companion {

        public final Intent createIntent(Context context, Note note) {
            Pair[] extras = new Pair[1];
            extras[0] = new Pair<>("KEY_NOTE_ID", note.id);
            return x.c.a.g.a.a(context, LitePreviewEditorActivity.class, extras);
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}

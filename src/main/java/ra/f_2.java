package ra;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;

/** io.reactivex.CompletableTransformer whose apply is written under its obfuscated name ʽ. */
public interface f_2 extends CompletableTransformer {
    CompletableSource ʽ(Completable upstream);

    @Override
    default CompletableSource apply(Completable upstream) { return ʽ(upstream); }
}

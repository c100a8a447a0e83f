package ra;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/** io.reactivex.SingleTransformer whose apply is written under its obfuscated name ʻ. */
public interface a0_2<Upstream, Downstream> extends SingleTransformer<Upstream, Downstream> {
    SingleSource<Downstream> ʻ(Single<Upstream> upstream);

    @Override
    default SingleSource<Downstream> apply(Single<Upstream> upstream) { return ʻ(upstream); }
}

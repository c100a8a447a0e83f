package w9;

/**
 * Obfuscated name of the Album library's result callback (com.yanzhenjie.album.Action): ʼ is onAction.
 */
public interface a_2<T> extends com.yanzhenjie.album.Action<T> {
    void ʼ(T result);

    @Override
    default void onAction(T result) {
        ʼ(result);
    }
}

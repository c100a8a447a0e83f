package functions;

/** kotlin.jvm.functions.Function0 under its obfuscated name (invoke() gives the value). */
public interface Supplier<R> extends kotlin.jvm.functions.Function0<R> {
}

package zb;

/** kotlin.Unit under its obfuscated name: ʻ is Unit.INSTANCE. */
public final class m_2 {
    private m_2() {}

    public static final kotlin.Unit ʻ = kotlin.Unit.INSTANCE;
}

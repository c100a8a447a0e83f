package app.ui.callbacks;

public final class EmptyStringConsumer implements w9.a_2 {
	public static final EmptyStringConsumer INSTANCE = new EmptyStringConsumer();

	private EmptyStringConsumer() {}

	// Accepts the value without acting on it.
	@Override
	public void ʼ(Object o) {
		// The cast throws ClassCastException for a non-String value.
		String it = (String) o;
	}
}

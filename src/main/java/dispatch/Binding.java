/*
 * Pairs a node class with the visitor that handles it, as the entry a Dispatcher keys by that
 * class. Equality needs the same concrete Binding subclass and the identical type and visitor
 * objects; hashCode combines their hashes, so equal bindings hash alike.
 */
package dispatch;

/**
 * data type and workflow relationship
 */
public abstract class Binding<N, A extends Visitor<? super N>> {

	private final Class<? extends N> type;
	private final A visitor;

	public Binding(Class<? extends N> type, A visitor) {
		this.type = type;
		this.visitor = visitor;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Binding<?, ?> binding = (Binding<?, ?>) o;

		if (type != binding.type) return false;
		return visitor == binding.visitor;
	}

	@Override
	public final int hashCode() {
		int result = type.hashCode();
		result = 31 * result + visitor.hashCode();
		return result;
	}

	public final A getVisitor() {
		return visitor;
	}

	public final Class<? extends N> getType() {
		return type;
	}
}

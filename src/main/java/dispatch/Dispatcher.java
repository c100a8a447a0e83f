/*
 * Routes a node to the visitor registered for its exact runtime class; an unregistered node is
 * handed up through the Navigator to its parent until a match is found or no parent remains.
 * Subclasses fill the registry with register, and walkAncestors applies this routing to a start
 * node and then to each of its ancestors.
 */
package dispatch;

import com.vladsch.flexmark.util.ast.Node;

import java.util.function.BiConsumer;

import java.util.HashMap;

/**
 * dispatch action based on data type and hierarchy
 */
public abstract class Dispatcher<C extends Dispatcher<C, N, A, H>,
							N,
							A extends Visitor<N>,
							H extends Binding<N, A>> {

	private final HashMap<Class<?>, H> registry = new HashMap<>();
	private final Navigator<N> navigator;

	public Dispatcher(Navigator<N> navigator) {
		this.navigator = navigator;
	}

	@SafeVarargs
	protected final void register(final H[]... array) {
		for (H[] group : array) {
			for (H binding : group) {
				// A later binding for the same class replaces an earlier one.
				registry.put(binding.getType(), binding);
			}
		}
	}

	protected final void walkAncestors(final N start, final BiConsumer<N, A> action) {
		Node node = navigator.firstNodeOf(start);
		while (node != null) {
			// The parent is read before dispatch, so the walk follows the tree as it stood before
			// action ran.
			final Node parent = navigator.parentOf(node);
			dispatch(node, action);
			node = parent;
		}
	}

	/**
	 * first-level dispatching by referred type
	 */
	protected final void dispatch(final Object object, final BiConsumer action) {
		final H holder = registry.get(object.getClass());
		final A visitor = holder == null ? null : holder.getVisitor();
		if (visitor != null) {
			action.accept(object, visitor);
		} else {
			N node = (N) object;
			// no visitor registered for this type: hand it on to its ancestors instead
			final Node first = navigator.firstNodeOf(node);
			final Node parent = first == null ? null : navigator.parentOf(first);
			if (parent != null) {
				dispatch(parent, action);
			}
		}
	}

}

package dispatch;

import com.vladsch.flexmark.util.ast.Node;

/**
 * object navigation in hierarchy
 */
public interface Navigator<N> {

	/**
	 * Null at the root, which ends an ancestor walk.
	 */
	Node parentOf(Node node);

	/**
	 * Entry node for any object.
	 */
	Node firstNodeOf(Object object);
}

package dispatch;

/**
 * Visitor is a workflow or action for a particular data type
 */
public interface Visitor<N> {
}

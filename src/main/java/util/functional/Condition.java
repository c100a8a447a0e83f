package util.functional;

/**
 * Single-method interface returning a boolean from check with no arguments, so a lambda or method
 * reference can supply it.
 */
public interface Condition {
    boolean check();
}

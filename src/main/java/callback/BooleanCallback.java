/*
 * Single-method callback carrying one boolean; it can be written as a lambda.
 */
package callback;

/**
 * A yes/no answer.
 */
public interface BooleanCallback {

    void onResult(boolean result);
}

/*
 * Single-method callback that receives one typed result; it can be written as a lambda.
 */
package callback;

/**
 * Hands back one result value.
 */
public interface ResultCallback2<T> {

    void onSuccess(T result);
}

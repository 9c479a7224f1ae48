/*
 * Concrete subscriber that ignores every event apart from BaseSubscriber's error logging and
 * mapping.
 */
package app.subscriber;

public class EmptyObserver<T> extends BaseSubscriber<T> {
}

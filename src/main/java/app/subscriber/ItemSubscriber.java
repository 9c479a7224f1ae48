/*
 * Passes each onNext value to the abstract onValue, keeping BaseSubscriber's error mapping and its
 * empty completion.
 */
package app.subscriber;

public abstract class ItemSubscriber<T> extends BaseSubscriber<T>  {

    public ItemSubscriber() {
    }

    @Override
    public void onNext(T value) {
        onValue(value);
    }
    public abstract void onValue(T entity);
}

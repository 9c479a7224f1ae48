/*
 * Makes setValue and postValue public. postValue's later main-thread setValue goes through the
 * versioned override, so posted values also count as new events.
 */
package com.valsalio.code.ui.callback;

/** The writable ProtectedUnPeekLiveData: setValue on the main thread, postValue from any thread. */
public class UnPeekLiveData<T> extends ProtectedUnPeekLiveData<T> {

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    public static class Builder<T> {
        private boolean isAllowNullValue;

        public Builder<T> setAllowNullValue(boolean allowNullValue) {
            this.isAllowNullValue = allowNullValue;
            return this;
        }

        /**
         * Unless setAllowNullValue(true) was called, the new instance drops null values.
         */
        public UnPeekLiveData<T> create() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<>();
            liveData.isAllowNullValue = isAllowNullValue;
            return liveData;
        }
    }
}

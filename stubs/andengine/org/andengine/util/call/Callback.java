package org.andengine.util.call;

/**
 * Stand-in for AndEngine's callback.
 */
public interface Callback<T> {

    void onCallback(T pCallbackValue);
}

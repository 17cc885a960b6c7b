/*
 * Wraps another Observer and hands each progress, failure and completion call straight to it,
 * adding no behaviour of its own; the delegate must not be null.
 */
package app.listener;

import delegate.Observer;

public class DelegatingProgressCallback implements Observer {

    public final Observer delegate;

    public DelegatingProgressCallback(Observer delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgress(float aFloat) {
        delegate.onProgress(aFloat);
    }

    @Override
    public void onFailure() {
        delegate.onFailure();
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }
}

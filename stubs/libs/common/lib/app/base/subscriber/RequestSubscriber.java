/*
 * Stand-in for the in-house library common.lib.app.base, which no registry serves here: an rx Subscriber that hands each call on to the Observer it wraps.
 */
package common.lib.app.base.subscriber;

import rx.Observer;
import rx.Subscriber;

public class RequestSubscriber<T> extends Subscriber<T> {

    private final Observer<T> observer;

    public RequestSubscriber(Observer<T> observer) {
        this.observer = observer;
    }

    @Override
    public void onCompleted() {
        observer.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }

    @Override
    public void onNext(T t) {
        observer.onNext(t);
    }
}

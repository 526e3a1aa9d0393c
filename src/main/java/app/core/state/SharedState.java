/*
 * Process-wide event bus: one static instance wraps an RxJava PublishSubject that any code can
 * push objects into and subscribe to, filtering by type.
 */
package app.core.state;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SharedState {

    public static SharedState INSTANCE = new SharedState();

    /**
     * A PublishSubject delivers only items emitted after subscription.
     */
    public PublishSubject<Object> state = PublishSubject.create();

    public Observable<Object> getObservable() {
        return state;
    }

    public static SharedState getInstance() {
        return INSTANCE;
    }

    public static Boolean isInstance(Class<?> cls, Object state) {
        return cls.isInstance(state);
    }
}

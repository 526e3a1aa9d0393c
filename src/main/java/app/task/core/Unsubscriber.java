/*
 * Cancels every pending task of the given use cases. A null array and null entries are skipped.
 */
package app.task.core;

public class Unsubscriber {
    public static void cancelAll(AsyncUseCase... asyncUseCaseArr) {
        if (asyncUseCaseArr != null) {
            for (AsyncUseCase asyncUseCase : asyncUseCaseArr) {
                // Only unsubscribe use cases that are still subscribed.
                if (asyncUseCase != null && !asyncUseCase.subscriptions.isUnsubscribed()) {
                    // A CompositeSubscription stays unsubscribed, so any later execute call on
                    // this use case is cancelled at once.
                    asyncUseCase.subscriptions.unsubscribe();
                }
            }
        }
    }
}

/*
 * Deferred step posted by initService's Handler; it starts write-notification setup with ten
 * retries.
 */
package app.device.connect;

public class InitRetryRunnable implements Runnable {
    public final ConnectPresenter owner;

    public InitRetryRunnable(ConnectPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ConnectPresenter.startWriteNotification(owner, 10);
    }
}

/*
 * Stand-in for the app store's in-app update manager, which these machines do not have.
 * It answers "no update" through the same asynchronous listener, unless a test sets another
 * answer with setAvailability.
 */
package b.c.a.a.a.a;

import android.content.Context;

import app.tasks.Task;

public class c_2 {

    /** 1: no update available; 2: an update is available. */
    private static int availability = 1;

    public c_2(Context context) {
    }

    /** For tests only: the availability that the next update-info requests answer. */
    public static void setAvailability(int value) {
        availability = value;
    }

    /** The update-info request for the package. */
    public Task<a_2> a(String packageName) {
        Task<a_2> task = new Task<>();
        task.trySetResult(new e(availability));
        return task;
    }
}

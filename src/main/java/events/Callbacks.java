/*
 * Two one-method callbacks: one takes any value, one maps a finished Task.
 */
package events;

import com.google.android.gms.tasks.Task;

public final class Callbacks {

    public interface ValueHandler {
        void onValue(Object value);
    }

    public interface TaskHandler {
        Object then(Task task) throws Exception;
    }
}

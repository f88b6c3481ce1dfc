/*
 * Checks CompatAdapter, whose integer argument picks what an instance does. Kinds 0 to 4 read
 * texts from a context, and a kind-0 instance logs values and hands keys back unchanged. Kinds 0,
 * 7, 8 and 10 act as task continuations that return a task's result or throw on its failure.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestoreException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CompatAdapterTest {

    @Test
    public void extractsVersionTextsFromTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("34", new CompatAdapter(0).extract(context));
        assertEquals("21", new CompatAdapter(2).extract(context));
        assertEquals("", new CompatAdapter(3).extract(context));
        assertEquals("", new CompatAdapter(4).extract(context));
    }

    @Test
    public void logsWarningsAndTranslatesKeysAsThemselves() {
        new CompatAdapter(0).onValue("stream closed");
        // ShadowLog records Android log calls by tag and is reset between tests, so the first
        // FirestoreClient entry comes from this call.
        assertEquals("stream closed", ShadowLog.getLogsForTag("FirestoreClient").get(0).msg);
        Object key = new Object();
        assertSame(key, new CompatAdapter(0).translate(key));
    }

    @Test
    public void continuationsHandOnResultsAndThrowFailures() throws Exception {
        IllegalStateException cause = new IllegalStateException("offline");
        for (int kind : new int[]{0, 7, 8, 10}) {
            assertEquals("done", new CompatAdapter(kind).then(Tasks.forResult("done")));
            try {
                new CompatAdapter(kind).then(Tasks.forException(cause));
                // fail throws an AssertionError, which the catch for FirebaseFirestoreException
                // does not take, so a kind that returns instead of throwing fails the test.
                fail("kind " + kind + " handed on a failed task");
            } catch (FirebaseFirestoreException e) {
                // The failure is wrapped, not replaced: the task's own exception stays reachable
                // as the cause.
                assertSame(cause, e.getCause());
            }
        }
    }
}

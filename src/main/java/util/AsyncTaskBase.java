package util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small AsyncTask over a weakly held outer object: onPreExecute runs on the caller's thread,
 * doInBackground on a shared worker, onPostExecute on the main thread. Steps are skipped when
 * the outer object is gone.
 */
public abstract class AsyncTaskBase<P, G, R, O> {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "scale-sdk-task");
        t.setDaemon(true);
        return t;
    });

    private final WeakReference<O> outer;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected AsyncTaskBase(O outer) {
        this.outer = new WeakReference<>(outer);
    }

    public void onPreExecute(O outer) {
    }

    public abstract R doInBackground(O outer, P... params);

    public void onPostExecute(O outer, R result) {
    }

    @SafeVarargs
    public final void execute(P... params) {
        O o = outer.get();
        if (o == null) {
            return;
        }
        onPreExecute(o);
        WORKER.execute(() -> {
            O o2 = outer.get();
            if (o2 == null) {
                return;
            }
            R result = doInBackground(o2, params);
            main.post(() -> {
                O o3 = outer.get();
                if (o3 != null) {
                    onPostExecute(o3, result);
                }
            });
        });
    }
}

/*
 * Wraps a TalvoLinReporter built on the given looper; requestUpdate and doUpdate both just call
 * its start().
 */
package looper;

import android.os.Looper;

import app.talvolin.TalvoLinReporter;

public class LooperWrapper {
    TalvoLinReporter worker;

    public LooperWrapper(Looper looper) {
        worker = new TalvoLinReporter(looper);
    }

    public void requestUpdate() {
        doUpdate();
    }

    public final void doUpdate() {
        worker.start();
    }
}

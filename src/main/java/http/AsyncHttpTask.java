/*
 * Sends one HTTP request on a new thread and reports the outcome to an optional listener.
 */
package http;

import com.tallano.location.toolkit.task.TaskListener;

/**
 * Runs one HttpClient request on its own thread and hands the status, the request body and the
 * reply to the listener.
 */
public class AsyncHttpTask {

    public final int timeout;
    public final String name;
    public final String method;
    public final String url;
    public final String body;
    public final boolean json;
    public final TaskListener listener;

    public AsyncHttpTask(int timeout, String name, String method, String url, String body, boolean json, TaskListener listener) {
        this.timeout = timeout;
        this.name = name;
        this.method = method;
        this.url = url;
        this.body = body;
        this.json = json;
        this.listener = listener;
    }

    public void execute() {
        // Each call starts a new thread, so calling execute twice sends the request twice, and a
        // name of geo gives the thread name AsyncHttpTaskgeo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = HttpClient.request(url, method, timeout, body, json);
                if (listener != null) {
                    // This runs on the worker thread, not the caller's, and a failed exchange
                    // still arrives here with code 0 and an empty reply.
                    listener.onTaskComplete(response.code, body, response.body);
                }
            }
        }, "AsyncHttpTask" + name).start();
    }
}

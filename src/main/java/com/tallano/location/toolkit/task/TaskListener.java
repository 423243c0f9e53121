package com.tallano.location.toolkit.task;

/**
 * Told when an asynchronous HTTP task has finished.
 */
public interface TaskListener {

    void onTaskComplete(int statusCode, String requestContent, String responseContent);
}

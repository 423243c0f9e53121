// Stand-in for the AMap location SDK's TriggerEventCallback (a one-shot trigger sensor's listener), under the package the code names.
package app.sensor;

public interface TriggerEventCallback {
}

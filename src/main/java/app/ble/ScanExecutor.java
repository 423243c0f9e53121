/*
 * Single shared background thread that parses scan results in arrival order.
 */
package app.ble;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScanExecutor {
   public static final ExecutorService scanExecutor  = Executors.newSingleThreadExecutor();
}

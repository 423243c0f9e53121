package app.log2;

/**
 * The device numbers the SDK knows without asking its server: BASIC_IDS are the devices refused
 * basic access, the other lists the devices granted that function. None is known to this app, so
 * without the server's answer every device keeps basic access and gets no extra function.
 */
public class ScreenUtils {
    public static final int[] BASIC_IDS = new int[0];
    public static final int[] OXYGEN_IDS = new int[0];
    public static final int[] HRV_IDS = new int[0];
    public static final int[] ECG_IDS = new int[0];
}

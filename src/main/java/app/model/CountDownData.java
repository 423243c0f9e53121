/*
 * Holds the details of one countdown exchange: an operation result flag, an ID, separate second
 * counts for the watch side and the app side, two boolean flags and a status enum. Each setter
 * only assigns its own field, and nothing ties the fields to each other. Callers must fill the
 * fields they need before reading or logging them.
 */
package app.model;

import com.evmero.protocol.model.enums.ECountDownStatus;

public class CountDownData {
    public boolean isOprateSuccess;
    public int countDownID;
    public int countDownSecondWatch;
    public int countDownSecondApp;
    public boolean isOpenWatchUI;
    public boolean isCountDownByWatch;
    /**
     * Stays null until setCountDownStatus runs, and toString then prints "status=null".
     */
    public ECountDownStatus status;

    public void setCountDownByWatch(boolean countDownByWatch) {
        isCountDownByWatch = countDownByWatch;
    }

    public void setCountDownID(int countDownID) {
        this.countDownID = countDownID;
    }

    public void setCountDownSecondApp(int countDownSecondApp) {
        this.countDownSecondApp = countDownSecondApp;
    }

    public void setCountDownSecondWatch(int countDownSecondWatch) {
        this.countDownSecondWatch = countDownSecondWatch;
    }

    /**
     * Writes isOpenWatchUI, although the setter name spells it "Ui".
     */
    public void setOpenWatchUi(boolean openWatchUI) {
        isOpenWatchUI = openWatchUI;
    }

    public void setOprateSuccess(boolean oprateSuccess) {
        isOprateSuccess = oprateSuccess;
    }

    public void setCountDownStatus(ECountDownStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CountDownData{" +
                "isOprateSuccess=" + isOprateSuccess +
                ", countDownID=" + countDownID +
                ", countDownSecondWatch=" + countDownSecondWatch +
                ", countDownSecondApp=" + countDownSecondApp +
                ", isOpenWatchUI=" + isOpenWatchUI +
                ", isCountDownByWatch=" + isCountDownByWatch +
                ", status=" + status +
                '}';
    }
}

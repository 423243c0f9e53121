/*
 * Wraps one boolean, which only the constructor sets and toString prints.
 */
package app.model;

public class ReportGpsData {
    public boolean isReport;

    public ReportGpsData(boolean isReport) {
        this.isReport = isReport;
    }

    @Override
    public String toString() {
        return "ReportGpsData{" +
                "isReport=" + isReport +
                '}';
    }
}

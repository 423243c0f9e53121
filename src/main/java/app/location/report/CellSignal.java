package app.location.report;

/**
 * 蜂窝信息
 */
public class CellSignal extends RadioSignal {
    /**
     * 国家代码
     */
    public long mobileCountryCode = 0;
    /**
     * 网络代码
     */
    public long mobileNetworkCode = 0;
    /**
     * Location Area Code
     */
    public long locationAreaCode = 0;
    /**
     * Cell Id
     */
    public long cellId = 0;
    /**
     * 网络类型
     */
    public String radioType = "";

    /**
     * Identity is network codes, area, cell id and radio type; signal strength and timestamp are
     * ignored. Assumes o is a non-null CellSignal and radioType is non-null.
     */
    @Override
    public boolean equals(Object o) {
        CellSignal comp = (CellSignal) o;
        return
                this.mobileCountryCode == comp.mobileCountryCode &&
                        this.mobileNetworkCode == comp.mobileNetworkCode &&
                        this.locationAreaCode == comp.locationAreaCode &&
                        this.cellId == comp.cellId &&
                        this.radioType.equals(comp.radioType);
    }

    @Override
    public int hashCode() {
        int result = (int) (mobileCountryCode ^ (mobileCountryCode >>> 32));
        result = 31 * result + (int) (mobileNetworkCode ^ (mobileNetworkCode >>> 32));
        result = 31 * result + (int) (locationAreaCode ^ (locationAreaCode >>> 32));
        result = 31 * result + (int) (cellId ^ (cellId >>> 32));
        result = 31 * result + radioType.hashCode();
        return result;
    }
}

/*
 * Tracks entry into and exit from a set of rectangles, using hit-count thresholds. matchFence
 * keeps the current fence or picks the first rectangle that contains the point. checkFence then
 * counts consecutive inside and outside hits against that fence and returns a state code,
 * reporting stats events on entry and on full exit. The counters are plain fields with no
 * synchronization.
 */
package geofence;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.log.LogHelper;
import stats.StatsReporter;

public class FenceTracker {

    public final String name;

    public int enterThreshold;
    public int exitThreshold;
    /**
     * reset restores this value, so any lowering by resetEnterThreshold lasts only until the next
     * reset.
     */
    public final int defaultEnterThreshold;

    public int insideCount = 0;
    public int outsideCount = 0;

    public GeoRect currentFence;

    /**
     * Copy-on-write so that setFences can replace the contents while matchFence iterates over a
     * stable snapshot.
     */
    public final List<GeoRect> fences = new CopyOnWriteArrayList<GeoRect>();

    public void reset() {
        insideCount = 0;
        outsideCount = 0;
        currentFence = null;
        enterThreshold = defaultEnterThreshold;
    }

    public FenceTracker(String name, int enterThreshold, int exitThreshold) {
        this.name = name;
        this.enterThreshold = enterThreshold;
        this.exitThreshold = exitThreshold;
        defaultEnterThreshold = enterThreshold;
    }

    public FenceTracker(String name) {
        this.name = name;
        this.enterThreshold = 1;
        this.exitThreshold = 1;
        defaultEnterThreshold = 1;
    }

    public GeoRect getCurrentFence() {
        return this.currentFence;
    }


    public boolean isInside(double lng, double lat) {
        int res = this.matchFence(lng, lat);
        // A point counts as inside only once the enter threshold has been reached (codes 2 and 3).
        return res == 2 || res == 3;
    }


    /**
     * 返回值：0 未命中，1 在围栏内未达阈值，2 进入，3 持续在围栏内，4 离开未达阈值，5 离开
     */
    public int checkFence(double lng, double lat) {

        // Returns 0 when there is no current fence. Example with enterThreshold 2: the first
        // inside hit returns 1, the second returns 2 and reports entry, and the third returns 3.
        if (currentFence != null) {

            if (this.currentFence.contains(lng, lat)) {
                outsideCount = 0;
                // Saturates at MAX_VALUE so that a long stay cannot overflow to a negative count
                // and fall back below the threshold.
                if (insideCount < Integer.MAX_VALUE) {
                    insideCount++;
                }

                if (insideCount > enterThreshold) {

                    return 3;
                } else if (insideCount == enterThreshold) {
                    //进入围栏
                    StatsReporter.reportEvent(110138, (name + ":" + this.currentFence + " in").getBytes());


                    return 2;
                } else {
                    return 1;
                }
            } else {
                //出围栏
                outsideCount++;

                // Example with exitThreshold 2 after entry: the first miss returns 4, and the
                // second returns 5, reports the event and resets. insideCount is kept on a miss,
                // so coming back inside after a 4 resumes with 3.
                if (insideCount >= enterThreshold) {
                    if (outsideCount >= exitThreshold) {
                        StatsReporter.reportEvent(110138, (name + " out").getBytes());

                        // reset also clears currentFence and restores the default enter threshold,
                        // so the next call searches all fences again.
                        reset();
                        //反馈一个完整的离开事件
                        return 5;
                    } else {
                        return 4;
                    }
                } else {
                    //没到达阈值的状态下离开
                    reset();

                }
            }
        }
        return 0;
    }

    /**
     * Returns 0 when there are no fences. When the current fence yields 0, either because it was
     * never set or because the point left before entry was confirmed, all fences are searched and
     * the first in list order that contains the point becomes current. Codes 4 and 5 return
     * without a search.
     */
    public int matchFence(double lng, double lat) {

        if (this.fences.size() == 0) {
            return 0;
        }
        if (currentFence != null) {
            int res = this.checkFence(lng, lat);
            if (res == 0) {
                for (GeoRect fence : this.fences) {
                    if (fence.contains(lng, lat)) {
                        currentFence = fence;
                        return this.checkFence(lng, lat);
                    }
                }
            } else {
                return res;
            }
        } else {
            for (GeoRect fence : this.fences) {
                if (fence.contains(lng, lat)) {
                    currentFence = fence;
                    return this.checkFence(lng, lat);
                }
            }
        }


        return 0;
    }

    public void resetEnterThreshold() {
        // Lowers the threshold to 1 only when no fence is current. The default comes back at the
        // next reset.
        if (currentFence == null) {
            //无历史围栏的话 允许1次就触发到达
            enterThreshold = 1;
        }
    }

    public void setFences(List<? extends GeoRect> fences) {
        try {
            // A concurrent reader may briefly see an empty list between the clear and the addAll.
            // currentFence is kept even if the new list no longer holds it.
            this.fences.clear();
            this.fences.addAll(fences);
        } catch (Exception e) {
            LogHelper.logError(e);
        }
    }


}

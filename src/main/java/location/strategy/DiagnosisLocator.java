/*
 * Discern module that fills the result with 100 whenever the location carries a positive diagnosis
 * type. Otherwise it returns an empty result, and start and stop do no work.
 */
package location.strategy;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.type.location.Location;

import app.location.discern.AbstractDiscernModule;
import result.LocationResult;

/**
 * 定位结果带有诊断类型时判定命中
 */
public class DiagnosisLocator extends AbstractDiscernModule {
    public DiagnosisLocator(AmapLooper looper, int type, int interval) {
        super(looper, type, interval);
    }

    @Override
    public void onStart() {

    }

    @Override
    public LocationResult discern(Location location) {
        LocationResult result = new LocationResult();
        // A diagnosis type of zero or less leaves the result unfilled.
        if (location.getDiagnosisType() > 0){
            fillResult(result,100,"");
        }
        return result;
    }

    @Override
    public void onStop() {

    }
}

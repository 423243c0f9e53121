/*
 * The command set a slim-scale session exposes; every method answers with a LibResponse and takes
 * plain values or config objects from scale.slim.
 */
package brivolio.protocol;

import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.brivolio.constant.CurveWeight;

import java.util.ArrayList;
import java.util.List;

import scale.slim.BrivoLioFeatureConfig;
import scale.slim.BrivoLioUser;
import scale.slim.SlimWeightConfig;

/** The commands a slim-scale session offers the manager. */
public interface BrivoLioProtocol {
    /**
     * Users are addressed by an int index here and in the userIndex parameters below.
     */
    LibResponse deleteUsers(List<Integer> userIndexes);

    LibResponse registerOrVisitUser(BrivoLioUser user);

    LibResponse resetScale();

    /**
     * Takes a concrete ArrayList, so callers holding another List must copy it into one.
     */
    LibResponse sendRecentMeasureData(ArrayList<Double> weights, CurveWeight curveWeight, boolean changeWeightStatus, int userIndex);

    LibResponse setFeatureConfig(BrivoLioFeatureConfig config);

    LibResponse setFeatureMode(int featureMode);

    LibResponse setPregnantUserDetailInfo(int userIndex, double targetWeight, long pregnancyTime);

    LibResponse setSlimWeightConfig(SlimWeightConfig config, int userIndex);

    LibResponse setTargetWeight(double targetWeight, int userIndex);

    LibResponse setWeightUnit(WeightUnit unit);

    LibResponse updateUserInfo(BrivoLioUser user);
}

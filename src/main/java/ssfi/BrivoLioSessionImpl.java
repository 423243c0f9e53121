/*
 * Drives one connected scale over BLE. Each public setter checks that the session can interact and
 * that the device supports the feature, then packs its arguments into an int command with
 * BitUtil.buildCommand. It hands that command to the BrivoLioSessionRegistry interactor, usually
 * with a filter on the reply's leading values. Incoming packets reach handleReceivedData, which
 * routes them by their first value either to the interactor's dispatchResponse or to the decoder
 * and data listeners. The scaleUser stored by registerOrVisitUser is shared state, read later by
 * sendUserIndexSelect and by the register and visit callbacks.
 */
package ssfi;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.SlimAlgorithm;
import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.BrivoLioResponse;
import com.dravanex.struct.brivolio.constant.SlimTaskType;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;
import com.dravanex.struct.brivolio.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.brivolio.model.callback.SendStorageDataCallback;

import app.model2.DeviceBase;

import ble.core.BleCenter;

import callback.RequestCallbacks;

import interact.InteractContext;
import interact.RequestGroup;

import scale.slim.BrivoLioData;
import scale.slim.BrivoLioDevice;
import scale.slim.BrivoLioFeatureConfig;
import scale.slim.BrivoLioInfo;
import scale.slim.BrivoLioUser;
import scale.slim.SlimWeightConfig;

import app.module.SlimModule;

import app.ble.request.WriteRequest;

import brivolio.session.IdentifyWeightRequestAction;
import brivolio.session.BrivoLioDecoder;
import brivolio.session.BrivoLioSessionBase;
import brivolio.session.BrivoLioSessionRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import util.BitUtil;

/**
 * A SUCCESS return from a setter only means the command was handed to the interactor. The scale's
 * own verdict reaches the app through the event listener, posted with BleCenter.post in most
 * callbacks.
 */
public final class BrivoLioSessionImpl extends BrivoLioSessionBase {
    /**
     * Passed unchanged to the decoder for packets whose first value is 167.
     */
    public SendScaleUserInfoCallback userInfoCallback;
    /**
     * Passed to the decoder for packets whose first value is 35. flushStorage calls invoke on it
     * directly, so it must be set before flushStorage runs.
     */
    public SendStorageDataCallback storageDataCallback;
    /**
     * Set when a measure-end packet schedules its delayed report, and cleared by the next
     * real-time, fat or phase-end packet. While it is set, further measure-end packets still send
     * the stop command but schedule no second report.
     */
    public boolean endPending = false;

    /**
     * Sends a user's target weight and pregnancy time to a baby-hold scale. It returns at the
     * first failed check. The scale's verdict is posted to onSetPregnantUserDetailInfoResult, on
     * both the reply path and the error path.
     */
    public final LibResponse setPregnantUserDetailInfo(final int userIndex, final double targetWeight, final long pregnancyTime) {
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!((BrivoLioDevice) device).isBabyHoldScale()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (targetWeight < 0.0 || pregnancyTime < 0L) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // pregnancyTime must be strictly earlier than BitUtil.currentTime(), so a value equal to
        // it is rejected too.
        if (pregnancyTime >= BitUtil.currentTime()) {
            SlimModule.getInstance().debug("受孕时间不能晚于或等于当前时间！");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!BitUtil.isValidUserIndex(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The weight is sent in hundredths, rounded, then split by BitUtil.toBytes. For example,
        // 58.456 gives 5846.
        int targetRaw = (int) Math.round(targetWeight * 100.0);
        int[] targetWeightBytes = BitUtil.toBytes(targetRaw, false);
        // Values are sent in this order: 168, the user index, the weight bytes, then the time
        // bytes. The filter below accepts only a reply with 169 at byte 0.
        int[] cmdBytes = BitUtil.buildCommand(168, userIndex, targetWeightBytes, BitUtil.timeToBytes(pregnancyTime));
        WriteRequestDoneAction action = new WriteRequestDoneAction() {
            @Override
            public final void runOnError(LibResponse error, InteractContext interactContext) {
                // Errors go to the same listener method as replies, so listeners tell the cases
                // apart only by the response value.
                BleCenter.post(() -> notifyError(error));
            }

            @Override
            public void runOnFinally(InteractContext interactContext) {
                RequestCallbacks.runOnFinally(this, interactContext);
            }

            @Override
            public void runOnReceiveData(byte[] raw, InteractContext interactContext) {
                RequestCallbacks.runOnReceiveData(this, raw, interactContext);
            }

            @Override
            public final void runOnReceiveData(int[] data, InteractContext interactContext) {
                // Byte 2 of the reply is the status. A value of 1 means success; any other value
                // maps to SET_PREGNANT_USER_DETAIL_INFO_FAIL.
                LibResponse result = (data[2] == 1)
                        ? LibCommonResponse.SUCCESS
                        : LibUserResponse.SET_PREGNANT_USER_DETAIL_INFO_FAIL;
                // The context is completed synchronously here, while the listener call is posted
                // and runs later.
                interactContext.complete(result);
                BleCenter.post(() -> notifyResult(result));
            }

            private void notifyResult(LibResponse arg) {
                DeviceBase deviceCopy = getPregnantUser(BrivoLioSessionImpl.this);
                getEventListener().onSetPregnantUserDetailInfoResult(arg, (BrivoLioDevice) deviceCopy);
            }

            private void notifyError(LibResponse arg) {
                DeviceBase deviceCopy = getPregnantFailUser(BrivoLioSessionImpl.this);
                getEventListener().onSetPregnantUserDetailInfoResult(arg, (BrivoLioDevice) deviceCopy);
            }
        };
        int[] filter = BitUtil.buildFilter(new Pair<>(0, 169));
        ((BrivoLioSessionRegistry) getInteractor()).writeWithResponse(cmdBytes, filter,
                action, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Unlike the other setters, this one builds a WriteRequest and enqueues it. Reply handling is
     * left to an IdentifyWeightRequestAction bound to this session, and no listener is called from
     * this class.
     */
    public final LibResponse setTargetWeight(final double targetWeight, final int userIndex) {
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        BrivoLioDevice scaleDevice = (BrivoLioDevice) device;
        BrivoLioInfo info = scaleDevice.getBrivoLioInfo();
        // A missing BrivoLioInfo counts as an unsupported device, just as an unset flag G bit 5
        // does.
        if (info == null || !info.isFlagGBit5()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        if (targetWeight < 0.0) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        if (!BitUtil.isValidUserIndex(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // Uses the same hundredths encoding as the pregnant-user command, so 70.0 gives 7000.
        // Command 162 is matched with a reply of 163.
        int targetRaw = (int) Math.round(targetWeight * 100.0);
        int[] targetWeightBytes = BitUtil.toBytes(targetRaw, false);
        int[] cmdBytes = BitUtil.buildCommand(162, userIndex, targetWeightBytes);
        int[] filterBytes = BitUtil.buildFilter(new Pair<>(0, 163));

        WriteRequest request = ((BrivoLioSessionRegistry) getInteractor()).createRequest(
                cmdBytes,
                filterBytes,
                new IdentifyWeightRequestAction(this),
                null,
                null,
                null,
                null
        );

        ((BrivoLioSessionRegistry) getInteractor()).enqueue(request);

        return LibCommonResponse.SUCCESS;
    }

    /**
     * Sends the profile of a user that has a valid index. The outcome is posted to
     * onUpdateUserInfoWithoutVisitResult together with the same user object that was passed in.
     */
    public final LibResponse updateUserInfo(BrivoLioUser user) {
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        if (user == null) {
            SlimModule.getInstance().error("传入的scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        }

        // A null user and an invalid index are both rejected before the device flags are checked.
        if (!user.isIndexValid()) {
            SlimModule.getInstance().error("传入非法的scaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        }

        BrivoLioDevice scaleDevice = (BrivoLioDevice) device;
        BrivoLioInfo scaleInfo = scaleDevice.getBrivoLioInfo();
        if (scaleInfo == null || !scaleInfo.isFlagHBit0()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        // A user still marked for registration is sent with index 0; otherwise the user's own
        // index is used.
        int userMode = user.isNeedRegister() ? 0 : user.getUserIndex();

        int userIndexNumber = user.getUserKey();
        int[] indexBytes = BitUtil.toBytes(userIndexNumber, false);

        // Female maps to 0, and every other gender maps to 1.
        int visitFlag = user.isFemale() ? 0 : 1;
        // Holds the user's height times ten, floored. For example, 172.38 gives 1723.
        int weight = (int) Math.floor(user.getHeight() * 10.0);
        int[] weightBytes = BitUtil.toBytes(weight, false);

        int alarmDays = user.getAge();
        int algorithmCode = user.getUserAlgorithm().getScaleCode(user.isAthlete());
        int fatGrade = user.getFatGrade();

        // The base weight is sent in hundredths when it is positive; zero or negative sends 0xFFFF
        // instead. For example, 60.5 gives 6050 and 0.0 gives 65535.
        int targetWeightRaw = (user.getBaseWeight() > 0.0)
                ? (int) Math.round(user.getBaseWeight() * 100.0)
                : 0xFFFF;
        int[] targetWeightBytes = BitUtil.toBytes(targetWeightRaw, false);

        // The second value, 5, comes back at byte 2 of the reply. The filter requires it there
        // together with 161 at byte 0, which separates this reply from the register, visit and
        // delete replies that also start with 161.
        int[] cmdBytes = BitUtil.buildCommand(160, 5, userMode, indexBytes, visitFlag, alarmDays, weightBytes, algorithmCode, fatGrade, targetWeightBytes);
        ((BrivoLioSessionRegistry) getInteractor()).writeWithResponse(
                cmdBytes,
                BitUtil.buildFilter(new Pair<>(0, 161), new Pair<>(2, 5)),
                new WriteRequestDoneAction() {
                    @Override
                    public final void runOnError(LibResponse error, InteractContext interactContext) {
                        BleCenter.post(() -> notifyError(error, user));
                    }

                    @Override
                    public void runOnFinally(InteractContext interactContext) {
                        RequestCallbacks.runOnFinally(this, interactContext);
                    }

                    @Override
                    public void runOnReceiveData(byte[] raw, InteractContext interactContext) {
                        RequestCallbacks.runOnReceiveData(this, raw, interactContext);
                    }

                    @Override
                    public final void runOnReceiveData(int[] data, InteractContext interactContext) {
                        // Replies starting with 161 carry their status at byte 4, where 1 means
                        // success.
                        boolean success = (data[4] == 1);

                        LibResponse targetResponse;

                        if (success) {

                            targetResponse = LibCommonResponse.SUCCESS;
                        } else {

                            targetResponse = LibUserResponse.UPDATE_USERINFO_FAIL;
                        }

                        interactContext.complete(targetResponse);

                        BleCenter.post(() -> notifyResult(targetResponse, user));
                    }

                    private void notifyResult(LibResponse arg, BrivoLioUser user) {
                        DeviceBase deviceCopy = getUpdateUser(BrivoLioSessionImpl.this);

                        getEventListener().onUpdateUserInfoWithoutVisitResult(arg, (BrivoLioDevice) deviceCopy, user);
                    }

                    private void notifyError(LibResponse arg, BrivoLioUser user) {
                        DeviceBase deviceCopy = getUpdateFailUser(BrivoLioSessionImpl.this);

                        getEventListener().onUpdateUserInfoWithoutVisitResult(arg, (BrivoLioDevice) deviceCopy, user);
                    }
                },
                null,
                null,
                null,
                null
        );

        return LibCommonResponse.SUCCESS;
    }

    /**
     * Registers a new user, or starts a visit for an indexed user or a guest, using one command
     * whose mode value picks the path. The user is stored as the session's scaleUser.
     */
    public final LibResponse registerOrVisitUser(BrivoLioUser user) {
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (user == null) {
            SlimModule.getInstance().error("传入scaleUser为空");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Visitors and users awaiting registration skip the index check; only a plain visit needs
        // a valid index.
        if (!user.isVisitor() && !user.isNeedRegister() && !user.isIndexValid()) {
            SlimModule.getInstance().error("传入非法的scaleUser");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Baby-hold scales accept only the weight-only algorithm.
        if (((BrivoLioDevice) this.device).isBabyHoldScale() && user.getUserAlgorithm() != SlimAlgorithm.WEIGHT_ALGORITHM) {
            SlimModule.getInstance().error("抱婴体重秤只能传入体重算法");
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The caller's own object becomes scaleUser. The visitor changes below, and the index set
        // after a successful registration, therefore also show up in the caller's object.
        this.scaleUser = user;
        SlimModule.getInstance().debug("传入SlimScaleUser: " + user);
        if (this.scaleUser.isVisitor()) {
            // A visitor is always sent with index 254 and key 65518, and is never registered.
            this.scaleUser.setUserIndex(254);
            this.scaleUser.setUserKey(65518);
            this.scaleUser.setNeedRegister(false);
            SlimModule.getInstance().debug("游客模式");
        } else {
            String modeMsg = user.isNeedRegister() ? "注册用户" : "访问用户";
            SlimModule.getInstance().debug(modeMsg);
        }
        // Mode 1 registers and mode 2 visits, and the reply echoes the mode at byte 2. A
        // registering user is sent with index 0; the index the scale assigns comes back at byte 3
        // of a successful reply.
        int mode = this.scaleUser.isNeedRegister() ? 1 : 2;
        int userId = this.scaleUser.isNeedRegister() ? 0 : this.scaleUser.getUserIndex();
        int identifyCode = this.scaleUser.getUserKey();
        int authFlag = this.scaleUser.isFemale() ? 0 : 1;
        int weight = (int) Math.floor(this.scaleUser.getHeight() * 10.0);
        int alarmDays = this.scaleUser.getAge();
        int algorithmCode = this.scaleUser.getUserAlgorithm().getScaleCode(this.scaleUser.isAthlete());
        int fatGrade = this.scaleUser.getFatGrade();
        int targetWeight = this.scaleUser.getBaseWeight() > 0.0
                ? (int) Math.round(this.scaleUser.getBaseWeight() * 100.0)
                : 65535;
        ArrayList<Object> cmdList = new RegisterUserCommandList(mode, userId, BitUtil.toBytes(identifyCode, false), authFlag,
                alarmDays, BitUtil.toBytes(weight, false), algorithmCode, fatGrade, BitUtil.toBytes(targetWeight, false));
        // Baby-hold scales get two more values after the base list: the user type, then the work
        // mode.
        if (((BrivoLioDevice) this.device).isBabyHoldScale()) {
            // A pregnant user on a baby-hold scale must be female.
            if (user.getUserType() == SlimUserType.PREGNANT && user.getGender() != Gender.FEMALE) {
                SlimModule.getInstance().error("孕妇用户性别必须为女");
                return LibCommonResponse.PARAMETER_INVALID;
            }
            // A null user type falls back to NORMAL, and a null work mode falls back to
            // NORMAL_MODE.
            SlimUserType userType = this.scaleUser.getUserType() != null ? this.scaleUser.getUserType() : SlimUserType.NORMAL;
            SlimWorkMode workMode = this.scaleUser.getWorkMode() != null ? this.scaleUser.getWorkMode() : SlimWorkMode.NORMAL_MODE;
            cmdList.add(userType.getCode());
            cmdList.add(workMode.getCode());
        }
        Object[] cmdValues = cmdList.toArray();
        int[] cmdBytes = BitUtil.buildCommand(cmdValues);
        // The callback compares this value with 1 to choose between register and visit handling.
        final int registerMode = mode;
        ((BrivoLioSessionRegistry) getInteractor()).writeWithResponse(cmdBytes,
                BitUtil.buildFilter(new Pair<>(0, 161), new Pair<>(2, mode)),
                new WriteRequestDoneAction() {
                    @Override
                    public final void runOnReceiveData(int[] data, @NonNull InteractContext interactContext) {
                        boolean isRegister = (registerMode == 1);
                        boolean isSuccess = data[4] == 1;
                        if (isRegister) {
                            LibResponse result = LibCommonResponse.SUCCESS;
                            if (!isSuccess) {
                                result = LibUserResponse.REGISTER_USER_FAIL;
                            }
                            interactContext.complete(result);
                            if (result.isSuccess()) {
                                // After a successful registration, byte 3 is stored as the user's
                                // index and the pending flag is cleared.
                                BrivoLioSessionImpl.this.scaleUser.setUserIndex(data[3]);
                                BrivoLioSessionImpl.this.scaleUser.setNeedRegister(false);
                                // This call must come after setUserIndex, because
                                // sendUserIndexSelect builds its mask from scaleUser's current
                                // index.
                                BrivoLioSessionImpl.this.sendUserIndexSelect();
                            }
                            LibResponse finalResult = result;
                            BleCenter.post(() -> notifyRegisterResult(finalResult));
                        } else {
                            LibResponse result = LibCommonResponse.SUCCESS;
                            if (!isSuccess) {
                                result = LibUserResponse.VISIT_USER_FAIL;
                            }
                            interactContext.complete(result);
                            if (result.isSuccess()) {
                                // A successful visit also selects the user's index on the scale.
                                BrivoLioSessionImpl.this.sendUserIndexSelect();
                            }
                            LibResponse finalResult = result;
                            BleCenter.post(() -> notifyVisitResult(finalResult));
                        }
                    }

                    @Override
                    public final void runOnError(LibResponse error, @NonNull InteractContext interactContext) {
                        // Errors go to the register listener or the visit listener, according to
                        // the mode that was sent.
                        boolean isRegister = (registerMode == 1);
                        if (isRegister) {
                            BleCenter.post(() -> notifyRegisterError(error));
                        } else {
                            BleCenter.post(() -> notifyVisitError(error));
                        }
                    }

                    // Listeners receive scaleUser as it is when the posted task runs.
                    private void notifyVisitError(LibResponse arg) {
                        DeviceBase deviceCopy = getVisitUser(BrivoLioSessionImpl.this);
                        getEventListener().onVisitUserResult(arg, (BrivoLioDevice) deviceCopy, scaleUser);
                    }

                    private void notifyRegisterResult(LibResponse arg) {
                        DeviceBase deviceCopy = getRegisterUser(BrivoLioSessionImpl.this);
                        getEventListener().onRegisterUserResult(arg, (BrivoLioDevice) deviceCopy, scaleUser);
                    }


                    private void notifyVisitResult(LibResponse arg) {
                        DeviceBase deviceCopy = getVisitErrorUser(BrivoLioSessionImpl.this);
                        getEventListener().onVisitUserResult(arg, (BrivoLioDevice) deviceCopy, scaleUser);
                    }

                    private void notifyRegisterError(LibResponse arg) {
                        DeviceBase deviceCopy = getRegisterErrorUser(BrivoLioSessionImpl.this);
                        getEventListener().onRegisterUserResult(arg, (BrivoLioDevice) deviceCopy, scaleUser);
                    }

                    @Override
                    public void runOnFinally(InteractContext interactContext) {
                        RequestCallbacks.runOnFinally(this, interactContext);
                    }

                    @Override
                    public void runOnReceiveData(byte[] rawData, InteractContext interactContext) {
                        RequestCallbacks.runOnReceiveData(this, rawData, interactContext);
                    }
                },
                null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Sends a user's weight-plan settings (day rule, day count, curve choice, target weight and
     * start weight) to scales that are not baby-hold scales. The outcome is posted to
     * onSetSlimWeightConfig.
     */
    public final LibResponse setSlimWeightConfig(SlimWeightConfig config, int userIndex) {
        SlimModule.getInstance().debug("传入SlimWeightConfig: " + config + " userIndex: " + userIndex);
        // The device-type check runs before the interact check. A baby-hold scale therefore
        // reports ILLEGAL_DEVICE even when interaction is not allowed.
        if (((BrivoLioDevice) device).isBabyHoldScale()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (config == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        if (!BitUtil.isValidUserIndex(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // A null day rule defaults to INCREASE_AUTO, and a null curve defaults to LAST.
        int weightDayControlRule = (config.getWeightDayControlRule() != null
                ? config.getWeightDayControlRule()
                : WeightDayControlRule.INCREASE_AUTO).getCode();
        int slimWeightDay = config.getSlimWeightDay();
        CurveWeight curveWeight = config.getCurveWeight() != null ? config.getCurveWeight() : CurveWeight.LAST;
        // The target weight is sent in hundredths as computed; unlike the start weight, a zero or
        // negative target is not replaced by a marker.
        int targetWeight = (int) Math.round(config.getTargetWeight() * 100.0);
        // Sent when no start weight is set
        int[] noStartWeight = {255, 255};
        // A start weight of 72.4 becomes 7240 before BitUtil.toBytes; a start weight of zero or
        // less sends the two-value marker instead.
        int[] startWeight = config.getStartWeight() > 0.0
                ? BitUtil.toBytes((int) Math.round(config.getStartWeight() * 100.0), false)
                : noStartWeight;
        // Command 164 is matched with a reply that has 165 at byte 0; the status is at byte 2.
        int[] cmdBytes = BitUtil.buildCommand(164, userIndex, weightDayControlRule, slimWeightDay, curveWeight.getCode(),
                BitUtil.toBytes(targetWeight, false), startWeight);
        WriteRequestDoneAction callback = new WriteRequestDoneAction() {

            @Override
            public final void runOnReceiveData(int[] data, @NonNull InteractContext interactContext) {
                LibResponse result;
                if (data[2] == 1) {
                    result = LibCommonResponse.SUCCESS;
                } else {
                    result = BrivoLioResponse.SET_SLIM_WEIGHT_CONFIG_FAIL;
                }
                interactContext.complete(result);
                BleCenter.post(() -> notifyResult(result));
            }

            @Override
            public final void runOnError(LibResponse error, @NonNull InteractContext interactContext) {
                BleCenter.post(() -> notifyError(error));
            }

            private void notifyResult(LibResponse arg) {
                DeviceBase deviceCopy = getSlimWeightUser(BrivoLioSessionImpl.this);
                getEventListener().onSetSlimWeightConfig(arg, (BrivoLioDevice) deviceCopy);
            }

            private void notifyError(LibResponse arg) {
                DeviceBase deviceCopy = getSlimWeightFailUser(BrivoLioSessionImpl.this);
                getEventListener().onSetSlimWeightConfig(arg, (BrivoLioDevice) deviceCopy);
            }

            @Override
            public void runOnFinally(InteractContext interactContext) {
                RequestCallbacks.runOnFinally(this, interactContext);
            }

            @Override
            public void runOnReceiveData(byte[] rawData, InteractContext interactContext) {
                RequestCallbacks.runOnReceiveData(this, rawData, interactContext);
            }
        };
        ((BrivoLioSessionRegistry) getInteractor()).writeWithResponse(cmdBytes,
                BitUtil.buildFilter(new Pair<>(0, 165)), callback, null, null, null, null);
        return LibCommonResponse.SUCCESS;
    }

    public final LibResponse setWeightUnit(WeightUnit nextUnit) {
        if (nextUnit == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The unit goes to applyUnitTask only when it is non-null.
        return applyUnitTask(SlimTaskType.SET_SCALE_UNIT, nextUnit);
    }

    /**
     * Sends a feature mode as a plain write with no reply filter or callback, so no listener ever
     * hears the outcome.
     */
    public final LibResponse setFeatureMode(int featureMode) {
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // featureMode must pass the same range check that is used for user indices.
        if (!BitUtil.isValidUserIndex(featureMode)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        BrivoLioDevice scaleDevice = (BrivoLioDevice) device;
        BrivoLioInfo info = scaleDevice.getBrivoLioInfo();
        // The scale must report flag G bit 0.
        if (info == null || !info.isFlagGBit0()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }

        int[] cmdBytes = BitUtil.buildCommand(166, featureMode);

        ((BrivoLioSessionRegistry) getInteractor()).write(
                cmdBytes,
                null,
                null,
                null,
                null
        );

        return LibCommonResponse.SUCCESS;
    }

    /**
     * Sends the values that the config builds for this device under code 25. A reply with 26 at
     * byte 0 and status at byte 2 is posted to setScaleFeatureConfigResult.
     */
    public final LibResponse setFeatureConfig(BrivoLioFeatureConfig config) {
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (config == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        SlimModule.getInstance().debug("传入SlimScaleFeatureConfig: " + config);
        ArrayList<Integer> cmdLine = config.buildCmdList((BrivoLioDevice) device);
        // If BitUtil.isEmpty judges the built list empty, the call is reported as invalid input
        // and nothing is sent.
        if (BitUtil.isEmpty(cmdLine)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        int[] cmdBytes = BitUtil.buildCommand(25, cmdLine);
        ((BrivoLioSessionRegistry) getInteractor()).writeWithResponse(
                cmdBytes,
                BitUtil.buildFilter(new Pair<>(0, 26)),
                new WriteRequestDoneAction() {
                    @Override
                    public final void runOnReceiveData(int[] data, InteractContext interactContext) {
                        LibResponse result;
                        boolean success = data[2] == 1;
                        if (success) {
                            result = LibCommonResponse.SUCCESS;
                        } else {
                            result = BrivoLioResponse.SET_SCALE_FEATURE_CONFIG_FAIL;
                        }
                        interactContext.complete(result);
                        BleCenter.post(() -> notifyResult(result));
                    }

                    private void notifyResult(LibResponse arg) {
                        DeviceBase deviceCopy = getFeatureConfigUser(BrivoLioSessionImpl.this);
                        getEventListener().setScaleFeatureConfigResult(arg, (BrivoLioDevice) deviceCopy);
                    }

                    private void notifyError(LibResponse arg) {
                        DeviceBase deviceCopy = getFeatureConfigFailUser(BrivoLioSessionImpl.this);
                        getEventListener().setScaleFeatureConfigResult(arg, (BrivoLioDevice) deviceCopy);
                    }

                    @Override
                    public final void runOnError(LibResponse error, InteractContext interactContext) {
                        // Errors reach the same listener method as replies.
                        BleCenter.post(() -> notifyError(error));
                    }

                    @Override
                    public void runOnFinally(InteractContext interactContext) {
                        RequestCallbacks.runOnFinally(this, interactContext);
                    }

                    @Override
                    public void runOnReceiveData(byte[] raw, InteractContext interactContext) {
                        RequestCallbacks.runOnReceiveData(this, raw, interactContext);
                    }
                },
                null,
                null,
                null,
                null
        );
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Uploads exactly fourteen recent weights for a user as two grouped commands. The group's
     * single result is posted to onSendRecentMeasureDataResult.
     */
    public final LibResponse sendRecentMeasureData(ArrayList<Double> weights, CurveWeight controlWeight, boolean changeWeightStatus, int userIndex) {
        ArrayList<Integer> intList;
        List<InteractContext> commands;
        SlimModule.getInstance().debug("sendRecentMeasureData 传入 dataList: " + weights);
        SlimModule.getInstance().debug("sendRecentMeasureData 传入 mesStatus: " + changeWeightStatus);
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!BitUtil.isValidUserIndex(userIndex)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // A list with any size other than fourteen is rejected.
        if (BitUtil.isEmpty(weights) || weights.size() != 14) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Baby-hold scales need a controlWeight, which is appended to the first command. Other
        // scales ignore controlWeight, even when one is given.
        if (!((BrivoLioDevice) device).isBabyHoldScale() || controlWeight != null) {
            intList = new ArrayList<>();
            for (int i = 0; i < weights.size(); i++) {
                // A null entry throws NullPointerException when it is read here.
                double currentWeight = weights.get(i).doubleValue();
                // Each weight becomes hundredths, rounded; for example, 65.237 gives 6524.
                intList.add((int) Math.round(currentWeight * 100.0));
            }

            SlimModule.getInstance().debug("sendRecentMeasureData 最终发送: " + intList);

            // Weights 0 to 6 go in the first command, behind the 33 marker.
            ArrayList<Object> valuesBuilder = new RecentMeasureDataList(userIndex, intList);
            if (((BrivoLioDevice) device).isBabyHoldScale()) {
                valuesBuilder.add(controlWeight.getCode());
            }

            int[] firstCommandValues = BitUtil.buildCommand(valuesBuilder.toArray());

            WriteRequest mainRequest = ((BrivoLioSessionRegistry) getInteractor()).createRequest(
                    firstCommandValues,
                    BitUtil.buildFilter(new Pair<>(0, 28)),
                    new SendRecentData33Callback(),
                    null,
                    null,
                    null,
                    null
            );

            // Weights 7 to 13 go in the second command behind the 34 marker, followed by 1 or 0
            // for changeWeightStatus.
            int[] secondCommandValues = BitUtil.buildCommand(
                    27,
                    userIndex,
                    34,
                    BitUtil.toBytes((Integer) intList.get(7), false),
                    BitUtil.toBytes((Integer) intList.get(8), false),
                    BitUtil.toBytes((Integer) intList.get(9), false),
                    BitUtil.toBytes((Integer) intList.get(10), false),
                    BitUtil.toBytes((Integer) intList.get(11), false),
                    BitUtil.toBytes((Integer) intList.get(12), false),
                    BitUtil.toBytes((Integer) intList.get(13), false),
                    changeWeightStatus ? 1 : 0
            );

            // Both requests wait for a reply with 28 at byte 0. Each callback then checks byte 2
            // for its own marker.
            WriteRequest secondRequest = ((BrivoLioSessionRegistry) getInteractor()).createRequest(
                    secondCommandValues,
                    BitUtil.buildFilter(new Pair<>(0, 28)),
                    new SendRecentData34Callback(),
                    null,
                    null,
                    null,
                    null
            );

            commands = Arrays.asList(mainRequest, secondRequest);
            // The two requests go into one RequestGroup, and the response the group hands back is
            // posted through onRecentMeasureDataSent.
            RequestGroup finalRequest = new RequestGroup(
                    getRequestHandler(),
                    commands,
                    response -> onRecentMeasureDataSent(response)
            );

            ((BrivoLioSessionRegistry) getInteractor()).enqueue(finalRequest);

            return LibCommonResponse.SUCCESS;
        }
        // Reached only for a baby-hold scale when controlWeight is null.
        return LibCommonResponse.PARAMETER_INVALID;

    }

    /**
     * Deletes several users at once by sending a bit mask of their indices. The result goes to
     * onDeleteUserResult.
     */
    public final LibResponse deleteUsers(List<Integer> valueList) {

        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        SlimModule.getInstance().logIfDebug("传入待删用户列表 " + valueList);
        if (BitUtil.isEmpty(valueList)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Index i sets bit i-1, so [1, 3] gives 0b101 = 5. Indices that fail isValidUserIndex are
        // skipped silently and duplicates set the same bit, so a list holding only invalid indices
        // still sends a mask of 0.
        int userBits = 0;
        for (int i : valueList) {
            if (BitUtil.isValidUserIndex(i)) {
                userBits |= 1 << (i - 1);
            }
        }
        ArrayList<Object> cmdValues = new DeleteUserCommandList(userBits);
        // Baby-hold scales take two extra zero values after the mask.
        if (((BrivoLioDevice) device).isBabyHoldScale()) {
            cmdValues.add(0);
            cmdValues.add(0);
        }
        // Only replies with 161 at byte 0 and 4 at byte 2 reach this callback, and the status is
        // at byte 4.
        int[] cmdBytes = BitUtil.buildCommand(cmdValues.toArray());
        ((BrivoLioSessionRegistry) getInteractor()).writeWithResponse(cmdBytes,
                BitUtil.buildFilter(new Pair<>(0, 161), new Pair<>(2, 4)),
                new WriteRequestDoneAction() {
                    @Override
                    public final void runOnReceiveData(int[] data, InteractContext interactContext) {
                        LibResponse result;
                        if (data[4] == 1) {
                            result = LibCommonResponse.SUCCESS;
                        } else {
                            result = LibUserResponse.DELETE_USER_FAIL;
                        }
                        interactContext.complete(result);
                        BleCenter.post(() -> notifyResult(result));
                    }

                    private void notifyResult(LibResponse arg) {
                        DeviceBase deviceCopy = getDeleteUser(BrivoLioSessionImpl.this);
                        getEventListener().onDeleteUserResult(arg, (BrivoLioDevice) deviceCopy);
                    }

                    private void notifyError(LibResponse arg) {
                        DeviceBase deviceCopy = getDeleteFailUser(BrivoLioSessionImpl.this);
                        getEventListener().onDeleteUserResult(arg, (BrivoLioDevice) deviceCopy);
                    }

                    @Override
                    public final void runOnError(LibResponse error, InteractContext interactContext) {
                        BleCenter.post(() -> notifyError(error));
                    }

                    @Override
                    public void runOnFinally(InteractContext interactContext) {
                        RequestCallbacks.runOnFinally(this, interactContext);
                    }

                    @Override
                    public void runOnReceiveData(byte[] raw, InteractContext interactContext) {
                        RequestCallbacks.runOnReceiveData(this, raw, interactContext);
                    }
                },
                null,
                null,
                null,
                null
        );
        return LibCommonResponse.SUCCESS;
    }

    /**
     * Sends 82 and waits for a reply with 83 at byte 0.
     */
    public final LibResponse resetScale() {
        if (!((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        int[] commandValues = BitUtil.buildCommand(82);
        int[] filterValues = BitUtil.buildFilter(new Pair<>(0, 83));

        ((BrivoLioSessionRegistry) getInteractor()).writeWithResponse(
                commandValues,
                filterValues,
                new WriteRequestDoneAction() {
                    @Override
                    public final void runOnReceiveData(int[] response, InteractContext interactContext) {
                        // Byte 2 of the reply is the status, where 1 means success.
                        LibResponse result = response[2] == 1
                                ? LibCommonResponse.SUCCESS
                                : BrivoLioResponse.RESET_FAIL;
                        interactContext.complete(result);

                        // Unlike the other callbacks, this one calls the listener directly on the
                        // thread that delivers the reply, not through BleCenter.post.
                        BrivoLioDevice userCopy = (BrivoLioDevice) getResetUser(BrivoLioSessionImpl.this);
                        getEventListener().onResetResult(result, userCopy);
                    }

                    @Override
                    public final void runOnError(LibResponse error, InteractContext interactContext) {
                        BrivoLioDevice userCopy = (BrivoLioDevice) getResetFailUser(BrivoLioSessionImpl.this);
                        getEventListener().onResetResult(error, userCopy);
                    }

                    @Override
                    public void runOnFinally(InteractContext interactContext) {
                        RequestCallbacks.runOnFinally(this, interactContext);
                    }

                    @Override
                    public void runOnReceiveData(byte[] response, InteractContext interactContext) {
                        RequestCallbacks.runOnReceiveData(this, response, interactContext);
                    }
                },
                null,
                null,
                null,
                null
        );

        return LibCommonResponse.SUCCESS;
    }

    public final LibResponse applyUnitTask(@NonNull final SlimTaskType taskName, final WeightUnit nextUnit) {
        // AUTO_SET_SCALE_CONFIG tasks skip the interact check; every other task needs
        // canInteract().
        if (!taskName.match(SlimTaskType.AUTO_SET_SCALE_CONFIG)
                && !((BrivoLioSessionRegistry) getInteractor()).canInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        BrivoLioInfo info = ((BrivoLioDevice) device).getBrivoLioInfo();
        // A device without BrivoLioInfo is reported as ILLEGAL_DEVICE.
        if (info == null) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (nextUnit != null) {
            throw null;
        }
        info.isFlagHBit3();
        info.isFlagHBit4();
        info.isFlagHBit5();
        info.isFlagHBit6();
        info.isFlagHBit2();
        WeightUnit unitValue = WeightUnit.NO_CHANGE;
        throw null;
    }

    /**
     * Builds a mask that always has bit 0 set and, for a user who is not a visitor, also bit
     * userIndex. For example, index 3 gives 1 | 8 = 9, and a visitor gives 1. The mask goes out as
     * command 34 with no reply filter, and scaleUser must be non-null.
     */
    public final void sendUserIndexSelect() {
        int userSelectBit = 0;
        if (!scaleUser.isVisitor()) {
            userSelectBit = 0 | (1 << scaleUser.getUserIndex());
        }
        userSelectBit |= 1;
        int[] selectBytes = BitUtil.toBytes(userSelectBit, false);
        int[] cmdValues = BitUtil.buildCommand(34, selectBytes);
        ((BrivoLioSessionRegistry) getInteractor()).write(cmdValues, null, null, null, null);
    }

    /**
     * Routes each incoming packet by its first value. Any exception raised while decoding or
     * dispatching is caught and logged with the packet in hex, so it never reaches the caller.
     */
    @Override
    public final void handleReceivedData(int[] data, UUID uuid) {
        try {
            switch (data[0]) {
                case 16: {
                    BrivoLioData scaleData = BrivoLioDecoder.decodeMeasureData(data, (BrivoLioDevice) device);
                    if (scaleData.getDataType() == BrivoLioDataType.REAL_TIME_WEIGHT) {
                        // Live weight and fat progress clear endPending, so the next measure end
                        // gets reported.
                        endPending = false;
                        BleCenter.post(() -> notifyRealTimeData(scaleData));
                        break;
                    }
                    if (scaleData.getDataType() == BrivoLioDataType.MEASURING_FAT) {
                        endPending = false;
                        BleCenter.post(() -> notifyMeasuringFat(scaleData));
                        break;
                    }
                    // On a phase end, measurement is stopped on the scale before the listener is
                    // notified.
                    if (scaleData.getDataType() == BrivoLioDataType.FIRST_PHASE_END) {
                        endPending = false;
                        sendStopMeasure();
                        BleCenter.post(() -> notifyFirstPhaseEnd(scaleData));
                        break;
                    }
                    if (scaleData.getDataType() == BrivoLioDataType.SECOND_PHASE_END_BABY) {
                        endPending = false;
                        sendStopMeasure();
                        BleCenter.post(() -> notifySecondPhaseEndBaby(scaleData));
                        break;
                    }
                    // Decoded types not handled above are ignored here. Only MEASURE_END and
                    // SECOND_PHASE_END_ADULT go on to the stop-and-report step.
                    if (scaleData.getDataType() != BrivoLioDataType.MEASURE_END
                            && scaleData.getDataType() != BrivoLioDataType.SECOND_PHASE_END_ADULT) {
                        break;
                    }
                    // The stop command is sent for every end packet, including repeats.
                    sendStopMeasure();
                    // Report the end result only once, after a short delay
                    if (!endPending) {
                        endPending = true;
                        // The report goes out after postDelayed's 300 delay. A repeat arriving
                        // before endPending is cleared schedules nothing, so two MEASURE_END
                        // packets in a row give two stop commands and one report.
                        postDelayed(() -> postMeasureEnd(scaleData), 300L);
                    }
                    break;
                }
                case 18: {
                    BrivoLioDecoder.decodeScaleInfo(data, (BrivoLioDevice) device);
                    SlimTaskType taskType = SlimTaskType.AUTO_SET_SCALE_CONFIG;
                    throw null;
                }
                // These codes, including every reply code filtered on in this class, are passed to
                // dispatchResponse along with the characteristic UUID.
                case 20:
                case 26:
                case 28:
                case 33:
                case 83:
                case 161:
                case 163:
                case 165:
                case 169:
                    ((BrivoLioSessionRegistry) getInteractor()).dispatchResponse(data, uuid);
                    break;
                // Stored records are decoded and delivered through storageDataCallback.
                case 35:
                    ((BrivoLioDecoder) decoder).decodeStorageData(data, (BrivoLioDevice) device, storageDataCallback);
                    break;
                // User records are decoded and delivered through userInfoCallback.
                case 167:
                    ((BrivoLioDecoder) decoder).decodeUserInfo(data, (BrivoLioDevice) device, userInfoCallback);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SlimModule.getInstance().error("Decode error: " + BitUtil.toHexString(data) + " " + e);
        }
    }

    /**
     * Writes 31 with 16 and no reply filter. handleReceivedData calls this for each phase-end and
     * measure-end packet.
     */
    public final void sendStopMeasure() {
        int[] cmdValues = BitUtil.buildCommand(31, 16);
        ((BrivoLioSessionRegistry) getInteractor()).write(cmdValues, null, null, null, null);
    }

    /**
     * Hands over whatever stored records the decoder has gathered so far.
     */
    @Override
    public final void flushStorage() {
        BrivoLioDecoder storageDecoder = (BrivoLioDecoder) decoder;
        SendStorageDataCallback callback = storageDataCallback;
        SlimModule.getInstance().logIfDebug("目前存储数据 " + storageDecoder.storageDataList.size()
                + "条 是否来自正常接收完毕的调用: " + false);
        // The list is copied before it is cleared. The callback therefore gets its own snapshot,
        // and later records start in an empty list.
        ArrayList list = new ArrayList<>(storageDecoder.storageDataList);
        storageDecoder.storageDataList.clear();
        // The false flag is the same value that the log line above prints; storageDataCallback
        // must be non-null here.
        callback.invoke(list, false);
    }

    /**
     * The group's single result is posted so that the listener runs through BleCenter.
     */
    private void onRecentMeasureDataSent(LibResponse response) {
        BleCenter.post(() -> notifyRecentMeasureDataResult(response));
    }

    private void notifyRecentMeasureDataResult(LibResponse result) {
        getEventListener().onSendRecentMeasureDataResult(result, (BrivoLioDevice) device);
    }

    private void notifyRealTimeData(BrivoLioData data) {
        getDataListener().onGetRealTimeData(data, (BrivoLioDevice) device);
    }

    private void notifyMeasuringFat(BrivoLioData result) {
        getDataListener().onGetMeasuringFatData(result, (BrivoLioDevice) device);
    }

    private void notifyFirstPhaseEnd(BrivoLioData result) {
        getDataListener().onGetFirstPhaseEndData(result, (BrivoLioDevice) device);
    }

    private void notifySecondPhaseEndBaby(BrivoLioData result) {
        getDataListener().onGetMeasureEndData(result, (BrivoLioDevice) device);
    }

    private void notifyMeasureEnd(BrivoLioData result) {
        getDataListener().onGetMeasureEndData(result, (BrivoLioDevice) device);
    }

    /**
     * Runs after the delay set in handleReceivedData and posts the end data to the data listener.
     */
    private void postMeasureEnd(BrivoLioData result) {
        BleCenter.post(() -> notifyMeasureEnd(result));
    }

    /**
     * Every static getter from here to the end returns session.device unchanged. The callbacks
     * cast that value to BrivoLioDevice before handing it to a listener.
     */
    public static DeviceBase getRegisterUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getSlimWeightUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getFeatureConfigUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getFeatureConfigFailUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getVisitUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getSlimWeightFailUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getUpdateFailUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getSessionDevice(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getVisitErrorUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getPregnantUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getPregnantFailUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getDeviceOf(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getResetFailUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getDeleteFailUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getUpdateUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getDeleteUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getResetUser(BrivoLioSessionImpl session) {
        return session.device;
    }

    public static DeviceBase getRegisterErrorUser(BrivoLioSessionImpl session) {
        return session.device;
    }

}

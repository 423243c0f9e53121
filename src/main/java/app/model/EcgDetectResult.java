/*
 * Collects one ECG measurement result: a success flag, a result type, a timestamp, two
 * frequencies, a duration, a lead sign, several int signal and result arrays, averaged vitals, a
 * progress value and four waveform arrays. The setters store array references directly, so later
 * changes the caller makes to a passed array show up here. toString keeps log lines short by
 * printing only the lengths of the signal arrays, while it prints result8 and diseaseResult in
 * full.
 */
package app.model;

import com.evmero.protocol.model.enums.EECGResultType;

import java.util.Arrays;

public class EcgDetectResult {
    public boolean isSuccess;
    public EECGResultType type;
    public TimeData timeBean;
    public int frequency;
    public int drawFrequency;
    public int duration;
    public int leadSign;
    public int[] originSign;
    public int[] sampleSignals;
    public int[] filterSignals;
    public int[] result8;
    public int[] diseaseResult;
    public int aveHeart;
    public int aveResRate;
    public int aveHrv;
    public int aveQT;
    public int progress;
    /**
     * ecgWaveA to ecgWaveD each have a setter, but toString leaves them out, so logs never show
     * them.
     */
    public int[] ecgWaveA;

    public int[] ecgWaveB;

    public int[] ecgWaveC;

    public int[] ecgWaveD;


    /**
     * Getters exist only for the averaged heart, HRV and QT values, the timestamp and the success
     * flag; every other field is read directly.
     */
    public int getAveHeart() {
        return aveHeart;
    }

    public int getAveHrv() {
        return aveHrv;
    }

    public int getAveQT() {
        return aveQT;
    }

    public TimeData getTimeBean() {
        return timeBean;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAveHeart(int aveHeart) {
        this.aveHeart = aveHeart;
    }

    public void setAveHrv(int aveHrv) {
        this.aveHrv = aveHrv;
    }

    public void setAveQT(int aveQT) {
        this.aveQT = aveQT;
    }

    public void setAveResRate(int aveResRate) {
        this.aveResRate = aveResRate;
    }

    public void setEcgWaveB(int[] ecgWaveB) {
        this.ecgWaveB = ecgWaveB;
    }

    public void setEcgWaveA(int[] ecgWaveA) {
        this.ecgWaveA = ecgWaveA;
    }

    public void setEcgWaveC(int[] ecgWaveC) {
        this.ecgWaveC = ecgWaveC;
    }

    public void setEcgWaveD(int[] ecgWaveD) {
        this.ecgWaveD = ecgWaveD;
    }

    public void setDiseaseResult(int[] diseaseResult) {
        this.diseaseResult = diseaseResult;
    }

    public void setDrawFrequency(int drawFrequency) {
        this.drawFrequency = drawFrequency;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setLeadSign(int leadSign) {
        this.leadSign = leadSign;
    }

    public void setOriginSign(int[] originSign) {
        this.originSign = originSign;
    }

    public void setSampleSignals(int[] sampleSignals) {
        this.sampleSignals = sampleSignals;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setResult8(int[] result8) {
        this.result8 = result8;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTimeBean(TimeData timeBean) {
        this.timeBean = timeBean;
    }

    public void setType(EECGResultType type) {
        this.type = type;
    }


    @Override
    public String toString() {
        // Handles null arrays one field at a time. originSign and filterSignals print their
        // length, or 0 when null, so a 500-sample originSign prints "originSign=500".
        // Arrays.toString prints "null" for an unset result8 or diseaseResult. sampleSignals is
        // never printed.
        return "EcgDetectResult{" +
                "isSuccess=" + isSuccess +
                ", type=" + type +
                ", timeBean=" + timeBean +
                ", frequency=" + frequency +
                ", drawfrequency=" + drawFrequency +
                ", duration=" + duration +
                ", leadSign=" + leadSign +
                ", originSign=" + (originSign == null ? 0 : originSign.length) +
                ", filterSignals=" + (filterSignals != null ? filterSignals.length : 0) +
                ", result8=" + Arrays.toString(result8) +
                ", diseaseResult=" + Arrays.toString(diseaseResult) +
                ", aveHeart=" + aveHeart +
                ", aveResRate=" + aveResRate +
                ", aveHrv=" + aveHrv +
                ", aveQT=" + aveQT +
                ", progress=" + progress +
                '}';
    }

}

/*
 * Extends OriginData with per-record int arrays for gesture, PPG, ECG, respiration, sleep state,
 * oxygen, apnea, hypoxia time, cardiac load, hypoxia flag and correction. It also adds a blood
 * glucose float and two heart doubles. The setters store array references, and every array starts
 * null. toString first embeds the parent's string, then prints each array in full, then repeats
 * some parent fields such as calValue and the drink strings.
 */
package app.model;

import java.util.Arrays;

public class OriginData3 extends OriginData {
    public int[] gesture;
    public int[] ppgs;
    public int[] ecgs;
    public int[] resRates;
    public int[] sleepStates;
    public int[] oxygens;
    public int[] apneaResults;
    public int[] hypoxiaTimes;
    public int[] cardiacLoads;
    public int[] isHypoxias;
    public int[] corrects;
    public float bloodGlucose;
    /**
     * The record's PPG heart value (in thousandths) and ECG heart value (in tenths), as read.
     */
    public double ppgHeart;
    /**
     * ppgHeart and ecgHeart have setters but no getters, and toString leaves both out.
     */
    public double ecgHeart;




    /**
     * Keeps the parent's no-argument defaults, so the drink strings start empty; none of the
     * parent's value constructors can be called from here.
     */
    public OriginData3() {
    }

    public void setPpgHeart(double ppgHeart) {
        this.ppgHeart = ppgHeart;
    }

    public void setEcgHeart(double ecgHeart) {
        this.ecgHeart = ecgHeart;
    }

    public int[] getEcgs() {
        return ecgs;
    }

    public int[] getPpgs() {
        return ppgs;
    }

    public void setApneaResults(int[] apneaResults) {
        this.apneaResults = apneaResults;
    }

    public void setBloodGlucose(float bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public void setCardiacLoads(int[] cardiacLoads) {
        this.cardiacLoads = cardiacLoads;
    }

    public void setCorrects(int[] corrects) {
        this.corrects = corrects;
    }

    public void setEcgs(int[] ecgs) {
        this.ecgs = ecgs;
    }

    public void setGesture(int[] gesture) {
        this.gesture = gesture;
    }

    public void setHypoxiaTimes(int[] hypoxiaTimes) {
        this.hypoxiaTimes = hypoxiaTimes;
    }

    public void setIsHypoxias(int[] isHypoxias) {
        this.isHypoxias = isHypoxias;
    }

    public void setOxygens(int[] oxygens) {
        this.oxygens = oxygens;
    }

    public void setPpgs(int[] ppgs) {
        this.ppgs = ppgs;
    }

    public void setResRates(int[] resRates) {
        this.resRates = resRates;
    }

    public void setSleepStates(int[] sleepStates) {
        this.sleepStates = sleepStates;
    }



    @Override
    public String toString() {
        // Arrays.toString prints "null" for an unset array and every element otherwise, so long
        // PPG or ECG arrays give very long log lines.
        return "OriginData3{" +
                "originData="+super.toString()+
                "gesture=" + Arrays.toString(gesture) +
                ", ppgs=" + Arrays.toString(ppgs) +
                ", ecgs=" + Arrays.toString(ecgs) +
                ", resRates=" + Arrays.toString(resRates) +
                ", sleepStates=" + Arrays.toString(sleepStates) +
                ", oxygens=" + Arrays.toString(oxygens) +
                ", apneaResults=" + Arrays.toString(apneaResults) +
                ", hypoxiaTimes=" + Arrays.toString(hypoxiaTimes) +
                ", cardiacLoads=" + Arrays.toString(cardiacLoads) +
                ", isHypoxias=" + Arrays.toString(isHypoxias) +
                ", corrects=" + Arrays.toString(corrects) +
                ", calValue=" + calValue +
                ", disValue=" + disValue +
                ", calcType=" + calcType +
                ", drinkPartOne='" + drinkPartOne + '\'' +
                ", drinkPartTwo='" + drinkPartTwo + '\'' +
                ", bloodGlucose='" + bloodGlucose + '\'' +
                '}';
    }
}

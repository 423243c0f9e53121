/*
 * Holds one ECG sample frame: a position, heart, breath, HRV and QT values, a lead value and a
 * waveform array. position and lead have no accessors and are used through the public fields. The
 * wave array is stored by reference, and toString leaves it out, so logs show only the scalar
 * values.
 */
package app.model;

public class EcgSingleData {
    public int position;
    public int heart;
    public int breath;
    public int hrv;
    //QT
    public int qt;
    public int lead;
    public int[] ecgWave;

    public int getBreath() {
        return breath;
    }

    public int getHeart() {
        return heart;
    }

    public int getHrv() {
        return hrv;
    }

    public int[] getEcgWave() {
        return ecgWave;
    }

    public int getQt() {
        return qt;
    }

    public void setBreath(int breath) {
        this.breath = breath;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setHrv(int hrv) {
        this.hrv = hrv;
    }

    public void setEcgWave(int[] ecgWave) {
        this.ecgWave = ecgWave;
    }

    public void setQt(int qt) {
        this.qt = qt;
    }

    @Override
    public String toString() {
        return "EcgSingle{" +
                "position=" + position +
                ", heart=" + heart +
                ", breath=" + breath +
                ", hrv=" + hrv +
                ", qt=" + qt +
                ", lead=" + lead +
                '}';
    }
}

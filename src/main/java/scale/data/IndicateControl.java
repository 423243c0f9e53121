/*
 * Ten independent on/off switches, flag0 through flag9. Each is a public boolean that starts false
 * and also has an is/set pair, and UserInfo carries one instance as its indicateControl.
 */
package scale.data;

/**
 * Being Serializable is what lets UserInfo put this object into a Parcel with writeValue and get
 * back a fresh IndicateControl. Nothing here ties one flag to another, so all combinations of the
 * ten can be stored.
 */
public class IndicateControl implements java.io.Serializable {
    /**
     * A new object has all ten flags false, and that state cannot be told apart from a caller
     * having cleared them.
     */
    public boolean flag0;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    public boolean flag5;
    public boolean flag6;
    public boolean flag7;
    public boolean flag8;
    public boolean flag9;

    public boolean isFlag0() {
        return flag0;
    }

    public void setFlag0(boolean flag0) {
        this.flag0 = flag0;
    }

    public boolean isFlag1() {
        return flag1;
    }

    public void setFlag1(boolean flag1) {
        this.flag1 = flag1;
    }

    public boolean isFlag2() {
        return flag2;
    }

    public void setFlag2(boolean flag2) {
        this.flag2 = flag2;
    }

    public boolean isFlag3() {
        return flag3;
    }

    public void setFlag3(boolean flag3) {
        this.flag3 = flag3;
    }

    public boolean isFlag4() {
        return flag4;
    }

    public void setFlag4(boolean flag4) {
        this.flag4 = flag4;
    }

    public boolean isFlag5() {
        return flag5;
    }

    public void setFlag5(boolean flag5) {
        this.flag5 = flag5;
    }

    public boolean isFlag6() {
        return flag6;
    }

    public void setFlag6(boolean flag6) {
        this.flag6 = flag6;
    }

    public boolean isFlag7() {
        return flag7;
    }

    public void setFlag7(boolean flag7) {
        this.flag7 = flag7;
    }

    public boolean isFlag8() {
        return flag8;
    }

    public void setFlag8(boolean flag8) {
        this.flag8 = flag8;
    }

    public boolean isFlag9() {
        return flag9;
    }

    public void setFlag9(boolean flag9) {
        this.flag9 = flag9;
    }
}

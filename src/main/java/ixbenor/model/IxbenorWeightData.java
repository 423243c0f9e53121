/*
 * Holds an Ixbenor user-settings frame as seven int fields with accessors, and passes it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must walk the
 * fields in the same order, since only the order ties a value to its field. CREATOR hands the
 * Parcel to that constructor.
 */
package ixbenor.model;

/**
 * The user settings an Ixbenor scale sends with a measurement (frame 9): sex, age, goal, activity,
 * unit, height (cm) and a flag byte.
 */
public class IxbenorWeightData implements android.os.Parcelable, Cloneable {

    /**
     * Every field is a primitive int that starts at 0, so a fresh object cannot tell an unset
     * value from a sent 0.
     */
    public int sex;
    public int age;
    public int goal;
    public int activity;
    public int unit;
    public int height;
    public int flag;

    public IxbenorWeightData() {
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGoal() {
        return goal;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public IxbenorWeightData clone() {
        try {
            // All fields are primitives, so the copy shares nothing with its source.
            return (IxbenorWeightData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        // Zero because nothing here is a file descriptor.
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Each int is boxed and written with a type tag, so the constructor below gets Integer
        // values back.
        dest.writeValue(sex);
        dest.writeValue(age);
        dest.writeValue(goal);
        dest.writeValue(activity);
        dest.writeValue(unit);
        dest.writeValue(height);
        dest.writeValue(flag);
    }

    protected IxbenorWeightData(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        // All seven values are Integers, so reading them in a different order from writeToParcel
        // would not fail but would silently put one field's value, such as age, into another, such
        // as sex.
        sex = (Integer) in.readValue(cl);
        age = (Integer) in.readValue(cl);
        goal = (Integer) in.readValue(cl);
        activity = (Integer) in.readValue(cl);
        unit = (Integer) in.readValue(cl);
        height = (Integer) in.readValue(cl);
        flag = (Integer) in.readValue(cl);
    }

    public static final Creator<IxbenorWeightData> CREATOR = new Creator<IxbenorWeightData>() {
        @Override
        public IxbenorWeightData createFromParcel(android.os.Parcel in) {
            return new IxbenorWeightData(in);
        }

        @Override
        public IxbenorWeightData[] newArray(int size) {
            return new IxbenorWeightData[size];
        }
    };

    @Override
    public String toString() {
        // Prints the seven raw ints in declaration order.
        return "IxbenorWeightData{sex=" + sex + ", age=" + age + ", goal=" + goal + ", activity=" + activity + ", unit=" + unit + ", height=" + height + ", flag=" + flag + "}";
    }
}

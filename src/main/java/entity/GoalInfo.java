package entity;

/** A weight goal a Wi-Fi scale shows: target weight (kg) and the start weight it counts from. */
public class GoalInfo implements java.io.Serializable {
    public double targetWeight;
    public double startWeight;

    public GoalInfo() {
    }

    public GoalInfo(double targetWeight, double startWeight) {
        this.targetWeight = targetWeight;
        this.startWeight = startWeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public double getStartWeight() {
        return startWeight;
    }
}

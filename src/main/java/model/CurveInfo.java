/*
 * Holds one curve record: its date, a starting weight and unit code, a duration, a type, three
 * segment codes, seven named points and a list of weight and body fat pairs. The fields are public
 * and also have getters and setters, so both paths change the same state. Nothing is derived
 * except getPointCount, which returns duration unchanged. The Date and the list are kept as the
 * objects passed in, not copies, so later changes to them show here.
 */
package model;

/**
 * 曲线数据: the date, the start value and unit, the duration, the type, the segments, the points A-G and the curve points.
 */
public class CurveInfo {
    /**
     * setDate stores the given object itself, so changing that Date afterwards changes this record
     * too.
     */
    public java.util.Date date;
    public int weightStart;
    /**
     * Kept as a plain code alongside weightStart; nothing in this class converts between units.
     */
    public int weightUnit;
    public int duration;
    public int curveType;
    public int ageSegment;
    public int heightSegment;
    public int goalSegment;
    public int pointA;
    public int pointB;
    public int pointC;
    public int pointD;
    public int pointE;
    public int pointF;
    public int pointG;
    /**
     * Null until setPoints is called; getPointCount never looks at this list, so the two counts
     * can differ.
     */
    public java.util.List<CurvePoint> points;

    public CurveInfo() {
    }

    public java.util.Date getDate() {
        return date;
    }

    public int getWeightStart() {
        return weightStart;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurveType() {
        return curveType;
    }

    public int getAgeSegment() {
        return ageSegment;
    }

    public int getHeightSegment() {
        return heightSegment;
    }

    public int getGoalSegment() {
        return goalSegment;
    }

    public int getPointA() {
        return pointA;
    }

    public int getPointB() {
        return pointB;
    }

    public int getPointC() {
        return pointC;
    }

    public int getPointD() {
        return pointD;
    }

    public int getPointE() {
        return pointE;
    }

    public int getPointF() {
        return pointF;
    }

    public int getPointG() {
        return pointG;
    }

    public java.util.List<CurvePoint> getPoints() {
        return points;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public void setWeightStart(int weightStart) {
        this.weightStart = weightStart;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCurveType(int curveType) {
        this.curveType = curveType;
    }

    public void setAgeSegment(int ageSegment) {
        this.ageSegment = ageSegment;
    }

    public void setHeightSegment(int heightSegment) {
        this.heightSegment = heightSegment;
    }

    public void setGoalSegment(int goalSegment) {
        this.goalSegment = goalSegment;
    }

    public void setPointA(int pointA) {
        this.pointA = pointA;
    }

    public void setPointB(int pointB) {
        this.pointB = pointB;
    }

    public void setPointC(int pointC) {
        this.pointC = pointC;
    }

    public void setPointD(int pointD) {
        this.pointD = pointD;
    }

    public void setPointE(int pointE) {
        this.pointE = pointE;
    }

    public void setPointF(int pointF) {
        this.pointF = pointF;
    }

    public void setPointG(int pointG) {
        this.pointG = pointG;
    }

    public void setPoints(java.util.List<CurvePoint> points) {
        this.points = points;
    }

    /**
     * The curve's points: one a minute of its duration.
     */
    public int getPointCount() {
        // The count comes from duration alone, e.g. a duration of 30 gives 30 whatever the points
        // list holds, including when it is null.
        return duration;
    }

    /**
     * Immutable pair: both values are final and fixed at construction, and the nested class is
     * static, so it holds no link to a CurveInfo.
     */
    public static class CurvePoint {
        public final int weight;
        public final int bodyFat;

        public CurvePoint(int weight, int bodyFat) {
            this.weight = weight;
            this.bodyFat = bodyFat;
        }

        @Override
        public String toString() {
            return "CurvePoint{weight=" + weight + ", bodyFat=" + bodyFat + '}';
        }
    }

    @Override
    public String toString() {
        // points prints as the list's own text, using CurvePoint.toString for each entry, or as
        // null when unset.
        return "CurveInfo{date=" + date +
                ", weightStart=" + weightStart +
                ", weightUnit=" + weightUnit +
                ", duration=" + duration +
                ", curveType=" + curveType +
                ", ageSegment=" + ageSegment +
                ", heightSegment=" + heightSegment +
                ", goalSegment=" + goalSegment +
                ", pointA=" + pointA +
                ", pointB=" + pointB +
                ", pointC=" + pointC +
                ", pointD=" + pointD +
                ", pointE=" + pointE +
                ", pointF=" + pointF +
                ", pointG=" + pointG +
                ", points=" + points +
                '}';
    }
}

/*
 * Holds drink reminder settings: a start time, a wake-up time, an integer level and an allergy
 * flag, each assigned by its own setter. Only drinkStartTime has a getter; the other fields are
 * read through the public fields. toString shows both TimeData values through their own toString
 * and prints "null" for one that was never set.
 */
package app.model;

public class DrinkData {
    public TimeData drinkStartTime;
    public TimeData drinkWakeupTime;
    public int drinkLevel;
    public boolean drinkAllergy;

    public void setDrinkAllergy(boolean drinkAllergy) {
        this.drinkAllergy = drinkAllergy;
    }

    public void setDrinkLevel(int drinkLevel) {
        this.drinkLevel = drinkLevel;
    }

    public void setDrinkStartTime(TimeData drinkStartTime) {
        this.drinkStartTime = drinkStartTime;
    }

    public void setDrinkWakeupTime(TimeData drinkWakeupTime) {
        this.drinkWakeupTime = drinkWakeupTime;
    }

    @Override
    public String toString() {
        return "DrinkData{" +
                "drinkStartTime=" + drinkStartTime +
                ", drinkWakeupTime=" + drinkWakeupTime +
                ", drinkLevel=" + drinkLevel +
                ", isDrinkAllergy=" + drinkAllergy +
                '}';
    }

    public TimeData getDrinkStartTime() {
        return drinkStartTime;
    }
}

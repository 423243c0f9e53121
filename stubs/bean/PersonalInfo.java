package bean;

import java.util.Date;

/**
 * Stand-in for the S watch SDK's personal-info bean (birthday, gender, height in cm, weight in kg),
 * which the first commit does not hold. Only the setters SSeriesBleService.syncUserInfo calls.
 */
public class PersonalInfo {
    private Date birthday;
    private int gender;
    private int height;
    private int weight;

    public void setBirthday(Date birthday) { this.birthday = birthday; }

    public void setGender(int gender) { this.gender = gender; }

    public void setHeight(int height) { this.height = height; }

    public void setWeight(int weight) { this.weight = weight; }
}

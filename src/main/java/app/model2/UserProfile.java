/*
 * Plain holder for a user's gender, age, height, nickname, sport level and body age, with getters
 * and two setters.
 */
package app.model2;

import com.dravanex.struct.blecenter.constant.Gender;

public class UserProfile {
    public Gender gender;
    public int age;
    public double height;
    public String nickname;
    public int sportLevel;
    public int bodyAge;

    public int getAge() {
        return age;
    }
    public boolean isMale() {
        // A null gender yields false, as does any gender other than MALE.
        return gender != null && gender == Gender.MALE;
    }

    public Gender getGender() {
        return gender;
    }

    public double getHeight() {
        return height;
    }

    public int getSportLevel() {
        return sportLevel;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setSportLevel(int sportLevel) {
        this.sportLevel = sportLevel;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }
}

/*
 * Holds a user profile of sex, height, weight, age, step goal and sleep goal, with the sleep goal
 * defaulting to 480.
 */
package app.model;

import com.evmero.protocol.model.enums.ESex;

public class PersonInfoData {
    //性别
    public ESex sex;
    //身高
    public int height;
    //体重
    public int weight;
    //年龄
    public int age;
    //运动目标
    public int stepAim;
    //睡眠目标
    public int sleepAim=480;

    /**
     * Stores the arguments, then replaces any value outside its inclusive range with a fixed
     * default. Height must be 55 to 255, else it becomes 175; weight 25 to 255, else 60; age 1 to
     * 255, else 25; stepAim 1 to 65535, else 9000. For example, height 55 stays, height 300
     * becomes 175 and stepAim 0 becomes 9000. sex is stored as given, null included, and no
     * parameter sets sleepAim.
     */
    public PersonInfoData(ESex sex, int height, int weight, int age, int stepAim) {
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.stepAim = stepAim;

        if(height<55||height>255) this.height=175;
        if(weight<25||weight>255) this.weight=60;
        if(age<1||age>255) this.age=25;
        if(stepAim<1||stepAim>65535) this.stepAim=9000;

    }

    public int getAge() {
        return age;
    }

    public ESex getSex() {
        return sex;
    }

    public int getHeight() {
        return height;
    }

    public int getSleepAim() {
        return sleepAim;
    }

    public int getStepAim() {
        return stepAim;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return "PersonInfoData{" +
                "ESex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                ", age=" + age +
                ", stepAim=" + stepAim +
                ", sleepAim=" + sleepAim +
                '}';
    }
}

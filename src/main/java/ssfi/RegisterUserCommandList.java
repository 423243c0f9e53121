package ssfi;

import java.util.ArrayList;

/**
 * The register/visit user command (160) as its list of fields: mode (1 register, 2 visit), the
 * slot, the user key (2 bytes), the gender flag, age, height in tenths (2 bytes), the algorithm
 * code, the fat grade and the base weight in hundredths (2 bytes).
 */
public class RegisterUserCommandList extends ArrayList<Object> {

    public RegisterUserCommandList(int mode, int userIndex, int[] keyBytes, int genderFlag, int age,
                                   int[] heightBytes, int algorithmCode, int fatGrade, int[] baseWeightBytes) {
        add(160);
        add(mode);
        add(userIndex);
        add(keyBytes);
        add(genderFlag);
        add(age);
        add(heightBytes);
        add(algorithmCode);
        add(fatGrade);
        add(baseWeightBytes);
    }
}

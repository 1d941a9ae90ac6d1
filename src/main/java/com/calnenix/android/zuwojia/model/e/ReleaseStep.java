/*
 * Three numbered steps; fromValue turns an int back into a step.
 */
package com.calnenix.android.zuwojia.model.e;

import java.io.Serializable;

public enum ReleaseStep implements Serializable {
    STEP1(1),
    STEP2(2),
    STEP3(3);

    public final int value;

    public int getValue() {
        return value;
    }

    /**
     * Maps 1, 2 and 3 to the matching step; any other value, such as 0 or 7, falls through the
     * switch and yields STEP1.
     */
    public static ReleaseStep fromValue(int value) {
        ReleaseStep step = STEP1;
        switch (value){
            case 1:
                step = STEP1;
                break;
            case 2:
                step = STEP2;
                break;
            case 3:
                step = STEP3;
                break;
        }
        return step;
    }

    ReleaseStep(int value) {
        this.value = value;
    }
}

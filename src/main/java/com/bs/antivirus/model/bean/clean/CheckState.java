/*
 * Lists the selection states a clean-list entry can be in and maps each state to the checkbox
 * image it should show.
 */
package com.bs.antivirus.model.bean.clean;

import com.bs.antivirus.R;

public enum CheckState {
    /**
     * 选择状态
     */
    AllCheck,
    SameCheck,
    NoCheck;

    /**
     * Starts from the checked image and changes it only for NoCheck, so both AllCheck and
     * SameCheck show check_on; a null state throws when the switch reads it.
     */
    public static int getCheckSrcId(CheckState state) {
        int res = R.mipmap.check_on;
        switch (state) {
            case NoCheck:
                res = R.mipmap.check_off;
                break;
        }
        return res;
    }
}

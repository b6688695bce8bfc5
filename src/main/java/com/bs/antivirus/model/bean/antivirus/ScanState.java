/*
 * Stages of one scan. MD5Entity writes the ordinals into parcels.
 */
package com.bs.antivirus.model.bean.antivirus;

public enum ScanState {
    SCAN_READY, SCAN_ING, SCAN_FAIL, SCAN_SUCCESS
}

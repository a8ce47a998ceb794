/*
 * Result codes for driver extraction and the busy state that guards it.
 */
package com.quaralin.android.model;

public class Enums {
    public enum ExtractResult {
        INSUFFICIENT_SPACE,
        SUCCESS,
        FAILED,
        NOT_MOUNTED
    }

    public enum ProcessState {
        IDLE,
        PROCESSING
    }
}

package com.ralvodex.module.javaarchitect.reverse;

/**
 * A mode than defines both which type of reverse will be done and which components will be reversed.
 */
public enum GeneralReverseMode {
    /**
     * Simple structural reverse is only doing a structural comparison
     */
    SIMPLE_STRUCTURAL_REVERSE,
    /**
     * Complete structural reverse is comparing everything between code and model
     */
    COMPLETE_STRUCTURAL_REVERSE,
    /**
     * Full reverse is merging everything between code and model taking into account our code structure
     */
    COMPLETE_REVERSE;
}

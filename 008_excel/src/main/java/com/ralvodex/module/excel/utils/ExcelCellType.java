package com.ralvodex.module.excel.utils;

/**
 * Type enumeration for excel cell type.
 * 
 */
public enum ExcelCellType {
    /**
     * Declaration order fixes ordinal() values, so reordering changes them.
     */
    Boolean,
    Multitext,
    Text,
    RichText
}

package com.ralvodex.module.togafarchitect.mda.applicationarchitecture;

/**
 * Enumerates all the possible component level values.
 */
public enum TogafComponentLevel {
    logicalApplication,
    physicalTechnology,
    physicalApplication,
    logicalTechnology;
    
    /**
     * @return all the possible string values.
     */
    public static String[] getValues() {
        // Listed by hand, so this must change with every added, removed or renamed constant; each
        // call builds a fresh array.
        String[] values = { "logicalApplication",
                "physicalTechnology",
                "physicalApplication",
                "logicalTechnology" };
        return values;
    }
}

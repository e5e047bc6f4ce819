package com.ralvodex.module.javaarchitect.generation.utils;

import java.util.Comparator;

/**
 * Allows sorting of package names ensuring that on the one hand, 
 * package names starting with java. come first
 * and on the other hand, all other names are in alphabetical order
 */
public final class JavaPackageNameComparator implements Comparator<String> {

    /**
     * Stateless, so one shared instance serves every sort.
     */
    public static final JavaPackageNameComparator INSTANCE = new JavaPackageNameComparator();

    @Override
    public int compare(String s1, String s2) {
        // Only the "java." prefix is promoted, so "javax." sorts with the rest. Each group uses
        // plain String order, which places uppercase before lowercase.
        final var isJavaImport1 = s1.startsWith("java.");
        final var isJavaImport2 = s2.startsWith("java.");

        if (isJavaImport1 && !isJavaImport2) {
            return -1;
        } else if (isJavaImport2 && !isJavaImport1) {
            return 1;
        } else {
            return s1.compareTo(s2);
        }
    }

}

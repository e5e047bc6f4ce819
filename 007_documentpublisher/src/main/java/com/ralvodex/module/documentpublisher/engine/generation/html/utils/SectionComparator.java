package com.ralvodex.module.documentpublisher.engine.generation.html.utils;

/**
 * The rank of a section style: its number less one ("Titre1" and "Section1" are 0, "Titre2" is 1).
 */
public final class SectionComparator {
    private SectionComparator() {
    }

    public static int ordinal(String sectionStyle) {
        int i = sectionStyle.length();
        while (i > 0 && Character.isDigit(sectionStyle.charAt(i - 1))) {
            i--;
        }
        return i == sectionStyle.length() ? 0 : Math.max(Integer.parseInt(sectionStyle.substring(i)) - 1, 0);
    }
}

package com.ralvodex.module.togafarchitect.transfo.java;

/**
 * Turns model names into Java names: the characters a Java identifier cannot hold separate words.
 */
public class JavaNameFormater {
    /** "Sales Orders" gives "salesorders". */
    public static String toPackageName(String name) {
        StringBuilder res = new StringBuilder();
        for (String word : words(name)) {
            res.append(word.toLowerCase());
        }
        return identifier(res.toString());
    }

    /** "customer order" gives "CustomerOrder". */
    public static String toClassName(String name) {
        StringBuilder res = new StringBuilder();
        for (String word : words(name)) {
            res.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return identifier(res.toString());
    }

    /** "First Name" gives "firstName". */
    public static String toAttributName(String name) {
        String res = toClassName(name);
        return res.isEmpty() ? res : Character.toLowerCase(res.charAt(0)) + res.substring(1);
    }

    private static String[] words(String name) {
        StringBuilder res = new StringBuilder();
        for (char c : name.toCharArray()) {
            res.append(Character.isJavaIdentifierPart(c) ? c : ' ');
        }
        String trimmed = res.toString().trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split(" +");
    }

    /** A name that begins with a digit gets a leading underscore. */
    private static String identifier(String name) {
        return !name.isEmpty() && !Character.isJavaIdentifierStart(name.charAt(0)) ? "_" + name : name;
    }
}

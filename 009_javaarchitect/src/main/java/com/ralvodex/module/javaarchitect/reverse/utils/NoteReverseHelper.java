package com.ralvodex.module.javaarchitect.reverse.utils;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Turns code and comments read back from a file into note contents: code loses its common
 * indentation and its blank first and last lines; comments lose their delimiters and leading stars.
 */
public class NoteReverseHelper {

    /**
     * Append the code, its common indentation and its blank first and last lines removed.
     */
    public static void cleanUpCode(StringBuilder out, String code) {
        List<String> lines = new ArrayList<>(code.lines().toList());
        while (!lines.isEmpty() && lines.get(0).isBlank()) {
            lines.remove(0);
        }
        while (!lines.isEmpty() && lines.get(lines.size() - 1).isBlank()) {
            lines.remove(lines.size() - 1);
        }
        int indent = Integer.MAX_VALUE;
        for (String l : lines) {
            if (!l.isBlank()) {
                indent = Math.min(indent, l.length() - l.stripLeading().length());
            }
        }
        for (int i = 0; i < lines.size(); i++) {
            String l = lines.get(i);
            out.append(l.isBlank() ? "" : l.substring(Math.min(indent, l.length())));
            if (i < lines.size() - 1) {
                out.append('\n');
            }
        }
    }

    /**
     * Append the text of a comment: without "/**", "/*", "*&#47;", "//" and the stars that start
     * its lines.
     */
    public static void cleanUpComments(StringBuilder out, String comment) {
        String c = comment.strip();
        if (c.startsWith("/**")) {
            c = c.substring(3);
        } else if (c.startsWith("/*")) {
            c = c.substring(2);
        }
        if (c.endsWith("*/")) {
            c = c.substring(0, c.length() - 2);
        }
        List<String> lines = new ArrayList<>();
        for (String l : c.lines().toList()) {
            String s = l.strip();
            if (s.startsWith("//")) {
                s = s.substring(2);
            } else if (s.startsWith("*")) {
                s = s.substring(1);
            }
            lines.add(s.startsWith(" ") ? s.substring(1) : s);
        }
        StringBuilder tmp = new StringBuilder();
        cleanUpCode(tmp, String.join("\n", lines));
        out.append(tmp);
    }

    /**
     * The Javadoc of an element as its description note: the text before the first block tag
     * ("@param", "@return"...), which the generator writes again from the model.
     * @param owner the element the Javadoc documents.
     * @param context unused here: the element whose file holds the Javadoc, when it differs.
     */
    public String reverseElementJavadoc(String javadoc, ModelElement owner, ModelElement context) {
        StringBuilder ret = new StringBuilder();
        for (String l : javadoc.lines().toList()) {
            if (l.strip().startsWith("@")) {
                break;
            }
            ret.append(l).append('\n');
        }
        return ret.toString().strip();
    }
}

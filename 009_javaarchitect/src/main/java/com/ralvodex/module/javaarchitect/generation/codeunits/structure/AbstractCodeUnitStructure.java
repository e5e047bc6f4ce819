/*
 * Tracks one indent level for the text a code unit structure builds, and re-indents multi-line
 * text to that level.
 */
package com.ralvodex.module.javaarchitect.generation.codeunits.structure;

import com.ralvodex.module.javaarchitect.generation.utils.Sys;

import java.util.regex.Pattern;

public abstract class AbstractCodeUnitStructure implements ICodeUnitStructure {

    private int indentLevel = 0;
    /**
     * Level n maps to 4*n spaces up to level 10; deeper levels clamp to the last entry. A level
     * below zero makes getCurrentIndent throw, so increase and decrease calls must stay paired.
     */
    private final String[] INDENT_VALUES = { "", "    ", "        ", "            ", "                ", "                    ", "                        ",
            "                            ", "                                ", "                                    ", "                                        " };
    private static final Pattern EOL_PATTERN = Pattern.compile("\\R");

    public void increaseIndentLevel() {
        indentLevel++;
    }

    public void decreaseIndentLevel() {
        indentLevel--;
    }

    public CharSequence getCurrentIndent() {
        if (indentLevel < INDENT_VALUES.length) {
            return INDENT_VALUES[indentLevel];
        } else {
            return INDENT_VALUES[INDENT_VALUES.length - 1];
        }
    }

    /**
     * The first line is kept as is, blank lines get no indent, and lines are rejoined with
     * Sys.EOL. At level 1, "a\nb\n" splits into a, b and a trailing empty piece that count drops.
     * The result is "a", EOL, four spaces, "b", then EOL and four spaces, so the next appended
     * text starts indented.
     */
    protected String indent(final String text) {
        final CharSequence currentIndent = getCurrentIndent();
        final String NL = Sys.EOL;
        final String[] lines = EOL_PATTERN.split(text, -1);
        final int count = (text.endsWith("\n") || text.endsWith(Sys.EOL)) ? lines.length - 1 : lines.length;

        final StringBuilder indentedText = new StringBuilder(text.length() + indentLevel * lines.length);

        for (int i = 0; i < count; i++) {
            final String line = lines[i];
            if (i > 0 && !line.isBlank()) {
                indentedText.append(currentIndent);
            }
            indentedText.append(line);
            if (i < count - 1) {
                indentedText.append(NL);
            }
        }
        if (text.endsWith("\n") || text.endsWith(Sys.EOL)) {
            indentedText.append(NL);
            indentedText.append(currentIndent);
        }

        return indentedText.toString();
    }

}

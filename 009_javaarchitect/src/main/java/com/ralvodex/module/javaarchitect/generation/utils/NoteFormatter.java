/*
 * Writes note, comment and Javadoc text into zones of a code unit. processNote converts every line
 * break to Sys.EOL, then either wraps the text between begin and end marker lines that carry the
 * element's UUID, in model-driven mode, or writes it plainly. processComment writes text as a
 * block comment when it contains "\n" and as a line comment otherwise. processJavadoc does not
 * write to a zone; it returns the formatted text to its caller.
 */
package com.ralvodex.module.javaarchitect.generation.utils;

import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;

import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.modelio.vcore.smkernel.mapi.MObject;

public class NoteFormatter {
    private static final String JAVA_MULTILINE_COMMENT_DELIMITER2 = Sys.EOL + " ";
    private static final String JAVA_MULTILINE_COMMENT_SUFFIX1 = Sys.EOL + " */" + Sys.EOL;
    private static final String JAVA_MULTILINE_COMMENT_PREFIX1 = "/*" + Sys.EOL + " * ";
    private static final String JAVA_MULTILINE_COMMENT_DELIMITER1 = Sys.EOL + " * ";

    /**
     * Codes T and C both produce the begin-zone comment and E produces the end-zone comment; any
     * other code gets no comment, only dots and the identifier.
     */
    private static final String MODELDRIVEN_NEWCODE = "C";
    private static final String MODELDRIVEN_ENDCODE = "E";
    private static final String MODELDRIVEN_BEGINCODE = "T";
    private static final String MODELDRIVEN_BEGINCOMMENT = "//begin of modifiable zone";
    private static final String MODELDRIVEN_ENDCOMMENT = "//end of modifiable zone";
    private static final Pattern LINE_COMMENT_START = Pattern.compile("\\s*//");
    private static final Pattern PATTERN_NL = Pattern.compile("\\R");

    public static void processNote(ICodeUnitStructure output, ICodeUnitStructure.CodeUnitZone zone,
            boolean isModelDrivenMode, String text, MObject element) {
        processNote(output, zone, isModelDrivenMode, text, element, true);
    }

    public static void processNote(ICodeUnitStructure output,
            ICodeUnitStructure.CodeUnitZone zone, boolean isModelDrivenMode, String text,
            MObject element, boolean addNewLine) {
        // \R matches any line break, including \r\n, so "a\r\nb\nc" becomes "a" + EOL + "b" + EOL
        // + "c".
        final String fixedText = PATTERN_NL.matcher(text).replaceAll(Sys.EOL);

        if (isModelDrivenMode) {
            output.appendInZone(computeModelDrivenMarker(element, MODELDRIVEN_BEGINCODE), zone);
            output.appendInZone(fixedText, zone);
            // The EOL is always added, even when the text already ends with one, so the end marker
            // always starts on its own line.
            output.appendInZone(Sys.EOL, zone);
            output.appendInZone(computeModelDrivenMarker(element, MODELDRIVEN_ENDCODE), zone);
        } else {
            // Outside model-driven mode, empty text writes nothing, not even a line break.
            if (!fixedText.isEmpty()) {
                output.appendInZone(fixedText, zone);
                // With addNewLine false, the caller can keep writing on the same line as the
                // note's last line.
                if (addNewLine && !fixedText.endsWith(Sys.EOL)) {
                    output.appendInZone(Sys.EOL, zone);
                }
            }
        }
    }

    private static String computeModelDrivenMarker(MObject element, String code) {
        final StringBuilder ret = new StringBuilder();

        String comment = "";
        if (code.equals(MODELDRIVEN_BEGINCODE) || code.equals(MODELDRIVEN_NEWCODE)) {
            comment = MODELDRIVEN_BEGINCOMMENT;
        } else if (code.equals(MODELDRIVEN_ENDCODE)) {
            comment = MODELDRIVEN_ENDCOMMENT;
        }
        ret.append(comment);

        // pad with dots up to 80 characters before the code and identifier
        final String identifier = element.getUuid();
        final String shortIds = code + "/" + identifier;
        // The begin comment is 26 characters; with a 36-character identifier, "T/" + id is 38,
        // giving 80 - 26 - 38 = 16 dots and an 80-character line. If the parts exceed 80, no dots
        // are added.
        for (int i = 0; i < 80 - comment.length() - shortIds.length(); i++) {
            ret.append(".");
        }
        ret.append(shortIds);
        ret.append(Sys.EOL);
        return ret.toString();
    }

    public static void processComment(ICodeUnitStructure output, ICodeUnitStructure.CodeUnitZone zone,
            String text, MObject element) {
        // add comment (choose between block comment or line comment)
        if (text.contains("\n")) {
            // Only "\n" selects block form, so text whose only breaks are "\r" takes the
            // single-line branch.
            String str = text.strip();
            if (str.startsWith("/*")) {
                str = str.lines().map(String::strip).collect(Collectors.joining(JAVA_MULTILINE_COMMENT_DELIMITER2, "",
                        Sys.EOL));
            } else {
                str = str.lines().collect(Collectors.joining(JAVA_MULTILINE_COMMENT_DELIMITER1, JAVA_MULTILINE_COMMENT_PREFIX1,
                        JAVA_MULTILINE_COMMENT_SUFFIX1));
            }
            output.appendInZone(str, zone);
        } else //single line
        if (LINE_COMMENT_START.matcher(text).lookingAt()) {
            output.appendInZone(text, zone);
            // we must add an EOL
            output.appendInZone(Sys.EOL, zone);
        } else {
            // Any other single-line text gets " // " in front of it.
            output.appendInZone(" // ", zone);
            output.appendInZone(text, zone);
            output.appendInZone(Sys.EOL, zone);
        }
    }

    /**
     * Formats the given text as a Javadoc comment.
     *
     * @param text
     * @return the Javadoc comment, or an empty sequence if the text is empty.
     */
    public static CharSequence processJavadoc(String text) {
        StringBuilder ret = new StringBuilder();

        // Empty text gives an empty builder, so callers can append the result unconditionally.
        if (text.length() != 0) {
            ret.append("/**");
            ret.append(Sys.EOL);

            // split on any line terminator
            text.lines().forEach(l -> {
                ret.append(" * ");
                ret.append(l);
                ret.append(Sys.EOL);
            });

            ret.append(" */");
            ret.append(Sys.EOL);
        }
        return ret;
    }

}

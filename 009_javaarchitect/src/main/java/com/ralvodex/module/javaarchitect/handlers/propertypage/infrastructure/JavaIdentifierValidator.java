/*
 * Checks that a string is a legal Java identifier and not a keyword, returning a localized error
 * message, or null when the string is acceptable. Message keys are built from a prefix, and two
 * shared instances serve the Java name and Java alias fields.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure;

import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.function.Function;

import javax.lang.model.SourceVersion;

/**
 * {@link Function} object implementing {@link SourceVersion#isIdentifier(CharSequence)}
 */
public class JavaIdentifierValidator implements Function<String, String>{

    private final String nonIdentifierKey;
    private final String keywordKey;

    /**
     * The define resource keys are: "${prefix}.err.keyword" and "${prefix}.err.ident"
     * 
     * @param prefix the resource keys prefix used to define the error messages
     */
    public JavaIdentifierValidator(String prefix) {
        this.keywordKey = prefix + ".err.keyword";
        this.nonIdentifierKey = prefix + ".err.ident";
    }

    public static final JavaIdentifierValidator JAVANAME_VALIDATOR = new JavaIdentifierValidator("JavaPropertyPage.javaname.text");

    public static final JavaIdentifierValidator JAVAALIAS_VALIDATOR = new JavaIdentifierValidator("JavaPropertyPage.javaalias.text");

    @Override
    public String apply(String s) {
        // Null input yields null, the same result as valid input, so no error is reported.
        if (s == null)
            return null;

        // Order matters: isIdentifier accepts keywords, so the keyword test must come second;
        // "1abc" fails here with the ident message, "class" passes here and gets the keyword
        // message below, and "name" returns null.
        if (!SourceVersion.isIdentifier(s)) {
            return Messages.getString(this.nonIdentifierKey, s);
        }
        else  if(SourceVersion.isKeyword(s)) {
            return Messages.getString(this.keywordKey, s);
        }
        else {
            return null;
        }
    }
}

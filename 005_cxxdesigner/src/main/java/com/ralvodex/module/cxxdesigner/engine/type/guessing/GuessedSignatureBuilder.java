/*
 * Writes C++ types for elements whose decorations come from guessing rules. Each makeType first
 * lets the GuessingApplicator set decoration tags on the element itself, then hands the element to
 * an AnnotatedSignatureBuilder, so the tags must be written before the type is read from them.
 * makeImports goes straight to the applicator. Both helpers are built once and reused for every
 * call.
 */
package com.ralvodex.module.cxxdesigner.engine.type.guessing;

import com.ralvodex.module.cxxdesigner.engine.type.annotated.AnnotatedSignatureBuilder;
import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import java.util.List;

import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Writes the C++ type of an element whose decorations are guessed: the guessing rules first set its
 * {@code Cxx.Pointer}, {@code Cxx.Container} and {@code Cxx.Specifier} tags (GuessingApplicator), then
 * the type is written from them as for annotated elements.
 */
public class GuessedSignatureBuilder {
    /** Where the type is written: in a body, in a header, or alone. */
    public enum GuessedSignatureKind {
        /**
         * The names must stay equal to those of AnnotatedSignatureKind, since valueOf(kind.name())
         * maps one to the other and throws IllegalArgumentException on a name it lacks.
         */
        CXX, HXX, TYPE
    }

    private final GuessingApplicator applicator;

    private final AnnotatedSignatureBuilder annotated = new AnnotatedSignatureBuilder();

    /**
     * The rules stay with the applicator for the builder's whole life.
     */
    public GuessedSignatureBuilder(final GuessingRules rules) {
        this.applicator = new GuessingApplicator(rules);
    }

    public String makeType(final Attribute element, final TypeTranslator translator, final GuessedSignatureKind kind) {
        try {
            this.applicator.applyDecorations(element, translator);
        } catch (final ExtensionNotFoundException e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }
        // Kinds are converted by name, so CXX, HXX and TYPE reach the same-named kind of the
        // annotated builder.
        return this.annotated.makeType(element, translator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.valueOf(kind.name()));
    }

    public String makeType(final AssociationEnd element, final TypeTranslator translator, final GuessedSignatureKind kind) {
        try {
            this.applicator.applyDecorations(element, translator);
        } catch (final ExtensionNotFoundException e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }
        return this.annotated.makeType(element, translator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.valueOf(kind.name()));
    }

    public String makeType(final Parameter element, final TypeTranslator translator, final GuessedSignatureKind kind) {
        try {
            this.applicator.applyDecorations(element, translator);
        } catch (final ExtensionNotFoundException e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }
        return this.annotated.makeType(element, translator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.valueOf(kind.name()));
    }

    /**
     * Imports are taken from the applicator, with no call to applyDecorations first.
     */
    public List<String> makeImports(final Attribute element, final TypeTranslator translator) {
        return this.applicator.makeImports(element, translator);
    }

    public List<String> makeImports(final AssociationEnd element, final TypeTranslator translator) {
        return this.applicator.makeImports(element, translator);
    }

    public List<String> makeImports(final Parameter element, final TypeTranslator translator) {
        return this.applicator.makeImports(element, translator);
    }
}

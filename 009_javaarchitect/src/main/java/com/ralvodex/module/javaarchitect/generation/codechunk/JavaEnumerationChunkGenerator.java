/*
 * Generates a whole Java enum from a model enumeration. It writes an optional top note and package
 * declaration first, then the enum declaration with its notes, javadoc, annotations, signature,
 * literals, fields, operations, members note, inner classes and bottom note, and it finally
 * registers the imports it needs. Signature, javadoc, literal and package pieces are delegated to
 * other chunk generators fetched from the configuration. Fields, operations and inner classes come
 * from inherited methods. All parts append to the same output in the generation context, so the
 * order of calls is the order of the generated text. Top and bottom notes and the package line are
 * written only when the enumeration is the primary element of its code unit.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaFileGroup;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaStatic;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumerationliteral.JavaStandardEnumerationLiteral;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ImportZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.common.util.EList;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Generate the code of a Java enumeration
 *
 */
public class JavaEnumerationChunkGenerator extends JavaGeneralClassChunkGenerator<JavaEnumeration> {

    /**
     * Returns false and writes nothing for a no-code or extern enumeration; otherwise it always
     * returns true.
     */
    @Override
    public boolean process(GenContext genContext, JavaEnumeration proxyElement) {
        Enumeration element = proxyElement.getElement();

        if (proxyElement.isNoCode() || proxyElement.isJavaExtern())
            return false;

        // The start zone goes first because the top note and package declaration must precede the
        // enum declaration.
        processStartZone(genContext, proxyElement, element);
        processEndZone(genContext, proxyElement, element);

        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        ImportZone importZone = output.getImportZone();
        // Imports are gathered after the body text. The enumeration itself is excluded, manual
        // import strings from the proxy are added as given, element imports become static or
        // normal imports, and package imports become wildcard imports.
        importZone.excludeFromImports(element);
        List<String> javaImports = proxyElement.getJavaImport();
        if (javaImports != null) {
            for (String javaImport : javaImports) {
                importZone.addManualImport(javaImport);
            }
        }
        for (ElementImport theImport : element.getOwnedImport()) {
            // An element import accepted by JavaStatic becomes a static import. One accepted by
            // JavaFileGroup adds no import here. Every other element import becomes a normal
            // import.
            if (JavaStatic.canInstantiate(theImport)) {
                importZone.addStaticImport(theImport.getImportedElement());
            } else if (!JavaFileGroup.canInstantiate(theImport)) {
                importZone.addImport(theImport.getImportedElement());
            }
        }
        for (PackageImport theImport : element.getOwnedPackageImport()) {
            importZone.addWildcardImport(theImport.getImportedPackage());
        }

        return true;
    }

    /**
     * Process the elements placed before the enum declaration
     * (top note and package declaration).
     *
     * @param genContext the generation context
     * @param proxyElement the proxy being generated
     * @param element the enumeration being generated
     *
     */
    private void processStartZone(GenContext genContext, JavaEnumeration proxyElement,
            Enumeration element) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // The element is compared by equality with the code unit's primary element. Only that
        // element receives file-level content such as the top note, the package line and the
        // bottom note.
        boolean isPrimaryElement = Objects.equals(genContext.getCodeUnit().getPrimaryElement(),
                element);

        String topNote = proxyElement.getJavaTopNote();
        // A top note on a non-primary enumeration is not written to the header; it only raises
        // warning G0340.
        if (topNote != null) {
            if (isPrimaryElement) {
                NoteFormatter.processNote(output, CodeUnitZone.HEADER, genContext.getConfig().isModelDrivenMode(),
                        topNote, element);
            } else {
                genContext.getReport().addWarning("G0340",
                        Messages.getString("category.generation"),
                        Messages.getString("G0340", element.getName()), new MObject[] { element });
            }
        }

        // Process enclosing JavaPackage
        if (isPrimaryElement) {
            // The package declaration is delegated to the package signature generator only when
            // the owner is a Java package. Any other owner gets no package line from here.
            ModelTree owner = element.getOwner();
            if (JavaPackage.canInstantiate(owner)) {
                @SuppressWarnings("unchecked")
                ICodeChunkGenerator<JavaPackage> signatureChunk = genContext
                        .getConfig().getCodeChunkGenerator(JavaPackageSignatureChunkGenerator.class);
                signatureChunk.process(genContext,
                        JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) owner));
            }
        }
    }

    /**
     * Process the enum declaration itself: notes, javadoc, annotations,
     * signature, literals, members, inner classes and bottom note.
     *
     * @param genContext the generation context
     * @param proxyElement the proxy being generated
     * @param element the enumeration being generated
     *
     */
    private void processEndZone(GenContext genContext, JavaEnumeration proxyElement, Enumeration element) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // A non-primary enumeration starts on a new line inside the existing text; the primary one
        // needs no leading line break.
        if (!Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element)) {
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        }

        String javaComment = proxyElement.getJavaCommentNote();
        if (javaComment != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(),
                    javaComment, element);
        }

        String javaHeader = proxyElement.getJavaHeaderNote();
        if (javaHeader != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(),
                    javaHeader, element);
        }

        @SuppressWarnings("unchecked")
        ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig()
                .getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, element);

        // In round-trip mode, an @objid annotation carrying the element's UUID is written above
        // the declaration, and its import is registered so the annotation resolves.
        if (genContext.getConfig().isRoundTripMode()) {
            output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid");
            output.appendInZone("@objid (\"", CodeUnitZone.MAIN);
            output.appendInZone(element.getUuid(), CodeUnitZone.MAIN);
            output.appendInZone("\")", CodeUnitZone.MAIN);
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        }

        // Free-text annotations are written first, then those derived from annotation stereotypes.
        final String javaAnnotations = proxyElement.getJavaAnnotationNote();
        if (javaAnnotations != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(),
                    javaAnnotations, element);
        }
        genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN,
                element);

        @SuppressWarnings("unchecked")
        ICodeChunkGenerator<JavaEnumeration> signatureChunk = genContext
                .getConfig().getCodeChunkGenerator(JavaEnumerationSignatureChunkGenerator.class);
        signatureChunk.process(genContext, proxyElement);

        // Opens the body and raises the indentation until the matching decreaseIndentLevel before
        // the closing brace.
        output.appendInZone(" {", CodeUnitZone.MAIN);
        output.increaseIndentLevel();

        // Tracks whether the semicolon ending the constant list has been written. Java requires it
        // before any field, method or nested type in an enum body, and each later block writes it
        // only if this flag is still false, so it appears at most once.
        boolean isFieldZone = false;
        // No-code literals are filtered out before iterating, so hasNext tells whether another
        // literal will actually be written, which decides between a comma and a semicolon.
        Iterator<JavaStandardEnumerationLiteral> literalsIterator = element
                .getValue()
                .stream()
                .map(literal -> JavaStandardEnumerationLiteral.instantiate(literal))
                .filter(literalProxy -> !literalProxy.isNoCode())
                .iterator();
        while (literalsIterator.hasNext()) {
            JavaStandardEnumerationLiteral literalProxy = literalsIterator.next();

            @SuppressWarnings("unchecked")
            ICodeChunkGenerator<JavaStandardEnumerationLiteral> literalChunk = genContext
                    .getConfig().getCodeChunkGenerator(JavaEnumerationLiteralChunkGenerator.class);

            // For literals RED, GREEN and BLUE, the output is "RED," "GREEN," "BLUE;". The
            // semicolon on the last one sets the field-zone flag. Any init-value comment follows
            // the punctuation, and a separator follows the last literal.
            boolean produced = literalChunk.process(genContext, literalProxy);
            if (produced) {
                if (literalsIterator.hasNext()) {
                    output.appendInZone(",", CodeUnitZone.MAIN);
                } else {
                    output.appendInZone(";", CodeUnitZone.MAIN);
                    isFieldZone = true;
                }

                final String initComment = literalProxy.getJavaInitValueCommentNote();
                if (initComment != null)
                    NoteFormatter.processComment(output, CodeUnitZone.MAIN, initComment, element);

                if (!literalsIterator.hasNext())
                    output.appendSeparatorInZone(CodeUnitZone.MAIN);

            }
        }

        EList<Attribute> ownedAttribute = element.getOwnedAttribute();
        // With no literal written, a lone ";" on its own line is still needed when the enum has
        // attributes, association ends or operations. An enum with no literals and no members gets
        // no semicolon here.
        if (!isFieldZone &&
                (!ownedAttribute.isEmpty() || !element.getOwnedEnd().isEmpty() || !element.getOwnedOperation().isEmpty())) {
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
            output.appendInZone(";", CodeUnitZone.MAIN);
            output.appendSeparatorInZone(CodeUnitZone.MAIN);
            isFieldZone = true;
        }
        // Fields and then operations are written inside the indented body by the inherited
        // methods.
        this.processFields(genContext, element);
        this.processOperations(genContext, element);

        // The members note also needs the semicolon if none has been written yet. A separator
        // always precedes the note, so when the semicolon was just added, two separators follow
        // it.
        String javaMembers = proxyElement.getJavaMembersNote();
        if (javaMembers != null) {
            if (!isFieldZone) {
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
                output.appendInZone(";", CodeUnitZone.MAIN);
                output.appendSeparatorInZone(CodeUnitZone.MAIN);
                isFieldZone = true;
            }
            output.appendSeparatorInZone(CodeUnitZone.MAIN);
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(),
                    javaMembers, element);
        }

        // Nested general classes also require the semicolon to be present first, for the same
        // reason as fields.
        List<GeneralClass> ownedElement = element.getOwnedElement(GeneralClass.class);
        if (!isFieldZone && !ownedElement.isEmpty()) {
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
            output.appendInZone(";", CodeUnitZone.MAIN);
            output.appendSeparatorInZone(CodeUnitZone.MAIN);
            isFieldZone = true;
        }
        this.processInnerClasses(genContext, element);

        // Restores the indentation raised after "{", so the closing brace lines up with the
        // declaration.
        output.decreaseIndentLevel();

        output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        output.appendInZone("}", CodeUnitZone.MAIN);
        output.appendSeparatorInZone(CodeUnitZone.MAIN);

        String bottomNote;
        bottomNote = proxyElement.getJavaBottomNote();
        // A bottom note is written after the closing brace only for the primary element. On any
        // other enumeration it raises warning G0341 instead.
        if (bottomNote != null) {
            boolean isPrimaryElement = Objects.equals(genContext.getCodeUnit().getPrimaryElement(),
                    element);
            if (isPrimaryElement) {
                NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext
                        .getConfig().isModelDrivenMode(), bottomNote, element);
            } else {
                genContext.getReport().addWarning("G0341",
                        Messages.getString("category.generation"),
                        Messages.getString("G0341", element.getName()), new MObject[] { element });
            }

        }
    }

}

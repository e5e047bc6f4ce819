/*
 * Writes one enum constant into the MAIN zone. The sequence is a line break, the comment note,
 * javadoc, an optional round-trip @objid annotation, annotations, the literal's name, optional
 * constructor arguments, and an optional class body taken from a code note. The enclosing
 * enumeration generator calls it once per literal and appends the separating comma or semicolon
 * itself, so nothing here ends the constant.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumerationliteral.JavaStandardEnumerationLiteral;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;

import java.util.List;
import java.util.stream.Collectors;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;

/**
 * Generate the code of a Java enumeration literal
 *
 */
public class JavaEnumerationLiteralChunkGenerator implements ICodeChunkGenerator<JavaStandardEnumerationLiteral> {

    @Override
    public boolean process(GenContext genContext, JavaStandardEnumerationLiteral proxyElement) {
        EnumerationLiteral element = proxyElement.getElement();

        // Returns false with no output for a no-code literal.
        if (proxyElement.isNoCode())
            return false;
        final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // Starts each constant on its own line, so the preceding "{" or "," stays at the end of
        // the previous line.
        output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        String javaComment = proxyElement.getJavaCommentNote();
        if (javaComment != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(),
                    javaComment, element);
        }
        @SuppressWarnings("unchecked")
        ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig()
                .getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, element);

        if (genContext.getConfig().isRoundTripMode()) {
            output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid");
            output.appendInZone("@objid (\"", CodeUnitZone.MAIN);
            output.appendInZone(element.getUuid(), CodeUnitZone.MAIN);
            output.appendInZone("\")", CodeUnitZone.MAIN);
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        }

        final String javaAnnotations = proxyElement.getJavaAnnotationNote();
        if (javaAnnotations != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(),
                    javaAnnotations, element);
        }
        genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN,
                element);

        output.appendInZone(element.getName(), CodeUnitZone.MAIN);

        // A null list writes no parentheses and an empty list writes "()". For a literal RED with
        // arguments ["1", "2"], the output is "RED(1, 2)".
        List<String> arguments = proxyElement.getJavaArguments();
        if (arguments != null) {
            output.appendInZone("(", CodeUnitZone.MAIN);
            output.appendInZone(arguments.stream().collect(Collectors.joining(", ")),
                    CodeUnitZone.MAIN);
            output.appendInZone(")", CodeUnitZone.MAIN);
        }

        // A code note becomes a constant-specific class body: " {", the note indented one level,
        // then "}" on a new line.
        String code = proxyElement.getJavaCodeNote();
        if (code != null) {
            output.appendInZone(" {", CodeUnitZone.MAIN);
            output.increaseIndentLevel();
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), code,
                    element);
            output.decreaseIndentLevel();
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
            output.appendInZone("}", CodeUnitZone.MAIN);
        }

        return true;
    }
}

/*
 * Reads the description note through the JavaInfrastructureModelElement proxy and writes it,
 * formatted by NoteFormatter, into the MAIN zone, returning whether anything was written.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Writes the element's description note as its Javadoc comment.
 */
public class JavadocChunkGenerator implements ICodeChunkGenerator<ModelElement> {

    @Override
    public boolean process(GenContext genContext, ModelElement element) {
        String description = JavaInfrastructureModelElement.instantiate(element).getDescriptionNote();
        // A null or blank description writes nothing and returns false.
        if (description == null || description.isBlank()) {
            return false;
        }
        // Leading and trailing whitespace is stripped before formatting, so it never reaches the
        // comment.
        genContext.getOutput().appendInZone(NoteFormatter.processJavadoc(description.strip()).toString(), CodeUnitZone.MAIN);
        return true;
    }
}

/*
 * Writes one operation parameter into the main zone in this order: annotation note, "final", type,
 * then name, e.g. "final int count".
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.TypedElementFormatter;

import org.modelio.metamodel.uml.statik.PassingMode;

/**
 * Writes an in or out parameter: its annotations, "final" (an in parameter when the parameter
 * FinalParameters asks for it, or one tagged JavaFinal), its type ("..." for a variable arity)
 * and its name.
 */
public class JavaIoParameterSignatureChunkGenerator implements ICodeChunkGenerator<JavaStandardParameter> {

    @Override
    public boolean process(GenContext genContext, JavaStandardParameter proxyElement) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        String annotation = proxyElement.getJavaAnnotationNote();
        // A null or blank annotation note is skipped. Otherwise it is stripped and kept on the
        // parameter's line, followed by a single space.
        if (annotation != null && !annotation.isBlank()) {
            output.appendInZone(annotation.strip() + " ", CodeUnitZone.MAIN);
        }
        // Any passing mode other than OUT and INOUT counts as in. The configuration's final-in
        // option applies only to those modes, while JavaFinal forces "final" on any mode.
        boolean isIn = proxyElement.getElement().getParameterPassing() != PassingMode.OUT && proxyElement.getElement().getParameterPassing() != PassingMode.INOUT;
        if (proxyElement.isJavaFinal() || (isIn && genContext.getConfig().isFinalInParameterGenerationOn())) {
            output.appendInZone("final ", CodeUnitZone.MAIN);
        }
        TypedElementFacade facade = TypedElementFacade.of(proxyElement);
        TypedElementFormatter.INSTANCE.computeTypeDeclaration(genContext, facade);
        // The variable-arity marker takes the place of the separating space, giving "String...
        // args" rather than "String args".
        output.appendInZone(facade.isJavaVarArgs() ? "... " : " ", CodeUnitZone.MAIN);
        output.appendInZone(proxyElement.getElement().getName(), CodeUnitZone.MAIN);
        return true;
    }
}

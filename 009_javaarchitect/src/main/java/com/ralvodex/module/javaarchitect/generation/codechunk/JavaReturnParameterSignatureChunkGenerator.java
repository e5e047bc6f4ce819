/*
 * Writes an operation's return type into the MAIN zone: the parameter's annotation note, stripped
 * and followed by a space, then the type text. The static package-private computeType works out
 * that text without writing it. It returns "void" only when the parameter has no model type and no
 * non-blank Java type expression; every other case goes to TypedElementFormatter.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.TypedElementFormatter;

import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Writes the returned type of an operation, after its annotations; an untyped return with no type
 * expression is "void".
 */
public class JavaReturnParameterSignatureChunkGenerator implements ICodeChunkGenerator<JavaStandardParameter> {

    @Override
    public boolean process(GenContext genContext, JavaStandardParameter proxyElement) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        String annotation = proxyElement.getJavaAnnotationNote();
        // A blank note is skipped, and a note such as "  @Nullable\n" becomes "@Nullable ".
        if (annotation != null && !annotation.isBlank()) {
            output.appendInZone(annotation.strip() + " ", CodeUnitZone.MAIN);
        }
        output.appendInZone(computeType(genContext, proxyElement.getElement()), CodeUnitZone.MAIN);
        // This always returns true, because a "void" return still writes text.
        return true;
    }

    static String computeType(GenContext genContext, Parameter ret) {
        TypedElementFacade facade = TypedElementFacade.of(ret);
        // Both sources of a type must be missing; for example, an untyped return whose type
        // expression is "int[]" gives "int[]", not "void".
        if (ret.getType() == null && (facade.getJavaTypeExpr() == null || facade.getJavaTypeExpr().isBlank())) {
            return "void";
        }
        return TypedElementFormatter.INSTANCE.computeType(genContext, facade);
    }
}

/*
 * Writes an operation's declaration into the main zone, without its body or ending ";". process
 * appends the modifiers in Java's usual order, then any template parameters. Next it writes the
 * returned type through JavaReturnParameterSignatureChunkGenerator, the name, each in or out
 * parameter through JavaIoParameterSignatureChunkGenerator, and a throws clause. An operation with
 * the Create stereotype is written as a constructor: it takes its owner's simple name and has no
 * returned type.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.JavaVisibility;
import com.ralvodex.module.javaarchitect.generation.utils.TypeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.module.modelermodule.api.default_.standard.operation.Create;

/**
 * Writes an operation's signature: modifiers, template parameters, returned type ("void" when
 * none, nothing for a constructor), name, parameters and thrown exceptions.
 */
public class JavaOperationSignatureChunkGenerator implements ICodeChunkGenerator<JavaStandardOperation> {

    @Override
    public boolean process(GenContext genContext, JavaStandardOperation proxyElement) {
        Operation element = proxyElement.getElement();
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        boolean inInterface = element.getOwner() instanceof Interface;
        // When the Create stereotype reference is null, no operation is treated as a constructor,
        // and isStereotyped is not called with null.
        boolean isConstructor = Create.MdaTypes.STEREOTYPE_ELT != null && element.isStereotyped(Create.MdaTypes.STEREOTYPE_ELT);

        // Interface members are written with no visibility keyword. Elsewhere the model visibility
        // is mapped, and a space follows only when the result is non-empty.
        String visibility = inInterface ? "" : JavaVisibility.getJavaVisibility(element.getVisibility());
        output.appendInZone(visibility, CodeUnitZone.MAIN);
        if (!visibility.isEmpty()) {
            output.appendInZone(" ", CodeUnitZone.MAIN);
        }
        // "default" is written only for an interface operation tagged JavaDefault;
        // JavaOperationChunkGenerator gives such an operation a body.
        if (inInterface && proxyElement.isJavaDefault()) {
            output.appendInZone("default ", CodeUnitZone.MAIN);
        }
        // A class-level operation (isIsClass) is written as static, in an interface as well as in
        // a class.
        if (element.isIsClass()) {
            output.appendInZone("static ", CodeUnitZone.MAIN);
        }
        // In an interface, "abstract" is omitted because a method without a body is abstract
        // there; the caller still ends such an operation with ";".
        if (element.isIsAbstract() && !inInterface) {
            output.appendInZone("abstract ", CodeUnitZone.MAIN);
        }
        if (element.isFinal()) {
            output.appendInZone("final ", CodeUnitZone.MAIN);
        }
        if (proxyElement.isJavaSynchronized()) {
            output.appendInZone("synchronized ", CodeUnitZone.MAIN);
        }
        if (proxyElement.isJavaNative()) {
            output.appendInZone("native ", CodeUnitZone.MAIN);
        }
        if (proxyElement.isJavaStrict()) {
            output.appendInZone("strictfp ", CodeUnitZone.MAIN);
        }
        // Template parameters and a separating space are written only when the operation has some,
        // e.g. "<T> T get()".
        if (!element.getTemplate().isEmpty()) {
            TypeFormatter.computeGenerics(genContext, CodeUnitZone.MAIN, genContext.getNamespaceSolver(), element.getTemplate());
            output.appendInZone(" ", CodeUnitZone.MAIN);
        }
        String name;
        // A constructor skips the returned type, so its signature comes out as "public Foo(int
        // size)", with no "void" before the name.
        if (isConstructor) {
            name = genContext.getNamespaceSolver().getSimpleName(element.getOwner());
        } else {
            Parameter ret = element.getReturn();
            // An operation with no return parameter is written with "void".
            if (ret == null) {
                output.appendInZone("void", CodeUnitZone.MAIN);
            } else {
                ICodeChunkGenerator<JavaStandardParameter> returnChunk = genContext.getConfig().getCodeChunkGenerator(JavaReturnParameterSignatureChunkGenerator.class);
                returnChunk.process(genContext, JavaStandardParameter.instantiate(ret));
            }
            output.appendInZone(" ", CodeUnitZone.MAIN);
            // The name comes from the proxy's computeJavaName, not directly from the model
            // element.
            name = proxyElement.computeJavaName();
        }
        output.appendInZone(name, CodeUnitZone.MAIN);
        output.appendInZone("(", CodeUnitZone.MAIN);
        ICodeChunkGenerator<JavaStandardParameter> parameterChunk = genContext.getConfig().getCodeChunkGenerator(JavaIoParameterSignatureChunkGenerator.class);
        boolean first = true;
        // The ", " separator is written before every parameter except the first; with no
        // parameters the result is "()".
        for (Parameter p : element.getIO()) {
            if (!first) {
                output.appendInZone(", ", CodeUnitZone.MAIN);
            }
            first = false;
            parameterChunk.process(genContext, JavaStandardParameter.instantiate(p));
        }
        output.appendInZone(")", CodeUnitZone.MAIN);
        List<String> thrown = new ArrayList<>();
        for (RaisedException e : element.getThrown()) {
            // Raised exceptions that have no thrown type are skipped. If none remain, no throws
            // clause is written.
            if (e.getThrownType() != null) {
                thrown.add(TypeFormatter.computeTypeSignature(genContext, genContext.getNamespaceSolver(), e.getThrownType(), false, null, null));
            }
        }
        if (!thrown.isEmpty()) {
            output.appendInZone(" throws " + String.join(", ", thrown), CodeUnitZone.MAIN);
        }
        return true;
    }
}

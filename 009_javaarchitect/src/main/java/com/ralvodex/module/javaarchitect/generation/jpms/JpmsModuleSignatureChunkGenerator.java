/*
 * Writes the opening of a module declaration into the main zone: the open modifier when the proxy
 * is flagged open, then the module keyword and the computed Java name. The caller adds the brace.
 * An abstract component is reported as error G1000, but the declaration is still written.
 */
package com.ralvodex.module.javaarchitect.generation.jpms;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codechunk.ICodeChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.modelio.metamodel.uml.statik.Component;

public class JpmsModuleSignatureChunkGenerator implements ICodeChunkGenerator<JpmsModule> {

    @Override
    public boolean process(GenContext genContext, JpmsModule proxyElement) {
        ICodeUnitStructure output = genContext.getOutput();

        computeModifiers(genContext, proxyElement);

        output.appendInZone("module ", CodeUnitZone.MAIN);
        output.appendInZone(proxyElement.computeJavaName(), CodeUnitZone.MAIN);

        return true;
    }

    /**
     * Must run before the module keyword is written, because the modifier precedes it. A Java
     * module declaration accepts no abstract modifier, so abstract yields an error report rather
     * than text.
     */
    private void computeModifiers(GenContext genContext, JpmsModule proxyElement) {
        ICodeUnitStructure output = genContext.getOutput();
        Component element = proxyElement.getElement();

        if (proxyElement.isOpen()) {
            output.appendInZone("open ", CodeUnitZone.MAIN);
        }

        if (element.isIsAbstract()) {
            genContext.getReport().addError("G1000",
                    Messages.getString("category.generation"),
                    Messages.getString("G1000", element.getName()));
        }
    }

}

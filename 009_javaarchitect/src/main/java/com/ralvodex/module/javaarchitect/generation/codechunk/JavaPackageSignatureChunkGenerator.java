package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;

/**
 * Writes the package statement of a file into its header ("package a.b;"); a package whose Java
 * name is empty (no-package containers up to the root) writes none.
 */
public class JavaPackageSignatureChunkGenerator implements ICodeChunkGenerator<JavaPackage> {

    @Override
    public boolean process(GenContext genContext, JavaPackage proxyElement) {
        String name = genContext.getNamespaceSolver().getFullName(proxyElement.getElement());
        if (name == null || name.isEmpty()) {
            return false;
        }
        genContext.getOutput().appendInZone("package " + name + ";" + Sys.EOL + Sys.EOL, CodeUnitZone.HEADER);
        return true;
    }
}

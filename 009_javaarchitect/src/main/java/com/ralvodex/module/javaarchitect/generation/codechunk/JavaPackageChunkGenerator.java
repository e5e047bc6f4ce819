/*
 * Writes the content of a package's package-info.java into the MAIN zone and returns whether
 * anything was written. Packages flagged no-code, extern or no-package are skipped, as are
 * packages whose full name from the namespace solver is null or empty. Otherwise it writes three
 * things in order: the description Javadoc through the configured JavadocChunkGenerator, the
 * annotation note through NoteFormatter, then the package statement.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Generates a package's package-info.java: its Javadoc, its annotations, then its package
 * statement. No-code, extern and no-package packages generate nothing.
 */
public class JavaPackageChunkGenerator implements ICodeChunkGenerator<JavaPackage> {

    @Override
    public boolean process(GenContext genContext, JavaPackage proxyElement) {
        if (proxyElement.isNoCode() || proxyElement.isJavaExtern() || proxyElement.isJavaNoPackage()) {
            return false;
        }
        String name = genContext.getNamespaceSolver().getFullName(proxyElement.getElement());
        if (name == null || name.isEmpty()) {
            return false;
        }
        // The Javadoc generator's result is ignored, so a package with no description still gets
        // its statement.
        ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig().getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, proxyElement.getElement());
        String annotations = proxyElement.getJavaAnnotationNote();
        if (annotations != null) {
            NoteFormatter.processNote(genContext.getOutput(), CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), annotations, proxyElement.getElement());
        }
        // This comes last because Java requires a package's documentation and annotations to come
        // before its declaration in package-info.java.
        genContext.getOutput().appendInZone("package " + name + ";" + Sys.EOL, CodeUnitZone.MAIN);
        return true;
    }
}

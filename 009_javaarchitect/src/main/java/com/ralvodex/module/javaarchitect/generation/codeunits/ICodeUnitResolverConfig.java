package com.ralvodex.module.javaarchitect.generation.codeunits;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;

import java.nio.charset.Charset;
import java.nio.file.Path;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Configuration for generation policy regarding elements location handling.
 */
public interface ICodeUnitResolverConfig {

    /**
     * Compute the charset to use for the generation of java source files.
     *
     * @return the appropriate charset.
     */
    Charset getCharset();

    /**
     * Compute the Java version to use for the generation of java source files.
     *
     * @return the appropriate java version
     */
    JavaArchitectParameters.JavaVersion getJavaVersion();

    /**
     * According to this config, compute the generation source folder path for the given primary element.
     * <p>
     * Note that the element may be located in a sub-package of the returned path.
     * <p>
     *
     * @param element an element you want to determine the source path to.
     * @return the source folder path for this element.
     */
    Path getGenerationRootPath(ModelElement element);

    /**
     * According to this config, compute the generation source folder path for the given component.
     * <p>
     * Note that the element may be located in a sub-package of the returned path.
     * <p>
     *
     * @param element an element you want to determine the source path to.
     * @return the source folder path for this element.
     */
    Path getGenerationRootPath(JavaComponent element);

    /**
     * Tells whether elements that are read only are generated as well.
     */
    boolean isReadOnlyElementGenerationActive();
}

package com.ralvodex.module.javaarchitect.reverse;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;

import java.nio.charset.Charset;
import java.nio.file.Path;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Settings read by the code reverser. CodeReverser tests isModelDrivenMode before isRoundTripMode,
 * so a config answering true to both gets the model driven reverser, and one answering false to
 * both gets none, which makes every run fail. DATE_FORMATTER is an interface constant shared by
 * all implementations; it formats a localized medium date and time, in the system
 * default zone.
 */
public interface ICodeReverseConfig {
    /**
     * Round trip uses elements stereotyped with root element stereotype in the RequirementsView as destination for the
     * generated packages.
     */
    boolean isRoundTripMode();

    /**
     * Model Driven mode generates packages based on the Model structure. Other properties and settings defining the
     * underlying architecture can be computed from the model.
     */
    boolean isModelDrivenMode();

    /**
     * picked up root path for a specific java component
     */
    Path getGenerationRootPath(JavaComponent component);

    /**
     * List of all paths defined as source paths for every java component
     */
    List<Path> getGenerationRootPaths();

    /**
     * Currently processed class Path
     */
    List<Path> getClassPath();

    /**
     * Specific model element has a path where its resulting code is generated. The path could be found from the root.
     */
    Path getGenerationRootPath(ModelElement element);

    /**
     * Generate "final" modifier before every parameter variable
     */
    boolean isFinalInParameterGenerationOn();

    /**
     * Generate FQDN or default package and module name for the namespace
     */
    boolean isFullNameGenerationOn();

    /**
     * Default Date format used in code to document when and by whom element is generated
     */
    DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)
            .withZone(ZoneId.systemDefault());

    /**
     * Each model element in the project is defined in the specific namespace. The generation to the disk is based on the
     * namespace because there is no way to find a code path other way.
     *
     * @param element
     *            model element its code path needs to be found
     * @return namespace related to the model element
     * 
     */
    NameSpace getGenerationRoot(ModelElement element);

    /**
     * Selected java version. It is retrieved from the module preferences.
     */
    JavaArchitectParameters.JavaVersion getJavaVersion();

    /**
     * JDK path. It is retrieved from the module preferences.
     */
    Path getJDKPath();

    /**
     * Selected charset for the reverse from the characters to the bytes. It is retrieved from the module preferences.
     */
    Charset getCharset();

    /**
     * Select the reverse mode. Full mode by default
     */
    default GeneralReverseMode getReverseMode() {
        // Implementations that do not override this get the most complete mode; override it to
        // restrict the reverse to a structural comparison.
        return GeneralReverseMode.COMPLETE_REVERSE;
    }
}

/*
 * Reads the module's configuration parameters and turns each one, on first request, into a typed
 * value (enum, boolean, charset, path or path list) that stays in a per-instance cache for later
 * calls. Paths from parameters are made absolute through addProjectSpace, which handles the
 * "$(Project)" prefix and relative values; Java component properties can override the global
 * generation and javadoc locations. One object serves all the configuration interfaces, and it
 * also holds the registry of code chunk generators keyed by generator class. Some generators are
 * wrapped when the configured Java version is too low: they still run, but they first report a
 * warning.
 */
package com.ralvodex.module.javaarchitect.impl;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.automation.IAccessorManagerConfig;
import com.ralvodex.module.javaarchitect.automation.IInterfaceManagerConfig;
import com.ralvodex.module.javaarchitect.automation.IMethodManagerConfig;
import com.ralvodex.module.javaarchitect.editor.IEditorConfig;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.codechunk.ICodeChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAnnotationChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAnnotationSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAssociationEndChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAssociationEndPropertyChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAssociationEndSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAttributeChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAttributePropertyChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAttributeSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaClassChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaClassSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaDataTypeChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaDataTypeSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaEnumerationChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaEnumerationLiteralChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaEnumerationSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaInterfaceChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaInterfaceSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaIoParameterSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaOperationChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaOperationSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaPackageChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaPackageSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaRecordChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaRecordComponentChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaRecordComponentSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaRecordSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaReturnParameterSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavadocChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnitResolverConfig;
import com.ralvodex.module.javaarchitect.generation.codeunits.JavaRootFinder;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.jpms.JpmsModuleChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.jpms.JpmsModuleSignatureChunkGenerator;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.modelchangehandling.IModelFixerConfig;
import com.ralvodex.module.javaarchitect.impl.modelcomponent.IModelComponentContributorConfig;
import com.ralvodex.module.javaarchitect.javadoc.IJavaDocGeneratorConfig;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.function.Function;

import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * A single instance answers the resolver, generator, accessor, interface, reverse, method, editor,
 * model fixer, model component and javadoc configuration contracts, so every consumer shares one
 * parameter cache and one generator registry.
 */
public class GenericConfig implements ICodeUnitResolverConfig, ICodeGeneratorConfig, IAccessorManagerConfig,
        IInterfaceManagerConfig, ICodeReverseConfig, IMethodManagerConfig, IEditorConfig, IModelFixerConfig, // NOSONAR : too much interfaces implemented.
        IModelComponentContributorConfig, IJavaDocGeneratorConfig {
    /**
     * The Module context
     */
    private IModuleContext moduleContext;

    /**
     * Fallback returned by getCodeChunkGenerator for any class with no registered generator; it
     * keeps no state, so one static instance is shared by every config object.
     */
    private static final DefaultChunkGenerator DEFAULTCHUNK = new DefaultChunkGenerator();
    /**
     * Registry from generator class to the instance used for it; filled in the constructor and
     * changed afterwards only by registerCodeChunkGenerator.
     */
    private Map<Class<? extends ICodeChunkGenerator<?>>, ICodeChunkGenerator<?>> chunkMap;
    /**
     * Converted parameter values keyed by parameter name, plus derived keys such as enum constant
     * names ("RoundTrip", "Backup") and the hand-filled "ObjidPath"; nothing in this class removes
     * entries, so a value read once stays for the life of the object.
     */
    private Map<String, Object> parameterCache;

    /**
     * Constructor.
     * @param moduleContext the module context.
     */
    public GenericConfig(IModuleContext moduleContext) {
        this.moduleContext = moduleContext;
        // The cache must exist before the getJavaVersion call further down in this constructor,
        // which reads and stores through it.
        this.parameterCache = new HashMap<>();
        this.chunkMap = new HashMap<>();
        this.chunkMap.put(JavaAnnotationChunkGenerator.class, new JavaAnnotationChunkGenerator());
        this.chunkMap.put(JavaAnnotationSignatureChunkGenerator.class, new JavaAnnotationSignatureChunkGenerator());

        this.chunkMap.put(JavaAssociationEndChunkGenerator.class, new JavaAssociationEndChunkGenerator());
        this.chunkMap.put(JavaAssociationEndPropertyChunkGenerator.class, new JavaAssociationEndPropertyChunkGenerator());
        this.chunkMap.put(JavaAssociationEndSignatureChunkGenerator.class, new JavaAssociationEndSignatureChunkGenerator());

        this.chunkMap.put(JavaAttributeChunkGenerator.class, new JavaAttributeChunkGenerator());
        this.chunkMap.put(JavaAttributePropertyChunkGenerator.class, new JavaAttributePropertyChunkGenerator());
        this.chunkMap.put(JavaAttributeSignatureChunkGenerator.class, new JavaAttributeSignatureChunkGenerator());

        this.chunkMap.put(JavaClassChunkGenerator.class, new JavaClassChunkGenerator());
        this.chunkMap.put(JavaClassSignatureChunkGenerator.class, new JavaClassSignatureChunkGenerator());

        this.chunkMap.put(JavaDataTypeChunkGenerator.class, new JavaDataTypeChunkGenerator());
        this.chunkMap.put(JavaDataTypeSignatureChunkGenerator.class, new JavaDataTypeSignatureChunkGenerator());

        this.chunkMap.put(JavadocChunkGenerator.class, new JavadocChunkGenerator());

        this.chunkMap.put(JavaEnumerationChunkGenerator.class, new JavaEnumerationChunkGenerator());
        this.chunkMap.put(JavaEnumerationLiteralChunkGenerator.class, new JavaEnumerationLiteralChunkGenerator());
        this.chunkMap.put(JavaEnumerationSignatureChunkGenerator.class, new JavaEnumerationSignatureChunkGenerator());

        this.chunkMap.put(JavaInterfaceChunkGenerator.class, new JavaInterfaceChunkGenerator());
        this.chunkMap.put(JavaInterfaceSignatureChunkGenerator.class, new JavaInterfaceSignatureChunkGenerator());

        this.chunkMap.put(JavaIoParameterSignatureChunkGenerator.class, new JavaIoParameterSignatureChunkGenerator());

        this.chunkMap.put(JavaOperationChunkGenerator.class, new JavaOperationChunkGenerator());
        this.chunkMap.put(JavaOperationSignatureChunkGenerator.class, new JavaOperationSignatureChunkGenerator());

        this.chunkMap.put(JavaPackageChunkGenerator.class, new JavaPackageChunkGenerator());
        this.chunkMap.put(JavaPackageSignatureChunkGenerator.class, new JavaPackageSignatureChunkGenerator());

        this.chunkMap.put(JavaReturnParameterSignatureChunkGenerator.class, new JavaReturnParameterSignatureChunkGenerator());

        // Read once here, so the version checks on the generators below reflect the JavaVersion
        // parameter as it was at construction; require compares this number with 11 and 17, so if
        // it is 11 the module generators are stored as-is and all four record generators are
        // wrapped.
        int javaVersionInt = getJavaVersion().toInt();

        //Additions since Java 11
        this.chunkMap.put(JpmsModuleChunkGenerator.class, require(javaVersionInt, 11, new JpmsModuleChunkGenerator()));
        // Stored through require: below Java 11 the map holds a WrongJavaVersionChunkGenerator
        // that warns and then delegates to this generator.
        this.chunkMap.put(JpmsModuleSignatureChunkGenerator.class,
                require(javaVersionInt, 11, new JpmsModuleSignatureChunkGenerator()));

        // Additions since Java 17
        this.chunkMap.put(JavaRecordChunkGenerator.class, require(javaVersionInt, 17, new JavaRecordChunkGenerator()));
        // Record generators need 17; with Java 11 configured, each is wrapped and still runs after
        // a G0004 warning.
        this.chunkMap.put(JavaRecordSignatureChunkGenerator.class,
                require(javaVersionInt, 17, new JavaRecordSignatureChunkGenerator()));
        this.chunkMap.put(JavaRecordComponentChunkGenerator.class,
                require(javaVersionInt, 17, new JavaRecordComponentChunkGenerator()));
        this.chunkMap.put(JavaRecordComponentSignatureChunkGenerator.class,
                require(javaVersionInt, 17, new JavaRecordComponentSignatureChunkGenerator()));
    }

    @Override
    public JavaArchitectParameters.AccessorsCreationMode getAccessorCreationMode() {
        String key = "AccessorCreation";
        // The raw value goes through AccessorsCreationMode.fromString on the first call only;
        // later calls return the cached enum.
        return getConvertedModuleParameter(key, JavaArchitectParameters.AccessorsCreationMode::fromString);
    }

    @Override
    public Charset getCharset() {
        String key = "Encoding";

        // Charset.forName throws only runtime exceptions (illegal name, unsupported charset, null
        // argument), and each of them maps to UTF-8; that fallback is cached like a real value, so
        // an unknown "Encoding" yields UTF-8 until this object is discarded.
        return getConvertedModuleParameter(key, v -> {
            try {
                return Charset.forName(v);
            } catch (RuntimeException e) {
                return StandardCharsets.UTF_8;
            }
        });
    }

    @Override
    public List<Path> getClassPath() {
        String key = "AccessibleClasses";
        // The parsed list, which also includes the library jars found by getRamcClasspath, is
        // cached once; the round-trip branch below works on a copy.
        List<Path> classpath = getConvertedModuleParameter(key, this::parseClassPath);

        // In Round Trip mode, the objid jar is added to the class path.
        if (this.isRoundTripMode()) {
            var roundTripPath = this.getObjidPath();
            // Copying before the add keeps the cached list unchanged; appending to it directly
            // would add the objid jar again on every call.
            classpath = new ArrayList<>(classpath);
            classpath.add(roundTripPath);
        }
        return classpath;
    }

    @Override
    public <T> ICodeChunkGenerator<T> getCodeChunkGenerator(Class<? extends ICodeChunkGenerator<T>> key) {
        // Unchecked cast; unregistered keys get DEFAULTCHUNK, which records a G0001 generation
        // error instead of producing code.
        return (ICodeChunkGenerator<T>) chunkMap.getOrDefault(key, DEFAULTCHUNK);
    }

    public String getComponentSubPath() {
        String key = "ComponentSubPath";
        return getStringModuleParameter(key);
    }

    public Path getCustomFilePath() {
        String key = "CustomizationFile";

        // The resolved path is cached, including the raw fallback, so the file-existence checks
        // run only on the first call; a file created later at a preferred location is not picked
        // up.
        return getConvertedModuleParameter(key, initialPath -> {
            var projectSpacePath = this.moduleContext.getProjectStructure().getPath();

            if (initialPath.startsWith("$(Project)")) {
                // 10 is the length of "$(Project)"; leading separators are dropped, so
                // "$(Project)/conf/x.xml" resolves "conf/x.xml" against the project space. The
                // result is used only if that file exists; otherwise the lookups below still run
                // on the raw string.
                var path = projectSpacePath.resolve(initialPath.substring(10).replaceFirst("^[/\\\\]+", ""));
                if (Files.isRegularFile(path)) {
                    return path;
                }
            }

            // Not an absolute path ?
            if (!new File(initialPath).isAbsolute()) {
                // Let's check in the module resources
                var resourcesPath = this.moduleContext.getConfiguration().getModuleResourcesPath();
                // Module resources are searched before the project space, so "conf/x.xml" present
                // in both resolves to the copy in the module resources.
                var path = resourcesPath.resolve(initialPath);
                if (Files.isRegularFile(path)) {
                    return path;
                }

                // Let's check in the project space
                path = projectSpacePath.resolve(initialPath);
                if (Files.isRegularFile(path)) {
                    return path;
                }
            }

            // Fall back to the path as given
            return Paths.get(initialPath).normalize();
        });
    }

    @Override
    public String getDefaultCopyrightPath() {
        String key = "CopyrightFile";
        return getStringModuleParameter(key);
    }

    @Override
    public NameSpace getGenerationRoot(ModelElement element) {
        // The root namespace comes from JavaRootFinder; getGenerationRootPath(ModelElement) uses
        // it to decide between component and global paths.
        return JavaRootFinder.findJavaRoot(element);
    }

    public Path getGenerationRootPath() {
        String key = "GenerationPath";

        // The raw value is cached without the project space; callers apply addProjectSpace
        // themselves. A value Paths.get rejects throws InvalidPathException here, and nothing is
        // cached for it because the put runs after the conversion.
        return getConvertedModuleParameter(key, value -> Paths.get(value));
    }

    @Override
    public Path getGenerationRootPath(ModelElement element) {
        // If the generation root of the element is a Java component, that component decides the
        // path; otherwise the global "GenerationPath" parameter is placed under the project space.
        NameSpace currentElement = this.getGenerationRoot(element);

        // If the root is a Java component, its properties have priority
        if (JavaComponent.canInstantiate(currentElement))
            return this.getGenerationRootPath(JavaComponent.safeInstantiate(((Component) currentElement)));

        // Default case: use the generation path parameter
        return Paths.get(addProjectSpace(getGenerationRootPath().toString())).normalize();
    }

    @Override
    public Path getGenerationRootPath(JavaComponent javaComponent) {
        // With path "src" and ComponentSubPath "main/java" on a '/' system this builds
        // "src/main/java/", then "<project>/src/main/java" after addProjectSpace and normalize.
        String path = javaComponent.getGenerationPath();

        if ((path == null) || path.isEmpty()) {
            // An empty component path falls back to the global parameter, and in that case
            // ComponentSubPath is not appended.
            path = getGenerationRootPath().toString();
        } else {
            String subpath = getComponentSubPath();
            if ((subpath != null) && !subpath.isEmpty()) {
                path = path.concat(File.separatorChar + subpath);
            }
            path = path + File.separatorChar;
        }
        return Paths.get(addProjectSpace(path)).normalize();
    }

    @Override
    public List<Path> getGenerationRootPaths() {
        // Gathers the distinct generation roots that exist on disk: those of each Project model
        // package first, then those of each Java component.
        List<Path> sourcepaths = new ArrayList<>();

        // Project root package
        for (Project project : this.moduleContext.getModelingSession().findByClass(Project.class)) {
            for (org.modelio.metamodel.uml.statik.Package model : project.getModel()) {
                Path path = this.getGenerationRootPath(model);

                // Roots whose directory does not exist yet are left out, and the contains check
                // keeps a root shared by several packages or components from appearing twice.
                if (Files.exists(path) && !sourcepaths.contains(path)) {
                    sourcepaths.add(path); // src path
                }

            }
        }

        // Java components root packages
        for (Component component : this.moduleContext.getModelingSession().findByClass(Component.class)) {
            if (JavaComponent.canInstantiate(component)) {
                JavaComponent javaComponent = JavaComponent.instantiate(component);
                Path path = this.getGenerationRootPath(javaComponent);

                if (Files.exists(path) && !sourcepaths.contains(path)) {
                    sourcepaths.add(path); // src path
                }
            }
        }
        return sourcepaths;
    }

    @Override
    public Path getJDKPath() {
        String key = "JDKPath";
        // Made relative to the project space but, unlike the generation paths, not normalized.
        return getConvertedModuleParameter(key, initialPath -> Paths.get(addProjectSpace(initialPath)));
    }

    @Override
    public Path getJarPath() {
        String key = "JarFilePath";
        return getConvertedModuleParameter(key, value -> Paths.get(addProjectSpace(value)));
    }

    @Override
    public Path getJavaDocGenerationPath(NameSpace element) {
        // The global "GenDocPath" value is computed first and used only if no enclosing Java
        // component is found.
        String path = getJavaDocGenerationPath().toString();

        NameSpace currentElement = element;
        // Climbs the owner chain until it meets a namespace that can act as a Java component or
        // runs out of owners.
        while (currentElement != null && !JavaComponent.canInstantiate(currentElement)) {
            currentElement = (NameSpace) currentElement.getOwner();
        }

        if (JavaComponent.canInstantiate(currentElement)) {
            return this.getJavaDocGenerationPath(JavaComponent.safeInstantiate(((Component) currentElement)));
        }

        return Paths.get(addProjectSpace(path)).normalize();
    }

    public Path getJavaDocGenerationPath() {
        String key = "GenDocPath";
        return getConvertedModuleParameter(key, value -> Paths.get(value));
    }

    @Override
    public String getJavaDocOptions() {
        String key = "JavaDocOptions";
        return getStringModuleParameter(key);
    }

    @Override
    public JavaArchitectParameters.JavaVersion getJavaVersion() {
        String key = "JavaVersion";
        return getConvertedModuleParameter(key, JavaArchitectParameters.JavaVersion::fromString);
    }

    /**
     * Filled by hand rather than through getConvertedModuleParameter; the jar is chosen from the
     * Java version at the first call and stays cached under "ObjidPath".
     */
    public Path getObjidPath() {
        String key = "ObjidPath";
        Path path = (Path) this.parameterCache.get(key);

        if (path == null) {
            var resourcesPath = this.moduleContext.getConfiguration().getModuleResourcesPath();
            // Java version used to retrieve java designer with the right version
            if (this.getJavaVersion() == JavaArchitectParameters.JavaVersion.Java8) {
                // Java8 maps to the 2.2.0 jar; every other version maps to the 3.0.0 jar.
                path = resourcesPath.resolve("res/bin/javadesigner-2.2.0.jar");
            } else {
                path = resourcesPath.resolve("res/bin/javadesigner-3.0.0.jar");
            }
            this.parameterCache.put(key, path);
        }
        return path;
    }

    @Override
    public Path getProjectSpacePath() {
        return this.moduleContext.getProjectStructure().getPath();
    }

    public JavaArchitectParameters.RetrieveMode getRetrieveMode() {
        String key = "RetrieveDefaultBehaviour";
        return getConvertedModuleParameter(key, JavaArchitectParameters.RetrieveMode::fromString);
    }

    @Override
    public boolean isAutoInterfaceImplementationsOn() {
        // The cache key is the enum constant's string, and the value read under that name is
        // passed to the lambda but not used; the lambda reads "InterfaceImplementation" and
        // compares the parsed constant by identity, which is valid for enums.
        final var key = JavaArchitectParameters.InterfaceImplementationMode.Automatic;

        return getConvertedModuleParameter(key.toString(), v -> {
            // How JavaDesigner handles interface implementation ? Automatic or No ?
            String key2 = "InterfaceImplementation";

            // This nested call adds a map entry while the outer call is still converting, which
            // getConvertedModuleParameter allows because it does not use computeIfAbsent.
            return getConvertedModuleParameter(key2, JavaArchitectParameters.InterfaceImplementationMode::fromString) == key;
        });
    }

    @Override
    public boolean isAutoOpenJavaDocOn() {
        String key = "AutomaticallyOpenJavadoc";
        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing (null) or
        // other value gives false, and that false is cached.
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isAutoUpdateStandardMethodsOn() {
        String key = "AutoUpdateStandardMethods";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isBackupDirtyReadOnlyElementsOn() {
        // Cached under the constant's name "Backup"; true only when the "ReadOnlyBehaviour"
        // parameter equals that name exactly, so "Cancel" makes this false and
        // isCancelDirtyReadOnlyElementsOn true.
        String key = JavaArchitectParameters.ReadOnlyBehaviour.Backup.toString();
        return getConvertedModuleParameter(key, v -> this.isReadOnlyBehaviourEquals(key));
    }

    @Override
    public boolean isCancelDirtyReadOnlyElementsOn() {
        String key = JavaArchitectParameters.ReadOnlyBehaviour.Cancel.toString();
        // Same pattern as the backup check, keyed by the "Cancel" constant name.
        return getConvertedModuleParameter(key, v -> this.isReadOnlyBehaviourEquals(key));
    }

    @Override
    public boolean isDefaultOperationReturnOn() {
        String key = "GenerateDefaultReturn";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    public boolean isDisplayMigrationCommandOn() {
        String key = "DisplayMigrationCommand";

        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isFinalInParameterGenerationOn() {
        String key = "GenerateFinalParameters";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isFullNameGenerationOn() {
        String key = "FullNameGeneration";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isIgnoreReadOnlyElementsOn() {
        String key = "ReadOnlyElementNotGenerated";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isJavadocMarkerGenerationOn() {
        String key = "GenerateJavadocMarkers";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isLockGeneratedFilesOn() {
        String key = "LockGeneratedFiles";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isModelDrivenMode() {
        // Compares the raw "GenerationMode" string with the constant name: "ModelDriven" makes
        // only this method true among the three mode checks, and case must match.
        String key = JavaArchitectParameters.GenerationMode.ModelDriven.toString();
        return getConvertedModuleParameter(key, v -> this.isGenerationModeEquals(key));
    }

    @Override
    public boolean isReadOnlyElementGenerationActive() {
        // Reads the same key as isIgnoreReadOnlyElementsOn, so both methods always return the same
        // cached value.
        String key = "ReadOnlyElementNotGenerated";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean isReleaseMode() {
        String key = JavaArchitectParameters.GenerationMode.Release.toString();
        // Same string comparison as isModelDrivenMode, with the "Release" constant name as the
        // cache key.
        return getConvertedModuleParameter(key, v -> this.isGenerationModeEquals(key));
    }

    @Override
    public boolean isRoundTripMode() {
        String key = JavaArchitectParameters.GenerationMode.RoundTrip.toString();
        // Also consulted by getClassPath to decide whether the objid jar is appended.
        return getConvertedModuleParameter(key, v -> this.isGenerationModeEquals(key));
    }

    @Override
    public boolean isSkipDirtyReadOnlyElementsOn() {
        String key = JavaArchitectParameters.ReadOnlyBehaviour.Ignore.toString();
        // Keyed by the "Ignore" constant name; true when "ReadOnlyBehaviour" is exactly that name.
        return getConvertedModuleParameter(key, v -> this.isReadOnlyBehaviourEquals(key));
    }

    @Override
    public boolean isUsedClassesFullNameGenerationOn() {
        // Shares the "FullNameGeneration" key with isFullNameGenerationOn, so the two methods
        // never differ.
        String key = "FullNameGeneration";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean mustIncludeJars() {
        String key = "PackageJarInRamc";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public boolean mustIncludeSources() {
        String key = "PackageSrcInRamc";
        return getConvertedModuleParameter(key, Boolean::parseBoolean);
    }

    @Override
    public <T> ICodeChunkGenerator<T> registerCodeChunkGenerator(Class<? extends ICodeChunkGenerator<T>> key,
            ICodeChunkGenerator<T> generator) {
        // Replaces any entry, including a version-wrapped one, so a generator registered here runs
        // without the Java version warning; returns the previous generator, or null if there was
        // none.
        return (ICodeChunkGenerator<T>) chunkMap.put(key, generator);
    }

    protected final <T> T getConvertedModuleParameter(String key, Function<String, T> converter) {
        // containsKey plus put, rather than computeIfAbsent, lets a converter call this method
        // again (as isAutoInterfaceImplementationsOn does), because HashMap.computeIfAbsent throws
        // ConcurrentModificationException if its function changes the map; it also means a null
        // converted value is cached.
        if (!parameterCache.containsKey(key)) {
            T newValue = converter.apply(this.moduleContext.getConfiguration().getParameterValue(key));
            parameterCache.put(key, newValue);
        }
        // Unchecked cast: each key must always be read with converters of the same result type, or
        // the caller gets a ClassCastException.
        return (T) parameterCache.get(key);
    }

    protected final String getStringModuleParameter(String key) {
        // computeIfAbsent stores nothing when the parameter value is null, so a missing string
        // parameter is read from the configuration again on every call.
        return (String) this.parameterCache.computeIfAbsent(key, k -> this.moduleContext.getConfiguration().getParameterValue(k));
    }

    private String addProjectSpace(String initialPath) {
        // Three cases: "$(Project)/src" becomes "<abs project>/src", "src" becomes "<abs
        // project>/src", and an absolute "/opt/src" is returned unchanged.
        String projectSpacePath = this.moduleContext.getProjectStructure().getPath().toAbsolutePath().toString();

        if (initialPath.startsWith("$(Project)")) {
            // The prefix is 10 characters long; the separator that follows it is kept from the
            // input, unlike the stripping done in getCustomFilePath.
            return projectSpacePath + initialPath.substring(10);
        }

        // Not an absolute path ?
        if (!new File(initialPath).isAbsolute()) {
            return projectSpacePath + File.separatorChar + initialPath;
        }
        return initialPath;
    }

    @SuppressWarnings("unused")
    private Path getCompilationPath(JavaComponent javaComponent) {
        String path = javaComponent.getGenerationPath();

        if (path == null) {
            path = "";
        }
        if (!path.isEmpty()) {
            path = path.concat(File.separatorChar + "bin" + File.separatorChar);
        }
        return Paths.get(addProjectSpace(path)).normalize();
    }

    /**
     * A component path "src" gives "<project>/src/doc"; a null or empty one gives "" and therefore
     * the project space root itself, not the "GenDocPath" parameter.
     */
    private Path getJavaDocGenerationPath(JavaComponent javaComponent) {
        String path = javaComponent.getGenerationPath();

        if (path == null) {
            path = "";
        }
        if (!path.isEmpty()) {
            path = path.concat(File.separatorChar + "doc" + File.separatorChar);
        }
        return Paths.get(addProjectSpace(path)).normalize();
    }

    /**
     * Collects the "lib/<artifact name>.jar" files under the project space for archives of model
     * components that count as libraries, keeping only files that exist.
     */
    private List<Path> getRamcClasspath() {
        List<Path> classpath = new ArrayList<>();

        for (Component component : this.moduleContext.getModelingSession().findByClass(Component.class)) {
            if (component.isStereotyped("ModelerModule", "ModelComponent")) {
                for (Artifact artifact : component.getOwnedElement(Artifact.class)) {
                    if (artifact.isStereotyped("ModelerModule", "ModelComponentArchive")) {
                        // Only archives that isLibrary accepts contribute a jar; modifiable and
                        // CMS-managed ones are skipped.
                        if (this.isLibrary(artifact)) {
                            Path completeCompilationPath = getProjectSpacePath().resolve("lib").resolve(artifact.getName() + ".jar");
                            if (Files.exists(completeCompilationPath)) {
                                classpath.add(completeCompilationPath);
                            }
                        }
                    }
                }
            }
        }
        return classpath;
    }

    private boolean isGenerationModeEquals(String value) {
        String key = "GenerationMode";
        // The identity converter caches the raw string; if it is null, equals below returns false,
        // so all three mode checks are false.
        String generationMode = getConvertedModuleParameter(key, v -> v);
        return value.equals(generationMode);
    }

    private boolean isLibrary(MObject element) {
        // RAMC status gives true first; otherwise a modifiable element gives false, and a
        // read-only one is a library only when it is not CMS-managed.
        MStatus status = element.getStatus();
        if (status.isRamc()) {
            return true;
        }
        if (status.isModifiable()) {
            return false;
        }

        return !status.isCmsManaged();
    }

    // Assume the value is not null.
    private boolean isReadOnlyBehaviourEquals(String value) {
        // The parameter is cached raw, as for GenerationMode; the caller's constant name is
        // compared against it.
        String key = "ReadOnlyBehaviour";
        String readOnlyBehaviour = getConvertedModuleParameter(key, v -> v);
        return value.equals(readOnlyBehaviour);
    }

    private List<Path> parseClassPath(String value) {
        List<Path> classpath = new ArrayList<>();

        // Windows uses ';' separator, Unix-like systems use ':'
        var separator = (System.getProperty("os.name").startsWith("Windows")) ? ";" : ":";

        // Now tokenize string by separator
        StringTokenizer st = new StringTokenizer(value, separator);

        while (st.hasMoreTokens()) {
            String nextToken = st.nextToken();
            try {
                // Relative entries are made absolute against the JVM working directory, not the
                // project space, and entries that do not exist are dropped without a log message.
                var path = Paths.get(nextToken).toAbsolutePath().normalize();

                //Adds  the Path only if it exists and is not already contained in the classpath.
                if (Files.exists(path) && !classpath.contains(path)) {
                    classpath.add(path);
                }
            } catch (InvalidPathException e) {
                // Only malformed entries are logged; parsing continues with the next token.
                this.moduleContext.getLogService().warning("Invalid entry in accessible classes:" + nextToken);
            }

        }

        // Add RAMC
        for (Path path : this.getRamcClasspath()) {
            // Skip paths already in the class path
            if (!classpath.contains(path)) {
                // Library jars from getRamcClasspath come after the parameter entries and are
                // added only if not already listed.
                classpath.add(path);
            }
        }

        return classpath;
    }

    /**
     * With current 8 and required 11, the generator comes back wrapped and warns on each use; with
     * 17 and 11 it comes back unchanged.
     */
    private static <T> ICodeChunkGenerator<T> require(int current, int required, ICodeChunkGenerator<T> gen) {
        if (current >= required) {
            return gen;
        } else {
            return new WrongJavaVersionChunkGenerator<>(current, required, gen);
        }
    }

    /**
     * Default chunk generator.
     */
    private static class DefaultChunkGenerator implements ICodeChunkGenerator<Object> {

        /**
         * Adds a G0001 error to the generation report, logs it, writes a placeholder line with the
         * element's text into the MAIN zone and returns true.
         */
        @Override
        public boolean process(GenContext genContext, Object element) {
            ICodeUnitStructure output = genContext.getOutput();
            MObject related = null;

            if (element instanceof MObject) {
                related = (MObject) element;
            }
            // An element that is both kinds ends up with the element it wraps as the related
            // object, because this check runs second.
            if (element instanceof JavaInfrastructureModelElement) {
                related = ((JavaInfrastructureModelElement) element).getElement();
            }

            genContext.getReport().addError("G0001", Messages.getString("category.generation"),
                    Messages.getString("G0001", related), related);

            JavaArchitectModule.getInstance()
                    .getModuleContext()
                    .getLogService()
                    .error(new UnsupportedOperationException(Messages.getString("G0001", element)));
            output.appendInZone("DefaultChunkGenerator :  ", ICodeUnitStructure.CodeUnitZone.MAIN);
            output.appendInZone(Objects.toString(element), ICodeUnitStructure.CodeUnitZone.MAIN);
            return true;
        }
    }

    /**
     * WrongJavaVersionChunkGenerator.
     * @param <T> the chunck type
     */
    private static class WrongJavaVersionChunkGenerator<T> implements ICodeChunkGenerator<T> {
        /**
         * Warning code; the message gets the element plus the current and needed version numbers.
         */
        private static final String CODE = "G0004";
        private final int currentJavaVersion;
        private final int neededJavaVersion;
        private final ICodeChunkGenerator<T> value;

        public WrongJavaVersionChunkGenerator(int currentJavaVersion, int neededJavaVersion, ICodeChunkGenerator<T> value) {
            this.currentJavaVersion = currentJavaVersion;
            this.neededJavaVersion = neededJavaVersion;
            this.value = value;
        }

        @Override
        public boolean process(GenContext genContext, T element) {
            MObject related = null;
            if (element instanceof MObject) {
                related = (MObject) element;
            }
            if (element instanceof JavaInfrastructureModelElement) {
                related = ((JavaInfrastructureModelElement) element).getElement();
            }

            // A warning, not an error: generation continues with the wrapped generator below.
            genContext.getReport().addWarning(CODE, Messages.getString("category.generation"),
                    Messages.getString(CODE, related, currentJavaVersion, neededJavaVersion), related);

            JavaArchitectModule.getInstance()
                    .getModuleContext()
                    .getLogService()
                    .info(new UnsupportedOperationException(Messages.getString(CODE, element, currentJavaVersion, neededJavaVersion)));

            // The outcome is whatever the wrapped generator returns, so output is produced even
            // when the Java version is too low.
            return this.value.process(genContext, element);
        }
    }

}

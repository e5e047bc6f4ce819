/*
 * Turns a list of model elements into a set of code units, each pairing a model element with the
 * `.java` or `package-info.java` path it is generated to. `resolve` maps each input to the element
 * that produces its Java file by climbing composition owners with `findProducer` and
 * `ElementQualifier`. `collectElements` then gathers that element and, when recursive, the
 * producing children of packages and Java components; an element grouped into another file is
 * redirected to the importing namespace. `resolvedCodeUnits` filters the collected set and turns
 * each element into a `JavaCodeUnit`, or passes JPMS modules to the `JpmsCodeUnitResolver` when
 * one exists. Cancellation is signalled through the progress monitor and surfaces from `resolve`
 * as `InterruptedException`.
 */
package com.ralvodex.module.javaarchitect.generation.code;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaFileGroup;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnitResolverConfig;
import com.ralvodex.module.javaarchitect.generation.codeunits.JavaCodeUnit;
import com.ralvodex.module.javaarchitect.generation.jpms.JpmsCodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.utils.DebugSettings;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.DiagramSet;
import org.modelio.metamodel.impact.ImpactLink;
import org.modelio.metamodel.impact.ImpactModel;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mda.ModuleParameter;
import org.modelio.metamodel.uml.infrastructure.AbstractProject;
import org.modelio.metamodel.uml.infrastructure.AbstractResource;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.ResourceType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.DynamicPropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyEnumerationLitteral;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.metamodel.uml.statik.TemplateBinding;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.metamodel.visitors.DefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.DefaultModelVisitor;
import org.modelio.metamodel.visitors.IDefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.IDefaultModelVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;
import org.modelio.module.modelermodule.api.code.standard.package_.MMStandardPackage;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.NullProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Resolves Java source code units related to the given model elements. Returns all the elements interesting to
 * generate Java source files for the given model elements.
 */
public class JavaCodeUnitResolver implements ICodeUnitResolver<ICodeUnit> {
    /**
     * <code>null</code> when generating for Java 8
     */
    private JpmsCodeUnitResolver jpmsCodeUnitResolver;

    /**
     * When true, `getProducingElement` rejects producers flagged extern, so they and anything
     * reached only through them yield no code unit.
     */
    private final boolean ignoreExternElements;

    /**
     * Supplies the target Java version, the read-only generation option and the generation root
     * path for each element.
     */
    private final ICodeUnitResolverConfig config;

    /**
     * Its namespace solver provides the simple names used to build directory and file names.
     */
    private final IGeneratorAccess generator;

    /**
     * Creates a Java code units resolver for the given module.
     *
     * @param generator the generator access.
     * @param config the config object.
     * @param ignoreExternElements <code>true</code> if extern Java elements should be ignored
     */
    public JavaCodeUnitResolver(IGeneratorAccess generator, ICodeUnitResolverConfig config,
                                boolean ignoreExternElements) {
        this.config = config;
        this.generator = generator;
        // The JPMS resolver exists only for targets other than Java 8. While it is null,
        // `resolvedCodeUnits` drops module elements without producing anything for them.
        this.jpmsCodeUnitResolver = this.config.getJavaVersion() == JavaArchitectParameters.JavaVersion.Java8 ? null
                : new JpmsCodeUnitResolver(this.config);
        this.ignoreExternElements = ignoreExternElements;
    }

    /**
     * Resolve Java source code units from model elements collected under (including) the given elements. Java
     * packages without description nor annotation note are skipped.
     */
    @Override
    public Set<ICodeUnit> resolve(List<MObject> elements, IModelioProgress progress) throws InterruptedException {
        // Uses the default mode: recursive collection, with packages skipped when they lack both a
        // description note and an annotation note.
        return resolve(elements, progress, true, SKIP_EMPTY_PACKAGE_FILTER);
    }

    /**
     * Applies the filter to each collected element after collection. A JPMS module expands into
     * whatever the JPMS resolver returns; any other element becomes one `JavaCodeUnit` with its
     * computed path. An empty input gives an empty set.
     */
    private Set<ICodeUnit> resolvedCodeUnits(Set<ModelElement> elements, Predicate<ModelElement> filter) {
        Set<ICodeUnit> codeUnits = new HashSet<>();

        for (ModelElement modelElement : elements) {
            if (filter.test(modelElement)) {

                // The module check comes first so that a module component is never given a plain
                // `.java` path. With no JPMS resolver (Java 8), a module adds nothing.
                if (JpmsModule.canInstantiate(modelElement)) {
                    if (this.jpmsCodeUnitResolver != null) {
                        codeUnits.addAll(this.jpmsCodeUnitResolver.resolveElement(modelElement));
                    }
                } else {
                    codeUnits.add(new JavaCodeUnit(modelElement, getModelElementPath(modelElement)));
                }
            }
        }

        return codeUnits;
    }

    /**
     * The path is the config root for the element, then the directories of its composition owner
     * chain, then the file. For example, if the owner chain yields the names com and a.b, class
     * Foo goes to root/com/a/b/Foo.java.
     */
    private Path getModelElementPath(ModelElement element) {
        Path path = this.config.getGenerationRootPath(element).resolve(getDirectoryHierarchy((ModelElement) element.getCompositionOwner()));
        
        // A package's own dotted simple name is also turned into directories, so a package named
        // x.y nested in com gets root/com/x/y/package-info.java.
        if (element instanceof org.modelio.metamodel.uml.statik.Package) {
            path = path.resolve(this.generator.getNamespaceSolver().getSimpleName(element).replace(".", "/")).resolve("package-info.java");
        } else {
            path = path.resolve(getJavaFileName(element));
        }
        
        return path;
    }

    private String getJavaFileName(ModelElement element) {
        return this.generator.getNamespaceSolver().getSimpleName(element) + ".java";
    }

    /**
     * Walks from the element up through composition owners and prepends each simple name. A dotted
     * name is split and its parts are prepended from last to first, which keeps their order: "a.b"
     * inserts b, then a, giving [a, b].
     */
    private String getDirectoryHierarchy(ModelElement element) {
        List<String> nameParts = new ArrayList<>();

        ModelElement current = element;
        String name;
        do {
            name = this.generator.getNamespaceSolver().getSimpleName(current);

            if (name != null) {
                if (name.contains(".")) {
                    String[] names = name.split("\\.");
                    for (int i = names.length - 1; i >= 0; i--) {
                        nameParts.add(0, names[i]);
                    }
                } else {
                    nameParts.add(0, name);
                }

                MObject owner = current.getCompositionOwner();
                current = owner instanceof ModelElement ? (ModelElement) owner : null;
            } else {
                // The walk stops at the first element with no simple name, or at an owner that is
                // not a `ModelElement`.
                break;
            }
        } while (current != null);

        // Empty segments are dropped when joining, so a name such as "a..b" contributes only a/b.
        return nameParts.stream().filter((name1) -> name1 != null && !name1.isEmpty()).collect(Collectors.joining("/"));
    }

    /**
     * Return true if modelElement can be modified or deleted according to generation options about read only elements.
     *
     * @param modelElement the element to test
     * @return true if modelElement is ok to be generated
     */
    private boolean isValidElement(ModelElement modelElement) {
        // When read-only generation is active, only modifiable elements pass. When it is inactive,
        // every element passes.
        if (this.config.isReadOnlyElementGenerationActive()) {
            // Returns true if modelElement can be modified or deleted.
            // E.g Standard Java classes and entities are most of the time Read only elements
            // and should be skipped.
            return modelElement.getStatus().isModifiable();
        } else {
            return true;
        }
    }

    /**
     * Private recursive element collect method
     */
    private void collectElements(IModelioProgress monitor, ModelElement element, Set<ModelElement> collectedElements,
                                 boolean isRecusive) {
        // Cancellation makes this return quietly with whatever was collected so far; `resolve`
        // checks the flag afterwards and throws.
        if (monitor != null && monitor.isCanceled()) {
            return;
        }

        if (monitor != null) {
            monitor.subTask(Messages.getString("generation.progress.codeunitresolution.wip",
                    collectedElements.size()));
        }

        // Get the Java proxy element for the current recursively explored element
        // take into account sub elements only for :
        // -Package
        // -Java Component
        Object elProxy = JavaArchitectProxyFactory.instantiate(element);
        // Only namespaces that have some Java proxy and pass the read-only check are added. The
        // recursion below does not depend on this check, so the children of a rejected element are
        // still scanned.
        if (elProxy != null && element instanceof NameSpace && isValidElement(element)) {

            // imported element in this package ?
            for (ElementImport elementImport : ((NameSpace) element).getImporting()) {
                // elements grouped into another Java file are collected through the importing namespace
                if (JavaFileGroup.canInstantiate(elementImport)) {
                    // The grouped element's code lives in the importing namespace's file.
                    // Collection therefore restarts from that namespace's producer, with the same
                    // set and the same recursion mode.
                    NameSpace importingNameSpace = elementImport.getImportingNameSpace();
                    ModelElement producingParent = getProducingElement(importingNameSpace);
                    if (producingParent != null) {
                        collectElements(monitor,
                                producingParent,
                                collectedElements,
                                isRecusive);
                    }
                    // Returns even when the importing namespace has no producer, so the grouped
                    // element is never added itself and its own children are not scanned.
                    return;
                }
            }
            //discard JavaComponents
            if (elProxy.getClass() != JavaComponent.class) {
                // Java components are traversed for their children but are not collected
                // themselves. The comparison is on the exact class, so a proxy of any other class,
                // including a subclass, is still collected.
                collectedElements.add(element);
            }
        }
        // Non-recursive mode, used by `resolveElement`, stops after the element itself.
        if (!isRecusive) {
            return;
        }

        List<ModelElement> childrenToScan = new ArrayList<>();

        // collect interesting children
        if (element instanceof org.modelio.metamodel.uml.statik.Package
                || elProxy instanceof JavaComponent) {
            // Package and JavaComponent

            for (ModelTree modeltree : ((ModelTree) element).getOwnedElement()) {

                ModelElement producingParent = getProducingElement(modeltree);
                if (producingParent != null) {
                    childrenToScan.add(producingParent);
                }

            }
        }

        // Splits the progress into one unit per child so each recursive call reports on its own
        // share.
        SubProgress mon = SubProgress.convert(monitor, childrenToScan.size());

        for (ModelElement childToScan : childrenToScan) {
            collectElements(mon.newChild(1), childToScan, collectedElements, isRecusive);
        }
    }

    /**
     * Find the element whose code is represented by the given element.
     *
     * @param element the element traversed by the code generation.
     * @return the element whose code is represented by the given element ; <code>null</code> if the element is not
     * generated
     */
    private ModelElement getProducingElement(MObject element) {
        // When this debug key is set, each rejection below is logged with its reason.
        boolean trace = DebugSettings.get().isKey("debug.java.JavaCodeUnitResolver.trace");
        JavaProducer producer = findProducer(element);

        // A null producer means `findProducer` found no enclosing Java file, for example because
        // it met a diagram or the project root first.
        if (producer == null) {
            if (trace)
                log().info(element + " has no java file");
            return null;
        } else if (producer.noCode()) {
            if (trace)
                log().info(producer + " is no code");
            return null;
        }
        else if (this.ignoreExternElements && producer.extern()) {
            if (trace)
                log().info(producer + " is extern => no code");
            return null;
        }

        return producer.element();
    }

    /**
     * Looks up the log service from the module singleton on every call. It is static so that the
     * static `findProducer` can use it.
     */
    private static ILogService log(){
        return JavaArchitectModule.getInstance().getModuleContext().getLogService();
    }
    
    /**
     * Every input is mapped to its producer, and all results share one set, so an element reached
     * from several inputs is collected once. The filter runs only after collection, so a package
     * it rejects has still had its children scanned.
     */
    public Set<ICodeUnit> resolve(List<MObject> elements,
                                                                IModelioProgress progress,
                                                                boolean isRecusive,
                                                                Predicate<ModelElement> filter) throws InterruptedException {
        // Progress is split into one unit per input element.
        final SubProgress mon = SubProgress.convert(progress, elements.size());
        mon.subTask(Messages.getString("generation.progress.codeunitresolution"));

        try {
            Set<ModelElement> filteredElements = new HashSet<>();
            for (MObject element : elements) {
                ModelElement producingParent = getProducingElement(element);
                if (producingParent != null) {
                    collectElements(mon.newChild(1), producingParent, filteredElements, isRecusive);
                }

            }

            return resolvedCodeUnits(filteredElements, filter);

        } finally {
            // Runs even after a normal return, so a cancel during collection replaces the result
            // with `InterruptedException`. Throwing here also discards any exception from the try
            // block, and `done` is then not called.
            if (mon.isCanceled()) {
                throw new InterruptedException();
            }
            mon.done();
        }
    }


    /**
     * Resolves only the producing element of the given element, non-recursively and without a
     * filter. A file-group redirect still applies, so the unit may belong to the importing
     * namespace instead.
     */
    @Override
    public Collection<ICodeUnit> resolveElement(MObject element) {
        Set<ModelElement> filteredElements = new HashSet<>(5);
        ModelElement producingParent = getProducingElement(element);
        if (producingParent != null) {
            collectElements(new NullProgress(), producingParent, filteredElements, false);
        }
        return resolvedCodeUnits(filteredElements, YES_FILTER);
    }

    /**
     * Climbs composition owners until the qualifier answers JAVAFILE, which returns that producer,
     * or NONE, which returns null. INNER means the current element belongs to an enclosing file,
     * so the climb moves to the owner. A null element returns null without looping.
     */
    private static JavaProducer findProducer(MObject element) {
        // Bounds the climb to 1000 owner steps. Once the budget is used up, the loop exits and the
        // check below throws `IllegalArgumentException`, reporting a cycle.
        int watchdog = 1000;
        
        MObject current = element;
        while (watchdog > 0 && current != null) {
            Result prod = ElementQualifier.get(current);
            switch(prod.kind()) {
            case NONE:
                return null;
            case INNER:
                // Validity is checked only on INNER steps. The log message names the original
                // element and its status, not the current ancestor.
                if (!current.isValid()) {
                    log().info("Cannot generate " + element + " because it is not valid :" + element.getStatusLazy());
                    return null;
                }
                MObject compositionOwner = current.getCompositionOwner();
                if (compositionOwner == null ) {
                    // An ownerless element that is not a root is reported as a warning rather than
                    // thrown, and the element yields no producer.
                    log().warning(new IllegalArgumentException(String.format("%s has no composition owner in composition graph of %s", current, element)));
                    return null;
                } else if (compositionOwner instanceof AbstractProject) {
                    // Reaching the project root means no enclosing element produces a Java file.
                    return null;
                }
                
                current = compositionOwner;
                watchdog--;
                break;
            case JAVAFILE:
                return prod.producer();
            }
        }
        if (watchdog <= 0) {
            throw new IllegalArgumentException(String.format("Cycle in composition graph of %s", element));
        }
        return null;
    }

    /** An element producing a Java file, with its extern and no code flags */
    private record JavaProducer(ModelElement element, boolean extern, boolean noCode) {
        
    }
    
    /**
     * Classifies a single element through visitor dispatch: NONE means it never contributes code,
     * INNER means it belongs to an enclosing element's file, and JAVAFILE carries a producer. It
     * holds no state, so one shared instance serves every call, including static ones.
     */
    private static class ElementQualifier implements IDefaultModelVisitor, IDefaultInfrastructureVisitor {
        
        private static final ElementQualifier INSTANCE = new ElementQualifier();

        /**
         * A visit that returns null is treated as INNER, so any element type without an answer
         * here makes `findProducer` climb to its owner.
         */
        public static Result get(MObject element) {
            Result res = (Result) element.accept(INSTANCE);
            if (res == null) {
                return Result.INNER;
            } else {
                return res;
            }
        }

        /**
         * Returning itself routes infrastructure elements to the same instance, so both visitor
         * families share one set of answers.
         */
        public IInfrastructureVisitor getInfrastructureVisitor() {
            return this;
        }

        /**
         * Projects, diagrams, resources, profiles, property definitions, stereotypes and similar
         * metadata are NONE, which stops `findProducer` at once.
         */
        public Object visitAbstractProject(AbstractProject obj) {
            return Result.NONE;
        }

        public Object visitAbstractDiagram(AbstractDiagram obj) {
            return Result.NONE;
        }

        public Object visitAbstractResource(AbstractResource obj) {
            return Result.NONE;
        }

        public Object visitDiagramSet(DiagramSet obj) {
            return Result.NONE;
        }

        public Object visitDynamicPropertyDefinition(DynamicPropertyDefinition obj) {
            return Result.NONE;
        }

        public Object visitEnumeratedPropertyType(EnumeratedPropertyType obj) {
            return Result.NONE;
        }

        public Object visitImpactLink(ImpactLink obj) {
            return Result.NONE;
        }

        public Object visitImpactModel(ImpactModel obj) {
            return Result.NONE;
        }

        public Object visitMetaclassReference(MetaclassReference obj) {
            return Result.NONE;
        }

        public Object visitModuleComponent(ModuleComponent obj) {
            return Result.NONE;
        }

        public Object visitModuleParameter(ModuleParameter obj) {
            return Result.NONE;
        }

        public Object visitNoteType(NoteType obj) {
            return Result.NONE;
        }

        public Object visitProfile(Profile obj) {
            return Result.NONE;
        }

        public Object visitPropertyDefinition(PropertyDefinition obj) {
            return Result.NONE;
        }

        public Object visitPropertyEnumerationLitteral(PropertyEnumerationLitteral obj) {
            return Result.NONE;
        }

        public Object visitPropertyTableDefinition(PropertyTableDefinition obj) {
            return Result.NONE;
        }

        public Object visitPropertyType(PropertyType obj) {
            return Result.NONE;
        }

        public Object visitResourceType(ResourceType obj) {
            return Result.NONE;
        }

        public Object visitStereotype(Stereotype obj) {
            return Result.NONE;
        }

        /**
         * The generic fallback is INNER, so an element such as a note or a tagged value climbs to
         * its composition owner.
         */
        public Object visitElement(Element obj) {
            return Result.INNER;
        }

        
        /**
         * A classifier nested in a class, other than a component, lives in its owner's file, so
         * the owner's classification is returned. This recurses up to the outermost class: an
         * Inner in an Outer inside package p resolves to Outer's producer. Returns null for a
         * top-level classifier so the caller classifies it itself.
         */
        public Result visitOuterClass(GeneralClass element) {
            ModelTree parent = element.getOwner();
            if (parent instanceof GeneralClass && ! (parent instanceof Component)) {
                return Result.class.cast(parent.accept(this));
            } else {
                return null;
            }
        }
        
        /**
         * A model tree with no more specific answer here, and so none of the class, component,
         * data type, enumeration, interface or package kinds, does not generate.
         */
        public Object visitModelTree(ModelTree obj) {
            return Result.NONE;
        }

        @Override
        public Object visitUmlModelElement(UmlModelElement obj) {
            // UML model elements with no more specific answer here are INNER, so they climb toward
            // their owning classifier or package.
            return Result.INNER;
        }

        @Override
        public Result visitClass(org.modelio.metamodel.uml.statik.Class element) {
            // The nested-class rule takes precedence. If the outer class has no Java proxy, the
            // nested class is NONE as well.
            Result outer = visitOuterClass(element);
            if (outer != null) {
                return outer;
            }
        
            // The first matching stereotype wins, checked in the order class, annotation, record.
            // A plain class matching none of them is NONE.
            if (JavaClass.canInstantiate(element)) {
                JavaClass proxy = JavaClass.instantiate(element);
                return new Result(new JavaProducer(element, proxy.isJavaExtern(), proxy.isNoCode()));
            } else if (JavaAnnotation.canInstantiate(element)) {
                JavaAnnotation proxy = JavaAnnotation.instantiate(element);
                return new Result(new JavaProducer(element, proxy.isJavaExtern(), proxy.isNoCode()));
            } else if (JavaRecord.canInstantiate(element)) {
                JavaRecord proxy = JavaRecord.instantiate(element);
                return new Result(new JavaProducer(element, proxy.isJavaExtern(), proxy.isNoCode()));
            } else {
                return Result.NONE;
            }
        }

        @Override
        public Result visitComponent(Component element) {
            // JPMS module is checked before Java component, and neither check applies the
            // nested-class rule.
            JpmsModule moduleProx = JpmsModule.instantiate(element);
            if (moduleProx != null) {
                return new Result(new JavaProducer(element, moduleProx.isJavaExtern(), moduleProx.isNoCode()));
            }
            
            JavaComponent proxy = JavaComponent.instantiate(element);
            if (proxy != null) {
                // A Java component is never flagged extern, so `ignoreExternElements` cannot
                // reject it; only its no-code flag can.
                return new Result(new JavaProducer(element, false, proxy.isNoCode()));
            } else {
                return Result.NONE;
            }
        }

        @Override
        public Result visitDataType(DataType element) {
            // Nested data types resolve to their outer class, in the same way as classes.
            Result outer = visitOuterClass(element);
            if (outer != null) {
                return outer;
            }
        
            JavaDataType proxy = JavaDataType.instantiate(element);
            if (proxy != null) {
                return new Result(new JavaProducer(element, proxy.isJavaExtern(), proxy.isNoCode()));
            } else {
                return Result.NONE;
            }
        }

        @Override
        public Result visitEnumeration(Enumeration element) {
            // Nested enumerations resolve to their outer class, in the same way as classes.
            Result outer = visitOuterClass(element);
            if (outer != null) {
                return outer;
            }
        
            JavaEnumeration proxy = JavaEnumeration.instantiate(element);
            if (proxy != null) {
                return new Result(new JavaProducer(element, proxy.isJavaExtern(), proxy.isNoCode()));
            } else {
                return Result.NONE;
            }
        }

        @Override
        public Result visitInterface(Interface element) {
            // Nested interfaces resolve to their outer class, in the same way as classes.
            Result outer = visitOuterClass(element);
            if (outer != null) {
                return outer;
            }
            
            JavaInterface proxy = JavaInterface.instantiate(element);
            if (proxy != null) {
                return new Result(new JavaProducer(element, proxy.isJavaExtern(), proxy.isNoCode()));
            } else {
                return Result.NONE;
            }
        }

        @Override
        public Result visitPackage(org.modelio.metamodel.uml.statik.Package element) {
            // Every package produces a Java file. Without a Java package proxy, the modeler's
            // standard package proxy supplies the no-code flag, and extern is false.
            JavaPackage proxy = JavaPackage.instantiate(element);
            if (proxy != null) {
                return new Result(new JavaProducer(element, proxy.isJavaExtern(), proxy.isNoCode()));
            } else {
                MMStandardPackage packProxy = MMStandardPackage.instantiate(element);
                return new Result(new JavaProducer(element, false, packProxy.isNocode()));
            }
        }
        
    }
    
    /**
     * Kinds of answer from `ElementQualifier`: stop with no file, climb to the owner, or this
     * element produces a file.
     */
    public enum ElementKind {
        NONE, INNER, JAVAFILE
    }
    
    /**
     * Pairs a kind with its producer. The one-argument constructor builds JAVAFILE, and the shared
     * NONE and INNER constants carry a null producer.
     */
    private record Result(ElementKind kind, JavaProducer producer) {
        public Result(JavaProducer javaProducer) {
            this(ElementKind.JAVAFILE, javaProducer);
        }

        public static final Result NONE = new Result(ElementKind.NONE, null);
        public static final Result INNER = new Result(ElementKind.INNER, null);
        
    }
    
    /**
     * Maps an element to the model element producing its Java file by delegating each element kind
     * to a related element (thrower, owning classifier, subject, annotated element) and applying
     * the no-code and extern checks on classifiers and packages. It is marked for removal.
     */
    @Deprecated(forRemoval=true, since="27/11/2025")
    private static class JavaProducingElementGetter extends DefaultModelVisitor {

        private final boolean ignoreExternElements;


        protected JavaProducingElementGetter(boolean ignoreExternElements) {
            // The infrastructure visitor is an inner class that needs this instance, which is not
            // available before the super call, so it is assigned afterwards.
            super(null);
            this.ignoreExternElements = ignoreExternElements;
            this.infrastructureVisitor = new InfrastructureVisitor();
        }

        /**
         * UML elements are dispatched to the model visitor methods below, and any other element
         * goes to the infrastructure visitor for notes and tagged values.
         */
        public ModelElement getProducingElement(MObject element) {

            // Dispatch UML elements to UML visitor, and infrastructure elements to infrastructure visitor
            if (element instanceof UmlModelElement) {
                return (ModelElement) element.accept(this);
            }

            return (ModelElement) element.accept(this.infrastructureVisitor);
        }

        @Override
        public Object visitRaisedException(RaisedException obj) {

            Operation owner = obj.getThrower();

            if (owner != null) {
                return owner.accept(this);
            }
            return super.visitRaisedException(obj);
        }

        @Override
        public ModelElement visitAssociationEnd(AssociationEnd element) {

            // Prefers a composing classifier. Otherwise it uses the association end's owner, and
            // only then falls back to the default visit.
            MObject parent = element.getCompositionOwner();
            if (parent instanceof Classifier) {
                return (ModelElement) parent.accept(this);

            }

            Classifier ownerClass = element.getOwner();

            if (ownerClass != null) {
                return (ModelElement) ownerClass.accept(this);
            }
            return (ModelElement) super.visitAssociationEnd(element);
        }

        @Override
        public Object visitAssociation(Association obj) {
            return super.visitAssociation(obj);
        }

        @Override
        public ModelElement visitAttribute(Attribute element) {

            // An attribute resolves through its owning classifier. A qualifier attribute, which
            // has no classifier owner, resolves through its qualified association end.
            Classifier parentClass = element.getOwner();
            if (parentClass != null) {
                return (ModelElement) parentClass.accept(this);
            }

            AssociationEnd parentAssocEnd = element.getQualified();
            if (parentAssocEnd != null) {
                return (ModelElement) parentAssocEnd.accept(this);
            }
            return (ModelElement) super.visitAttribute(element);

        }

        @Override
        public ModelElement visitClass(org.modelio.metamodel.uml.statik.Class element) {

            // The three stereotype checks are independent. Any matching proxy that is no-code, or
            // extern while extern elements are ignored, rejects the class before default dispatch.
            if (JavaClass.canInstantiate(element)) {
                JavaClass proxy = JavaClass.instantiate(element);
                if (proxy.isNoCode() || (this.ignoreExternElements && proxy.isJavaExtern())) {
                    return null;
                }
            }

            if (JavaAnnotation.canInstantiate(element)) {
                JavaAnnotation proxy = JavaAnnotation.instantiate(element);
                if (proxy.isNoCode() || (this.ignoreExternElements && proxy.isJavaExtern())) {
                    return null;
                }
            }

            if (JavaRecord.canInstantiate(element)) {
                JavaRecord proxy = JavaRecord.instantiate(element);
                if (proxy.isNoCode() || (this.ignoreExternElements && proxy.isJavaExtern())) {
                    return null;
                }
            }

            return (ModelElement) super.visitClass(element);
        }

        @Override
        public ModelElement visitComponent(Component element) {

            JavaComponent proxy = JavaComponent.instantiate(element);
            if (proxy != null && proxy.isNoCode()) {
                return null;
            }
            return (ModelElement) super.visitComponent(element);
        }

        @Override
        public ModelElement visitDataType(DataType element) {
            JavaDataType proxy = JavaDataType.instantiate(element);
            if (proxy != null && (proxy.isNoCode() || (this.ignoreExternElements && proxy.isJavaExtern()))) {
                return null;
            }
            return (ModelElement) super.visitDataType(element);
        }

        public Object visitElementImport(ElementImport obj) {
            return obj.getImportingNameSpace().accept(this);
        }

        @Override
        public ModelElement visitEnumeration(Enumeration element) {
            JavaEnumeration proxy = JavaEnumeration.instantiate(element);
            if (proxy != null && (proxy.isNoCode() || (this.ignoreExternElements && proxy.isJavaExtern()))) {
                return null;
            }
            return (ModelElement) super.visitEnumeration(element);
        }

        @Override
        public ModelElement visitEnumerationLiteral(EnumerationLiteral element) {
            return (ModelElement) element.getValuated().accept(this);

        }

        @Override
        public ModelElement visitGeneralClass(GeneralClass element) {
            // Climbs to the outermost enclosing class other than a component. A top-level class
            // answers itself.
            ModelTree parent = element.getOwner();

            if (parent instanceof GeneralClass && ! (parent instanceof Component)) {
                return (ModelElement) parent.accept(this);

            } else {
                return element;
            }
        }

        public Object visitGeneralization(Generalization obj) {
            return obj.getSubType().accept(this);
        }

        @Override
        public ModelElement visitInterface(Interface element) {
            JavaInterface proxy = JavaInterface.instantiate(element);
            if (proxy != null && (proxy.isNoCode() || (this.ignoreExternElements && proxy.isJavaExtern()))) {
                return null;
            }
            return (ModelElement) super.visitInterface(element);
        }

        public Object visitInterfaceRealization(InterfaceRealization obj) {
            return obj.getImplementer().accept(this);
        }

        @Override
        public ModelElement visitOperation(Operation element) {

            Classifier parent = element.getOwner();

            if (parent != null) {
                return (ModelElement) parent.accept(this);
            }
            return (ModelElement) super.visitOperation(element);
        }

        @Override
        public ModelElement visitPackage(org.modelio.metamodel.uml.statik.Package element) {
            // The Java package flags are checked first, then the standard package's no-code flag.
            // Either one rejects the package.
            JavaPackage proxy = JavaPackage.instantiate(element);
            if (proxy != null && (proxy.isNoCode() || (this.ignoreExternElements && proxy.isJavaExtern()))) {
                return null;
            }

            if (MMStandardPackage.instantiate(element).isNocode()) {
                return null;
            }

            return element;
        }

        @Override
        public Object visitPackageImport(PackageImport obj) {
            // An importing namespace takes precedence over an importing operation.
            NameSpace ns = obj.getImportingNameSpace();

            if (ns != null) {
                return ns.accept(this);
            }

            Operation op = obj.getImportingOperation();
            if (op != null) {
                return op.accept(this);
            }

            return super.visitPackageImport(obj);
        }

        @Override
        public ModelElement visitParameter(Parameter element) {
            // Uses the operation that owns the parameter, or failing that the operation it is the
            // return value of.
            Operation parent = element.getComposed();
            if (parent == null)
                parent = element.getReturned();

            if (parent != null) {
                return (ModelElement) parent.accept(this);
            }

            return (ModelElement) super.visitParameter(element);
        }

        @Override
        public ModelElement visitTemplateBinding(TemplateBinding element) {

            // Uses the bound element, then the bound operation, before the default visit.
            ModelElement parent = element.getBoundElement();

            if (parent != null) {
                return (ModelElement) parent.accept(this);

            }
            parent = element.getBoundOperation();

            if (parent != null) {
                return (ModelElement) parent.accept(this);
            }
            return (ModelElement) super.visitTemplateBinding(element);
        }

        @Override
        public ModelElement visitTemplateParameter(TemplateParameter element) {

            // Uses the owning element, then the parameterized element, before the default visit.
            ModelElement parent = element.getOwner();

            if (parent != null) {
                return (ModelElement) parent.accept(this);
            }

            parent = element.getParameterized();

            if (parent != null) {
                return (ModelElement) parent.accept(this);
            }

            return (ModelElement) super.visitTemplateParameter(element);
        }

        /**
         * Notes resolve through their subject and tagged values through their annotated element,
         * and both are sent back to the outer visitor.
         */
        private final class InfrastructureVisitor extends DefaultInfrastructureVisitor {

            @Override
            public Object visitNote(Note element) {
                ModelElement parent = element.getSubject();

                if (parent != null) {
                    return parent.accept(JavaProducingElementGetter.this);
                }
                return super.visitNote(element);
            }

            @Override
            public Object visitTaggedValue(TaggedValue element) {
                ModelElement parent = element.getAnnoted();

                if (parent != null) {
                    return parent.accept(JavaProducingElementGetter.this);
                }

                return super.visitTaggedValue(element);
            }
        }
    }
    
    /**
     * Rejects a Java package with neither a description note nor a Java annotation note, since its
     * `package-info.java` would have nothing to hold. Every other element passes.
     */
    public static final Predicate<ModelElement> SKIP_EMPTY_PACKAGE_FILTER = (ModelElement modelElement) -> {
        if (JavaPackage.canInstantiate(modelElement)) {
            JavaPackage proxy = JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) modelElement);
            if (proxy.getDescriptionNote() == null && proxy.getJavaAnnotationNote() == null) {
                return false;
            }
        }
        return true;
    };
    
    /**
     * Accepts every element. `resolveElement` uses it so the requested element is never filtered
     * out.
     */
    public static final Predicate<ModelElement> YES_FILTER = (ModelElement modelElement) -> true;
}

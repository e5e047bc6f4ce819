/*
 * Turns a selection of model elements into module-info.java code units for the JPMS modules it
 * holds or lies under. JavaModelVisitor first walks each selected element up to the nearest
 * element that produces code, such as a package, class, component, interface, enumeration or data
 * type. collectElements then walks down from there through packages and components and gathers
 * Java infrastructure elements into one set. Only the gathered elements that are JPMS modules
 * become ModuleInfoCodeUnits, each placed at module-info.java under the root path the
 * configuration gives for that module. resolveElement skips both walks and checks only the element
 * it is given.
 */
package com.ralvodex.module.javaarchitect.generation.jpms;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnitResolverConfig;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.Feature;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.TemplateBinding;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.metamodel.visitors.DefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.DefaultModelVisitor;
import org.modelio.module.modelermodule.api.code.standard.package_.MMStandardPackage;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Resolves the nearest owned code units given a selection.
 */
public class JpmsCodeUnitResolver implements ICodeUnitResolver<ModuleInfoCodeUnit> {
    
    /**
     * Supplies the per-module generation root path and the read-only filtering flag.
     */
    private final ICodeUnitResolverConfig config;

    /**
     * Constructor.
     * @param config the resolver configuration.
     */
    public JpmsCodeUnitResolver(ICodeUnitResolverConfig config) {
        this.config = config;
    }

    /**
     * Each selected element counts for one progress unit. A selection whose nearest code-producing
     * owner is null, because it is marked no-code or Java-extern, adds nothing.
     */
    @Override
    public Set<ModuleInfoCodeUnit> resolve(List<MObject> elements, IModelioProgress progress) {
        SubProgress mon = SubProgress.convert(progress, elements.size());
        // A set, so a namespace reached from several selected elements, or nested inside another
        // selected one, is kept once.
        Set<ModelElement> filteredElements = new HashSet<>();

        for (MObject element : elements) {
            // Climbs from notes, tagged values, features, parameters and similar elements to their
            // owner. For example, selecting an operation yields its owning class, and selecting a
            // note yields its subject's owner.
            ModelElement producingParent = this.getNearestNameSpace(element);
            if (producingParent != null) {
                // Each selection gets one unit of the parent monitor, which collectElements splits
                // again over the children it walks.
                this.collectElements(mon.newChild(1), producingParent, filteredElements);
            }
        }

        // The gathered set may hold packages, classes and components; only JPMS modules survive
        // this step.
        return resolvedCodeUnits(filteredElements);
    }

    /**
     * Elements that are not JPMS modules are dropped without notice. An empty input gives an empty
     * set.
     */
    private Set<ModuleInfoCodeUnit> resolvedCodeUnits(Set<ModelElement> elements) {
        Set<ModuleInfoCodeUnit> codeUnits = new HashSet<>();
        for (ModelElement modelElement : elements) {

            if (JpmsModule.canInstantiate(modelElement)) {
                JpmsModule proxy = JpmsModule.safeInstantiate((Component) modelElement);
                ModuleInfoCodeUnit codeUnit = new ModuleInfoCodeUnit(proxy, getGenerationPath(proxy));
                codeUnits.add(codeUnit);
            }
        }
        return codeUnits;
    }

    /**
     * Resolves the file name against the configured root. For example, a root of gen/app gives
     * gen/app/module-info.java.
     */
    private Path getGenerationPath(JpmsModule moduleProxy) {
        return this.config.getGenerationRootPath(moduleProxy)
            .resolve("module-info.java");
    }
    
    /**
     * With read-only element generation active, an element passes only if its status is
     * modifiable. Otherwise every element passes.
     */
    private boolean canGenerateElement(ModelElement modelElement) {
        if (this.config.isReadOnlyElementGenerationActive()) {
            return modelElement.getStatus().isModifiable();
        }
        return true;
    }

    /**
     * Collect the java code elements given a model element.
     * @param mon the progress monitor to use.
     * @param element the starting element.
     * @param elements the result data to fill.
     */
    private void collectElements(SubProgress mon, ModelElement element, Set<ModelElement> elements) {
        // The element is recorded before its children are visited, so a matching container appears
        // in the set along with what it holds.
        if (JavaInfrastructureModelElement.instantiate(element) != null) {
            if (this.canGenerateElement(element)) {
                elements.add(element);
            }
        }
        
        // Stays null for a project, for a Java package and for any other element type, so none of
        // these is descended into.
        List<ModelTree> ownedElement = null;
        
        // Instantiate common meta-classes without using the visitor pattern even if that means
        // writing some bloated code.
        if (element instanceof Project proj) {
            proj.getModel();
        } else if (element instanceof org.modelio.metamodel.uml.statik.Package currentPackage) {
            // A package that is already a Java package is not searched below. Only packages
            // without the Java extension are walked further to find nested components.
            if (!JavaPackage.canInstantiate(element)) {
                ownedElement = currentPackage.getOwnedElement();
            }
        } else if (element instanceof Component) {
            ownedElement = ((Component) element).getOwnedElement();
        }
        
        // Work remaining is reset to the child count, so each child below uses one unit.
        if (ownedElement != null) {
            mon.setWorkRemaining(ownedElement.size());
            for (ModelTree childElement : ownedElement) {
                // Only packages and components are recursed into. Classes, interfaces and other
                // children are skipped.
                if (childElement instanceof org.modelio.metamodel.uml.statik.Package || childElement instanceof Component) {
                    collectElements(mon.newChild(1), childElement, elements);
                } else {
                    // A skipped child still consumes its unit, so the monitor reaches completion.
                    mon.worked(1);
                }
            }
        }
    }

    /**
     * A new visitor is created for every lookup. Returns null when the climb ends at a no-code or
     * extern element.
     */
    private ModelElement getNearestNameSpace(MObject theElement) {
        JavaModelVisitor visitor = new JavaModelVisitor();
        return visitor.launchVisit(theElement);
    }

    /**
     * Unlike resolve, this neither climbs to an owner nor walks children. A non-module element
     * yields an empty collection.
     */
    @Override
    public Collection<ModuleInfoCodeUnit> resolveElement(MObject element) {
        ModuleInfoCodeUnit codeUnit = resolvedCodeUnit(element);

        return codeUnit == null ? Collections.emptySet() : Collections.singleton(codeUnit);
    }

    private ModuleInfoCodeUnit resolvedCodeUnit(MObject element) {
        if (JpmsModule.canInstantiate(element)) {
            JpmsModule proxy = JpmsModule.safeInstantiate((Component) element);
            return new ModuleInfoCodeUnit(proxy, getGenerationPath(proxy));
        }
        return null;
    }
    
    
    /**
     * Each visit returns the code-producing element a child belongs to, or null when that element
     * is marked no-code or Java-extern. Owned elements re-dispatch to their owner until a
     * namespace answers.
     */
    public static class JavaModelVisitor extends DefaultModelVisitor {

        protected JavaModelVisitor() {
            super(new DefaultInfrastructureVisitor() {

                // Notes are resolved through the element they annotate. A note without a subject
                // falls back to the default behaviour.
                @Override
                public Object visitNote(Note theNote) {
                    ModelElement parent = theNote.getSubject();
                    if (parent != null) {
                        return parent.accept(this);
                    }
                    return super.visitNote(theNote);
                }

                // Tagged values are resolved through the annotated element, in the same way as
                // notes.
                @Override
                public Object visitTaggedValue(TaggedValue theTaggedValue) {
                    ModelElement parent = theTaggedValue.getAnnoted();
                    if (parent != null) {
                        return parent.accept(this);
                    }
                    return super.visitTaggedValue(theTaggedValue);
                }
            });
        }

    	/**
    	 * UML elements dispatch through this model visitor. Other infrastructure elements, such as
    	 * a note or a tagged value selected directly, go through the inherited infrastructure
    	 * visitor.
    	 */
    	public ModelElement launchVisit(MObject theChild) {
    		if (theChild instanceof UmlModelElement) {
    			return (ModelElement) theChild.accept(this);
    		} else {
    			return (ModelElement) theChild.accept(this.infrastructureVisitor);
    		}
    	}

        /**
         * A literal resolves to the enumeration that holds it, so selecting a literal regenerates
         * from its enumeration.
         */
        @Override
        public ModelElement visitEnumerationLiteral(EnumerationLiteral theEnumerationLiteral) {
            return (ModelElement) theEnumerationLiteral.getValuated().accept(this);
        }
    	
        /**
         * get the owner of a feature.
         * @param theFeature the feature
         * @return the result of visiting the owning namespace
         */
        @Override
        public ModelElement visitFeature(Feature theFeature) {
            // Attributes and operations climb to their composition owner. An owner that is not a
            // namespace falls back to the default result.
            MObject parent = theFeature.getCompositionOwner();
            if (parent instanceof NameSpace) {
                return (ModelElement) parent.accept(this);
            }
            return (ModelElement) super.visitFeature(theFeature);
        }
        
        /**
         * return the package unless it generates no code.
         * @param thePackage the package
         * @return the package, or null if it generates no code
         */
        @Override
        public ModelElement visitPackage(org.modelio.metamodel.uml.statik.Package thePackage) {
            // A Java package marked no-code or Java-extern yields null. A package without the Java
            // extension is still checked against the modeler no-code flag below.
            JavaPackage proxy = JavaPackage.instantiate(thePackage);
            if (proxy != null && (proxy.isNoCode() || proxy.isJavaExtern())) {
                return null;
            }
            // The modeler no-code flag is checked for every package, Java or not.
            if (MMStandardPackage.instantiate(thePackage).isNocode()) {
                return null;
            }
            return thePackage;
        }

        @Override
        public ModelElement visitClass(org.modelio.metamodel.uml.statik.Class theClass) {

            // A component reaching this method yields null, so components resolve only through
            // visitComponent.
            if (theClass instanceof Component) {
                return null;
            } else if (JavaClass.canInstantiate(theClass)) {
                JavaClass proxy = JavaClass.instantiate(theClass);
                if (proxy.isNoCode() || proxy.isJavaExtern()) {
                    return null;
                }
                return theClass;
            } else if (JavaAnnotation.canInstantiate(theClass)) {
                JavaAnnotation annotationProxy = JavaAnnotation.instantiate(theClass);
                if (annotationProxy.isNoCode() || annotationProxy.isJavaExtern()) {
                    return null;
                }
                return theClass;
            }
            // A plain class with neither the Java class nor the Java annotation extension falls
            // through to the default visitor result.
            return (ModelElement) super.visitClass(theClass);
        }

        @Override
        public ModelElement visitComponent(Component theComponent) {
            // Unlike the other types, a component is only checked for no-code. An extern flag does
            // not exclude it.
            JavaComponent proxy = JavaComponent.instantiate(theComponent);
            if (proxy != null) {
                if (proxy.isNoCode()) {
                    return null;
                }
                return theComponent;
            }
            return (ModelElement) super.visitComponent(theComponent);
        }

        @Override
        public ModelElement visitEnumeration(Enumeration theEnumeration) {
            // Java enumerations are excluded when marked no-code or Java-extern. Non-Java
            // enumerations fall through to the default.
            JavaEnumeration proxy = JavaEnumeration.instantiate(theEnumeration);
            if (proxy != null) {
                if (proxy.isNoCode() || proxy.isJavaExtern()) {
                    return null;
                }
                return theEnumeration;
            }
            return (ModelElement) super.visitEnumeration(theEnumeration);
        }

        @Override
        public ModelElement visitInterface(Interface theInterface) {
            // Java interfaces follow the same no-code and extern rule as classes and enumerations.
            JavaInterface proxy = JavaInterface.instantiate(theInterface);
            if (proxy != null) {
                if (proxy.isNoCode() || proxy.isJavaExtern()) {
                    return null;
                }
                return theInterface;
            }
            return (ModelElement) super.visitInterface(theInterface);
        }
            @Override
            public ModelElement visitParameter(Parameter theParameter) {
                // A parameter climbs to the operation it belongs to, or, for a return parameter,
                // to the operation it is returned by. That operation then climbs to its class
                // through visitFeature.
                Operation parent = theParameter.getComposed();
                if (parent == null) {
                    parent = theParameter.getReturned();
                }

                if (parent != null) {
                    return (ModelElement) parent.accept(this);
                }

                return (ModelElement) super.visitParameter(theParameter);
            }

            @Override
            public ModelElement visitTemplateParameter(TemplateParameter theTemplateParameter) {
                // The owner is tried first. If the template parameter has no owner, the
                // parameterized element is used instead.
                ModelElement parent = theTemplateParameter.getOwner();
                if (parent != null) {
                    return (ModelElement) parent.accept(this);
                }

                // Reached only when the template parameter has no owner.
                parent = theTemplateParameter.getParameterized();
                if (parent != null) {
                    return (ModelElement) parent.accept(this);
                }
                return (ModelElement) super.visitTemplateParameter(theTemplateParameter);
            }

            @Override
            public ModelElement visitTemplateBinding(TemplateBinding theTemplateBinding) {
                // The bound element is tried first, then the bound operation. With neither set,
                // the default result is returned.
                ModelElement parent = theTemplateBinding.getBoundElement();
                if (parent != null) {
                    return (ModelElement) parent.accept(this);
                }
                parent = theTemplateBinding.getBoundOperation();
                if (parent != null) {
                    return (ModelElement) parent.accept(this);
                }
                return (ModelElement) super.visitTemplateBinding(theTemplateBinding);
            }

            @Override
            public ModelElement visitDataType(DataType theDataType) {
                // Java data types are excluded when marked no-code or Java-extern. Non-Java data
                // types fall through to the default.
                JavaDataType proxy = JavaDataType.instantiate(theDataType);
                if (proxy != null) {
                    if (proxy.isNoCode() || proxy.isJavaExtern()) {
                        return null;
                    }
                    return theDataType;
                }
                return (ModelElement) super.visitDataType(theDataType);
            }
        }
}

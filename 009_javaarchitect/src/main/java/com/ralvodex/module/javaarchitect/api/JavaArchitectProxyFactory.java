/*
 * Sets up the module's MDA proxy classes against a modeling session, and maps a model element to
 * the proxy object for the Java or JPMS stereotype it carries. initialize calls the static
 * MdaTypes.init of each proxy class in turn, which looks up that proxy's profile elements in the
 * session. instantiate dispatches on the element's metaclass through a chain of instanceof tests.
 * For components, classes, artifacts and dependencies, it asks the candidate proxies in a fixed
 * order which one applies. The class holds no state of its own; whatever each init sets up lives
 * in the proxy classes.
 */
package com.ralvodex.module.javaarchitect.api;

import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaGetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaPermit;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaSetterDep;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.artifact.JavaResource;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsExportTo;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsOpensTo;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Initializes every MDA proxy of the module's profiles, and wraps an element in the proxy of the
 * Java stereotype it carries.
 */
public final class JavaArchitectProxyFactory {
    /**
     * Private and empty so the class is never instantiated; all of its members are static.
     */
    private JavaArchitectProxyFactory() {
    }

    /**
     * Look up the profile elements of every proxy.
     * @throws MdaProxyException if one of them is missing from the session.
     */
    public static void initialize(IModelingSession session) throws MdaProxyException {
        // Each init runs against the same session in the order listed. An MdaProxyException from
        // one of them stops the method, so the inits after it do not run and the caller receives
        // that exception. A proxy class not listed here is not initialized by this method, so a
        // new proxy needs its own line.
        com.ralvodex.module.javaarchitect.api.javacompatibility.infrastructure.dependency.JavaStandardDependency.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.associationend.JavaStandardAssociationEnd.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.attribute.JavaStandardAttribute.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.class_.JavaStandardClass.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.datatype.JavaStandardDataType.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.elementimport.JavaStandardElementImport.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.enumeration.JavaStandardEnumeration.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.enumerationliteral.JavaStandardEnumerationLiteral.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.feature.JavaStandardFeature.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.generalization.JavaStandardGeneralization.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.interface_.JavaStandardInterface.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.interfacerealization.JavaStandardInterfaceRealization.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.operation.JavaStandardOperation.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.package_.JavaStandardPackage.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.parameter.JavaStandardParameter.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javacompatibility.standard.raisedexception.JavaStandardRaisedException.MdaTypes.init(session);
        // From here the javaextensions proxies follow. Several share simple names with the
        // javacompatibility ones above, such as JavaStandardAttribute and JavaStandardOperation;
        // the fully qualified names keep them apart, and both sets are initialized.
        com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaGetterDep.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaPermit.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaSetterDep.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.artifact.JavaResource.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaFileGroup.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaStandardElementImport.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaStatic.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumerationliteral.JavaStandardEnumerationLiteral.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.feature.JavaStandardFeature.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalization.JavaStandardGeneralization.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization.JavaStandardInterfaceRealization.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.GeneratedJavaMethod.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.StandardMethod.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.packageimport.JavaStandardPackageImport.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.raisedexception.JavaStandardRaisedException.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.structuralfeature.JavaStructuralFeature.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.templateparameter.JavaStandardTemplateParameter.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.javaextensions.standard.umlmodelelement.AbstractJavaAnnotation.MdaTypes.init(session);
        // The last six lines cover the jmps package; the two dependency proxies here are also the
        // last two candidates that instantiate tries for a Dependency.
        com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsExportTo.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsOpensTo.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsRequires.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsUses.MdaTypes.init(session);
        com.ralvodex.module.javaarchitect.api.jmps.standard.port.JpmsPort.MdaTypes.init(session);
    }

    /**
     * @return the proxy of the Java stereotype the element carries, or null when it carries none.
     */
    public static Object instantiate(ModelElement element) {
        // Branches are tested from top to bottom, and the first instanceof that matches decides.
        // An element whose metaclass is a subtype of two tested types would take the earlier
        // branch, so the order of these tests is part of the behavior. A Package goes straight to
        // JavaPackage.instantiate, with no canInstantiate check first.
        if (element instanceof Package) {
            return JavaPackage.instantiate((Package) element);
        } else if (element instanceof Component) {
            // For a Component, a JpmsModule proxy is preferred when it can wrap the element;
            // otherwise the JavaComponent proxy is returned, again without a check first.
            if (JpmsModule.canInstantiate(element)) {
                return JpmsModule.instantiate((Component) element);
            }
            return JavaComponent.instantiate((Component) element);
        } else if (element instanceof Enumeration) {
            return JavaEnumeration.instantiate((Enumeration) element);
        } else if (element instanceof DataType) {
            return JavaDataType.instantiate((DataType) element);
        } else if (element instanceof Interface) {
            return JavaInterface.instantiate((Interface) element);
        } else if (element instanceof org.modelio.metamodel.uml.statik.Class) {
            org.modelio.metamodel.uml.statik.Class c = (org.modelio.metamodel.uml.statik.Class) element;
            // For a Class, the candidates are JavaClass and then JavaAnnotation, each only when
            // its canInstantiate accepts the class. A class that neither accepts falls through to
            // JavaRecord unconditionally, so whatever JavaRecord.instantiate yields is returned.
            if (JavaClass.canInstantiate(c)) {
                return JavaClass.instantiate(c);
            } else if (JavaAnnotation.canInstantiate(c)) {
                return JavaAnnotation.instantiate(c);
            }
            return JavaRecord.instantiate(c);
        } else if (element instanceof Artifact) {
            // An Artifact maps only to JavaResource; when it cannot be wrapped, null is returned
            // without calling instantiate.
            return JavaResource.canInstantiate(element) ? JavaResource.instantiate((Artifact) element) : null;
        } else if (element instanceof Dependency) {
            // A Dependency is offered five stereotype names in this order: getter, setter, permit,
            // export-to and opens-to. The first non-null proxy wins, so a dependency carrying
            // several of these is wrapped by the earliest. The names go to the two-argument
            // instantiate below, whose switch knows only the five literal names listed there.
            for (String stName : new String[] { JavaGetterDep.STEREOTYPE_NAME, JavaSetterDep.STEREOTYPE_NAME, JavaPermit.STEREOTYPE_NAME, "JpmsExportTo", "JpmsOpensTo" }) {
                Object proxy = instantiate((Dependency) element, stName);
                if (proxy != null) {
                    return proxy;
                }
            }
        }
        // Reached for any other metaclass, and for a Dependency for which every candidate gave
        // null.
        return null;
    }

    /**
     * @return the proxy of the named stereotype over the dependency, or null when it does not carry it.
     */
    public static Object instantiate(Dependency element, String stName) {
        // Picks the proxy class by exact, case-sensitive stereotype name; as with any switch on a
        // String, a null stName throws NullPointerException rather than reaching default.
        switch (stName) {
        case "JavaGetterDep":
            return JavaGetterDep.instantiate(element);
        case "JavaSetterDep":
            return JavaSetterDep.instantiate(element);
        case "JavaPermit":
            return JavaPermit.instantiate(element);
        case "JpmsExportTo":
            return JpmsExportTo.instantiate(element);
        case "JpmsOpensTo":
            return JpmsOpensTo.instantiate(element);
        // Any other name, including a stereotype that applies to other metaclasses, gives null
        // rather than an exception.
        default:
            return null;
        }
    }
}

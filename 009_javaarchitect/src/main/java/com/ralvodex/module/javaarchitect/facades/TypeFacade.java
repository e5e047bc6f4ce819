package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.dependency.JavaPermit;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * Facades Java class / interface / datatype / record / enumeration elements and predefined types.
 * {@link ModelElement} instances that are none of these are not wrapped in a facade.
 */
public interface TypeFacade {

    /**
     * @return The wrapped element.
     */
    GeneralClass getElement();

    /**
     * @return The custom Java name or the element name if no Java name is set.
     */
    String computeJavaName();

    /**
     * @return true if JavaExtern flag is set.
     */
    boolean isJavaExtern();

    /**
     * @return true if JavaNoCode flag is set.
     */
    boolean isJavaNoCode();

    /**
     * @return true if JavaNonSealed flag is set.
     */
    boolean isJavaNonSealed();

    /**
     * @return true if JavaSealed flag is set.
     */
    boolean isJavaSealed();

    /**
     * @return true if JavaStatic flag is set.
     */
    boolean isJavaStatic();

    /**
     * @return true if NoCode flag is set.
     */
    boolean isNoCode();

    /**
     * @return All permitted types Java names.
     * @see #getJavaPermitsModels()
     */
    List<String> getJavaPermits();

    /**
     * @return All Java permitted type facades that are actually permitted.
     */
    default Collection<TypeFacade> getJavaPermitsModels() {
        // No dependencies returns the shared empty list, which cannot be modified. Callers must
        // not add to the result.
        List<Dependency> deps = this.getElement().getDependsOnDependency();
        if (deps.isEmpty())
            return Collections.emptyList();

        Collection<TypeFacade> ret = new ArrayList<>(deps.size());
        for (Dependency dependency : deps) {
            // A dependency counts only if it can be seen as JavaPermit and is not NoCode. Targets
            // without a facade are dropped silently, so the result can be shorter than the
            // dependency list.
            JavaPermit permitProxy = JavaPermit.instantiate(dependency);
            if (permitProxy != null && !permitProxy.isNoCode()) {
                ModelElement target = dependency.getDependsOn();

                TypeFacade targetProxy = TypeFacade.of(target);
                if (targetProxy != null) {
                    ret.add(targetProxy);
                }
            }
        }
        return ret;
    }

    /**
     * Creates the type facade matching the Java stereotype of a model element, or a predefined type facade.
     *
     * @param modelElement The model element
     * @return the facade, or null if the element has no facade implementation.
     */
    static TypeFacade of(ModelElement modelElement) {
        // Check order matters. The first stereotype that matches wins, so an element qualifying as
        // both JavaClass and JavaRecord gets a class facade. Stereotyped elements are tried before
        // the predefined-type test, which gets a null mapping and wrapped set to true.
        if (modelElement == null)
            return null;
        else if (JavaClass.canInstantiate(modelElement)) {
            return new JavaClassTypeFacade((org.modelio.metamodel.uml.statik.Class) modelElement);
        } else if (JavaInterface.canInstantiate(modelElement))
            return new JavaInterfaceTypeFacade((Interface) modelElement);
        else if (JavaDataType.canInstantiate(modelElement)) {
            return new JavaDataTypeFacade((DataType) modelElement);
        } else if(JavaRecord.canInstantiate(modelElement)) {
            return new JavaRecordTypeFacade((org.modelio.metamodel.uml.statik.Class) modelElement);
            
        } else if (JavaEnumeration.canInstantiate(modelElement)) {
            return new JavaEnumTypeFacade((Enumeration) modelElement);

        } else if (JavaTypeExpert.isPredefinedType(modelElement)) {
            // no type mapping here, usually DataTypes
            return new PredefinedTypeFacade((DataType) modelElement, null, true);
            
        } else
            return null;
    }

    /**
     * Creates the type facade of a model element, using the type expert mapping for predefined types.
     *
     * @param expert The type expert providing predefined type mappings
     * @param modelElement The model element
     * @param wrapped Tells if a predefined type shall be java wrapped
     * @return the facade, or null if the element has no facade implementation.
     */
    static TypeFacade of(JavaTypeExpert expert, ModelElement modelElement, boolean wrapped) {
        if (modelElement == null) {
            return null;
        } else if (JavaTypeExpert.isPredefinedType(modelElement)) {
            // Here the predefined test comes before the stereotype tests, unlike of(element). A
            // predefined type therefore gets a mapping-backed facade even if it also carries a
            // Java stereotype. The mapping is looked up by the element's plain name.
            return new PredefinedTypeFacade((DataType) modelElement, expert.getMappedType(modelElement.getName()),
                    wrapped);
        } else {
            // Non-predefined elements fall back to stereotype matching, so the expert and the
            // wrapped flag are ignored for them.
            return of(modelElement);
        }
    }

    /**
     * Create a type facade from a model element. The model element must be instantiable through a factory method, i.e.
     * it has the corresponding Java stereotype or is a predefined type.
     *
     * @param modelElement The model element
     * @return A TypeFacade.
     * @throws IllegalArgumentException if not instantiable
     */
    static TypeFacade ofRequired(ModelElement modelElement) throws IllegalArgumentException {
        // A null element also ends here and throws, with "null" in the message.
        TypeFacade ret = TypeFacade.of(modelElement);
        if (ret == null)
            throw new IllegalArgumentException(String.format("%s has no TypeFacade implementation", modelElement));
        return ret;

    }

}

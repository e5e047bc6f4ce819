/*
 * Builds the declaration line of a Java class from its model element and writes every piece into
 * the MAIN zone of the code unit in a fixed order: modifiers, the keyword and simple name,
 * template parameters, then the extends, implements and permits clauses. process drives the steps.
 * Each compute method reads the model, reports a problem to the generation report and skips the
 * offending link instead of stopping. The shared appendList writes a clause only when it has
 * items, so a class with no super types gets no extends text. Walking a kept super type also
 * removes that type's nested types from the imports of the same output.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalization.JavaStandardGeneralization;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization.JavaStandardInterfaceRealization;
import com.ralvodex.module.javaarchitect.facades.TypeFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.utils.JavaVisibility;
import com.ralvodex.module.javaarchitect.generation.utils.TypeFormatter;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Writes a class's declaration line: modifiers, "class", its name and template parameters, the
 * class it extends, the interfaces it implements and, when sealed, the types it permits.
 */
public class JavaClassSignatureChunkGenerator implements ICodeChunkGenerator<JavaClass> {

    @Override
    public boolean process(GenContext genContext, JavaClass proxyElement) {
        Class element = proxyElement.getElement();
        INamespaceSolver namespaceSolver = genContext.getNamespaceSolver();
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // A class marked both sealed and non-sealed is reported but still generated;
        // computeModifiers then writes only sealed, because it tests the sealed flag first.
        if (proxyElement.isJavaSealed() && proxyElement.isJavaNonSealed()) {
            genContext.getReport().addError("G0104", Messages.getString("category.generation"), Messages.getString("G0104", element.getName()), element);
        }
        // The abstract and leaf flags come from the UML element and the sealed flags from the Java
        // proxy; a leaf class is written as final.
        computeModifiers(genContext, proxyElement, element.isIsAbstract(), element.isIsLeaf(), proxyElement.isJavaSealed(), proxyElement.isJavaNonSealed());
        output.appendInZone("class ", CodeUnitZone.MAIN);
        output.appendInZone(namespaceSolver.getSimpleName(element), CodeUnitZone.MAIN);
        TypeFormatter.computeGenerics(genContext, CodeUnitZone.MAIN, namespaceSolver, element.getTemplate());
        // The clauses are called in the order Java requires in a class declaration: extends, then
        // implements, then permits.
        computeExtends(genContext, proxyElement, namespaceSolver);
        // No extra names are passed here, so the implements clause holds only the interfaces
        // realized in the model.
        computeImplements(genContext, proxyElement, namespaceSolver, " implements ", null);
        computePermits(genContext, proxyElement, namespaceSolver);
        return true;
    }

    /**
     * The nested types of a super type, and of its own super types, are known in the subclass
     * without an import.
     */
    public static void excludeImplicitlyKnownElements(GenContext genContext, NameSpace superType) {
        for (GeneralClass inner : superType.getOwnedElement(GeneralClass.class)) {
            genContext.getOutput().getImportZone().excludeFromImports(inner);
        }
        // The recursion climbs each generalization of the super type; a generalization whose super
        // type is the type itself is skipped, so the method does not call itself on the same
        // element.
        for (Generalization g : superType.getParent()) {
            if (g.getSuperType() != null && g.getSuperType() != superType) {
                excludeImplicitlyKnownElements(genContext, g.getSuperType());
            }
        }
    }

    /**
     * The one Java class the class specializes.
     */
    protected void computeExtends(GenContext genContext, JavaClass proxyElement, INamespaceSolver namespaceSolver) {
        Class element = proxyElement.getElement();
        List<String> superTypes = new ArrayList<>();
        for (Generalization generalization : element.getParent()) {
            JavaStandardGeneralization javaGeneralization = JavaStandardGeneralization.instantiate(generalization);
            NameSpace superType = generalization.getSuperType();
            // A generalization marked no-code is dropped silently, before its super type is
            // checked at all.
            if (javaGeneralization.isNoCode()) {
                continue;
            }
            // When the super type is not a Class, null is passed to instantiate; a null proxy is
            // reported as G0100 and left out of the clause.
            JavaClass javaSuperType = JavaClass.instantiate(superType instanceof Class ? (Class) superType : null);
            if (javaSuperType == null) {
                genContext.getReport().addError("G0100", Messages.getString("category.generation"),
                        Messages.getString("G0100", element.getName(), superType.getName()), new MObject[] { element, superType });
                continue;
            }
            // A leaf super type is final in Java and cannot be extended, so it is reported as
            // G0102 and left out.
            if (javaSuperType.getElement().isIsLeaf()) {
                genContext.getReport().addError("G0102", Messages.getString("category.generation"),
                        Messages.getString("G0102", element.getName(), superType.getName()), new MObject[] { element, superType });
                continue;
            }
            // Imports are pruned only for super types that pass every check and reach the clause.
            excludeImplicitlyKnownElements(genContext, superType);
            superTypes.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver, superType, javaGeneralization.isJavaFullName(),
                    javaGeneralization.getJavaBind(), javaGeneralization.getJavaAnnotationNote()));
        }
        // More than one kept super type is reported as G0103, yet all of them are still joined:
        // super types A and B give " extends A, B".
        if (superTypes.size() > 1) {
            genContext.getReport().addError("G0103", Messages.getString("category.generation"), Messages.getString("G0103", element.getName()), element);
        }
        appendList(genContext, " extends ", superTypes);
    }

    /**
     * The realized Java interfaces, then the names of the JavaImplements tag.
     */
    protected void computeImplements(GenContext genContext, JavaClass proxyElement, INamespaceSolver namespaceSolver, String keyword, List<String> extra) {
        Class element = proxyElement.getElement();
        List<String> superTypes = new ArrayList<>();
        for (InterfaceRealization realization : element.getRealized()) {
            JavaStandardInterfaceRealization javaRealization = JavaStandardInterfaceRealization.instantiate(realization);
            Interface implementedInterface = realization.getImplemented();
            // A no-code realization is skipped without an error, whereas a no-code target
            // interface is reported as G0111 further down.
            if (javaRealization.isNoCode()) {
                continue;
            }
            JavaInterface javaImplementedInterface = JavaInterface.instantiate(implementedInterface);
            // A realized interface that has no Java proxy is reported as G0110, and the loop moves
            // on to the next realization.
            if (javaImplementedInterface == null) {
                genContext.getReport().addError("G0110", Messages.getString("category.generation"),
                        Messages.getString("G0110", element.getName(), implementedInterface.getName()), new MObject[] { element, implementedInterface });
                continue;
            }
            if (javaImplementedInterface.isNoCode()) {
                genContext.getReport().addError("G0111", Messages.getString("category.generation"),
                        Messages.getString("G0111", element.getName(), implementedInterface.getName()), new MObject[] { element, implementedInterface });
                continue;
            }
            superTypes.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver, implementedInterface, javaRealization.isJavaFullName(),
                    javaRealization.getJavaBind(), javaRealization.getJavaAnnotationNote()));
        }
        // Extra names, when a caller supplies them, follow the modelled interfaces in the order
        // given.
        if (extra != null) {
            superTypes.addAll(extra);
        }
        appendList(genContext, keyword, superTypes);
    }

    protected static void appendList(GenContext genContext, String keyword, List<String> items) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // An empty list writes neither the keyword nor any names. Otherwise the keyword "
        // implements " and the items A and B give " implements A, B".
        if (!items.isEmpty()) {
            output.appendInZone(keyword, CodeUnitZone.MAIN);
            output.appendInZone(String.join(", ", items), CodeUnitZone.MAIN);
        }
    }

    /**
     * Visibility (none for a member of an interface), then static, abstract, final, sealed.
     */
    protected void computeModifiers(GenContext genContext, JavaClass proxyElement, boolean isAbstract, boolean isFinal, boolean isSealed, boolean isNonSealed) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        Class element = proxyElement.getElement();
        // A type owned by a Java interface gets no visibility keyword, since interface members are
        // implicitly public; elsewhere the UML visibility is mapped by JavaVisibility.
        String javaVisibility = JavaInterface.canInstantiate(element.getOwner()) ? "" : JavaVisibility.getJavaVisibility(element.getVisibility());
        output.appendInZone(javaVisibility, CodeUnitZone.MAIN);
        // The trailing space is added only when a keyword was written, so an empty visibility
        // leaves no leading blank.
        if (!javaVisibility.isEmpty()) {
            output.appendInZone(" ", CodeUnitZone.MAIN);
        }
        if (proxyElement.isJavaStatic()) {
            output.appendInZone("static ", CodeUnitZone.MAIN);
        }
        if (isAbstract) {
            output.appendInZone("abstract ", CodeUnitZone.MAIN);
        }
        if (isFinal) {
            output.appendInZone("final ", CodeUnitZone.MAIN);
        }
        if (isSealed) {
            output.appendInZone("sealed ", CodeUnitZone.MAIN);
        } else if (isNonSealed) {
            output.appendInZone("non-sealed ", CodeUnitZone.MAIN);
        }
    }

    /**
     * The permitted subtypes of a sealed type: its JavaPermit dependencies, then the JavaPermits tag.
     */
    protected void computePermits(GenContext genContext, JavaClass proxyElement, INamespaceSolver namespaceSolver) {
        // A class that is not sealed gets no permits clause, even if permit dependencies or the
        // tag are present.
        if (!proxyElement.isJavaSealed()) {
            return;
        }
        List<String> permitted = new ArrayList<>();
        TypeFacade facade = TypeFacade.of(proxyElement.getElement());
        // The modelled permit targets come first, formatted with the full-name option off and with
        // no binding or annotation; the tag's strings are appended after them as they stand.
        for (TypeFacade sub : facade.getJavaPermitsModels()) {
            permitted.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver, sub.getElement(), false, null, null));
        }
        permitted.addAll(proxyElement.getJavaPermits());
        appendList(genContext, " permits ", permitted);
    }
}

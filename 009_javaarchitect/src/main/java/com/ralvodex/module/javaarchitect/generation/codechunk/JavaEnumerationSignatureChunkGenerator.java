/*
 * Builds the declaration line of a Java enum in the MAIN output zone: modifiers, the enum keyword
 * and simple name, then an implements clause. It runs the same steps as the class signature
 * generator but has no extends, template or permits part, and it reports interface problems as
 * G0310 and G0311. appendList writes the clause only when it has names, so an enum that realizes
 * nothing ends right after its name.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization.JavaStandardInterfaceRealization;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.utils.JavaVisibility;
import com.ralvodex.module.javaarchitect.generation.utils.TypeFormatter;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Writes an enumeration's declaration line: modifiers, "enum", its name and the interfaces it
 * implements.
 */
public class JavaEnumerationSignatureChunkGenerator implements ICodeChunkGenerator<JavaEnumeration> {

    @Override
    public boolean process(GenContext genContext, JavaEnumeration proxyElement) {
        Enumeration element = proxyElement.getElement();
        INamespaceSolver namespaceSolver = genContext.getNamespaceSolver();
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // All four flags are passed as false, so only a visibility keyword and static can appear,
        // for example "public static enum Color".
        computeModifiers(genContext, proxyElement, false, false, false, false);
        output.appendInZone("enum ", CodeUnitZone.MAIN);
        output.appendInZone(namespaceSolver.getSimpleName(element), CodeUnitZone.MAIN);
        // No extra names are passed, so only the realizations modelled on the enumeration reach
        // the implements clause.
        computeImplements(genContext, proxyElement, namespaceSolver, " implements ", null);
        return true;
    }

    /**
     * The realized Java interfaces, then the names of the JavaImplements tag.
     */
    protected void computeImplements(GenContext genContext, JavaEnumeration proxyElement, INamespaceSolver namespaceSolver, String keyword, List<String> extra) {
        Enumeration element = proxyElement.getElement();
        List<String> superTypes = new ArrayList<>();
        for (InterfaceRealization realization : element.getRealized()) {
            JavaStandardInterfaceRealization javaRealization = JavaStandardInterfaceRealization.instantiate(realization);
            Interface implementedInterface = realization.getImplemented();
            // A no-code realization is skipped silently, before its target interface is checked.
            if (javaRealization.isNoCode()) {
                continue;
            }
            JavaInterface javaImplementedInterface = JavaInterface.instantiate(implementedInterface);
            // A realized interface that has no Java proxy is reported as G0310 and left out, and
            // the loop carries on with the next realization.
            if (javaImplementedInterface == null) {
                genContext.getReport().addError("G0310", Messages.getString("category.generation"),
                        Messages.getString("G0310", element.getName(), implementedInterface.getName()), new MObject[] { element, implementedInterface });
                continue;
            }
            // A target interface marked no-code produces no Java type, so it is reported as G0311
            // instead of being named in the clause.
            if (javaImplementedInterface.isNoCode()) {
                genContext.getReport().addError("G0311", Messages.getString("category.generation"),
                        Messages.getString("G0311", element.getName(), implementedInterface.getName()), new MObject[] { element, implementedInterface });
                continue;
            }
            superTypes.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver, implementedInterface, javaRealization.isJavaFullName(),
                    javaRealization.getJavaBind(), javaRealization.getJavaAnnotationNote()));
        }
        if (extra != null) {
            superTypes.addAll(extra);
        }
        appendList(genContext, keyword, superTypes);
    }

    protected static void appendList(GenContext genContext, String keyword, List<String> items) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // Nothing is written for an empty list. The names A and B with " implements " produce "
        // implements A, B".
        if (!items.isEmpty()) {
            output.appendInZone(keyword, CodeUnitZone.MAIN);
            output.appendInZone(String.join(", ", items), CodeUnitZone.MAIN);
        }
    }

    /**
     * Visibility (none for a member of an interface), then static, abstract, final, sealed.
     */
    protected void computeModifiers(GenContext genContext, JavaEnumeration proxyElement, boolean isAbstract, boolean isFinal, boolean isSealed, boolean isNonSealed) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        Enumeration element = proxyElement.getElement();
        // An enum nested in a Java interface gets no visibility keyword; elsewhere the UML
        // visibility is mapped by JavaVisibility, and the trailing space follows only when a
        // keyword was written.
        String javaVisibility = JavaInterface.canInstantiate(element.getOwner()) ? "" : JavaVisibility.getJavaVisibility(element.getVisibility());
        output.appendInZone(javaVisibility, CodeUnitZone.MAIN);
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
}

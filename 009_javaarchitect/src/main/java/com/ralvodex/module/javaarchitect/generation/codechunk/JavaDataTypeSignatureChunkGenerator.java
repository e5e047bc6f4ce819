/*
 * Writes the declaration line of a Java data type into the MAIN zone of the current code unit. The
 * order is modifiers, the "class" keyword, the simple name, generic parameters, the extends clause
 * and the implements clause. Each step appends directly to the output held by the generation
 * context, so the call order in process fixes the order of tokens in the generated source.
 * Superclasses and interfaces come both from model links (generalizations and realizations) and
 * from free-text values on the proxy. Model links that cannot be generated are reported as errors
 * and skipped; they do not stop generation.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalization.JavaStandardGeneralization;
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

import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Generates the signature of a Java data type
 * 
 */
public class JavaDataTypeSignatureChunkGenerator implements ICodeChunkGenerator<JavaDataType> {

    /**
     * Always returns true, because problems found in supertypes go to the generation report
     * instead of changing the result. The written text stops right after the last supertype, with
     * no opening brace.
     */
    @Override
    public boolean process(GenContext genContext, JavaDataType proxyElement) {
        DataType element = proxyElement.getElement();

        INamespaceSolver namespaceSolver = genContext.getNamespaceSolver();
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // Modifiers must be written first because every later step appends after whatever is
        // already in the MAIN zone.
        computeModifiers(genContext, proxyElement);

        output.appendInZone(" class ", CodeUnitZone.MAIN);
        output.appendInZone(namespaceSolver.getSimpleName(element), CodeUnitZone.MAIN);

        // Template parameters of the element are appended right after the simple name, before any
        // extends clause.
        TypeFormatter.computeGenerics(genContext, CodeUnitZone.MAIN, namespaceSolver, element.getTemplate());
        computeExtends(genContext, proxyElement, namespaceSolver);
        computeImplements(genContext, proxyElement, namespaceSolver);

        return true;
    }

    /**
     * Builds the extends clause by checking each generalization of the element in turn. A
     * generalization marked no-code is skipped silently. A supertype that is not a Java data type,
     * is itself no-code, or is a leaf is reported as an error and skipped. Accepted supertypes are
     * formatted with the generalization's own full-name, bind and annotation settings, and the
     * proxy's free-text extends value is added after them.
     */
    protected void computeExtends(GenContext genContext, JavaDataType proxyElement, INamespaceSolver namespaceSolver) {
        DataType element = proxyElement.getElement();

        List<String> superTypes = new ArrayList<>();

        for (Generalization generalization : element.getParent()) {

            JavaStandardGeneralization javaGeneralization = JavaStandardGeneralization.instantiate(generalization);
            NameSpace superType = generalization.getSuperType();

            if (javaGeneralization.isNoCode())
                continue;

            // The proxy factory picks the proxy kind from the model element, so the instanceof
            // test is how a parent that is not a Java data type is detected.
            Object superProxy = JavaArchitectProxyFactory.instantiate(superType);
            if (!(superProxy instanceof JavaDataType)) {
                genContext.getReport().addError("G0200",
                        Messages.getString("category.generation"),
                        Messages.getString("G0200", element.getName(), superType.getName()),
                        new MObject[] { element, superType });
                continue;
            }
            JavaDataType javaSuperType = (JavaDataType) superProxy;
            if (javaSuperType.isNoCode()) {
                genContext.getReport().addError("G0201",
                        Messages.getString("category.generation"),
                        Messages.getString("G0201", element.getName(), superType.getName()),
                        new MObject[] { element, superType });
                continue;
            }
            // Leaf data types get the final modifier in computeModifiers, and Java forbids
            // extending a final class, so such a parent is rejected.
            if (javaSuperType.getElement().isIsLeaf()) {
                genContext.getReport().addError("G0202",
                        Messages.getString("category.generation"),
                        Messages.getString("G0202", element.getName(), superType.getName()),
                        new MObject[] { element, superType });
                continue;
            }

            JavaClassSignatureChunkGenerator.excludeImplicitlyKnownElements(genContext, superType);

            superTypes.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver,
                    superType, javaGeneralization.isJavaFullName(),
                    javaGeneralization.getJavaBind(), javaGeneralization.getJavaAnnotationNote()));
        }

        // A non-null free-text extends value is appended after the model-derived supertypes, so it
        // counts toward the single-superclass check below.
        String javaExtends = proxyElement.getJavaExtends();
        if (javaExtends != null) {
            superTypes.add(javaExtends);
        }

        // Java allows only one superclass, so two or more collected entries (for example one
        // generalization plus a free-text extends) raise an error. The loop below still writes
        // every collected entry.
        if (superTypes.size() > 1) {
            genContext.getReport().addError("G0203",
                    Messages.getString("category.generation"),
                    Messages.getString("G0203", element.getName()),
                    new MObject[] { element });
        }

        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // The keyword is written only before the first entry and commas only between entries. An
        // empty list writes nothing, and ["A", "B"] gives " extends A, B".
        for (int i = 0; i < superTypes.size(); i++) {
            if (i == 0)
                output.appendInZone(" extends ", CodeUnitZone.MAIN);
            output.appendInZone(superTypes.get(i), CodeUnitZone.MAIN);
            if (i < superTypes.size() - 1)
                output.appendInZone(", ", CodeUnitZone.MAIN);
        }
    }

    /**
     * Builds the implements clause in the same way as computeExtends, from interface realizations
     * followed by the proxy's free-text implements list. A realization marked no-code is skipped
     * silently. An interface with no Java proxy, or one that is no-code or a leaf, is reported as
     * an error and skipped. Unlike extends, the number of entries is not checked.
     */
    protected void computeImplements(GenContext genContext, JavaDataType proxyElement, INamespaceSolver namespaceSolver) {
        DataType element = proxyElement.getElement();

        List<String> superTypes = new ArrayList<>();

        for (InterfaceRealization realization : element.getRealized()) {
            JavaStandardInterfaceRealization javaRealization = JavaStandardInterfaceRealization.instantiate(realization);
            Interface implementedInterface = realization.getImplemented();
            if (javaRealization.isNoCode())
                continue;

            // A null proxy here means the realized interface cannot be handled as a Java
            // interface.
            JavaInterface javaImplementedInterface = JavaInterface.instantiate(implementedInterface);
            if (javaImplementedInterface == null) {
                genContext.getReport().addError("G0210",
                        Messages.getString("category.generation"),
                        Messages.getString("G0210", element.getName(), implementedInterface.getName()),
                        new MObject[] { element, implementedInterface });
                continue;
            }
            if (javaImplementedInterface.isNoCode()) {
                genContext.getReport().addError("G0211",
                        Messages.getString("category.generation"),
                        Messages.getString("G0211", element.getName(), implementedInterface.getName()),
                        new MObject[] { element, implementedInterface });
                continue;
            }
            if (implementedInterface.isIsLeaf()) {
                genContext.getReport().addError("G0212",
                        Messages.getString("category.generation"),
                        Messages.getString("G0212", element.getName(), implementedInterface.getName()),
                        new MObject[] { element, implementedInterface });
                continue;
            }

            superTypes.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver,
                    implementedInterface, javaRealization.isJavaFullName(),
                    javaRealization.getJavaBind(), javaRealization.getJavaAnnotationNote()));
        }

        // Each free-text entry is added verbatim after the model-derived interfaces; a null list
        // adds nothing.
        List<String> javaImplements = proxyElement.getJavaImplements();
        if (javaImplements != null) {
            superTypes.addAll(javaImplements);
        }

        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // Same joining as for extends: ["I1", "I2"] gives " implements I1, I2", and an empty list
        // writes nothing.
        for (int i = 0; i < superTypes.size(); i++) {
            if (i == 0)
                output.appendInZone(" implements ", CodeUnitZone.MAIN);
            output.appendInZone(superTypes.get(i), CodeUnitZone.MAIN);
            if (i < superTypes.size() - 1)
                output.appendInZone(", ", CodeUnitZone.MAIN);
        }
    }

    /**
     * Writes the modifiers in the order visibility, static, abstract, final, each followed by one
     * space. For example, a public, static, leaf data type yields "public static final ".
     */
    protected void computeModifiers(GenContext genContext, JavaDataType proxyElement) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        DataType element = proxyElement.getElement();

        // When the owner qualifies as a Java interface, no visibility keyword is written at all.
        // Otherwise the UML visibility is mapped to its Java keyword, and the check below adds a
        // space only if that keyword is not empty.
        String javaVisibility = JavaInterface.canInstantiate(element.getOwner())
                ? ""
                : JavaVisibility.getJavaVisibility(element.getVisibility());
        output.appendInZone(javaVisibility, CodeUnitZone.MAIN);
        if (!javaVisibility.isEmpty()) {
            output.appendInZone(" ", CodeUnitZone.MAIN);
        }
        if (proxyElement.isJavaStatic())
            output.appendInZone("static ", CodeUnitZone.MAIN);

        if (element.isIsAbstract())
            output.appendInZone("abstract ", CodeUnitZone.MAIN);
        if (element.isIsLeaf())
            output.appendInZone("final ", CodeUnitZone.MAIN);
    }

}

/*
 * Writes a record's declaration line into the MAIN zone, step by step. First come modifiers from
 * computeModifiers, then "record" and the simple name, then generics through TypeFormatter. A
 * parenthesised component list follows, with each component written by the
 * JavaRecordComponentChunkGenerator taken from the config. The implements clause comes last, from
 * computeImplements. That method turns each realization into a type signature, reports targets
 * that cannot be generated as G0810 or G0811 errors, and hands the list to appendList. The output
 * of the GenContext must be an AbstractCodeUnitStructure, because every method casts it.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization.JavaStandardInterfaceRealization;
import com.ralvodex.module.javaarchitect.facades.JavaRecordComponentFacade;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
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
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Writes a record's declaration line: modifiers, "record", its name and template parameters, its
 * components between brackets (the record's instance attributes and navigable ends) and the
 * interfaces it implements.
 */
public class JavaRecordSignatureChunkGenerator implements ICodeChunkGenerator<JavaRecord> {
    /**
     * When false, the brackets are still written but left empty, giving "record Point()".
     */
    private final boolean withComponents;

    public JavaRecordSignatureChunkGenerator() {
        this(true);
    }

    /**
     * @param withComponents false to leave the components out (a preview of the header alone).
     */
    public JavaRecordSignatureChunkGenerator(boolean withComponents) {
        this.withComponents = withComponents;
    }

    @Override
    public boolean process(GenContext genContext, JavaRecord proxyElement) {
        Class element = proxyElement.getElement();
        INamespaceSolver namespaceSolver = genContext.getNamespaceSolver();
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // All four flags are false, so only the visibility and "static" can appear; Java records
        // are implicitly final.
        computeModifiers(genContext, proxyElement, false, false, false, false);
        output.appendInZone("record ", CodeUnitZone.MAIN);
        output.appendInZone(namespaceSolver.getSimpleName(element), CodeUnitZone.MAIN);
        // The template parameters follow the name directly, for example "record Pair<A, B extends
        // Number>".
        TypeFormatter.computeGenerics(genContext, CodeUnitZone.MAIN, namespaceSolver, element.getTemplate());
        output.appendInZone("(", CodeUnitZone.MAIN);
        if (this.withComponents) {
            ICodeChunkGenerator<TypedElementFacade> componentChunk = genContext.getConfig().getCodeChunkGenerator(JavaRecordComponentChunkGenerator.class);
            boolean first = true;
            // Owned attributes are collected before owned association ends, so attribute
            // components always come first in the list.
            List<TypedElementFacade> components = new ArrayList<>();
            for (Attribute a : element.getOwnedAttribute()) {
                if (JavaRecordComponentFacade.canInstantiate(a)) {
                    components.add(JavaRecordComponentFacade.instantiate(a));
                }
            }
            for (AssociationEnd e : element.getOwnedEnd()) {
                if (JavaRecordComponentFacade.canInstantiate(e)) {
                    components.add(JavaRecordComponentFacade.instantiate(e));
                }
            }
            for (TypedElementFacade component : components) {
                if (!first) {
                    output.appendInZone(", ", CodeUnitZone.MAIN);
                }
                // A separator is written before every component after the first that reported
                // writing something; first stays true only while each process call so far returned
                // false. For example, if A returns false and B returns true, A gets no separator
                // and first stays true, B gets no separator either, and first then becomes false.
                first = !componentChunk.process(genContext, component) && first;
            }
        }
        // The implements clause is built with no extra names, so only realized interfaces appear.
        output.appendInZone(")", CodeUnitZone.MAIN);
        computeImplements(genContext, proxyElement, namespaceSolver, " implements ", null);
        return true;
    }

    /**
     * The realized Java interfaces, then the names of the JavaImplements tag.
     */
    protected void computeImplements(GenContext genContext, JavaRecord proxyElement, INamespaceSolver namespaceSolver, String keyword, List<String> extra) {
        Class element = proxyElement.getElement();
        List<String> superTypes = new ArrayList<>();
        for (InterfaceRealization realization : element.getRealized()) {
            JavaStandardInterfaceRealization javaRealization = JavaStandardInterfaceRealization.instantiate(realization);
            Interface implementedInterface = realization.getImplemented();
            // A realization marked no-code is skipped silently, with no report.
            if (javaRealization.isNoCode()) {
                continue;
            }
            JavaInterface javaImplementedInterface = JavaInterface.instantiate(implementedInterface);
            // When the realized interface is not a Java interface, an error is reported on both
            // elements and the interface is left out, but generation goes on.
            if (javaImplementedInterface == null) {
                genContext.getReport().addError("G0810", Messages.getString("category.generation"),
                        Messages.getString("G0810", element.getName(), implementedInterface.getName()), new MObject[] { element, implementedInterface });
                continue;
            }
            if (javaImplementedInterface.isNoCode()) {
                genContext.getReport().addError("G0811", Messages.getString("category.generation"),
                        Messages.getString("G0811", element.getName(), implementedInterface.getName()), new MObject[] { element, implementedInterface });
                continue;
            }
            // The realization, not the interface, supplies the full-name flag, the bind arguments
            // and the annotation note; for example, bind ["String"] on Comparable gives
            // "Comparable<String>", and an import is added when the full name is not used.
            superTypes.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver, implementedInterface, javaRealization.isJavaFullName(),
                    javaRealization.getJavaBind(), javaRealization.getJavaAnnotationNote()));
        }
        // Extra names come after the realized interfaces; passing null adds none.
        if (extra != null) {
            superTypes.addAll(extra);
        }
        appendList(genContext, keyword, superTypes);
    }

    protected static void appendList(GenContext genContext, String keyword, List<String> items) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // When the list is empty, nothing is written, so a record that implements nothing gets no
        // dangling keyword.
        if (!items.isEmpty()) {
            output.appendInZone(keyword, CodeUnitZone.MAIN);
            output.appendInZone(String.join(", ", items), CodeUnitZone.MAIN);
        }
    }

    /**
     * Visibility (none for a member of an interface), then static, abstract, final, sealed.
     */
    protected void computeModifiers(GenContext genContext, JavaRecord proxyElement, boolean isAbstract, boolean isFinal, boolean isSealed, boolean isNonSealed) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        Class element = proxyElement.getElement();
        // A type nested in a Java interface gets no visibility keyword, since Java makes such
        // members implicitly public.
        String javaVisibility = JavaInterface.canInstantiate(element.getOwner()) ? "" : JavaVisibility.getJavaVisibility(element.getVisibility());
        output.appendInZone(javaVisibility, CodeUnitZone.MAIN);
        // The trailing space is added only after a non-empty keyword, so a package-visible record
        // does not begin with a space.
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
        // If both flags are true, sealed wins and non-sealed is not written.
        if (isSealed) {
            output.appendInZone("sealed ", CodeUnitZone.MAIN);
        } else if (isNonSealed) {
            output.appendInZone("non-sealed ", CodeUnitZone.MAIN);
        }
    }
}

/*
 * Writes a Java interface's declaration line into the main zone of the code unit, without the
 * opening brace. process appends the modifiers, the keyword, the name and the template parameters.
 * It then calls computeExtends and computePermits, which collect formatted type names into lists
 * that appendList joins after a keyword. Every step appends to the same output, so the order of
 * calls in process is the order of the text. Model problems, such as a supertype that is not an
 * interface or a type that is both sealed and non-sealed, are reported as errors while generation
 * goes on.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalization.JavaStandardGeneralization;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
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
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Writes an interface's declaration line: modifiers, "interface", its name and template
 * parameters, the interfaces it extends and, when sealed, the types it permits.
 */
public class JavaInterfaceSignatureChunkGenerator implements ICodeChunkGenerator<JavaInterface> {

    @Override
    public boolean process(GenContext genContext, JavaInterface proxyElement) {
        Interface element = proxyElement.getElement();
        INamespaceSolver namespaceSolver = genContext.getNamespaceSolver();
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // Being both sealed and non-sealed is reported as error G0404 but does not stop
        // generation; computeModifiers then writes only "sealed", because its sealed branch is
        // tested first.
        if (proxyElement.isJavaSealed() && proxyElement.isJavaNonSealed()) {
            genContext.getReport().addError("G0404", Messages.getString("category.generation"), Messages.getString("G0404", element.getName()), element);
        }
        // This call passes false for abstract and final, so only visibility, static and sealed or
        // non-sealed can appear before the keyword.
        computeModifiers(genContext, proxyElement, false, false, proxyElement.isJavaSealed(), proxyElement.isJavaNonSealed());
        output.appendInZone("interface ", CodeUnitZone.MAIN);
        output.appendInZone(namespaceSolver.getSimpleName(element), CodeUnitZone.MAIN);
        // Template parameters are appended directly after the name, before any extends clause,
        // e.g. "interface Box<T>".
        TypeFormatter.computeGenerics(genContext, CodeUnitZone.MAIN, namespaceSolver, element.getTemplate());
        // The extends clause must come before permits, as Java's declaration grammar requires, so
        // the two calls cannot be swapped.
        computeExtends(genContext, proxyElement, namespaceSolver);
        computePermits(genContext, proxyElement, namespaceSolver);
        return true;
    }

    /**
     * The Java interfaces the interface specializes.
     */
    protected void computeExtends(GenContext genContext, JavaInterface proxyElement, INamespaceSolver namespaceSolver) {
        Interface element = proxyElement.getElement();
        List<String> superTypes = new ArrayList<>();
        // The generalizations are visited in the order getParent returns them, and that order
        // becomes the order of the extends list.
        for (Generalization generalization : element.getParent()) {
            JavaStandardGeneralization javaGeneralization = JavaStandardGeneralization.instantiate(generalization);
            NameSpace superType = generalization.getSuperType();
            // A generalization marked no-code is left out silently, with no report.
            if (javaGeneralization.isNoCode()) {
                continue;
            }
            // An interface can only extend interfaces, so a supertype that is not a Java
            // interface, such as a class, is reported as G0400 naming both elements and is dropped
            // from the list.
            if (!JavaInterface.canInstantiate(superType)) {
                genContext.getReport().addError("G0400", Messages.getString("category.generation"),
                        Messages.getString("G0400", element.getName(), superType.getName()), new MObject[] { element, superType });
                continue;
            }
            JavaClassSignatureChunkGenerator.excludeImplicitlyKnownElements(genContext, superType);
            // The generalization, not the supertype, supplies the full-name flag, the bind value
            // and the annotation note that shape the formatted name.
            superTypes.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver, superType, javaGeneralization.isJavaFullName(),
                    javaGeneralization.getJavaBind(), javaGeneralization.getJavaAnnotationNote()));
        }
        // With two kept supertypes A and B this appends " extends A, B"; with none, nothing is
        // written.
        appendList(genContext, " extends ", superTypes);
    }

    /**
     * Writes the keyword, which carries its own surrounding spaces, followed by the items joined
     * with ", ". For an empty list it writes nothing, so callers need not check for emptiness.
     */
    protected static void appendList(GenContext genContext, String keyword, List<String> items) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        if (!items.isEmpty()) {
            output.appendInZone(keyword, CodeUnitZone.MAIN);
            output.appendInZone(String.join(", ", items), CodeUnitZone.MAIN);
        }
    }

    /**
     * Visibility (none for a member of an interface), then static, abstract, final, sealed.
     */
    protected void computeModifiers(GenContext genContext, JavaInterface proxyElement, boolean isAbstract, boolean isFinal, boolean isSealed, boolean isNonSealed) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        Interface element = proxyElement.getElement();
        // An interface nested directly in another interface gets no visibility keyword; for any
        // other owner the model visibility is mapped through JavaVisibility.
        String javaVisibility = JavaInterface.canInstantiate(element.getOwner()) ? "" : JavaVisibility.getJavaVisibility(element.getVisibility());
        output.appendInZone(javaVisibility, CodeUnitZone.MAIN);
        // The trailing space is added only after a non-empty visibility, so the line does not
        // start with a stray space.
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
        // Sealed wins: when both flags are set, only "sealed " is written.
        if (isSealed) {
            output.appendInZone("sealed ", CodeUnitZone.MAIN);
        } else if (isNonSealed) {
            output.appendInZone("non-sealed ", CodeUnitZone.MAIN);
        }
    }

    /**
     * The permitted subtypes of a sealed type: its JavaPermit dependencies, then the JavaPermits tag.
     */
    protected void computePermits(GenContext genContext, JavaInterface proxyElement, INamespaceSolver namespaceSolver) {
        // Only a sealed interface gets a permits clause; any other interface returns here without
        // writing.
        if (!proxyElement.isJavaSealed()) {
            return;
        }
        List<String> permitted = new ArrayList<>();
        TypeFacade facade = TypeFacade.of(proxyElement.getElement());
        // Modelled permitted subtypes come first. Each is formatted with no full-name flag, bind
        // or annotation.
        for (TypeFacade sub : facade.getJavaPermitsModels()) {
            permitted.add(TypeFormatter.computeTypeSignature(genContext, namespaceSolver, sub.getElement(), false, null, null));
        }
        // Names from the JavaPermits tag are appended as given, after the modelled subtypes.
        permitted.addAll(proxyElement.getJavaPermits());
        // If neither source yields a name, no permits clause is written, even for a sealed
        // interface.
        appendList(genContext, " permits ", permitted);
    }
}

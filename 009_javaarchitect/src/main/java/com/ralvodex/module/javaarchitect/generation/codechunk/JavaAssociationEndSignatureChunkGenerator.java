/*
 * Writes the single declaration line of an association-end field into the main zone of the shared
 * output: modifiers, type, a space, the Java name, an optional initial value and a closing
 * semicolon. The checks on abstract ends, unusable targets and interface rules repeat those of the
 * calling generators, so invalid ends are refused even when this generator is called directly.
 * Ends owned by an interface always get a fixed public static final prefix. Ends of any other
 * owner get modifiers built from their visibility and the static, final, volatile and transient
 * flags. The modifier, type and initial-value steps are separate protected or public methods that
 * subclasses can override.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.JavaVisibility;
import com.ralvodex.module.javaarchitect.generation.utils.TypedElementFormatter;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Generate code chunk for a Java association end signature.
 * 
 *
 */
public class JavaAssociationEndSignatureChunkGenerator implements ICodeChunkGenerator<JavaStandardAssociationEnd> {
    
    /**
     * Returns false before writing anything when a check fails, and true once the whole line,
     * ending in a semicolon, has been written.
     */
    @Override
    public boolean process(GenContext genContext, JavaStandardAssociationEnd proxyElement) {
        AssociationEnd element = proxyElement.getElement();
        
        if (element.isIsAbstract()) {
            genContext.getReport().addTip("G0808", Messages.getString("category.generation"), Messages.getString("G0808", element.getName()), element);
            return false;
        }

        // The target checks apply only when no explicit Java type expression is set.
        if (proxyElement.getJavaTypeExpr() == null) {
            if (JavaTypeExpert.isUndefinedType(element.getTarget())) {
                genContext.getReport().addWarning("G0805", Messages.getString("category.generation"), Messages.getString("G0805", element.getName()),
                        element);
                return false;
            }
    
            if (JavaInfrastructureModelElement.instantiate(element.getTarget()).isNoCode()) {
                genContext.getReport().addWarning("G0707", Messages.getString("category.generation"), Messages.getString("G0707", element.getName()),
                        element);
                return false;
            }
        }

        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        
        // An interface owner requires the end to be both static and final; the visibility rule is
        // checked later and only reported, never enforced.
        if (element.getOwner() instanceof Interface) {
            if (element.isIsAbstract())
                return false;
            
            if (! element.isIsClass()) {
                genContext.getReport().addWarning("G0802", Messages.getString("category.generation"), Messages.getString("G0802", element.getName()), element);
                return false;
            }
    
            if (!proxyElement.isJavaFinal()) {
                genContext.getReport().addWarning("G0803", Messages.getString("category.generation"), Messages.getString("G0803", element.getName()), element);
                return false;
            }
            
            computeInterfaceModifiers(genContext, proxyElement);
        } else {
            computeClassModifiers(genContext, proxyElement);
        }

        // The pieces are appended in this order: for a static final end named items with no
        // initial value, the line reads as its visibility, then "static final", then its type,
        // then "items;".
        computeTypeDeclaration(genContext, proxyElement);

        output.appendInZone(" ", CodeUnitZone.MAIN);
        output.appendInZone(proxyElement.computeJavaName(), CodeUnitZone.MAIN);

        computeInitialValue(genContext, proxyElement);

        output.appendInZone(";", CodeUnitZone.MAIN);

        return true;
    }

    protected void computeInterfaceModifiers(GenContext genContext, JavaStandardAssociationEnd proxyElement) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        AssociationEnd element = proxyElement.getElement();
        
        // The prefix is fixed whatever the modeled flags are, which matches the implicit modifiers
        // of Java interface fields.
        output.appendInZone("public static final ", CodeUnitZone.MAIN);

        // A non-public end is reported as an error, but the prefix has already been written and
        // generation continues.
        if (element.getVisibility() != VisibilityMode.PUBLIC) {
            genContext.getReport().addError("G0801", Messages.getString("category.generation"), Messages.getString("G0801", element.getName()), element);
        }        
    }

    protected void computeClassModifiers(GenContext genContext, JavaStandardAssociationEnd proxyElement) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        AssociationEnd element = proxyElement.getElement();
        
        // Visibility is left out entirely for members of an annotation type.
        if (!JavaAnnotation.canInstantiate(element.getOwner())) {
            String javaVisibility = JavaVisibility.getJavaVisibility(element.getVisibility());
            output.appendInZone(javaVisibility, CodeUnitZone.MAIN);
            // When the visibility maps to an empty string, no space is added, so the next modifier
            // or the type follows directly.
            if (!javaVisibility.isEmpty())
                output.appendInZone(" ", CodeUnitZone.MAIN);
        }
        
        // Modifiers are appended in the order static, final, volatile, transient, and each one
        // carries its own trailing space.
        if (element.isIsClass()) {
            output.appendInZone("static ", CodeUnitZone.MAIN);
        }

        boolean isFinal = proxyElement.isJavaFinal();
        if (isFinal) {
            output.appendInZone("final ", CodeUnitZone.MAIN);
        }
        boolean isVolatile = proxyElement.isJavaVolatile();
        if (isVolatile) {
            output.appendInZone("volatile ", CodeUnitZone.MAIN);
        }
        // When both flags are set, both keywords are still written; the conflict is only reported
        // as an error afterwards.
        if (isFinal && isVolatile) {
            genContext.getReport().addError("G0804", Messages.getString("category.generation"), Messages.getString("G0804", element.getName()), element);
        }

        if (proxyElement.isJavaTransient()) {
            output.appendInZone("transient ", CodeUnitZone.MAIN);
        }
        
    }

    /**
     * Compute type expression.
     * @param genContext the generation context
     * @param proxyElement the association end to write
     */
    public void computeTypeDeclaration(GenContext genContext, JavaStandardAssociationEnd proxyElement) {
        // The type text comes from the shared typed-element formatter, applied to a facade over
        // the association end.
        TypedElementFormatter.INSTANCE.computeTypeDeclaration(genContext, TypedElementFacade.of(proxyElement));
    }

    /**
     * Compute initial value expression.
     * @param genContext the generation context
     * @param proxyElement the association end to write
     */
    protected void computeInitialValue(GenContext genContext, JavaStandardAssociationEnd proxyElement) {
        // With the no-init-value flag set, nothing is written between the name and the semicolon.
        if (proxyElement.isJavaNoInitValue())
            return;

        TypedElementFormatter.INSTANCE.computeInitialValue(genContext, TypedElementFacade.of(proxyElement));
    }
}

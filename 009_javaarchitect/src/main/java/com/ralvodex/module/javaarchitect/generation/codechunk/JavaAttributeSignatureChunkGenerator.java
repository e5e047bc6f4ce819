package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.JavaVisibility;
import com.ralvodex.module.javaarchitect.generation.utils.TypedElementFormatter;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Code generator of Attribute signature.
 */
public class JavaAttributeSignatureChunkGenerator implements ICodeChunkGenerator<JavaStandardAttribute> {

    /**
     * Generates the attribute signature.<br>
     * It is made of :
     * <ul>
     * <li>Modifiers
     * <li>TypeDeclaration
     * <li>Name
     * <li>Initial value, or default value for an annotation member
     * </ul>
     */
    @Override
    public boolean process(GenContext genContext, JavaStandardAttribute proxyElement) {
        Attribute element = proxyElement.getElement();

        // Abstract attributes are rejected with a tip, not a warning, before any output is
        // written.
        if (element.isIsAbstract()) {
            genContext.getReport().addTip("G0708", //$NON-NLS-1$
                    Messages.getString("category.generation"), //$NON-NLS-1$
                    Messages.getString("G0708", element.getName()), //$NON-NLS-1$
                    new MObject[]{element});
            return false;
        }

        // Verifying type
        if (proxyElement.getJavaTypeExpr() == null) {
            // Same checks as in the property generator. They are skipped when an explicit Java
            // type expression is set.
            if (JavaTypeExpert.isUndefinedType(element.getType())) {
                genContext.getReport().addWarning("G0705", //$NON-NLS-1$
                        Messages.getString("category.generation"), //$NON-NLS-1$
                        Messages.getString("G0705", element.getName()), //$NON-NLS-1$
                        new MObject[]{element});
                return false;
            }
            
            if(JavaInfrastructureModelElement.instantiate(element.getType()).isNoCode()) {
                genContext.getReport().addWarning("G0707", //$NON-NLS-1$
                        Messages.getString("category.generation"), //$NON-NLS-1$
                        Messages.getString("G0707", element.getName()), //$NON-NLS-1$
                        new MObject[]{element});
                return false;
            }
        }


        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // Whether attribute generation is to be processed as an annotation type member.
        boolean isAttributeAnnotation;

        Classifier owner = element.getOwner();
        // Every rejection in this block returns before any modifier is written, so a rejected
        // attribute leaves nothing in the MAIN zone.
        if (owner instanceof Interface) {
            if (! element.isIsClass()) {
                // Not processed : Non-static attribute of an interface
                genContext.getReport().addWarning("G0702", //$NON-NLS-1$
                        Messages.getString("category.generation"), //$NON-NLS-1$
                        Messages.getString("G0702", element.getName()), //$NON-NLS-1$
                        new MObject[]{element});
                return false;
            } else if (! proxyElement.isJavaFinal()) {
                // Not processed : non final and static attribute of an interface
                genContext.getReport().addWarning("G0703", //$NON-NLS-1$
                        Messages.getString("category.generation"), //$NON-NLS-1$
                        Messages.getString("G0703", element.getName()), //$NON-NLS-1$
                        new MObject[]{element});
                return false;
            }

            isAttributeAnnotation = false;
            // Only static final interface attributes reach this point, so the fixed modifiers
            // agree with the model.
            computeInterfaceModifiers(genContext, proxyElement);
        } else {
            // Only non-static attributes of an annotation type become members. Static ones are
            // written as ordinary fields with an initializer.
            isAttributeAnnotation = !element.isIsClass() && JavaAnnotation.canInstantiate(owner);
            computeClassModifiers(genContext, proxyElement);
        }
        
        computeTypeDeclaration(genContext, proxyElement);
        // The modifiers already end with a space, so only the space between type and name is added
        // here.
        output.appendInZone(" ", CodeUnitZone.MAIN); //$NON-NLS-1$
        output.appendInZone(proxyElement.computeJavaName(), CodeUnitZone.MAIN);
        // Annotation members get "()" and an optional default clause instead of an initializer.
        // For an int member named size with value 1, the line ends "int size() default 1;".
        if (isAttributeAnnotation) {
            output.appendInZone("()", CodeUnitZone.MAIN); //$NON-NLS-1$
            computeAnnotationDefaultValue(genContext, proxyElement);
            output.appendInZone(";", CodeUnitZone.MAIN);  //$NON-NLS-1$
        } else {
            TypedElementFormatter.INSTANCE.computeInitialValue(genContext, TypedElementFacade.of(proxyElement));
            output.appendInZone(";", CodeUnitZone.MAIN);  //$NON-NLS-1$
        }
        
        return true;
    }


    /**
     * Append the implicit interface field modifiers (public static final) to the current class code
     *
     * @param genContext the Generator with the class to modify.
     * @param proxyElement the Attribute to generate.
     */
    protected void computeInterfaceModifiers(GenContext genContext, JavaStandardAttribute proxyElement) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        Attribute element = proxyElement.getElement();

        // In an interface an attribute is always implicitly : public static final
        output.appendInZone("public static final ", CodeUnitZone.MAIN); //$NON-NLS-1$

        // Check that the attribute is public
        if (element.getVisibility() != VisibilityMode.PUBLIC) {
            // A non-public interface attribute is reported as an error, yet it is still written as
            // public static final and the signature completes.
            genContext.getReport().addError("G0701", //$NON-NLS-1$
                    Messages.getString("category.generation"), //$NON-NLS-1$
                    Messages.getString("G0701", element.getName()), //$NON-NLS-1$
                    new MObject[]{element});
        }
    }

    /**
     * Append the java modifiers to the current class code (visibility, static, final, volatile and transient)
     * 
     * @param genContext the Generator with the class to modify.
     * @param proxyElement the Attribute to generate.
     */
    protected void computeClassModifiers(GenContext genContext, JavaStandardAttribute proxyElement) {
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        Attribute element = proxyElement.getElement();

        // Visibility is never written for members of an annotation type, whatever the model says.
        // An empty visibility string adds no trailing space, so no double space appears.
        if (!JavaAnnotation.canInstantiate(element.getOwner())) {  
            // Annotation attribute must be public, so no need for the modifier
            String javaVisibility = JavaVisibility.getJavaVisibility(element.getVisibility());
            output.appendInZone(javaVisibility, CodeUnitZone.MAIN);
            if(!javaVisibility.isEmpty()){
                output.appendInZone(" ",CodeUnitZone.MAIN); //$NON-NLS-1$
            }
        }

        // Modifiers follow the order visibility, static, final, volatile, transient. Each one ends
        // with its own trailing space.
        if (element.isIsClass()) {
            output.appendInZone("static ", CodeUnitZone.MAIN); //$NON-NLS-1$
        }

        boolean isFinal = proxyElement.isJavaFinal();
        if (isFinal) {
            output.appendInZone("final ", CodeUnitZone.MAIN); //$NON-NLS-1$
        }

        boolean isVolatile = proxyElement.isJavaVolatile();
        if (isVolatile) {
            output.appendInZone("volatile ", CodeUnitZone.MAIN); //$NON-NLS-1$
        }
        // Java forbids a field that is both final and volatile. The error is reported, but both
        // keywords have already been written and generation continues.
        if (isFinal && isVolatile) {
            genContext.getReport().addError("G0704", //$NON-NLS-1$
                    Messages.getString("category.generation"), //$NON-NLS-1$
                    Messages.getString("G0704", element.getName()), //$NON-NLS-1$
                    new MObject[]{element});
        }
        
        if (proxyElement.isJavaTransient()) {
            output.appendInZone("transient ", CodeUnitZone.MAIN); //$NON-NLS-1$
        }
    }

    /**
     * Append the attribute type declaration to the current class code.
     * 
     * @param genContext the Generator with the class to modify.
     * @param proxyElement the Attribute to generate.
     */
    public void computeTypeDeclaration(GenContext genContext, JavaStandardAttribute proxyElement) {
        TypedElementFormatter.INSTANCE.computeTypeDeclaration(genContext, TypedElementFacade.of(proxyElement));
    }

    /**
     * Add " default value" to an annotation member attribute using the value of the attribute.
     * 
     * @param genContext the Generator with the class to modify.
     * @param proxyElement the generating attribute.
     */
    protected void computeAnnotationDefaultValue(GenContext genContext, JavaStandardAttribute proxyElement) {
        Attribute element = proxyElement.getElement();
        // No default clause for derived attributes, when no-init-value is set, or for a null or
        // empty value. The value text is copied verbatim, so it must already be a valid annotation
        // element value.
        if (proxyElement.isJavaNoInitValue() || element.isIsDerived()) {
            return;
        } else {
            AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
            String initValue = element.getValue();

            if (initValue != null && !initValue.isEmpty()) {
                output.appendInZone(" default ", CodeUnitZone.MAIN); //$NON-NLS-1$
                output.appendInZone(element.getValue(), CodeUnitZone.MAIN);
            }
        }
    }

}

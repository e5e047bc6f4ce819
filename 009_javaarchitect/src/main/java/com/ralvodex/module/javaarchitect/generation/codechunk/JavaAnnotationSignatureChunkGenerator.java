/*
 * Writes the declaration line of an annotation type, which is the modifiers followed by
 * "@interface" and the simple name. Supertypes and realized interfaces are gathered only to check
 * whether any exist: none of them are written, and a non-empty result is reported as an error. In
 * the same way, static and leaf settings produce errors instead of keywords, while visibility and
 * abstract are written.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalization.JavaStandardGeneralization;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interfacerealization.JavaStandardInterfaceRealization;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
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
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Chunk generator for the Java Annotation signature.
 */
public class JavaAnnotationSignatureChunkGenerator implements ICodeChunkGenerator<JavaAnnotation> {
    @Override
    public boolean process(final GenContext genContext, final JavaAnnotation proxyElement) {
        final org.modelio.metamodel.uml.statik.Class element = proxyElement.getElement();
        
        final INamespaceSolver namespaceSolver = genContext.getNamespaceSolver();
        
        final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure)genContext.getOutput();
        // Modifiers must be appended first so that they come before the @interface keyword.
        computeModifiers(genContext, proxyElement);
        output.appendInZone("@interface ", ICodeUnitStructure.CodeUnitZone.MAIN);
        // The name comes from the namespace solver's simple name for the element, so it is never
        // qualified here.
        output.appendInZone(namespaceSolver.getSimpleName(element), ICodeUnitStructure.CodeUnitZone.MAIN);

        // These two calls only report errors and append nothing, so the declaration ends after the
        // name and the caller adds the brace.
        computeExtends(genContext, proxyElement, namespaceSolver);       
        computeImplements(genContext, proxyElement, namespaceSolver);        
         
        return true;
    }



    /**
     * Compute Extends part.
     * 
     * Reports an error when the annotation has any super type.
     * 
     * @param genContext Current generation context
     * @param proxyElement The java annotation to generate
     * @param namespaceSolver The namespaceSolver to use
     */
    protected void computeExtends(
        final GenContext genContext,
        final JavaAnnotation proxyElement,
        final INamespaceSolver namespaceSolver) {
        final org.modelio.metamodel.uml.statik.Class element = proxyElement.getElement();
 
        final List<String> superTypes = new ArrayList<>();
        // Generalizations marked no-code are skipped. Each of the others is turned into a type
        // signature, but only the size of the resulting list is used.
        for (final Generalization generalization : element.getParent()) {
            final JavaStandardGeneralization javaGeneralization = JavaStandardGeneralization.instantiate(generalization);
            final NameSpace superType = generalization.getSuperType();
            
            if (javaGeneralization.isNoCode()) {
                continue;
            }
            
            JavaClassSignatureChunkGenerator.excludeImplicitlyKnownElements(genContext, superType);
            
            final String  typeSignature = TypeFormatter.computeTypeSignature(genContext,
                namespaceSolver,
                superType,
                javaGeneralization.isJavaFullName(),
                javaGeneralization.getJavaBind(),
                javaGeneralization.getJavaAnnotationNote());
            
            superTypes.add(typeSignature);
        }
        // A value in the extends tagged value counts as a supertype too, even when the model has
        // no generalization.
        final String javaExtends =  proxyElement.getJavaExtends();
        if (javaExtends !=  null) {
        	superTypes.add(javaExtends);
        }
        // A single G0600 error is reported however many supertypes were found; for example, two
        // generalizations plus an extends value still give one error.
        if (!superTypes.isEmpty()) {
        	genContext.getReport().addError("G0600",
        			Messages.getString("category.generation"), 
        			Messages.getString("G0600",element.getName()),
        			new MObject[]{element});
        }
    }


    /**
     * Compute Implements part.
     * 
     * @param genContext current generation context
     * @param proxyElement the java annotation to generate
     * @param namespaceSolver the namespaceSolver to use
     */
    protected void computeImplements(
        final GenContext genContext,
        final JavaAnnotation proxyElement,
        final INamespaceSolver namespaceSolver ) {
        
        final org.modelio.metamodel.uml.statik.Class element = proxyElement.getElement();
        final List<String> superTypes = new ArrayList<>();
        
        // Realizations marked no-code are skipped, and the rest are formatted as in computeExtends
        // only to decide whether to report.
        for (final InterfaceRealization realization : element.getRealized()) {
        	final JavaStandardInterfaceRealization javaRealization = JavaStandardInterfaceRealization.instantiate(realization);
        	
            final Interface implementedInterface = realization.getImplemented();
            
            if (javaRealization.isNoCode()) {
                continue;
            }
            
            final String  typeSignature = TypeFormatter.computeTypeSignature(genContext,
                namespaceSolver,
                implementedInterface,
                javaRealization.isJavaFullName(),
                javaRealization.getJavaBind(),
                javaRealization.getJavaAnnotationNote());
            
            superTypes.add(typeSignature);
        }
        
        // Every entry of the implements tagged value is counted, so it can trigger the error even
        // with no modeled realization.
        final List<String> javaImplements = proxyElement.getJavaImplements();
        if (javaImplements !=  null) {
        	superTypes.addAll(javaImplements);
        }
        // A single G0601 error is reported however many interfaces were found.
        if (!superTypes.isEmpty()) {
         	genContext.getReport().addError("G0601",
        			Messages.getString("category.generation"), 
        			Messages.getString("G0601",element.getName()),
        			new MObject[]{element});
        }
    }


    /**
     * Generates the visibility and abstract modifiers, reporting the ones an annotation cannot have.
     */
	protected void computeModifiers(final GenContext genContext, final JavaAnnotation proxyElement) {
		final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure)genContext.getOutput();
    	
        final org.modelio.metamodel.uml.statik.Class element = proxyElement.getElement();
         
       // No need to have visibility for interface as it is inferred by namespace
        final String javaVisibility = JavaInterface.canInstantiate(element.getOwner()) ? "" : JavaVisibility.getJavaVisibility(element.getVisibility());
        output.appendInZone(javaVisibility, ICodeUnitStructure.CodeUnitZone.MAIN);
        // The trailing space is added only after a non-empty keyword, so the result is either
        // "public @interface X" or just "@interface X" with no leading space.
        if (!javaVisibility.isEmpty()) {
        	output.appendInZone(" ", ICodeUnitStructure.CodeUnitZone.MAIN);
        }
        
        // The static flag is reported as error G0620, and no "static" keyword is written.
        if (proxyElement.isJavaStatic()) {
           	genContext.getReport().addError("G0620",
        			Messages.getString("category.generation"), 
        			Messages.getString("G0620",element.getName()),
        			new MObject[]{element});
        }
        
        // Abstract is written as a keyword, giving for example "public abstract @interface X".
        if (element.isIsAbstract()) {
            output.appendInZone("abstract ", ICodeUnitStructure.CodeUnitZone.MAIN);
        }

        // A leaf element is reported as error G0621, and no keyword is written for it.
        if (element.isIsLeaf()) {
           	genContext.getReport().addError("G0621",
        			Messages.getString("category.generation"), 
        			Messages.getString("G0621",element.getName()),
        			new MObject[]{element});
        }
		
	}
}

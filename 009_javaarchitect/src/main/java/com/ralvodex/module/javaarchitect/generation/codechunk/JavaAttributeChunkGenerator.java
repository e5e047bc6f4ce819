/*
 * Writes the declaration of one attribute into the main zone of the current code unit, in the same
 * sequence used for association ends. It first filters out attributes that cannot yield code. It
 * then emits a line break, the comment note, the Javadoc, a round-trip identifier annotation,
 * annotation notes and stereotypes, the signature from the attribute signature generator, and any
 * initial-value comment. The checks use the attribute's type instead of an association target and
 * report their own message keys.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * Generate code chunk for a Java attribute.
 * 
 *
 */
public class JavaAttributeChunkGenerator implements ICodeChunkGenerator<JavaStandardAttribute> {
    
    /**
     * Returns false without output when the attribute is skipped; otherwise it returns true,
     * whatever the signature generator writes.
     */
    @Override
    public boolean process(GenContext genContext, JavaStandardAttribute proxyElement) {
        Attribute element = proxyElement.getElement();
        
        if (proxyElement.isNoCode())
            return false;

        // The type checks are bypassed when an explicit Java type expression is given.
        if (proxyElement.getJavaTypeExpr() == null) {
            if (JavaTypeExpert.isUndefinedType(element.getType())) {
                genContext.getReport().addWarning("G0705", Messages.getString("category.generation"), Messages.getString("G0705", element.getName()),
                        element);
                return false;
            }
    
            if (JavaInfrastructureModelElement.instantiate(element.getType()).isNoCode()) {
                genContext.getReport().addWarning("G0707", Messages.getString("category.generation"), Messages.getString("G0707", element.getName()),
                        element);
                return false;
            }
        }


        // The abstract check comes after the type checks, so an abstract attribute with an
        // undefined type gets the type warning instead of the abstract tip.
        if (element.isIsAbstract()) {
            genContext.getReport().addTip("G0708", Messages.getString("category.generation"), Messages.getString("G0708", element.getName()), element);
            return false;
        }
        

        // In an interface only static final attributes are generated; each missing flag gives its
        // own warning and skips the attribute.
        if (element.getOwner() instanceof Interface) {
            if (! element.isIsClass()) {
                genContext.getReport().addWarning("G0702", Messages.getString("category.generation"), Messages.getString("G0702", element.getName()), element);
                return false;
            }
    
            if (!proxyElement.isJavaFinal()) {
                genContext.getReport().addWarning("G0703", Messages.getString("category.generation"), Messages.getString("G0703", element.getName()), element);
                return false;
            }
        }
        
        

        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // This separating line break is written only after every check has passed.
        output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        
        String javaComment = proxyElement.getJavaCommentNote();
        if (javaComment != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaComment, element);
        }

        @SuppressWarnings("unchecked")
        ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig().getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, element);

        // Round-trip mode adds the objid annotation carrying the element UUID and registers its
        // import.
        if (genContext.getConfig().isRoundTripMode()) {
            output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid");
            output.appendInZone("@objid (\"", CodeUnitZone.MAIN);
            output.appendInZone(element.getUuid(), CodeUnitZone.MAIN);
            output.appendInZone("\")", CodeUnitZone.MAIN);
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        }
        
        
        String javaAnnotations = proxyElement.getJavaAnnotationNote();
        if (javaAnnotations != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaAnnotations, element);
        }
        
        // Stereotype annotations are written after the annotation note and directly before the
        // signature.
        genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);
        
        @SuppressWarnings("unchecked")
        ICodeChunkGenerator<JavaStandardAttribute> signatureChunk = genContext.getConfig().getCodeChunkGenerator(JavaAttributeSignatureChunkGenerator.class);
        // Modifiers, type, name and initial value come from the attribute signature generator.
        signatureChunk.process(genContext, proxyElement);

        // Add init value comment if necessary
        String valueComment = proxyElement.getJavaInitValueCommentNote();
        
        // The initial-value comment is written after the signature, so it follows the declaration
        // it describes.
        if (valueComment != null) {
            NoteFormatter.processComment(output, CodeUnitZone.MAIN, valueComment, element);
        }
        
        return true;
    }

}

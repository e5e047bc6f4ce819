/*
 * Writes the full declaration of one association end into the main zone of the current code unit.
 * It first filters out ends that must not produce code. It then emits a leading line break, the
 * modeled comment note, the Javadoc, a round-trip identifier annotation, annotation notes and
 * stereotype annotations. It delegates the field line itself to the signature generator and
 * finally appends any initial-value comment. Both delegated generators are looked up from the
 * generation configuration, and all text goes through the shared output held by the generation
 * context, so the order of calls below is the order of the generated text.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Interface;

/**
 * Generate code chunk for a Java association end.
 * 
 *
 */
public class JavaAssociationEndChunkGenerator implements ICodeChunkGenerator<JavaStandardAssociationEnd> {
    
    /**
     * Returns false without writing anything when the end is skipped, and true once the
     * declaration has been written; the signature generator's own result is not consulted.
     */
    @Override
    public boolean process(GenContext genContext, JavaStandardAssociationEnd proxyElement) {
        AssociationEnd element = proxyElement.getElement();
        
        if (proxyElement.isNoCode())
            return false;

        // An abstract end yields only a tip, not a warning, and no code is generated for it.
        if (element.isIsAbstract()) {
            genContext.getReport().addTip("G0808", Messages.getString("category.generation"), Messages.getString("G0808", element.getName()), element);
            return false;
        }

        // The target checks run only when no explicit Java type expression is set, so an end with
        // an undefined or no-code target still generates when such an expression is given.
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
        
        
        // Inside an interface only a static end that is also final is generated; each missing flag
        // gives its own warning and skips the end.
        if (element.getOwner() instanceof Interface) {
            if (! element.isIsClass()) {
                genContext.getReport().addWarning("G0802", Messages.getString("category.generation"), Messages.getString("G0802", element.getName()), element);
                return false;
            }
    
            if (!proxyElement.isJavaFinal()) {
                genContext.getReport().addWarning("G0803", Messages.getString("category.generation"), Messages.getString("G0803", element.getName()), element);
                return false;
            }
        }
        
        
        

        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

        // Every check has passed by this point, so this separating line break is written only for
        // ends that are actually generated.
        output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        
        String javaComment = proxyElement.getJavaCommentNote();
        if (javaComment != null) {
            // The comment note is written before the Javadoc so that it appears above it in the
            // generated code.
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaComment, element);
        }

        @SuppressWarnings("unchecked")
        ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig().getCodeChunkGenerator(JavadocChunkGenerator.class);
        javadocChunk.process(genContext, element);

        // In round-trip mode the field is tagged with the element UUID inside an objid annotation,
        // and the matching import is registered so the generated file compiles.
        if (genContext.getConfig().isRoundTripMode()) {
            output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid");
            output.appendInZone("@objid (\"", CodeUnitZone.MAIN);
            output.appendInZone(element.getUuid(), CodeUnitZone.MAIN);
            output.appendInZone("\")", CodeUnitZone.MAIN);
            output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
        }
        
        
        // Annotation notes and stereotype annotations come after the identifier annotation and
        // before the signature, so they sit directly above the field line.
        String javaAnnotations = proxyElement.getJavaAnnotationNote();
        if (javaAnnotations != null) {
            NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaAnnotations, element);
        }
        
        genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);
        
        @SuppressWarnings("unchecked")
        ICodeChunkGenerator<JavaStandardAssociationEnd> signatureChunk = genContext.getConfig().getCodeChunkGenerator(JavaAssociationEndSignatureChunkGenerator.class);
        // Writes modifiers, type, name, initial value and semicolon; the signature generator
        // repeats the checks above and may write nothing.
        signatureChunk.process(genContext, proxyElement);

        // Add init value comment if necessary
        String valueComment = proxyElement.getJavaInitValueCommentNote();
        
        // The initial-value comment is written after the signature, so it follows the field it
        // describes.
        if (valueComment != null) {
            NoteFormatter.processComment(output, CodeUnitZone.MAIN, valueComment, element);
        }
        
        return true;
    }

}

/*
 * Generates a property backed by an association end: the field declaration in the same order as
 * the plain association-end generator, followed by every accessor operation that the accessor
 * manager synchronizes for it. Accessors come back as model operations. Each one is tagged as a
 * getter or setter and given the visibility configured on the property. It is then marked with a
 * local property, rendered through the operation generator and deleted from the model. The field
 * part is skipped for non-static ends owned by an interface, but the accessors are still generated
 * for those ends.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaGetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaSetter;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Generate code chunk for a Java property.
 * <p>
 * This code chunk is managing the association end returning the property as well as all its synchronized accessors.
 * <p>
 * The accessors are computed by the accessor manager of the generation context.
 * 
 *
 */
public class JavaAssociationEndPropertyChunkGenerator implements ICodeChunkGenerator<JavaAssociationEndProperty> {
    
    /**
     * Returns false only when the end is marked no-code or its target type cannot be used;
     * otherwise it returns true, even when neither a field nor any accessor was written.
     */
    @Override
    public boolean process(GenContext genContext, JavaAssociationEndProperty proxyElement) {
        AssociationEnd element = proxyElement.getElement();
        
        if (proxyElement.isNoCode())
            return false;

        // The target checks run only when no explicit Java type expression is set; such an
        // expression lets an end with an undefined or no-code target through.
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

        // This line break is written even when the field part below is skipped, so the accessors
        // of a non-static interface end still start on a new line.
        output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);

        // The field is written unless the owner is an interface and the end is not static; a
        // static end in an interface, or any end of a non-interface owner, gets the full
        // declaration.
        if ((!(element.getOwner() instanceof Interface)) || element.isIsClass()) {
            
            String javaComment = proxyElement.getJavaCommentNote();
            if (javaComment != null) {
                NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaComment, element);
            }
            
            @SuppressWarnings("unchecked")
            ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig().getCodeChunkGenerator(JavadocChunkGenerator.class);
            javadocChunk.process(genContext, element);


            // Round-trip mode puts @mdl.prop on its own line, followed by the objid annotation
            // carrying the UUID, and registers both imports.
            if (genContext.getConfig().isRoundTripMode()) {
                output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.mdl");
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
                output.appendInZone("@mdl.prop", CodeUnitZone.MAIN);
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);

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
            
            genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);
            
            // Delegates the field line itself; the signature generator's own checks, such as the
            // abstract and interface-final rules, may still suppress it.
            @SuppressWarnings("unchecked")
            ICodeChunkGenerator<JavaStandardAssociationEnd> signatureChunk = genContext.getConfig().getCodeChunkGenerator(JavaAssociationEndSignatureChunkGenerator.class);
            signatureChunk.process(genContext, proxyElement);

            // Add init value comment if necessary
            String valueComment = proxyElement.getJavaInitValueCommentNote();
            
            if (valueComment != null) {
                NoteFormatter.processComment(output, CodeUnitZone.MAIN, valueComment, element);
            }   
        }

        // The accessor manager yields the getter and setter operations for this property; each one
        // is deleted at the end of its pass through the loop.
        List<Operation> accessors = genContext.getAccessorManager().synchronizeAccessors(proxyElement);
        // A separator is written before the first accessor and between accessors but not after the
        // last: a getter and a setter give separator, getter, separator, setter.
        if (!accessors.isEmpty())
            output.appendSeparatorInZone(CodeUnitZone.MAIN);
        for (int i = 0; i < accessors.size(); i++) {
            Operation tempAccessor = accessors.get(i);

            // The getter and setter tests are independent, so an operation that satisfied both
            // would receive both tags and both visibility settings, the setter's last.
            if (JavaGetter.canInstantiate(tempAccessor)) {
                output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.mdl");
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
                output.appendInZone("@mdl.propgetter", CodeUnitZone.MAIN);

                // A configured visibility must be the exact name of a VisibilityMode constant, or
                // valueOf throws IllegalArgumentException; null keeps the accessor's current
                // visibility.
                String getterVisibility = proxyElement.getJavaGetterVisibility();
                if (getterVisibility != null) {
                    tempAccessor.setVisibility(VisibilityMode.valueOf(getterVisibility));
                }
            }

            if (JavaSetter.canInstantiate(tempAccessor)) {
                output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.mdl");
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
                output.appendInZone("@mdl.propsetter", CodeUnitZone.MAIN);

                String setterVisibility = proxyElement.getJavaSetterVisibility();
                if (setterVisibility != null) {
                    tempAccessor.setVisibility(VisibilityMode.valueOf(setterVisibility));
                }
            }

            tempAccessor.setLocalProperty("JavaProperty", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            
            @SuppressWarnings("unchecked")
            ICodeChunkGenerator<JavaStandardOperation> operationChunk = genContext.getConfig().getCodeChunkGenerator(JavaOperationChunkGenerator.class);
            // The visibility and the local property are set on the operation before this call, so
            // the rendered accessor reflects them.
            operationChunk.process(genContext, JavaStandardOperation.instantiate(tempAccessor));

            if (i != accessors.size() - 1) {
                output.appendSeparatorInZone(CodeUnitZone.MAIN);
            }

            // Each accessor is deleted from the model right after it has been written.
            tempAccessor.delete();
        }

        return true;
    }
}

/*
 * Generates the Java source for an attribute handled as a property: the field declaration,
 * followed by its getter and setter. process first drops elements marked no-code. When no explicit
 * Java type expression is set, it also drops attributes whose model type is undefined or marked
 * no-code, and reports a warning for each of those two cases. It then writes the field's notes,
 * javadoc, optional round-trip annotations and signature into the MAIN zone of the output. It then
 * renders each accessor returned by the accessor manager through the operation generator, deleting
 * each one afterwards.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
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
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Generator from Model to Code of a Attribute.
 */
public class JavaAttributePropertyChunkGenerator implements ICodeChunkGenerator<JavaAttributeProperty> {

    /**
     * Processes one Property.<br>
     * @param genContext the GenContext (with the AbstractCodeUnitStructure as output)
     * @param proxyElement the Property to process.
     * @return true if the property was generated.
     */
    @Override
    public boolean process(GenContext genContext, JavaAttributeProperty proxyElement) {
        Attribute element = proxyElement.getElement();

        // Returning here happens before anything is appended, so a no-code property leaves the
        // output unchanged.
        if (proxyElement.isNoCode()) {
            return false;
        }

        // Verifying type
        if (proxyElement.getJavaTypeExpr() == null) {
            // These type checks run only when no explicit Java type expression is set; with one,
            // the model type is not inspected at all.
            if (JavaTypeExpert.isUndefinedType(element.getType())) {
                genContext.getReport().addWarning("G0705", //$NON-NLS-1$
                        Messages.getString("category.generation"), //$NON-NLS-1$
                        Messages.getString("G0705", element.getName()), //$NON-NLS-1$
                        new MObject[]{element});
                // Still nothing has been written, so a rejected attribute contributes neither a
                // field nor accessors.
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

        /* ================================
         *  Start of zone : field
         * ================================
         */
        AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
        // This blank line is written even for a non-static interface attribute, whose field part
        // is skipped below, so its accessors still start on a fresh line.
        output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);

        // Not processed if Non-static attribute of an interface.
        if (! (element.getOwner() instanceof Interface) || element.isIsClass()) {
            // generate the comment note
            String javaComment = proxyElement.getJavaCommentNote();
            // The comment note is written before the javadoc, so the note appears above it in the
            // generated file.
            if (javaComment != null) {
                NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaComment, element);
            }

            // generate the javadoc
            ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig().getCodeChunkGenerator(JavadocChunkGenerator.class);
            // The javadoc is placed after the comment note and before any annotation, keeping the
            // usual Java order of doc comment, then annotations, then declaration.
            javadocChunk.process(genContext, element);

            // generate mdl.prop and objid round trip annotations
            if (genContext.getConfig().isRoundTripMode()) {
                // In round-trip mode, two annotations each go on their own line: @mdl.prop, then
                // @objid. The import of each annotation is registered in the import zone of the
                // same output.
                output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.mdl"); //$NON-NLS-1$
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
                output.appendInZone("@mdl.prop", CodeUnitZone.MAIN); //$NON-NLS-1$
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);

                output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid"); //$NON-NLS-1$
                output.appendInZone("@objid (\"", CodeUnitZone.MAIN); //$NON-NLS-1$
                // The element's UUID becomes the quoted annotation argument, giving a line of the
                // form @objid ("<uuid>").
                output.appendInZone(element.getUuid(), CodeUnitZone.MAIN);
                output.appendInZone("\")", CodeUnitZone.MAIN); //$NON-NLS-1$
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
            }

            // generate java.annotation
            String javaAnnotations = proxyElement.getJavaAnnotationNote();
            // User-written annotation text follows the round-trip annotations, and
            // stereotype-driven annotations follow it.
            if (javaAnnotations != null) {
                NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaAnnotations, element);
            }

            // generate the annotation stereotypes from the java profile
            genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);

            ICodeChunkGenerator<JavaStandardAttribute> signatureChunk = genContext.getConfig().getCodeChunkGenerator(JavaAttributeSignatureChunkGenerator.class);
            // The signature generator writes modifiers, type, name and either the initial value or
            // an annotation default, ending with a semicolon.
            signatureChunk.process(genContext, proxyElement);

            String valueComment = proxyElement.getJavaInitValueCommentNote();
            if (valueComment != null) {
                // The init-value comment is appended after the semicolon, on the declaration line,
                // through processComment rather than processNote.
                NoteFormatter.processComment(output, CodeUnitZone.MAIN,
                        valueComment,
                        element);
            }
        }

        /* ================================
         *  Start of zone : operation
         * ================================
         */

        List<Operation> accessors = genContext.getAccessorManager().synchronizeAccessors(proxyElement);
        // A separator is added only if there is at least one accessor, so a property without
        // accessors adds nothing after the field.
        if (!accessors.isEmpty()) {
            output.appendSeparatorInZone(CodeUnitZone.MAIN);
        }
        for (int i = 0; i < accessors.size(); i++) {
            Operation tempAccessor = accessors.get(i);
            // A getter is marked @mdl.propgetter. If the property defines a getter visibility,
            // that visibility overrides the accessor's own. VisibilityMode.valueOf throws
            // IllegalArgumentException when the string is not an enum constant name.
            if (JavaGetter.canInstantiate(tempAccessor)) {
                output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.mdl"); //$NON-NLS-1$
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
                output.appendInZone("@mdl.propgetter", CodeUnitZone.MAIN); //$NON-NLS-1$
                String getterVisibility = proxyElement.getJavaGetterVisibility();
                if (getterVisibility != null) {
                    tempAccessor.setVisibility(VisibilityMode.valueOf(getterVisibility));
                }
            } else if (JavaSetter.canInstantiate(tempAccessor)) {
                output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.mdl"); //$NON-NLS-1$
                output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
                output.appendInZone("@mdl.propsetter", CodeUnitZone.MAIN); //$NON-NLS-1$
                String setterVisibility = proxyElement.getJavaSetterVisibility();
                if (setterVisibility != null) {
                    tempAccessor.setVisibility(VisibilityMode.valueOf(setterVisibility));
                }
            }
            // The JavaProperty mark is set before rendering, so the operation generator sees it on
            // the accessor it processes.
            tempAccessor.setLocalProperty("JavaProperty", "true"); //$NON-NLS-1$ //$NON-NLS-2$
            ICodeChunkGenerator<JavaStandardOperation> operationChunk = genContext.getConfig().getCodeChunkGenerator(JavaOperationChunkGenerator.class);
            operationChunk.process(genContext, JavaStandardOperation.instantiate(tempAccessor));
            // Manage separator only between accessors, not need after the last one
            if (i != accessors.size()-1) {
                // Separators go only between accessors. With two accessors, for example, one
                // separator is added after index 0 and none after index 1.
                output.appendSeparatorInZone(CodeUnitZone.MAIN);
            }
            // Each accessor is deleted right after its code is produced, so the visibility and
            // JavaProperty mark set above serve only this generation pass.
            tempAccessor.delete();
        }

        /* ================================
         *  All done
         * ================================
         */

        return true;
    }

}

/*
 * Writes one record component into the MAIN zone, in this order: comment note, annotation note,
 * stereotype annotations, then the type-and-name signature and an initial-value comment. When the
 * component is no-code, or has no type expression and its model type is undefined or itself
 * no-code, it writes nothing, may report a warning and returns false.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This generator builds a code unit chunk for a record component.
 * 
 * 
 */
public class JavaRecordComponentChunkGenerator implements ICodeChunkGenerator<TypedElementFacade> {
	@Override
	public boolean process(GenContext genContext, TypedElementFacade proxyElement) {
		ModelElement element = proxyElement.getElement();

		// No-code components are skipped silently, with no warning.
		if (proxyElement.isNoCode()) {
			return false;
		}

		// Check the component type when no type expression is given
		if (proxyElement.getJavaTypeExpr() == null) {
			// The type checks run only without a type expression, because an explicit expression
			// replaces the model type in the output. An undefined type is reported as G0700.
			if (JavaTypeExpert.isUndefinedType(proxyElement.getType())) {
				genContext.getReport().addWarning("G0700", Messages.getString("category.generation"),
						Messages.getString("G0700", element.getName()), new MObject[] { element });
				return false;
			} else if (JavaInfrastructureModelElement.instantiate(proxyElement.getType()).isNoCode()) {
				// A type that is itself marked no-code cannot be named in the output, so the
				// component is reported as G0707 and dropped.
				genContext.getReport().addWarning("G0707", Messages.getString("category.generation"),
						Messages.getString("G0707", element.getName()), new MObject[] { element });
				return false;
			}
		}

		AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

		// The java comments part
		// Java comment
		final String javaComment = proxyElement.getJavaCommentNote();
		if (javaComment != null) {
			// The comment note goes through processComment, which, unlike the annotation note
			// below, is not given the model-driven flag.
			NoteFormatter.processComment(output, CodeUnitZone.MAIN, javaComment, element);
		}

		// Java annotations
		String javaAnnotations = proxyElement.getJavaAnnotationNote();
		if (javaAnnotations != null) {
			NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaAnnotations, element);
		}

		genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);

		{
			// Signature part like :
			// <type> <name>
			@SuppressWarnings("unchecked")
			ICodeChunkGenerator<TypedElementFacade> signatureChunk = genContext.getConfig()
					.getCodeChunkGenerator(JavaRecordComponentSignatureChunkGenerator.class);
			// The signature generator's result is not checked, and by this point the comments and
			// annotations are already written; true is returned whatever it returns.
			signatureChunk.process(genContext, proxyElement);
		}

		// Java end line_comment (initial value)
		String valueComment = proxyElement.getJavaInitValueCommentNote();
		if (valueComment != null) {
			// The initial-value comment follows the component name on the same output.
			NoteFormatter.processComment(output, CodeUnitZone.MAIN, valueComment, element);
		}

		return true;
	}
}

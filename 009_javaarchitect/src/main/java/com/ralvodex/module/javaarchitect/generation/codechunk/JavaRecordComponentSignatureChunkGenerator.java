/*
 * Writes the type and name of one record component, such as "String name", into the MAIN zone.
 * When no type expression is given, the model type must be defined and must not be no-code;
 * otherwise a warning is reported, nothing is written and false is returned. The type text comes
 * from TypedElementFormatter, then a separator and the component's Java name are appended.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.utils.TypedElementFormatter;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This generator builds the signature of a Java record component.
 * 
 * The following parts will be generated :
 * <ul>
 * <li>type
 * <li>varargs marker when needed
 * <li>name
 * </ul>
 * 
 */
public class JavaRecordComponentSignatureChunkGenerator implements ICodeChunkGenerator<TypedElementFacade> {
	@Override
	public boolean process(GenContext genContext, TypedElementFacade proxyElement) {
		ModelElement element = proxyElement.getElement();

		// Check the component type when no type expression is given
		if (proxyElement.getJavaTypeExpr() == null) {
			// The model type is consulted only when no type expression replaces it.
			GeneralClass type = proxyElement.getType();
			// An undefined type is reported as G0705, a different code from the G0700 used by the
			// component generator for the same condition.
			if (JavaTypeExpert.isUndefinedType(type)) {
				genContext.getReport().addWarning("G0705", Messages.getString("category.generation"),
						Messages.getString("G0705", element.getName()), new MObject[] { element });
				return false;
			} else if (JavaInfrastructureModelElement.instantiate(type).isNoCode()) {
				// A no-code type is reported as G0707 and no text is written for this component.
				genContext.getReport().addWarning("G0707", Messages.getString("category.generation"),
						Messages.getString("G0707", element.getName()), new MObject[] { element });
				return false;
			}
		}

		AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

		// Create component type representation
		TypedElementFormatter.INSTANCE.computeTypeDeclaration(genContext, proxyElement);

		// Add component name
		if (proxyElement.isJavaVarArgs()) {
			// For a varargs component the ellipsis joins the type, so a String type named values
			// gives "String... values".
			output.appendInZone("... ", CodeUnitZone.MAIN);
		} else {
			// Without varargs a single space separates the type and the name, giving "String
			// values".
			output.appendInZone(" ", CodeUnitZone.MAIN);
		}
		output.appendInZone(proxyElement.computeJavaName(), CodeUnitZone.MAIN);

		// True means the type and name were written.
		return true;
	}
}

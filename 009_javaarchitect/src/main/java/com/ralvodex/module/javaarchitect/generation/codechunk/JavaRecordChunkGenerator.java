/*
 * Writes the Java source of a UML class as a record into the current code unit, then records the
 * imports that source needs. process rejects elements marked no-code or extern, writes the
 * preamble, then writes the declaration and body, and finally fills the code unit's import zone.
 * Body members, operations, Javadoc and signatures are each delegated to chunk generators fetched
 * from the generation config. All generators write into the same output structure taken from the
 * GenContext. Whether the record is the code unit's primary element decides whether its top and
 * bottom notes are written or a warning is reported instead.
 */
package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaAssociationEndProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaFileGroup;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.elementimport.JavaStatic;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure.CodeUnitZone;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ImportZone;
import com.ralvodex.module.javaarchitect.generation.utils.NoteFormatter;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.List;
import java.util.Objects;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This generator builds code units for java records.
 * If a type has to be generated, the following parts will be
 * generated using the following sub-chunks services :
 * <ul>
 * <li>It generates java annotation notes, sub classes, properties, associations, operations, and documentation. </li>
 * <li>Referenced outside types are imported according to the element imports and import notes.</li>
 * </ul>
 * 
 */
public class JavaRecordChunkGenerator extends JavaGeneralClassChunkGenerator<JavaRecord> {
	/**
	 * Returns false when nothing is generated and true otherwise. Preamble and body are written
	 * first, and imports are gathered afterwards into the same import zone that the body may
	 * already have added to, for instance the objid import in round-trip mode.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean process(GenContext genContext, JavaRecord proxyElement) {
		org.modelio.metamodel.uml.statik.Class element = proxyElement.getElement();

		// No-code and extern records produce no text, no imports and no warnings, and the caller
		// sees false.
		if (proxyElement.isNoCode() || proxyElement.isJavaExtern()) {
			// type is not to be generated
			return false;
		}

		// The file preamble comments
		this.processStartZone(genContext, proxyElement, element);

		// class declaration
		this.processEndZone(genContext, proxyElement, element);

		// Fill the import Zone
		// Import zone table
		AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
		// The cast assumes the context output is an AbstractCodeUnitStructure; the import zone
		// belongs to the whole code unit, so every type written into it shares the same import
		// table.
		ImportZone importZone = output.getImportZone();

		// Don't import the class itself
		importZone.excludeFromImports(element);

		// Add Java manual imports
		List<String> javaImports = proxyElement.getJavaImport();
		// A record without an import note yields null here, so the null check keeps the loop from
		// failing; each string is passed on unchanged as a manual import.
		if (javaImports != null) {
			for (String s : javaImports) {
				importZone.addManualImport(s);
			}
		}

		// Each owned element import takes exactly one path: a static import goes to the static
		// list and skips the rest, a file-group import is dropped, and any other becomes an
		// ordinary import of the imported element.
		for (ElementImport theImport : element.getOwnedImport()) {
			if (JavaStatic.canInstantiate(theImport)) {
				// Static import
				importZone.addStaticImport(theImport.getImportedElement());
				continue;
			}

			// Imports carrying the file-group stereotype add nothing to this record's import zone.
			if (!JavaFileGroup.canInstantiate(theImport)) {
				importZone.addImport(theImport.getImportedElement());
			}
		}

		// Each package import turns into a wildcard import of the whole imported package.
		for (PackageImport theImport : element.getOwnedPackageImport()) {
			importZone.addWildcardImport(theImport.getImportedPackage());
		}

		return true;
	}

	/**
	 * Writes only into the preamble. The top note goes to the HEADER zone when the record is the
	 * primary element; otherwise the note is dropped and warning G1106 names the element. The
	 * package declaration is also limited to the primary element.
	 */
	private void processStartZone(GenContext genContext, JavaRecord proxyElement, org.modelio.metamodel.uml.statik.Class element) {
		final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();

		// Objects.equals also handles a null primary element, which simply makes this false.
		final boolean isPrimaryElement = Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element);

		// Java top comment
		final String topNote = proxyElement.getJavaTopNote();
		if (topNote != null) {
			if (isPrimaryElement) {
				NoteFormatter.processNote(output, CodeUnitZone.HEADER, genContext.getConfig().isModelDrivenMode(), topNote, element);
			} else {
				genContext.getReport().addWarning("G1106", Messages.getString("category.generation"),
						Messages.getString("G1106", element.getName()), new MObject[] { element });
			}
		}

		if (isPrimaryElement) {
			// If type is to be stored in its own file,
			// generates the java package declaration
			ModelTree owner = element.getOwner();
			// A package declaration is generated only when the owner is a Java package; any other
			// owner, such as an enclosing class, gives no package line.
			if (JavaPackage.canInstantiate(owner)) {
				ICodeChunkGenerator<JavaPackage> signatureChunk = genContext.getConfig()
						.getCodeChunkGenerator(JavaPackageSignatureChunkGenerator.class);
				signatureChunk.process(genContext, JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) owner));
			}
		}
	}

	/**
	 * Writes, in this order, an optional blank line, the comment and header notes, Javadoc, the
	 * objid annotation, annotation note and stereotypes, the signature, then the braced body.
	 * Annotations must come before the signature so they apply to the record declaration.
	 */
	private void processEndZone(GenContext genContext, JavaRecord proxyElement, org.modelio.metamodel.uml.statik.Class element) {
		// additional spacing line for secondary types
		final AbstractCodeUnitStructure output = (AbstractCodeUnitStructure) genContext.getOutput();
		if (!Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element)) {
			output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
		}

		// Java comment
		final String javaComment = proxyElement.getJavaCommentNote();
		if (javaComment != null) {
			NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaComment, element);
		}

		// Java header comment : if defined then add header comment defined in Java note
		final String javaHeader = proxyElement.getJavaHeaderNote();
		if (javaHeader != null) {
			NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaHeader, element);
		}

		// Generate documentation comment (Javadoc inside)
		ICodeChunkGenerator<ModelElement> javadocChunk = genContext.getConfig()
				.getCodeChunkGenerator(JavadocChunkGenerator.class);
		// Javadoc is placed after the raw notes and before any annotation, so annotations sit
		// directly above the declaration.
		javadocChunk.process(genContext, element);

		// objid
		if (genContext.getConfig().isRoundTripMode()) {
			// In round-trip mode every record is tagged with its model UUID as an annotation on
			// its own line, and the annotation's import is registered so the generated file
			// compiles.
			output.getImportZone().addManualImport("com.garvato.modelio.javadesigner.annotations.objid");
			output.appendInZone("@objid (\"", CodeUnitZone.MAIN);
			output.appendInZone(element.getUuid(), CodeUnitZone.MAIN);
			output.appendInZone("\")", CodeUnitZone.MAIN);
			output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
		}

		// Java annotations
		String javaAnnotations = proxyElement.getJavaAnnotationNote();
		if (javaAnnotations != null) {
			NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaAnnotations, element);
		}

		// Annotations derived from stereotypes follow the hand-written annotation note.
		genContext.getAnnotationstereotypesGenerator().processJavaAnnotationStereotypes(output, CodeUnitZone.MAIN, element);

		// type declaration
		{
			@SuppressWarnings("unchecked")
			ICodeChunkGenerator<JavaRecord> signatureChunk = genContext.getConfig()
					.getCodeChunkGenerator(JavaRecordSignatureChunkGenerator.class);
			// The signature chunk writes the declaration line, and the opening brace is appended
			// right after it on the same line.
			signatureChunk.process(genContext, proxyElement);
		}
		output.appendInZone(" {", CodeUnitZone.MAIN);

		// class body
		output.increaseIndentLevel();

		// Generate class attributes
		for (Attribute attribute : element.getOwnedAttribute()) {
			// Process static attribute or constant (stored in class object)
			if (attribute.isIsClass()) {
				// Tracks whether the sub-generator emitted anything, so that a separator follows
				// only real output and skipped members leave no blank gaps. Only class-scoped
				// attributes reach this point; the others are not written in the body.
				boolean produced;
				// Attributes that qualify as a Java property go to the property generator; every
				// other class-scoped attribute goes to the standard attribute generator.
				if (JavaAttributeProperty.canInstantiate(attribute)) {
					// process available UML property
					ICodeChunkGenerator<JavaAttributeProperty> attributeChunk = genContext
							.getConfig().getCodeChunkGenerator(JavaAttributePropertyChunkGenerator.class);
					produced = attributeChunk.process(genContext, JavaAttributeProperty.instantiate(attribute));
				} else {
					// process standard attribute
					ICodeChunkGenerator<JavaStandardAttribute> attributeChunk = genContext
							.getConfig().getCodeChunkGenerator(JavaAttributeChunkGenerator.class);
					produced = attributeChunk.process(genContext, JavaStandardAttribute.instantiate(attribute));
				}
				if (produced) {
					output.appendSeparatorInZone(CodeUnitZone.MAIN);
				}
			}
		}

		// Association ends follow the same rule as attributes: only class-scoped ends are emitted,
		// each routed to the property or standard generator, with a separator only when text was
		// produced.
		for (AssociationEnd assocEnd : element.getOwnedEnd()) {

			if (assocEnd.isIsClass()) {
				boolean produced;
				if (JavaAssociationEndProperty.canInstantiate(assocEnd)) {
					ICodeChunkGenerator<JavaAssociationEndProperty> assocEndChunk = genContext
							.getConfig().getCodeChunkGenerator(JavaAssociationEndPropertyChunkGenerator.class);
					produced = assocEndChunk.process(genContext, JavaAssociationEndProperty.instantiate(assocEnd));
				} else {
					ICodeChunkGenerator<JavaStandardAssociationEnd> assocEndChunk = genContext
							.getConfig().getCodeChunkGenerator(JavaAssociationEndChunkGenerator.class);
					produced = assocEndChunk.process(genContext, JavaStandardAssociationEnd.instantiate(assocEnd));
				}
				if (produced) {
					output.appendSeparatorInZone(CodeUnitZone.MAIN);
				}
			}
		}

		// Operations come after static fields and association ends.
		processOperations(genContext, element);

		final String javaMembers = proxyElement.getJavaMembersNote();
		// The members note is pasted after a separator, after the operations and before inner
		// classes.
		if (javaMembers != null) {
			output.appendSeparatorInZone(CodeUnitZone.MAIN);
			NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), javaMembers, element);
		}

		// Inner classes are written while the indent is still increased, so they nest inside the
		// record body.
		processInnerClasses(genContext, element);

		// Indentation is restored before the closing brace so that the brace lines up with the
		// declaration.
		output.decreaseIndentLevel();

		output.appendInZone(Sys.EOL, CodeUnitZone.MAIN);
		output.appendInZone("}", CodeUnitZone.MAIN);
		output.appendSeparatorInZone(CodeUnitZone.MAIN);

		//Java bottom comment
		final String bottomNote = proxyElement.getJavaBottomNote();
		// Same rule as the top note: the bottom note is written only for the primary element;
		// otherwise it is dropped and warning G1107 names the element.
		if (bottomNote != null) {
			final boolean isPrimaryElement = Objects.equals(genContext.getCodeUnit().getPrimaryElement(), element);
			if (isPrimaryElement) {
				NoteFormatter.processNote(output, CodeUnitZone.MAIN, genContext.getConfig().isModelDrivenMode(), bottomNote, element);
			} else {
				genContext.getReport().addWarning("G1107", Messages.getString("category.generation"),
						Messages.getString("G1107", element.getName()), new MObject[] { element });
			}
		}
	}
}

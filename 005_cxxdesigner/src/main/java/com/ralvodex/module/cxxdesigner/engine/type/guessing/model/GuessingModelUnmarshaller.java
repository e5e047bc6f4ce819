/*
 * Reads a type-guessing XML file through JAXB into the bound TypeGuessing tree and turns it into a
 * GuessingRules table. loadGuessing passes each of the five element sections to the first
 * createRules. That method walks the section's basic, primitive and class entries, and the second
 * createRules passes each entry's five multiplicity slots to createRule. createRule converts the
 * pointer strings to enums and stores one rule. A read or parse failure yields null instead of a
 * table.
 */
package com.ralvodex.module.cxxdesigner.engine.type.guessing.model;

import com.ralvodex.module.cxxdesigner.engine.type.data.CLIPointerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.ElementKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.MultiplicityKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.PointerKind;
import com.ralvodex.module.cxxdesigner.engine.type.data.TypeKind;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.GuessingRules;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb.Declaration;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb.TypeDef;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb.TypeGuessing;
import com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb.Types;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public class GuessingModelUnmarshaller {

	/**
	 * Loads the file content in a Java object
	 *
	 * @param file
	 *            The guessing model file
	 * @return:
	 *          - null in case of failure
	 *          - an instance of {@link TypeGuessing} in the other cases
	 */
	private Object load(File file) {
		try {
			// Builds the context from the package of the bound classes, so every type registered
			// by that package's ObjectFactory can be unmarshalled.
			JAXBContext jaxbContext = JAXBContext
					.newInstance(com.ralvodex.module.cxxdesigner.engine.type.guessing.jaxb.ObjectFactory.class
							.getPackage().getName());
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			try (FileInputStream stream = new FileInputStream(file);) {
				// Parse without DTDs or external entities
				XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
				xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
				xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
				return unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(stream));
			} catch (IOException | XMLStreamException e) {
				// I/O and stream-reader errors are logged, and control falls through to the final
				// return null.
				CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
			}
		} catch (JAXBException e) {
			// A JAXBException from creating the context or from unmarshal escapes the inner block,
			// which closes the stream, and ends up here. It returns null without logging.
			return null;
		}
		return null;
	}

	public GuessingRules loadGuessing(File guessingPath) {
		Object data = load(guessingPath);
		// instanceof is false for null, so a failed load also makes this method return null.
		if (data instanceof TypeGuessing) {
			TypeGuessing guessing = (TypeGuessing) data;
			GuessingRules builder = new GuessingRules();
			// The element kind is part of every rule key, so the five sections never overwrite one
			// another, whatever order they are processed in.
			Types types = guessing.getAssociationEnd();
			ElementKind elementKind = ElementKind.AssociationEnd;
			createRules(builder, types, elementKind);

			types = guessing.getAttribute();
			elementKind = ElementKind.Attribute;
			createRules(builder, types, elementKind);

			types = guessing.getInoutParameter();
			elementKind = ElementKind.InOutParameter;
			createRules(builder, types, elementKind);

			types =  guessing.getInParameter();
			elementKind = ElementKind.InParameter;
			createRules(builder, types, elementKind);

			types = guessing.getReturnParameter();
			elementKind = ElementKind.ReturnParameter;
			createRules(builder, types, elementKind);
			return builder;
		}
		return null;
	}

	private void createRules(GuessingRules builder, Types types, ElementKind elementKind) {
		// Within one section, two entries with the same type kind and name produce the same keys,
		// so the later entry's rules replace the earlier ones. An entry without a name supplies
		// the defaults.
		for (Types.BasicType type : types.getBasicType()) {
			String name = type.getName();
			TypeKind typeKind = TypeKind.Basic;
			createRules(builder, elementKind, type, name, typeKind);
		}
		for (Types.PrimitiveType type : types.getPrimitiveType()) {
			String name = type.getName();
			TypeKind typeKind = TypeKind.Primitive;
			createRules(builder, elementKind, type, name, typeKind);
		}
		for (Types.ClassType type : types.getClassType()) {
			String name = type.getName();
			TypeKind typeKind = TypeKind.Class;
			createRules(builder, elementKind, type, name, typeKind);
		}
	}

	private void createRules(GuessingRules builder, ElementKind elementKind, TypeDef type, String name,
			TypeKind typeKind) {
		// createRule is called once for each of the five multiplicity slots, always with the same
		// element kind, type kind and name.
		Declaration decl = type.getOptionalSimple();
		MultiplicityKind multiplicityKind = MultiplicityKind.OptionalSimple;
		createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);

		decl = type.getMandatorySimple();
		multiplicityKind = MultiplicityKind.MandatorySimple;
		createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);

		decl = type.getOptionalMultiple();
		multiplicityKind = MultiplicityKind.OptionalMultiple;
		createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);

		decl = type.getMandatoryMultiple();
		multiplicityKind = MultiplicityKind.MandatoryMultiple;
		createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);

		decl = type.getFinite();
		multiplicityKind = MultiplicityKind.Finite;
		createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);
	}

	private void createRule(GuessingRules builder, ElementKind elementKind, TypeKind typeKind, Declaration decl,
			String name, MultiplicityKind multiplicityKind) {
		PointerKind pointer;
		try {
			String ptr = decl.getPointer();
			// A missing or empty pointer string maps to NONE. Otherwise valueOf needs the exact,
			// case-sensitive constant name.
			if (ptr == null || ptr.isEmpty())
				pointer = PointerKind.NONE;
			else
				pointer = PointerKind.valueOf(ptr);
		} catch (IllegalArgumentException e) {
			// An unknown pointer name makes valueOf throw, and it is read as NONE instead of
			// failing the load.
			pointer = PointerKind.NONE;
		}
		CLIPointerKind cliPointer;
		try {
			String ptr = decl.getCliPointer();
			// The CLI pointer uses the same rule: missing, empty or unrecognised text gives NONE.
			if (ptr == null || ptr.isEmpty())
				cliPointer = CLIPointerKind.NONE;
			else
				cliPointer = CLIPointerKind.valueOf(ptr);
		} catch (IllegalArgumentException e) {
			cliPointer = CLIPointerKind.NONE;
		}
		// The container flag is a primitive boolean, so a declaration without a container element
		// yields false.
		GuessingRule rule = new GuessingRule(decl.isContainer(), pointer, cliPointer);
		builder.addGuessingRule(elementKind, multiplicityKind, typeKind, name, rule);
	}
}

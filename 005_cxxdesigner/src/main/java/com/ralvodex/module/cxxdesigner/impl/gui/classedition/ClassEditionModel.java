/*
 * Holds an editable copy of a C++ class's declaration, documentation and zones of code. The
 * constructor reads it from the class's CxxDesigner tags, its stereotypes and its notes, and save
 * writes it back. The dialog reads and sets fields through the three model interfaces, so nothing
 * reaches the class until save runs, and save needs an open transaction in the session.
 * makePreview runs save inside a transaction that is closed without commit, then asks the engine
 * for the class's code, so the preview shows edits that are not yet saved. The zones of code form
 * a tree of groups holding editable zones, and save walks that tree recursively.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.classedition;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.ICodeModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IClassDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.INoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewableModel;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * The edition model of a C++ class: its declaration (C++ or C++/CLI class, or external), its zones of
 * code and its documentation; saved into the class, or into a rolled-back transaction for the preview.
 */
public class ClassEditionModel implements IClassDeclarationModel, ICodeModel, IDocumentationModel, IPreviewableModel {
	
	private String umlName;
	private String cxxName;
	private String description;
	private String externalCode;
	private boolean isNoCode;
	private String prefix;
	private String summary;
	private boolean isCLI;
	private boolean isDelegateContainer;
	/**
	 * Kept in step with isCLI by setGenerationKind, but setCLI changes isCLI alone.
	 */
	private ClassGenerationKind generationKind;
	/**
	 * Built by initNoteZones and handed out as is by getNoteZones, so the dialog edits these zone
	 * objects in place and save reads the edits from them.
	 */
	private List<INoteZone> noteZones;
	private org.modelio.metamodel.uml.statik.GeneralClass theClass;
	
	public ClassEditionModel (GeneralClass theClass) {
		this.theClass = theClass;
		this.init();
	}

	@Override
	public ClassGenerationKind getGenerationKind() {
		return generationKind;
	}


	@Override
	public void setGenerationKind(ClassGenerationKind generationKind) {
		this.generationKind = generationKind;
		// Only CLIClass makes isCLI true. That flag decides whether isAvailable shows the CLI
		// attribute zone and whether save keeps the delegate-container stereotype.
		switch (generationKind) {
		case CLIClass:
			isCLI = true;
			break;
		case CxxClass:
		case External:
		default:
			isCLI = false;
			break;
		
		}
	}


	@Override
	public String getCxxName() {
		return cxxName;
	}

	@Override
	public String getUMLName() {
		return umlName;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getExternalCode() {
		return externalCode;
	}

	@Override
	public List<INoteZone> getNoteZones() {
		return noteZones;
	}

	@Override
	public String getPrefix() {
		return prefix;
	}

	/**
	 * The summary editor is always enabled for classes.
	 */
	@Override
	public boolean isSummaryEnable() {
		return true;
	}

	@Override
	public String getSummary () {
		return summary;
	}

	@Override
	public boolean isNoCode() {
		return isNoCode;
	}

	@Override
	public void setCxxName(String cxxName) {
		this.cxxName = cxxName;
	}

	@Override
	public void setUMLName(String umlName) {
		this.umlName = umlName;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void setExternalCode(String externalCode) {
		this.externalCode = externalCode;
	}

	@Override
	public void setNoCode(boolean isNoCode) {
		this.isNoCode = isNoCode;
	}

	@Override
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public void setSummary(String summary) {
		this.summary = summary;
	}

	protected void init () {
		
		
		isNoCode = theClass.isTagged("CxxDesigner", "Cxx.NoCode");
		isDelegateContainer = theClass.isStereotyped("CxxDesigner", "Cxx.CLI.DelegateContainer");
		
		boolean isExternal = theClass.isStereotyped("CxxDesigner", "Cxx.External");
		// When a class has both the Cxx.External and Cxx.CLI.Class stereotypes, External wins the
		// kind below, but isCLI still stays true from this stereotype.
		isCLI = theClass.isStereotyped("CxxDesigner", "Cxx.CLI.Class");
		if(isExternal)
			generationKind = ClassGenerationKind.External;
		else if(isCLI)
				generationKind = ClassGenerationKind.CLIClass;
		else
			generationKind = ClassGenerationKind.CxxClass;
		
		// A missing tag becomes "" so the fields are never null. putTagValue treats "" as a
		// removal, so a value left empty stays absent after save.
		externalCode = theClass.getTagValue("CxxDesigner", "Cxx.IncludePath");
		if (externalCode == null) {
			externalCode = "";
		}
		
		umlName = theClass.getName();
		
		cxxName =  theClass.getTagValue("CxxDesigner", "Cxx.Name");
		if (cxxName == null) {
			cxxName = "";
		}
		
		// Joins the specifier values with single spaces and trims the last one. For example,
		// ["static", "inline"] gives "static inline " and then "static inline". With no values the
		// prefix stays "", because endsWith is false.
		prefix = "";
		List<String> values = theClass.getTagValues("CxxDesigner", "Cxx.Specifier");
		if (values != null) {
			for (String value : values) {
				prefix += value + " ";
			}
			if (prefix.endsWith(" ")) {
				prefix = prefix.substring(0, prefix.length()-1);
			}
		}
		
		// The same ModelerModule comment note that save writes back.
		summary = theClass.getNoteContent("ModelerModule", "comment");
		if (summary == null) {
			summary = "";
		}
		
		// The note module and note type come from CxxUtils on both read and write, so init and
		// save use the same note.
		description = theClass.getNoteContent(CxxUtils.getInstance().getDescriptionNoteModule(), CxxUtils.getInstance().getDescriptionNote());
		if (description == null) {
			description = "";
		}
		
		initNoteZones();
		
	}

	/**
	 * Recurses into each group zone and writes each editable zone's content to the CxxDesigner
	 * note named by its note type. Zones of any other kind write nothing.
	 */
	private void saveNoteZones(IModelingSession session, List<INoteZone> zones) throws ExtensionNotFoundException {
		for (INoteZone zone : zones) {
			if (zone instanceof ReadOnlyNoteZone) {
				ReadOnlyNoteZone readOnlyZone = (ReadOnlyNoteZone) zone;
				saveNoteZones(session, readOnlyZone.getChildren());
			} else if (zone instanceof EditableNoteZone) {
				EditableNoteZone editableZone = (EditableNoteZone) zone;
				putNoteContent(theClass, "CxxDesigner", editableZone.getNoteType(), editableZone.getContent());
			}
		}
	}

	/**
	 * Null or empty content removes every note of that type instead of storing an empty note, so
	 * clearing a zone deletes its note.
	 */
	private void putNoteContent(ModelElement elt, String moduleName, String noteType, String content) throws ExtensionNotFoundException {
		if (content == null || content.isEmpty()) {
			elt.removeNotes(moduleName, noteType);
		} else {
			elt.putNoteContent(moduleName, noteType, content);
		}
		
	}

	/**
	 * The header group holds the top, use and CLI attribute zones, then the members group (public,
	 * protected, private), then the bottom zone. The body group holds its top, use and bottom
	 * zones. Each note type is the key read here and written by saveNoteZones. setContent turns a
	 * missing note into "".
	 */
	protected void initNoteZones() {

		
		EditableNoteZone topHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.headertopnote"), "Cxx.Header.Top");
		topHeaderZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Header.Top"));
		
		EditableNoteZone useHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.useheadernote"), "Cxx.Use.Header");
		useHeaderZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Use.Header"));

		EditableNoteZone publicMembersHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.publicmembernote"), "Cxx.Class.Member.Public");
		publicMembersHeaderZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Class.Member.Public"));
		EditableNoteZone protectedMembersHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.protectedmembernote"), "Cxx.Class.Member.Protected");
		protectedMembersHeaderZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Class.Member.Protected"));
		EditableNoteZone privateMembersHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.privatemembernote"), "Cxx.Class.Member.Private");
		privateMembersHeaderZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Class.Member.Private"));
		ReadOnlyNoteZone headerMembersZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.class.classmembers"));
		headerMembersZone.addChild(publicMembersHeaderZone);
		headerMembersZone.addChild(protectedMembersHeaderZone);
		headerMembersZone.addChild(privateMembersHeaderZone);
		
		EditableNoteZone bottomHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.headerbottomnote"), "Cxx.Header.Bottom");
		bottomHeaderZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Header.Bottom"));

		// Always built. isAvailable hides it for classes that are not CLI.
		EditableNoteZone cliAttributeZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.class.cliattribute"),"Cxx.CLI.Attribute");
		cliAttributeZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.CLI.Attribute"));
		
		ReadOnlyNoteZone headerZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.class.header"));
		headerZone.addChild(topHeaderZone);
		headerZone.addChild(useHeaderZone);
		headerZone.addChild(cliAttributeZone);
		headerZone.addChild(headerMembersZone);
		headerZone.addChild(bottomHeaderZone);
		
		
		EditableNoteZone topBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.bodytopnote"), "Cxx.Body.Top");
		topBodyZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Body.Top"));
		
		EditableNoteZone useBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.usebodynote"), "Cxx.Use.Body");
		useBodyZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Use.Body"));
		
		EditableNoteZone bottomBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.class.bodybottomnote"), "Cxx.Body.Bottom");
		bottomBodyZone.setContent(theClass.getNoteContent("CxxDesigner", "Cxx.Body.Bottom"));
		ReadOnlyNoteZone bodyZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.class.body"));
		bodyZone.addChild(topBodyZone);
		bodyZone.addChild(useBodyZone);
		bodyZone.addChild(bottomBodyZone);
		
		// A new list on each call, so running initNoteZones again drops zone edits that were not
		// saved.
		noteZones = new ArrayList<>();
		noteZones.add(headerZone);
		noteZones.add(bodyZone);
		
	}
	
	/**
	 * Writes every field into the class, so it must run inside a transaction. The name goes first,
	 * then the flags, the generation stereotypes, the tags and the notes.
	 */
	public void save(IModelingSession session) throws ExtensionNotFoundException {
		theClass.setName(umlName);
		// Each save sets this flag tag, even when it was absent before.
		setTag(session, theClass, "CxxDesigner", "Cxx.Decoration.NoAuto", true);
		setTag(session, theClass, "CxxDesigner", "Cxx.NoCode", isNoCode);
		// CLIClass and CxxClass clear the other generation stereotypes and remove the
		// header-file and include-path tags. External stores the include path edited in
		// externalCode.
		switch(generationKind)
		{
		case CLIClass: 
			theClass.removeStereotypes("CxxDesigner", "CxxClass");
			theClass.removeStereotypes("CxxDesigner", "Cxx.External");
			theClass.addStereotype("CxxDesigner", "Cxx.CLI.Class");
			setTag(session, theClass, "CxxDesigner", "Cxx.GenerateHeaderFile", false);
			setTag(session, theClass, "CxxDesigner", "Cxx.IncludePath", false);
			
		break;
		// Adds the External stereotype, sets the header-file flag and stores the include path. An
		// empty externalCode removes that tag through putTagValue.
		case External: 
			theClass.addStereotype("CxxDesigner", "Cxx.External");
			setTag(session, theClass, "CxxDesigner", "Cxx.GenerateHeaderFile", true);
			putTagValue(theClass, "CxxDesigner", "Cxx.IncludePath", externalCode);
		break;
		case CxxClass: 
			theClass.removeStereotypes("CxxDesigner", "Cxx.CLI.Class");
			theClass.removeStereotypes("CxxDesigner", "Cxx.External");
			theClass.addStereotype("CxxDesigner", "CxxClass");
			setTag(session, theClass, "CxxDesigner", "Cxx.GenerateHeaderFile", false);
			setTag(session, theClass, "CxxDesigner", "Cxx.IncludePath", false);
		break;
		}
		// The delegate-container stereotype is kept only for a CLI class. For example, a class
		// switched from CLIClass to CxxClass loses it even while isDelegateContainer is still
		// true.
		if (isCLI && isDelegateContainer) {
			theClass.addStereotype("CxxDesigner", "Cxx.CLI.DelegateContainer");
		} else {
			theClass.removeStereotypes("CxxDesigner", "Cxx.CLI.DelegateContainer");
		}
		putTagValue(theClass, "CxxDesigner", "Cxx.Name", cxxName);
		// An empty prefix removes the specifier tag.
		// Otherwise the prefix is split on single spaces, so "static inline" is stored again as
		// the two values read by init().
		if (!prefix.isEmpty()) {
			List<String> values = new ArrayList<>();
			// String.split keeps empty strings between two spaces in a row, so "static  inline"
			// stores an empty value between the two specifiers.
			for (String specifier : prefix.split(" ")) {
				values.add(specifier);
			}
			theClass.putTagValues("CxxDesigner", "Cxx.Specifier", values);
		} else {
			theClass.removeTags("CxxDesigner", "Cxx.Specifier");
		}
		
		// An empty summary or description removes its note through putNoteContent.
		putNoteContent(theClass, "ModelerModule", "comment", summary);
		putNoteContent(theClass, CxxUtils.getInstance().getDescriptionNoteModule(), CxxUtils.getInstance().getDescriptionNote(), description);
		
		saveNoteZones(session, noteZones);
	}

	/**
	 * With true, adds a tag without value only when none exists. With false, deletes the tags one
	 * at a time and looks again after each delete until none is left, so duplicate tags are all
	 * removed. It returns true in every case.
	 */
	private boolean setTag(IModelingSession session, ModelElement element, String moduleName, String tagName, boolean state) throws ExtensionNotFoundException {
		IUmlModel model = session.getModel();
		TaggedValue tag = element.getTag(moduleName, tagName);
		if (state) {
			if (tag == null) {
				tag = model.createTaggedValue(moduleName, tagName, element);
			}
		} else {
			while (tag != null) {
				tag.delete();
				tag = element.getTag(moduleName, tagName);
			}
		}
		return true;
	}
	
	/**
	 * Replaces all values of the tag with the single value given. A null or empty value removes
	 * the tags instead. Both branches return true.
	 */
	protected boolean putTagValue(ModelElement element, String moduleName,
			String property, String value) throws ExtensionNotFoundException {
		boolean result = true;
		if (value==null || value.isEmpty())
			element.removeTags(moduleName, property);
		else {
			List<String> values = new ArrayList<>();
			values.add(value);
			element.putTagValues(moduleName, property, values);
			result = true;
		}
		return result;
	}

	@Override
	public boolean isAvailable(INoteZone zone) {
		// Matches the zone by its translated label, the same message key that initNoteZones used
		// for the CLI attribute zone. Any other label is always available.
		if (zone.getLabel().equals(CxxMessages.getString("gui.edition.class.cliattribute"))) {
			return this.isCLI();
		} 
		return true;
	}

	@Override
	public String makePreview() {
		// Returns "" when a tag type is missing; in that case the error is logged and no preview
		// is made.
		IModelingSession session = CxxDesignerModule.getInstance().getModuleContext().getModelingSession();
		
		// The transaction is never committed: the model changes made for the preview are rolled back on close.
		try (ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.class.preview"))) {
			// The unsaved edits are written into the class here, so the engine generates from the
			// edited state. The rollback on close then undoes them.
			save(session);
			// May be null when no C++ project generates the class.
			Artifact generationTarget = PtmUtils.getActiveGenTarget(theClass);
			return CxxEngine.getInstance().generatePreview(theClass, generationTarget);
		} catch (ExtensionNotFoundException e) {
			CxxDesignerModule.getInstance().getModuleContext().getLogService().error(CxxMessages.getString("Error.TagTypeNotFound"));
		}
		return "";
	}
	
	/**
	 * Leaves generationKind unchanged. save chooses the stereotypes by generationKind, while the
	 * delegate-container stereotype and the CLI attribute zone follow this flag.
	 */
	public void setCLI(boolean value)
	{
		isCLI = value;
	}
	
	@Override
	public boolean isCLI()
	{
		return isCLI;
	}

	@Override
	public boolean isDelegateContainer() {
		return isDelegateContainer;
	}

	@Override
	public void setDelegateContainer(boolean isDelegateContainer) {
		this.isDelegateContainer = isDelegateContainer;
	}
}

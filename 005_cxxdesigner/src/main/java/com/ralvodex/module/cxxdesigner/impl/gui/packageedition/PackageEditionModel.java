/*
 * Lets a GUI editor change the C++ generation settings of a UML package without touching the model
 * until asked to. The constructor calls init, which reads the package's stereotypes, CxxDesigner
 * tags and notes into plain fields and builds a tree of note zones. The getters and setters work
 * only on those fields. save writes every field and each editable zone back to the package through
 * the given modeling session. makePreview runs save inside a transaction, generates preview text
 * for the package and rolls the transaction back, so the model ends up unchanged.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.packageedition;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.ICodeModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.INoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IPackageDeclarationModel;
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

public class PackageEditionModel implements IPackageDeclarationModel, ICodeModel, IDocumentationModel, IPreviewableModel {
	private String umlName;
	private String cxxName;
	private String description;
	private String externalCode;
	private boolean isNoCode;
	private String prefix;
	private String summary;
	private boolean isNamespace;
	private boolean isDirectory;
	private String alias;
	private String directoryName;
	/**
	 * Set by init from the stereotypes: External, then CLPackage, with CxxPackage as the fallback.
	 * save turns it back into a stereotype set.
	 */
	private PackageGenerationKind generationKind;
	/**
	 * Holds two read-only parent zones, header then body, each with four editable children. save
	 * walks this same list, so edits made to the zones returned by getNoteZones are the ones
	 * written.
	 */
	private List<INoteZone> noteZones;
	/**
	 * The element that init reads from and that save and makePreview write to.
	 */
	private org.modelio.metamodel.uml.statik.Package thePackage;

	/**
	 * Creates the edition model of the given package.
	 * @param thePackage the package to edit.
	 */
	public PackageEditionModel(org.modelio.metamodel.uml.statik.Package thePackage) {
		this.thePackage = thePackage;
		// Fills every field before the object is used. Each string read from a tag or note comes
		// back as an empty string when that tag or note is missing.
		this.init();
	}

	@Override
	public PackageGenerationKind getGenerationKind() {
		return this.generationKind;
	}

	@Override
	public void setGenerationKind(PackageGenerationKind generationKind) {
		this.generationKind = generationKind;
	}

	@Override
	public boolean isNamespace() {
		return this.isNamespace;
	}

	@Override
	public void setNamespace(boolean isNamespace) {
		this.isNamespace = isNamespace;
	}

	@Override
	public boolean isDirectory() {
		return this.isDirectory;
	}

	@Override
	public void setDirectory(boolean isDirectory) {
		this.isDirectory = isDirectory;
	}

	@Override
	public String getAlias() {
		return this.alias;
	}

	@Override
	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public String getDirectoryName() {
		return this.directoryName;
	}

	@Override
	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	@Override
	public String getUMLName() {
		return umlName;
	}

	@Override
	public String getCxxName() {
		return cxxName;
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
		// Returns the stored list itself, not a copy, so callers edit zone contents in place.
		return noteZones;
	}

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Override
	public boolean isSummaryEnable() {
		return true;
	}

	@Override
	public String getSummary() {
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

	protected void init() {
		// Only the tag's presence counts; its value is ignored.
		this.isNoCode = thePackage.isTagged("CxxDesigner", "Cxx.NoCode");
		boolean isExternal = thePackage.isStereotyped("CxxDesigner", "Cxx.External");
		// External is tested first, so a package carrying both the External and the CLI stereotype
		// is shown as External.
		if (isExternal) {
			this.generationKind = PackageGenerationKind.External;
		} else if (thePackage.isStereotyped("CxxDesigner", "Cxx.CLI.Package")) {
			this.generationKind = PackageGenerationKind.CLPackage;
		} else {
			this.generationKind = PackageGenerationKind.CxxPackage;
		}
		// Set to an empty string when missing, so the emptiness checks in putTagValue and save see
		// a non-null value.
		this.externalCode = thePackage.getTagValue("CxxDesigner", "Cxx.IncludePath");
		if (externalCode == null) {
			this.externalCode = "";
		}

		this.umlName = thePackage.getName();

		this.cxxName = thePackage.getTagValue("CxxDesigner", "Cxx.Name");
		if (cxxName == null) {
			this.cxxName = "";
		}
		// The Specifier tag values are joined with single spaces and the trailing space is then
		// cut off. For example, ["static","inline"] gives "static inline " and then "static
		// inline". save splits on spaces to get the list back.
		prefix = "";

		List<String> values = thePackage.getTagValues("CxxDesigner", "Cxx.Specifier");
		if (values != null) {
			for (String value : values) {
				prefix += value + " ";
			}
			if (prefix.endsWith(" ")) {
				prefix = prefix.substring(0, prefix.length() - 1);
			}
		}

		summary = thePackage.getNoteContent("ModelerModule", "comment");
		if (summary == null) {
			summary = "";
		}

		description = thePackage.getNoteContent(CxxUtils.getInstance().getDescriptionNoteModule(),
				CxxUtils.getInstance().getDescriptionNote());
		if (description == null) {
			this.description = "";
		}

		// The flag is the inverse of the tag, so a package with no NoNamespace tag is a namespace.
		// NoDirectory below works the same way, and save inverts both again.
		this.isNamespace = !thePackage.isTagged("CxxDesigner", "Cxx.Package.NoNamespace");
		this.isDirectory = !thePackage.isTagged("CxxDesigner", "Cxx.Package.NoDirectory");

		this.alias = thePackage.getTagValue("CxxDesigner", "Cxx.Package.Alias");
		if (alias == null) {
			this.alias = "";
		}
		
		this.directoryName = thePackage.getTagValue("CxxDesigner", "Cxx.Package.DirectoryName");
		if (directoryName == null) {
			this.directoryName = "";
		}

		// Runs last so that the zones are built after the scalar fields.
		initNoteZones();
	}

	/**
	 * Read-only zones hold no content and only recurse into their children. Editable zones write
	 * their content under CxxDesigner with their own note type. Empty or null content removes the
	 * note through putNoteContent.
	 */
	private void saveNoteZones(IModelingSession session, List<INoteZone> zones) throws ExtensionNotFoundException {
		for (INoteZone zone : zones) {
			if (zone instanceof ReadOnlyNoteZone) {
				ReadOnlyNoteZone readOnlyZone = (ReadOnlyNoteZone) zone;
				saveNoteZones(session, readOnlyZone.getChildren());
			} else if (zone instanceof EditableNoteZone) {
				EditableNoteZone editableZone = (EditableNoteZone) zone;
				this.putNoteContent(thePackage, "CxxDesigner", editableZone.getNoteType(),
						editableZone.getContent());
			}
		}
	}

	/**
	 * Each editable zone is created with the same note type it is then loaded from, so
	 * saveNoteZones writes back to the note it came from. A missing note gives null content, which
	 * putNoteContent later treats as a removal.
	 */
	protected void initNoteZones() {
		EditableNoteZone topHeaderZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.headertopnote"), "Cxx.Header.Top");
		topHeaderZone.setContent(thePackage.getNoteContent("CxxDesigner", "Cxx.Header.Top"));

		EditableNoteZone useHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.package.useheadernote"),
				"Cxx.Use.Header");
		useHeaderZone.setContent(thePackage.getNoteContent("CxxDesigner", "Cxx.Use.Header"));

		EditableNoteZone namespaceMembersHeaderZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.headernamespacenote"), "Cxx.Header.NamespaceMember");
		namespaceMembersHeaderZone.setContent(thePackage.getNoteContent("CxxDesigner", "Cxx.Header.NamespaceMember"));

		EditableNoteZone bottomHeaderZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.headerbottomnote"), "Cxx.Header.Bottom");
		bottomHeaderZone.setContent(thePackage.getNoteContent("CxxDesigner", "Cxx.Header.Bottom"));

		ReadOnlyNoteZone headerZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.package.header"));
		headerZone.addChild(topHeaderZone);
		headerZone.addChild(useHeaderZone);
		headerZone.addChild(namespaceMembersHeaderZone);
		headerZone.addChild(bottomHeaderZone);

		EditableNoteZone topBodyZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.bodytopnote"), "Cxx.Body.Top");
		topBodyZone.setContent(thePackage.getNoteContent("CxxDesigner", "Cxx.Body.Top"));

		EditableNoteZone useBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.package.usebodynote"),
				"Cxx.Use.Body");
		useBodyZone.setContent(thePackage.getNoteContent("CxxDesigner", "Cxx.Use.Body"));

		EditableNoteZone namespaceMembersBodyZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.bodynamespacemembernote"), "Cxx.Body.NamespaceMember");
		namespaceMembersBodyZone
				.setContent(thePackage.getNoteContent("CxxDesigner", "Cxx.Body.NamespaceMember"));

		EditableNoteZone bottomBodyZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.bodybottomnote"), "Cxx.Body.Bottom");
		bottomBodyZone.setContent(thePackage.getNoteContent("CxxDesigner", "Cxx.Body.Bottom"));

		ReadOnlyNoteZone bodyZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.package.body"));
		bodyZone.addChild(topBodyZone);
		bodyZone.addChild(useBodyZone);
		bodyZone.addChild(namespaceMembersBodyZone);
		bodyZone.addChild(bottomBodyZone);

		// Add to the list

		noteZones = new ArrayList<>();
		noteZones.add(headerZone);
		noteZones.add(bodyZone);
	}

	/**
	 * Writes all fields and note zones to the package. A missing tag type or note type raises
	 * ExtensionNotFoundException part way through, leaving the earlier writes in place.
	 */
	public void save(IModelingSession session) throws ExtensionNotFoundException {
		thePackage.setName(umlName);
		//if the package was manually decorated, disable auto-decoration from now
		setTag(session, thePackage, "CxxDesigner", "Cxx.Decoration.NoAuto", true);

		// true makes sure one marker tag exists; false deletes every copy of the tag.
		setTag(session, thePackage, "CxxDesigner", "Cxx.NoCode", isNoCode);

		// Each kind removes the stereotypes of the other kinds before adding its own. External
		// keeps CxxPackage as well as External.
		switch (generationKind) {
		case CLPackage:
			thePackage.removeStereotypes("CxxDesigner", "CxxPackage");
			thePackage.removeStereotypes("CxxDesigner", "Cxx.External");
			thePackage.addStereotype("CxxDesigner", "Cxx.CLI.Package");

			setTag(session, thePackage, "CxxDesigner", "Cxx.GenerateHeaderFile", false);
			// Deleting the IncludePath tag also drops its value, so saving as a non-External kind
			// discards the external include path kept in externalCode.
			setTag(session, thePackage, "CxxDesigner", "Cxx.IncludePath", false);
			break;

		case CxxPackage:
			thePackage.removeStereotypes("CxxDesigner", "Cxx.External");
			thePackage.removeStereotypes("CxxDesigner", "Cxx.CLI.Package");
			thePackage.addStereotype("CxxDesigner", "CxxPackage");
			setTag(session, thePackage, "CxxDesigner", "Cxx.GenerateHeaderFile", false);
			setTag(session, thePackage, "CxxDesigner", "Cxx.IncludePath", false);
			break;

		case External:
			thePackage.removeStereotypes("CxxDesigner", "Cxx.CLI.Package");
			thePackage.addStereotype("CxxDesigner", "CxxPackage");
			thePackage.addStereotype("CxxDesigner", "Cxx.External");
			setTag(session, thePackage, "CxxDesigner", "Cxx.GenerateHeaderFile", true);
			// An empty externalCode removes the tag instead of storing an empty value.
			this.putTagValue(thePackage, "CxxDesigner", "Cxx.IncludePath", externalCode);
			break;
		default:
			break;
		}

		// An empty name removes the tag, which matches init reading a missing tag as an empty
		// string.
		this.putTagValue(thePackage, "CxxDesigner", "Cxx.Name", cxxName);

		// Rebuilds the list that init joined, for example "static inline" becomes
		// ["static","inline"]. An empty prefix deletes the tag completely.
		if (!prefix.isEmpty()) {
			List<String> values = new ArrayList<>();
			for (String specifier : prefix.split(" ")) {
				values.add(specifier);
			}
			thePackage.putTagValues("CxxDesigner", "Cxx.Specifier", values);
		} else {
			thePackage.removeTags("CxxDesigner", "Cxx.Specifier");
		}

		putNoteContent(thePackage, "ModelerModule", "comment", summary);
		putNoteContent(thePackage, CxxUtils.getInstance().getDescriptionNoteModule(), CxxUtils.getInstance().getDescriptionNote(),
				description);

		// Inverts the flags back, so isNamespace true leaves no NoNamespace tag on the package.
		this.setTag(session, thePackage, "CxxDesigner", "Cxx.Package.NoNamespace", !isNamespace);
		this.setTag(session, thePackage, "CxxDesigner", "Cxx.Package.NoDirectory", !isDirectory);
		this.putTagValue(thePackage, "CxxDesigner", "Cxx.Package.Alias", alias);
		this.putTagValue(thePackage, "CxxDesigner", "Cxx.Package.DirectoryName", directoryName);
		
		// Save the note zones
		this.saveNoteZones(session, noteZones);
	}

	/**
	 * When state is true, a tag is created only if none exists, so repeated saves do not add
	 * duplicates. When state is false, the loop deletes and asks again until getTag returns null,
	 * which removes duplicates too. The result is always true.
	 */
	private boolean setTag(IModelingSession session, ModelElement element, String moduleName, String tagName,
			boolean state) throws ExtensionNotFoundException {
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
	 * A non-empty value replaces the tag's values with a one-element list. A null or empty value
	 * removes the tag. The result is always true.
	 */
	protected boolean putTagValue(ModelElement element, String moduleName, String property, String value)
			throws ExtensionNotFoundException {
		boolean result = true;
		if (value != null && !value.isEmpty()) {
			List<String> values = new ArrayList<>();
			values.add(value);
			element.putTagValues(moduleName, property, values);
		} else {
			element.removeTags(moduleName, property);
		}
		return result;
	}

	/**
	 * Same rule as putTagValue but for notes: non-empty content is stored, and null or empty
	 * content removes the note.
	 */
	private void putNoteContent(ModelElement elt, String moduleName, String noteType, String content)
			throws ExtensionNotFoundException {
		if (content != null && !content.isEmpty()) {
			elt.putNoteContent(moduleName, noteType, content);
		} else {
			elt.removeNotes(moduleName, noteType);
		}
	}

	@Override
	public boolean isAvailable(INoteZone zone) {
		// No zone is ever hidden for packages.
		return true;
	}

	/**
	 * The session is taken from the module context, not passed in. save writes the pending edits
	 * so the generator sees them. Rolling back afterwards undoes those writes, and
	 * try-with-resources closes the transaction on every path.
	 */
	@Override
	public String makePreview() {
		IModelingSession session = CxxDesignerModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.package.preview"))) {
			save(session);
			// The preview is built for the package's active generation target as found by
			// PtmUtils.
			Artifact generationTarget = PtmUtils.getActiveGenTarget(thePackage);
			String generatePreview = CxxEngine.getInstance().generatePreview(thePackage, generationTarget);
			t.rollback();
			return generatePreview;
		} catch (ExtensionNotFoundException e) {
			CxxDesignerModule.getInstance().getModuleContext().getLogService()
					.error(CxxMessages.getString("Error.TagTypeNotFound"));
		}
		// Reached only after an ExtensionNotFoundException has been logged, so callers get an
		// empty preview instead of an exception.
		return "";
	}
}

/*
 * Holds an editable copy of one UML operation's C++ generation settings and writes it back to the
 * model on request. The constructor wraps the return and IO parameters in ParameterEditionModel
 * objects, then init reads stereotypes, tags and notes into plain fields and builds the note-zone
 * tree. The GUI changes only these fields, the zones and the parameter list. Nothing reaches the
 * model until save rewrites names, tags, stereotypes, notes and parameter order, and deletes
 * queued parameters. makePreview runs save inside a transaction, generates code from the changed
 * model, then rolls the transaction back.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.operationedition;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.EditableTagZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.ICodeModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.INoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IOperationDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.parameteredition.ParameterEditionModel;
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
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Edit buffer for a single operation; the getters and setters touch only fields, so the model
 * stays unchanged until save.
 */
public class OperationEditionModel implements IOperationDeclarationModel, ICodeModel, IDocumentationModel, IPreviewableModel {

	/**
	 * Mirrors whether the Cxx.NoCode tag is present; save adds or removes that tag to match.
	 */
	private boolean isNoCode;
	private String umlName;
	private String cxxName;
	/**
	 * Space-joined specifier values other than const and virtual, kept as free text for the user.
	 */
	private String prefix;
	private boolean isConst;
	private boolean isExplicit;
	private boolean isInline;
	private boolean isStatic;
	private boolean isVirtual;

	/**
	 * Read from the Cxx.CastOperator stereotype; save uses it only when generationKind is
	 * Operator, to choose between the two operator stereotypes.
	 */
	private boolean isCastOperator;

	private String summary;
	private String description;
	/**
	 * Set when the owner carries one of the three CLI stereotypes; it decides whether isDelegate,
	 * isNew and isOverride are read in init and kept or stripped in save.
	 */
	private boolean isCLI;

	/**
	 * Read only for CLI owners and false otherwise, like isDelegate and isOverride below.
	 */
	private boolean isNew;

	private boolean isDelegate;

	private boolean isOverride;

	private OperationGenerationKind generationKind;
	private Visibility visibility;
	/**
	 * The edited element; getModelElement sets it to null once the element is no longer valid.
	 */
	private Operation theOperation;
	/**
	 * Two top-level read-only groups, header and body, built by initNoteZones and written back by
	 * saveNoteZones.
	 */
	private List<INoteZone> noteZones;
	/**
	 * List order is the order save writes the parameters in; a return parameter, if any, is kept
	 * at index 0.
	 */
	private List<IParameterDeclarationModel> parameters;
	/**
	 * Model parameters removed in the GUI; they are deleted only at the end of save, so cancelling
	 * leaves them intact.
	 */
	private List<Parameter> toDelete;

	/**
	 * Adds the return parameter before the IO parameters so that the index-0 rule used by the move
	 * methods holds from the start.
	 */
	public OperationEditionModel(Operation theOperation) {
		this.theOperation = theOperation;
		this.parameters = new ArrayList<>();
		this.toDelete = new ArrayList<>();

		Parameter returnParam = theOperation.getReturn();
		if (returnParam != null) {
			this.parameters.add(new ParameterEditionModel(returnParam));
		}

		for (Parameter ioParam : theOperation.getIO()) {
			this.parameters.add(new ParameterEditionModel(ioParam));
		}

		// Runs after the parameter list is built; it reads only the operation itself.
		init();
	}

	@Override
	public boolean isCastOperator() {
		return isCastOperator;
	}

	@Override
	public void setCastOperator(boolean isCastOperator) {
		this.isCastOperator = isCastOperator;
	}

	@Override
	public boolean isNoCode() {
		return isNoCode;
	}

	@Override
	public void setNoCode(boolean isNoCode) {
		this.isNoCode = isNoCode;
	}

	@Override
	public OperationGenerationKind getGenerationKind() {
		return generationKind;
	}

	@Override
	public void setGenerationKind(OperationGenerationKind generationKind) {
		this.generationKind = generationKind;
	}

	@Override
	public Visibility getVisibility() {
		return this.visibility;
	}

	@Override
	public void setVisibility(Visibility visibility) {
		this.visibility = visibility;
	}

	@Override
	public String getUMLName() {
		return this.umlName;
	}

	@Override
	public void setUMLName(String umlName) {
		this.umlName = umlName;
	}

	@Override
	public String getCxxName() {
		return this.cxxName;
	}

	@Override
	public void setCxxName(String cxxName) {
		this.cxxName = cxxName;
	}

	@Override
	public String getPrefix() {
		return this.prefix;
	}

	@Override
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public boolean isConst() {
		return this.isConst;
	}

	@Override
	public void setConst(boolean isConst) {
		this.isConst = isConst;
	}

	@Override
	public boolean isExplicit() {
		return this.isExplicit;
	}

	@Override
	public void setExplicit(boolean isExplicit) {
		this.isExplicit = isExplicit;
	}

	@Override
	public boolean isInline() {
		return this.isInline;
	}

	@Override
	public void setInline(boolean isInline) {
		this.isInline = isInline;
	}

	@Override
	public boolean isStatic() {
		return this.isStatic;
	}

	@Override
	public void setStatic(boolean isStatic) {
		this.isStatic = isStatic;
	}

	@Override
	public boolean isVirtual() {
		return this.isVirtual;
	}

	@Override
	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	/**
	 * Returns the live list, so content edited in the zones is what save later writes.
	 */
	@Override
	public List<INoteZone> getNoteZones() {
		return this.noteZones;
	}

	public void setNoteZones(List<INoteZone> noteZones) {
		this.noteZones = noteZones;
	}

	/**
	 * Always true: the summary field is shown for every operation.
	 */
	@Override
	public boolean isSummaryEnable() {
		return true;
	}

	@Override
	public String getSummary() {
		return this.summary;
	}

	@Override
	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The if-chain gives a fixed precedence: an operation both tagged Cxx.TypeExpr and stereotyped
	 * create is loaded as External, not Constructor.
	 */
	protected void init() {
		this.isNoCode = theOperation.isTagged("CxxDesigner", "Cxx.NoCode");

		boolean isExternal = theOperation.isTagged("CxxDesigner", "Cxx.TypeExpr");
		boolean isConstructor = theOperation.isStereotyped("ModelerModule", "create");
		boolean isDestructor = theOperation.isStereotyped("ModelerModule", "destroy");
		isCastOperator = theOperation.isStereotyped("CxxDesigner", "Cxx.CastOperator");
		boolean isOperator = theOperation.isStereotyped("CxxDesigner", "Cxx.Operator");

		if (isExternal) {
			this.generationKind = OperationGenerationKind.External;

		} else if (isConstructor) {
			this.generationKind = OperationGenerationKind.Constructor;

		} else if (isDestructor) {
			this.generationKind = OperationGenerationKind.Destructor;

		} else if (!isOperator && !isCastOperator) {
			this.generationKind = OperationGenerationKind.Operation;

		} else {
			this.generationKind = OperationGenerationKind.Operator;
		}

		// Assumes the composition owner is a ModelElement; the CLI flags depend on that owner's
		// stereotypes.
		ModelElement operationOwner = (ModelElement) theOperation.getCompositionOwner();
		if (operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Class")
				|| operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Interface")
				|| operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.DelegateContainer")) {
			this.isCLI = true;

			this.isDelegate = theOperation.isStereotyped("CxxDesigner", "Cxx.CLI.Delegate");
			this.isNew = theOperation.isTagged("CxxDesigner", "Cxx.CLI.NewOperation");
			this.isOverride = theOperation.isTagged("CxxDesigner", "Cxx.CLI.OverrideOperation");
		} else {
			this.isCLI = false;
		}

		// Every mode other than PUBLIC and PROTECTED is shown as Private, so saving such an
		// operation stores PRIVATE.
		switch (theOperation.getVisibility()) {
		case PUBLIC:
			visibility = Visibility.Public;
			break;

		case PROTECTED:
			visibility = Visibility.Protected;
			break;

		default:
			visibility = Visibility.Private;
			break;
		}

		umlName = theOperation.getName();
		// A missing Cxx.Name tag becomes an empty string, which save turns back into no tag.
		cxxName = theOperation.getTagValue("CxxDesigner", "Cxx.Name");
		if (cxxName == null) {
			cxxName = "";
		}
		prefix = "";

		// With no specifier tag, isConst and isVirtual keep their default false and prefix stays
		// empty.
		List<String> values = theOperation.getTagValues("CxxDesigner", "Cxx.Specifier");
		if (values != null) {
			this.isConst = false;
			this.isVirtual = false;

			// Example: values static, const, extern give isConst true and prefix "static extern "
			// before the trailing space is trimmed.
			for (String value : values) {
				if (value.equals("const")) {
					this.isConst = true;
				} else if (value.equals("virtual")) {
					this.isVirtual = true;
				} else {
					prefix += value + " ";
				}
			}

			// Drops the single trailing space left by the loop, giving "static extern".
			if (prefix.endsWith(" ")) {
				prefix = prefix.substring(0, prefix.length() - 1);
			}
		}

		// Inline only when the disposition tag exists and its value is exactly "inline"; any other
		// value reads as not inline.
		this.isInline = theOperation.isTagged("CxxDesigner", "Cxx.Operation.Disposition")
				&& "inline".equals(theOperation.getTagValue("CxxDesigner", "Cxx.Operation.Disposition"));
		this.isExplicit = theOperation.isTagged("CxxDesigner", "Cxx.Operation.Explicit");
		// The C++ static flag maps onto the UML isClass property.
		this.isStatic = theOperation.isIsClass();

		this.summary = theOperation.getNoteContent("ModelerModule", "comment");
		if (this.summary == null) {
			this.summary = "";
		}

		// Module and note type for the description come from CxxUtils, and save writes back
		// through the same pair.
		this.description = theOperation.getNoteContent(CxxUtils.getInstance().getDescriptionNoteModule(),
				CxxUtils.getInstance().getDescriptionNote());
		if (this.description == null) {
			this.description = "";
		}

		this.initNoteZones();
	}

	/**
	 * Walks the zone tree recursively: read-only zones only group children, editable note zones
	 * become CxxDesigner notes, and editable tag zones become CxxDesigner tag values. Empty or
	 * null content removes the note or tag. Zones of any other type are skipped.
	 */
	private void saveNoteZones(IModelingSession session, List<INoteZone> zones) throws ExtensionNotFoundException {
		for (INoteZone zone : zones) {

			if (zone instanceof ReadOnlyNoteZone) {
				ReadOnlyNoteZone readOnlyZone = (ReadOnlyNoteZone) zone;
				this.saveNoteZones(session, readOnlyZone.getChildren());

			} else if (zone instanceof EditableNoteZone) {
				EditableNoteZone editableZone = (EditableNoteZone) zone;
				this.putNoteContent(theOperation, "CxxDesigner", editableZone.getNoteType(),
						editableZone.getContent());

			} else if (zone instanceof EditableTagZone) {
				EditableTagZone editableZone = (EditableTagZone) zone;
				this.putTagValue(theOperation, "CxxDesigner", editableZone.getTagType(),
						editableZone.getContent());

			}
		}
	}

	/**
	 * Each editable zone is keyed by the note or tag type it loads from, which is also the key
	 * saveNoteZones writes to. Whether the GUI shows a zone is decided separately by isAvailable,
	 * from its label.
	 */
	protected void initNoteZones() {
		EditableNoteZone baseConstructorZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.operation.baseconstructornote"),
				"Cxx.Operation.Constructor.Base");
		baseConstructorZone.setContent(theOperation.getNoteContent("CxxDesigner",
				"Cxx.Operation.Constructor.Base"));

		EditableTagZone declarationZone = new EditableTagZone(
				CxxMessages.getString("gui.edition.operation.declaration"), "Cxx.TypeExpr");
		declarationZone.setContent(theOperation.getTagValue("CxxDesigner", "Cxx.TypeExpr"));

		EditableNoteZone cliAttributeZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.operation.cliattribute"), "Cxx.CLI.Attribute");
		cliAttributeZone.setContent(theOperation.getNoteContent("CxxDesigner", "Cxx.CLI.Attribute"));

		ReadOnlyNoteZone headerZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.operation.header"));
		headerZone.addChild(declarationZone);
		headerZone.addChild(cliAttributeZone);

		EditableTagZone definitionZone = new EditableTagZone(
				CxxMessages.getString("gui.edition.operation.definition"), "Cxx.TypeExpr.Body");
		definitionZone.setContent(theOperation.getTagValue("CxxDesigner", "Cxx.TypeExpr.Body"));

		EditableNoteZone codeZone = new EditableNoteZone(CxxMessages.getString("gui.edition.operation.codenote"),
				"Cxx.Code");
		codeZone.setContent(theOperation.getNoteContent("CxxDesigner", "Cxx.Code"));

		EditableNoteZone returnZone = new EditableNoteZone(CxxMessages.getString("gui.edition.operation.returnnote"),
				"Cxx.Operation.Returned");
		returnZone.setContent(theOperation.getNoteContent("CxxDesigner", "Cxx.Operation.Returned"));

		ReadOnlyNoteZone bodyZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.operation.body"));
		bodyZone.addChild(baseConstructorZone);
		bodyZone.addChild(definitionZone);
		bodyZone.addChild(codeZone);
		bodyZone.addChild(returnZone);

		this.noteZones = new ArrayList<>();
		this.noteZones.add(headerZone);
		this.noteZones.add(bodyZone);
	}

	/**
	 * Writes every field back to the operation; makePreview calls it inside a transaction that it
	 * later rolls back.
	 */
	public void save(IModelingSession session) throws ExtensionNotFoundException {
		theOperation.setName(umlName);

		// Cxx.Decoration.NoAuto is set to present on every save, whatever the loaded state.
		this.setTag(session, theOperation, "CxxDesigner", "Cxx.Decoration.NoAuto", true);
		this.setTag(session, theOperation, "CxxDesigner", "Cxx.NoCode", isNoCode);

		// Zones are saved before the kind switch, so for every kind except External the
		// Cxx.TypeExpr and Cxx.TypeExpr.Body tags the zones just wrote are removed again below.
		this.saveNoteZones(session, noteZones);

		// Each case adds the stereotype of its own kind and removes the others, so at most one of
		// create, destroy, Cxx.Operator and Cxx.CastOperator remains; External adds none.
		switch (this.generationKind) {
		case External:
			theOperation.removeStereotypes("ModelerModule", "create");
			theOperation.removeStereotypes("ModelerModule", "destroy");

			theOperation.removeStereotypes("CxxDesigner", "Cxx.Operator");
			theOperation.removeStereotypes("CxxDesigner", "Cxx.CastOperator");
			break;

		case Constructor:
			theOperation.addStereotype("ModelerModule", "create");
			theOperation.removeStereotypes("ModelerModule", "destroy");

			theOperation.removeStereotypes("CxxDesigner", "Cxx.Operator");
			theOperation.removeStereotypes("CxxDesigner", "Cxx.CastOperator");

			theOperation.removeTags("CxxDesigner", "Cxx.TypeExpr");
			theOperation.removeTags("CxxDesigner", "Cxx.TypeExpr.Body");
			break;

		case Destructor:
			theOperation.removeStereotypes("ModelerModule", "create");
			theOperation.addStereotype("ModelerModule", "destroy");

			theOperation.removeStereotypes("CxxDesigner", "Cxx.Operator");
			theOperation.removeStereotypes("CxxDesigner", "Cxx.CastOperator");

			theOperation.removeTags("CxxDesigner", "Cxx.TypeExpr");
			theOperation.removeTags("CxxDesigner", "Cxx.TypeExpr.Body");
			break;

		// Both operator kinds share one generation kind; the cast flag picks which stereotype is
		// kept.
		case Operator:
			if (isCastOperator) {
				theOperation.removeStereotypes("CxxDesigner", "Cxx.Operator");
				theOperation.addStereotype("CxxDesigner", "Cxx.CastOperator");
			} else {
				theOperation.addStereotype("CxxDesigner", "Cxx.Operator");
				theOperation.removeStereotypes("CxxDesigner", "Cxx.CastOperator");
			}

			theOperation.removeStereotypes("ModelerModule", "create");
			theOperation.removeStereotypes("ModelerModule", "destroy");

			theOperation.removeTags("CxxDesigner", "Cxx.TypeExpr");
			theOperation.removeTags("CxxDesigner", "Cxx.TypeExpr.Body");
			break;

		case Operation:
			theOperation.removeStereotypes("ModelerModule", "create");
			theOperation.removeStereotypes("ModelerModule", "destroy");

			theOperation.removeStereotypes("CxxDesigner", "Cxx.Operator");
			theOperation.removeStereotypes("CxxDesigner", "Cxx.CastOperator");

			theOperation.removeTags("CxxDesigner", "Cxx.TypeExpr");
			theOperation.removeTags("CxxDesigner", "Cxx.TypeExpr.Body");
			break;

		default:
			break;
		}

		// Matches init's mapping: any value other than Public or Protected is stored as PRIVATE.
		switch (this.visibility) {
		case Public:
			theOperation.setVisibility(VisibilityMode.PUBLIC);
			break;

		case Protected:
			theOperation.setVisibility(VisibilityMode.PROTECTED);
			break;

		default:
			theOperation.setVisibility(VisibilityMode.PRIVATE);
			break;
		}

		// An empty cxxName removes the tag rather than storing an empty value.
		this.putTagValue(theOperation, "CxxDesigner", "Cxx.Name", cxxName);

		// Rebuilt from scratch: prefix words first, then const and virtual appended. Example:
		// prefix "static" with both flags set gives static, const, virtual.
		List<String> specifiers = new ArrayList<>();

		if (!prefix.isEmpty()) {
			for (String specifier : prefix.split(" ")) {
				specifiers.add(specifier);
			}
		}

		if (isInline) {
			this.putTagValue(theOperation, "CxxDesigner", "Cxx.Operation.Disposition", "inline");
		} else {
			theOperation.removeTags("CxxDesigner", "Cxx.Operation.Disposition");
		}

		this.setTag(session, theOperation, "CxxDesigner", "Cxx.Operation.Explicit", isExplicit);

		theOperation.setIsClass(isStatic);

		// The contains checks stop a duplicate when the user also typed const or virtual into the
		// prefix.
		if (isConst && !specifiers.contains("const")) {
			specifiers.add("const");
		}
		if (isVirtual && !specifiers.contains("virtual")) {
			specifiers.add("virtual");
		}

		// Written even when the list is empty, replacing any previous specifier values.
		theOperation.putTagValues("CxxDesigner", "Cxx.Specifier", specifiers);

		this.putNoteContent(theOperation, "ModelerModule", "comment", summary);
		this.putNoteContent(theOperation, CxxUtils.getInstance().getDescriptionNoteModule(),
				CxxUtils.getInstance().getDescriptionNote(), description);

		// remove all IO parameters to ensure they will be in the right order
		// Data are not modified since Parameter model element will be reused
		// thanks to ParameterEditionModel
		for (Parameter ioParam : new ArrayList<Parameter>(theOperation.getIO())) {
			// Iterates over a copy because detaching each parameter changes the IO list being
			// walked.
			ioParam.setComposed(null);
		}

		// Saving in list order reattaches the parameters in the order shown; the cast holds for
		// every entry created by this class.
		for (IParameterDeclarationModel param : parameters) {
			((ParameterEditionModel) param).save(session);
		}

		// Deletion comes after the reattachment loop, so only the parameters the user removed are
		// destroyed.
		for (Parameter theParam : new ArrayList<Parameter>(this.toDelete)) {
			theParam.delete();
		}

		// For non-CLI owners the CLI stereotype and tags are stripped even if the model had them.
		if (isCLI) {
			if (isDelegate) {
				theOperation.addStereotype("CxxDesigner", "Cxx.CLI.Delegate");
			} else {
				theOperation.removeStereotypes("CxxDesigner", "Cxx.CLI.Delegate");
			}

			this.setTag(session, theOperation, "CxxDesigner", "Cxx.CLI.NewOperation", isNew);
			this.setTag(session, theOperation, "CxxDesigner", "Cxx.CLI.OverrideOperation", isOverride);
		} else {
			theOperation.removeStereotypes("CxxDesigner", "Cxx.CLI.Delegate");
			theOperation.removeTags("CxxDesigner", "Cxx.CLI.NewOperation");
			theOperation.removeTags("CxxDesigner", "Cxx.CLI.OverrideOperation");
		}
	}

	/**
	 * Makes a flag tag present or absent and returns true in every case. When state is false,
	 * every copy is removed, not just the first.
	 */
	private boolean setTag(IModelingSession session, ModelElement element, String moduleName, String tagName,
			boolean state) throws ExtensionNotFoundException {
		IUmlModel model = session.getModel();

		TaggedValue tag = element.getTag(moduleName, tagName);

		if (state) {
			// Tag wanted, create one if missing
			if (tag == null) {
				tag = model.createTaggedValue(moduleName, tagName, element);
			}

		} else {
			// Tag not wanted, try to remove them all (in case there are multiple
			// ones)
			while (tag != null) {
				tag.delete();
				// Fetches the tag again after each delete, so the loop ends only when no tag of
				// that name is left.
				tag = element.getTag(moduleName, tagName);
			}
		}

		return true;
	}

	/**
	 * Sets a simple tag value. Tag value is created only if {@code value}
	 * isn't null or empty, otherwise the tags are removed.
	 *
	 * @param element
	 * @param moduleName
	 * @param property
	 * @param value
	 * @return always <code>true</code>
	 */
	protected boolean putTagValue(ModelElement element, String moduleName, String property, String value)
			throws ExtensionNotFoundException {
		boolean result = true;
		if (value != null && !value.isEmpty()) {
			List<String> values = new ArrayList<String>();
			values.add(value);
			element.putTagValues(moduleName, property, values);

		} else {
			element.removeTags(moduleName, property);
		}

		return result;
	}

	/**
	 * Mirrors putTagValue for notes: null or empty content removes the notes instead of storing an
	 * empty one.
	 */
	private void putNoteContent(ModelElement elt, String moduleName, String noteType, String content)
			throws ExtensionNotFoundException {
		if (content != null && !content.isEmpty()) {
			elt.putNoteContent(moduleName, noteType, content);

		} else {
			elt.removeNotes(moduleName, noteType);
		}
	}

	/**
	 * Matches zones by their localized label. The base-constructor zone is shown only for
	 * Constructor, declaration and definition only for External, and the CLI attribute only for
	 * CLI owners; header, body, code and return are always shown.
	 */
	@Override
	public boolean isAvailable(INoteZone zone) {
		if (zone.getLabel().equals(CxxMessages.getString("gui.edition.operation.baseconstructornote"))) {
			return this.generationKind == OperationGenerationKind.Constructor;

		} else if (zone.getLabel().equals(CxxMessages.getString("gui.edition.operation.declaration"))
				|| zone.getLabel().equals(CxxMessages.getString("gui.edition.operation.definition"))) {
			return this.generationKind == OperationGenerationKind.External;
		} else if (zone.getLabel().equals(CxxMessages.getString("gui.edition.operation.cliattribute"))) {
			return this.isCLI();
		}

		return true;
	}

	@Override
	public String makePreview() {
		IModelingSession session = CxxDesignerModule.getInstance().getModuleContext().getModelingSession();
		// The transaction opened here is what lets save's changes be discarded.
		try (ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.operation.preview"))) {
			// the changes are only applied for the generation engine, then rolled back
			this.save(session);

			// The preview is generated for the operation's active generation target.
			Artifact generationTarget = PtmUtils.getActiveGenTarget(theOperation);
			String generatePreview = CxxEngine.getInstance().generatePreview(theOperation, generationTarget);
			// Rollback undoes save's writes, so previewing never changes the model.
			t.rollback();
			return generatePreview;

		} catch (ExtensionNotFoundException e) {
			// On a missing tag or note type the error is logged and an empty preview is returned.
			CxxDesignerModule.getInstance().getModuleContext().getLogService()
					.error(CxxMessages.getString("Error.TagTypeNotFound"));
		}
		return "";
	}

	/**
	 * Appends at the end; the CLI flag for the new parameter checks only the CLI class and
	 * interface stereotypes of the owner.
	 */
	@Override
	public ParameterEditionModel addIOParameter() {
		Classifier operationOwner = theOperation.getOwner();
		boolean isCLIParam = operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Class")
				|| operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Interface");

		ParameterEditionModel newParameter = new ParameterEditionModel(theOperation, false, isCLIParam);
		parameters.add(newParameter);
		return newParameter;
	}

	/**
	 * Inserted at index 0 so the return parameter stays first, as the move methods expect.
	 */
	@Override
	public ParameterEditionModel addReturnParameter() {
		Classifier operationOwner = theOperation.getOwner();
		boolean isCLIParam = operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Class")
				|| operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Interface");

		ParameterEditionModel newParameter = new ParameterEditionModel(theOperation, true, isCLIParam);
		parameters.add(0, newParameter);
		return newParameter;
	}

	/**
	 * Only parameters already backed by a model element are queued for deletion; an unsaved new
	 * one is simply dropped from the list.
	 */
	@Override
	public void deleteParameter(IParameterDeclarationModel param) {
		Parameter theParam = param.getModelElement();
		if (theParam != null) {
			toDelete.add(theParam);
		}

		parameters.remove(param);
	}

	@Override
	public List<IParameterDeclarationModel> getParameters() {
		return parameters;
	}

	/**
	 * Clears the reference once the element becomes invalid, so this and later calls return null.
	 */
	@Override
	public Operation getModelElement() {
		if ((theOperation != null) && !theOperation.isValid()) {
			theOperation = null;
		}

		return theOperation;
	}

	/**
	 * Example list return, a, b: moving a gives newIndex 0 with a return parameter there, so
	 * nothing moves; moving b gives return, b, a. An unknown parameter has index -1 and is
	 * ignored.
	 */
	public void moveParameterUp(IParameterDeclarationModel selectedParameter) {
		int oldIndex = this.parameters.indexOf(selectedParameter);

		if (oldIndex > 0) {
			int newIndex = oldIndex - 1;

			// the return parameter always stays first
			if (newIndex == 0 && this.parameters.get(0).isReturned()) {
				return;
			}

			this.parameters.add(newIndex, this.parameters.remove(oldIndex));
		}
	}

	/**
	 * Example list return, a, b: moving a gives return, b, a; the last entry and the return
	 * parameter never move down.
	 */
	public void moveParameterDown(IParameterDeclarationModel selectedParameter) {
		int oldIndex = this.parameters.indexOf(selectedParameter);

		if (oldIndex < this.parameters.size() - 1) {
			// the return parameter always stays first
			if (selectedParameter.isReturned()) {
				return;
			}

			int newIndex = oldIndex + 1;
			this.parameters.add(newIndex, this.parameters.remove(oldIndex));
		}
	}

	@Override
	public boolean isCLI() {
		return isCLI;
	}

	/**
	 * Changing this flag after init changes what save writes for the CLI stereotype and tags.
	 */
	public void setCLI(boolean isCLI) {
		this.isCLI = isCLI;
	}

	@Override
	public boolean isNew() {
		return isNew;
	}

	@Override
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	@Override
	public boolean isDelegate() {
		return isDelegate;
	}

	@Override
	public void setDelegate(boolean isDelegate) {
		this.isDelegate = isDelegate;
	}

	@Override
	public boolean isOverride() {
		return isOverride;
	}

	@Override
	public void setOverride(boolean isOverride) {
		this.isOverride = isOverride;
	}
}

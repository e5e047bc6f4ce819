/*
 * Holds an editable copy of one UML attribute's C++ generation settings for the attribute dialog.
 * init copies the name, type, multiplicity, visibility, CxxDesigner tags and notes into plain
 * fields, turning absent tags into empty strings or defaults. The dialog tabs change those fields
 * through the setters, and save writes them back onto the attribute. makePreview runs save inside
 * a transaction, asks CxxEngine for the generated text and rolls back, so the preview shows
 * unsaved edits without keeping them.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.attributeedition;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAttributeDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IDocumentationModel;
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
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.VisibilityMode;

public class AttributeEditionModel implements IAttributeDeclarationModel, IDocumentationModel, IPreviewableModel {
	private boolean isNoCode;
	/**
	 * Fixed at construction from the owner's CLI class or interface stereotype; no setter changes
	 * it.
	 */
	private boolean isCLI;
	
	private String umlName;
	private String cxxName;
	/**
	 * "Default" stands for an absent Cxx.Lib tag, both when read and when saved.
	 */
	private String library;
	/**
	 * True when a Cxx.TypeExpr tag exists, even one with an empty value.
	 */
	private boolean manualDeclaration;
	private String declaration;
	
	/**
	 * The Cxx.Specifier values other than "const", joined by single spaces; "const" is kept apart
	 * in isConst.
	 */
	private String prefix;
	private boolean isConst;
	private String pointerKind;
	
	private String maxMultiplicity;
	private String minMultiplicity;
	
	private String collectionPrefix;
	private boolean isCollectionConst;
	private String collectionPointerKind;
	private String collectionType;
	/**
	 * All Cxx.Container values after the first, joined by spaces; for example, ["vector", "int",
	 * "Alloc"] yields type "vector" and arguments "int Alloc".
	 */
	private String collectionArguments;
	
	private String summary;
	private String description;
	
	private AttributeGenerationKind generationKind;
	private Visibility visibility;
	protected Attribute theAttribute;
	private GeneralClass type;

	public AttributeEditionModel(Attribute theAttribute) {
		this.theAttribute = theAttribute;
		
		Classifier attributeOwner = this.theAttribute.getOwner();
		// Read before init so the flag is set whatever init does.
		isCLI = attributeOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Class")
		        || attributeOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Interface");
		
		init();
	}

	@Override
	public boolean isManualDeclaration() {
		return this.manualDeclaration;
	}

	@Override
	public void setManualDeclaration(boolean manualDeclaration) {
		this.manualDeclaration = manualDeclaration;
	}

	/**
	 * Reads and writes the same field as getUMLName and setUMLName.
	 */
	public String getUmlName() {
		return this.umlName;
	}

	public void setUmlName(String umlName) {
		this.umlName = umlName;
	}
	
	@Override
	public String getPointerKind() {
		return this.pointerKind;
	}

	@Override
	public void setPointerKind(String pointerKind) {
		this.pointerKind = pointerKind;
	}

	@Override
	public GeneralClass getType() {
		return this.type;
	}

	@Override
	public void setType(GeneralClass type) {
		this.type = type;
	}
	
	@Override
	public String getCollectionPrefix() {
		return this.collectionPrefix;
	}

	@Override
	public void setCollectionPrefix(String collectionPrefix) {
		this.collectionPrefix = collectionPrefix;
	}
	
	@Override
	public boolean isCollectionConst() {
		return this.isCollectionConst;
	}

	@Override
	public void setCollectionConst(boolean isCollectionConst) {
		this.isCollectionConst = isCollectionConst;
	}

	@Override
	public String getCollectionPointerKind() {
		return this.collectionPointerKind;
	}

	@Override
	public void setCollectionPointerKind(String collectionPointerKind) {
		this.collectionPointerKind = collectionPointerKind;
	}
	
	@Override
	public String getCollectionType() {
		return this.collectionType;
	}

	@Override
	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}

	@Override
	public String getCollectionArguments() {
		return this.collectionArguments;
	}

	@Override
	public void setCollectionArguments(String collectionArguments) {
		this.collectionArguments = collectionArguments;
	}

	@Override
	public boolean isMultiple() {
		// Only the maximum bound is tested. "1" and "0" mean single, while "*" or "5" mean
		// multiple. save uses this to decide whether container tags are written.
		return !maxMultiplicity.equals("1") && !maxMultiplicity.equals("0");
	}

	@Override
	public void setDeclaration(String declaration) {
		this.declaration = declaration;
	}
	
	@Override
	public boolean isNoCode() {
		return this.isNoCode;
	}

	@Override
	public void setNoCode(boolean isNoCode) {
		this.isNoCode = isNoCode;
	}

	@Override
	public AttributeGenerationKind getGenerationKind() {
		return this.generationKind;
	}

	@Override
	public void setGenerationKind(AttributeGenerationKind generationKind) {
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
	public void setUMLName(String name) {
		this.umlName = name;
	}

	@Override
	public String getCxxName() {
		return this.cxxName;
	}

	@Override
	public void setCxxName(String name) {
		this.cxxName = name;
	}

	@Override
	public String getLibrary() {
		return this.library;
	}

	@Override
	public void setLibrary(String library) {
		this.library = library;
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

	/**
	 * Always true, so the summary field is offered for every attribute.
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

	@Override
	public String getDeclaration() {
		return this.declaration;
	}

	@Override
	public String getMaxMultiplicity() {
		return this.maxMultiplicity;
	}

	@Override
	public String getMinMultiplicity() {
		return this.minMultiplicity;
	}

	@Override
	public void setMaxMultiplicity(String multiplicity) {
		this.maxMultiplicity = multiplicity;

	}

	@Override
	public void setMinMultiplicity(String multiplicity) {
		this.minMultiplicity = multiplicity;
	}

	/**
	 * Each string field is left non-null: a missing tag or note becomes "" (or "Default" for the
	 * library). Any later code can then call methods on it without null checks.
	 */
	protected void init() {

		this.generationKind = AttributeGenerationKind.Attribute;

		this.isNoCode = theAttribute.isTagged("CxxDesigner", "Cxx.NoCode");
		
		// Any visibility other than public or protected, such as package, maps to Private; save
		// then writes it back as PRIVATE.
		switch(theAttribute.getVisibility()){
		case PUBLIC :
			this.visibility = Visibility.Public;
			break;
		case PROTECTED :
			this.visibility = Visibility.Protected;
			break;
		case PRIVATE :
		default : 
			this.visibility = Visibility.Private;
			break;
		}

		this.umlName = theAttribute.getName();

		this.cxxName = theAttribute.getTagValue("CxxDesigner", "Cxx.Name");
		if (this.cxxName == null) {
			this.cxxName = "";
		}

		this.library = theAttribute.getTagValue("CxxDesigner", "Cxx.Lib");
		if (this.library == null) {
			this.library = "Default";
		}

		this.prefix = "";

		List<String> values = theAttribute.getTagValues("CxxDesigner", "Cxx.Specifier");

		// For example, the values ["static", "const", "mutable"] give isConst true and the prefix
		// "static mutable". With no tag, isConst keeps its default of false.
		if (values != null) {
			this.isConst = false;

			for (String value : values) {
				if (value.equals("const")) {
					this.isConst = true;
				}
				else {
					this.prefix += value + " ";
				}
			}
			// Drops the trailing space left by the join loop.
			if (this.prefix.endsWith(" ")) {
				this.prefix = this.prefix.substring(0, this.prefix.length() - 1);
			}
		}
		
		collectionPrefix = "";

		values = theAttribute.getTagValues("CxxDesigner","Cxx.Container.Specifier");

		if (values != null) {
			isCollectionConst = false;

			for (String value : values) {
				if (value.equals("const")) {
					isCollectionConst = true;
				}
				else {
					collectionPrefix += value + " ";
				}
			}
			if (collectionPrefix.endsWith(" ")) {
				collectionPrefix = collectionPrefix.substring(0, collectionPrefix.length() - 1);
			}

		}

		collectionType = "";
		collectionArguments = "";

		values = theAttribute.getTagValues("CxxDesigner", "Cxx.Container");

		if (values != null) {
			// The first value is the container type; the rest are its arguments.
			collectionType = values.get(0);
			for (int i=1;i<values.size();i++) {
				String value = values.get(i);
				collectionArguments+= value + " ";
			}
			if (collectionArguments.endsWith(" ")) {
				collectionArguments = collectionArguments.substring(0, collectionArguments.length() - 1);
			}
		}
				
		pointerKind = theAttribute.getTagValue("CxxDesigner", "Cxx.Pointer");
		if(pointerKind == null) {
			pointerKind = "";
		}
		
		collectionPointerKind = theAttribute.getTagValue("CxxDesigner", "Cxx.Container.Pointer");
        if (collectionPointerKind == null) {
            collectionPointerKind = "";
        }
		
		type = theAttribute.getType();
		minMultiplicity = theAttribute.getMultiplicityMin();
		maxMultiplicity = theAttribute.getMultiplicityMax();
				
		// A present tag switches on manual mode, even when its value is empty.
		this.declaration = this.theAttribute.getTagValue("CxxDesigner", "Cxx.TypeExpr");
		if (this.declaration == null) {
			this.declaration = "";
			this.manualDeclaration = false;
		}
		else {
			this.manualDeclaration = true;
		}

		this.summary = theAttribute.getNoteContent("ModelerModule", "comment");
		if (this.summary == null) {
			this.summary = "";
		}
		
		this.description = theAttribute.getNoteContent(CxxUtils.getInstance().getDescriptionNoteModule(), CxxUtils.getInstance().getDescriptionNote());
		if(this.description == null) {
			this.description = "";
		}
	}

	/**
	 * Writes the name, type and multiplicity first, then the tags and notes. Empty strings cause
	 * tags and notes to be removed rather than stored empty. It must run inside an open
	 * transaction, as makePreview does.
	 */
	public void save(IModelingSession session) throws ExtensionNotFoundException {

		this.theAttribute.setName(this.umlName);
		this.theAttribute.setType(this.type);
		this.theAttribute.setMultiplicityMin(minMultiplicity);
		this.theAttribute.setMultiplicityMax(maxMultiplicity);
		
		//prevent autogeneration
		setTag(session, theAttribute, "CxxDesigner", "Cxx.Decoration.NoAuto", true);

		setTag(session, this.theAttribute, "CxxDesigner", "Cxx.NoCode", this.isNoCode);

		// This switch has only a default branch, so every generation kind takes this path.
		switch (this.generationKind) {
		default:
			switch (this.visibility) {
			case Public:
				this.theAttribute.setVisibility(VisibilityMode.PUBLIC);
				break;
			case Protected:
				this.theAttribute.setVisibility(VisibilityMode.PROTECTED);
				break;
			case Private:
			default:
				this.theAttribute.setVisibility(VisibilityMode.PRIVATE);
				break;
			}

			putTagValue(this.theAttribute, "CxxDesigner", "Cxx.Name", this.cxxName);

			// Maps the "Default" sentinel back to no Cxx.Lib tag.
			if (this.library.equals("Default")) {
				putTagValue(this.theAttribute, "CxxDesigner", "Cxx.Lib", null);
			}
			else {
				putTagValue(this.theAttribute, "CxxDesigner", "Cxx.Lib", this.library);
			}

			List<String> specifiers = new ArrayList<String>();

			if (!this.prefix.isEmpty()) {
				// Rebuilds the specifier list from the prefix, with "const" appended last. For
				// example, prefix "static mutable" with isConst gives ["static", "mutable",
				// "const"]. A "const" typed into the prefix is not added twice.
				String[] parts = this.prefix.split(" ");
				for (String specifier : parts) {
					specifiers.add(specifier);
				}
			}

			if (this.isConst && (!specifiers.contains("const"))) {
				specifiers.add("const");
			}

			this.theAttribute.putTagValues("CxxDesigner", "Cxx.Specifier", specifiers);

			if (this.manualDeclaration) {

				// Deleting and then recreating leaves one Cxx.TypeExpr tag with no value. That
				// tag's presence keeps manual mode on at the next init, while its old text is
				// cleared.
				if (this.declaration.isEmpty()) {
					setTag(session, this.theAttribute, "CxxDesigner", "Cxx.TypeExpr", false);
					setTag(session, this.theAttribute, "CxxDesigner", "Cxx.TypeExpr", true);
				}
				else {
					putTagValue(this.theAttribute, "CxxDesigner", "Cxx.TypeExpr", this.declaration);
				}

			}
			else {
				setTag(session, this.theAttribute, "CxxDesigner", "Cxx.TypeExpr", false);
			}
			
			putTagValue(theAttribute, "CxxDesigner", "Cxx.Pointer", this.pointerKind);
			
			putTagValue(theAttribute, "CxxDesigner", "Cxx.Container.Pointer", this.collectionPointerKind);
						
			// The container tag is filled only for a multiple attribute with a named type. In
			// every other case an empty list is written. The arguments go in as one space-joined
			// value; for example, type "vector" and arguments "int Alloc" store ["vector", "int
			// Alloc"].
			List<String> containers = new ArrayList<String>();
			
			if(this.isMultiple() && !collectionType.isEmpty()) {
			    containers.add(collectionType);
			    if(!this.collectionArguments.isEmpty())
			        containers.add(this.collectionArguments);
			}
			
			theAttribute.putTagValues("CxxDesigner", "Cxx.Container", containers);
			
			List<String> collectionSpecifiers = new ArrayList<String>();

			if (!this.collectionPrefix.isEmpty()) {
				String[] parts = this.collectionPrefix.split(" ");
				for (String specifier : parts) {
					collectionSpecifiers.add(specifier);
				}
			}

			if (this.isCollectionConst && (!collectionSpecifiers.contains("const"))) {
				collectionSpecifiers.add("const");
			}

			this.theAttribute.putTagValues("CxxDesigner", "Cxx.Container.Specifier", collectionSpecifiers);

			putNoteContent(this.theAttribute, "ModelerModule", "comment", this.summary);
			putNoteContent(this.theAttribute, CxxUtils.getInstance().getDescriptionNoteModule(), CxxUtils.getInstance().getDescriptionNote(), this.description);
			
		}
	}

	/**
	 * With state true, it creates the tag only if it is absent. With state false, it deletes tags
	 * one at a time until getTag returns null, so duplicate tags are all removed. It returns true
	 * in both branches.
	 */
	protected boolean setTag(IModelingSession session, ModelElement element, String moduleName, String tagName,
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
	 * A null or empty value removes every tag of that name. Any other value replaces the tag's
	 * values with a one-element list.
	 */
	protected boolean putTagValue(ModelElement element, String moduleName, String property, String value) throws ExtensionNotFoundException {
        boolean result = true;
        if ((value != null) && (!value.isEmpty())) {
            List<String> values = new ArrayList<>();
            values.add(value);
            element.putTagValues(moduleName, property, values);
        } else {
            element.removeTags(moduleName, property);
        }

        return result;
    }

	/**
	 * Removes the notes of that type when the content is null or empty, and stores the content
	 * otherwise.
	 */
	private void putNoteContent(ModelElement elt, String moduleName, String noteType, String content) throws ExtensionNotFoundException {
		if(content != null && !content.isEmpty()) {
			elt.putNoteContent(moduleName, noteType, content);
		}
		else {
			elt.removeNotes(moduleName, noteType);
		}
	}

	@Override
	public String makePreview() {
		IModelingSession session = CxxDesignerModule.getInstance().getModuleContext().getModelingSession();
		// The transaction name is the preview label. The transaction exists only to hold the
		// temporary changes made by save.
		try (ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.attribute.preview"))) {
			save(session);
			Artifact generationTarget = PtmUtils.getActiveGenTarget(this.theAttribute);
			String generatePreview = CxxEngine.getInstance().generatePreview(theAttribute,generationTarget);
			// the model changes were only needed to compute the preview
			t.rollback();
			return generatePreview;
		} catch (ExtensionNotFoundException e) {
			CxxDesignerModule.getInstance().getModuleContext().getLogService()
					.error(CxxMessages.getString("Error.TagTypeNotFound"));
			return "";
		}
	}

    @Override
    public boolean isCLI() {
        return isCLI;
    }

}

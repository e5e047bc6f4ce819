/*
 * Holds an editable copy of one association end's C++ generation data, which the GUI reads and
 * changes through the getters and setters. The constructor calls init(), which fills every field
 * from the element's name, visibility, target, multiplicity, tags and notes, and turns absent
 * values into empty strings or defaults. save() writes the fields back to the same element and
 * must run inside an open transaction of the given session. makePreview() opens such a
 * transaction, saves, asks the engine for generated text, then rolls back so the model is left as
 * it was.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.associationendedition;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IAssociationEndDeclarationModel;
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
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Editable /not synchronized/ model of an association end declaration.
 */
public class AssociationEndEditionModel implements IAssociationEndDeclarationModel, IDocumentationModel, IPreviewableModel {

    /**
     * The element that init() reads and save() writes; it is protected so the subclass can load
     * and store its extra tags on the same element.
     */
    protected AssociationEnd theAssociationEnd;

    /*
     * Model data
     * 
     */

    private boolean manualDeclaration;

    /**
     * Value of the Cxx.TypeExpr tag, or "" when the element has none.
     */
    private String declaration;

    private boolean isNoCode;

    /**
     * Must be non-null: isMultiple() calls equals on it, and save() calls isMultiple().
     */
    private String maxMultiplicity;

    private String minMultiplicity;

    private String umlName;

    private String cxxName;

    private String library;

    /**
     * Non-const Cxx.Specifier values joined by single spaces; "const" is held apart in isConst.
     */
    private String prefix;

    private boolean isConst;

    /**
     * Cxx.Pointer tag value, "" when absent; save() removes the tag again when it is still "".
     */
    private String pointerKind;

    private Classifier type;

    /**
     * init() always sets AssociationEnd, and save() has only a default branch, so every kind takes
     * the same save path.
     */
    private IAssociationEndDeclarationModel.AssociationEndGenerationKind generationKind;

    private IAssociationEndDeclarationModel.Visibility visibility;

    private String collectionPrefix;

    private boolean isCollectionConst;

    private String collectionPointerKind;

    /**
     * First Cxx.Container tag value; collectionArguments holds the remaining values joined by
     * spaces.
     */
    private String collectionType;

    private String collectionArguments;

    private String summary;

    private String description;

    /**
     * Worked out once in the constructor from the owner's stereotypes and never changed by the
     * setters.
     */
    private boolean isCLI;

    /**
     * init() is overridable and runs here, before a subclass's own field initializers, so subclass
     * fields must have no initializers or they would overwrite what init() loaded.
     */
    public AssociationEndEditionModel(AssociationEnd theAssociationEnd) {
        // save context: edited association end
        this.theAssociationEnd = theAssociationEnd;

        // Check CLI
        Classifier associationEndOwner = this.theAssociationEnd.getOwner();
        // True when the owning classifier has either the Cxx.CLI.Class or the Cxx.CLI.Interface
        // stereotype.
        this.isCLI = associationEndOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Class")
                || associationEndOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Interface");

        // Load the model copy data
        this.init();
    }

    @Override
    public boolean isManualDeclaration() {
        return manualDeclaration;
    }

    @Override
    public void setManualDeclaration(boolean manualDeclaration) {
        this.manualDeclaration = manualDeclaration;
    }

    /**
     * Uses the same field as getUMLName and setUMLName, so both pairs stay in step.
     */
    public String getUmlName() {
        return umlName;
    }

    public void setUmlName(String umlName) {
        this.umlName = umlName;
    }

    @Override
    public String getPointerKind() {
        return pointerKind;
    }

    @Override
    public void setPointerKind(String pointerKind) {
        this.pointerKind = pointerKind;
    }

    @Override
    public Classifier getType() {
        return type;
    }

    @Override
    public void setType(Classifier type) {
        this.type = type;
    }

    @Override
    public String getCollectionPrefix() {
        return collectionPrefix;
    }

    @Override
    public void setCollectionPrefix(String collectionPrefix) {
        this.collectionPrefix = collectionPrefix;
    }

    @Override
    public boolean isCollectionConst() {
        return isCollectionConst;
    }

    @Override
    public void setCollectionConst(boolean isCollectionConst) {
        this.isCollectionConst = isCollectionConst;
    }

    @Override
    public String getCollectionPointerKind() {
        return collectionPointerKind;
    }

    @Override
    public void setCollectionPointerKind(String collectionPointerKind) {
        this.collectionPointerKind = collectionPointerKind;
    }

    @Override
    public String getCollectionType() {
        return collectionType;
    }

    @Override
    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    @Override
    public String getCollectionArguments() {
        return collectionArguments;
    }

    @Override
    public void setCollectionArguments(String collectionArguments) {
        this.collectionArguments = collectionArguments;
    }

    /**
     * True for any maximum other than exactly "1" or "0": "*" and "5" give true, "1" gives false.
     * save() uses this to decide whether the container tag is written.
     */
    @Override
    public boolean isMultiple() {
        return !this.maxMultiplicity.equals("1") && !this.maxMultiplicity.equals("0");
    }

    @Override
    public void setDeclaration(String declaration) {
        this.declaration = declaration;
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
    public AssociationEndGenerationKind getGenerationKind() {
        return generationKind;
    }

    @Override
    public void setGenerationKind(AssociationEndGenerationKind generationKind) {
        this.generationKind = generationKind;
    }

    @Override
    public Visibility getVisibility() {
        return visibility;
    }

    @Override
    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public String getUMLName() {
        return umlName;
    }

    @Override
    public void setUMLName(String umlName) {
        this.umlName = umlName;
    }

    @Override
    public String getCxxName() {
        return cxxName;
    }

    @Override
    public void setCxxName(String cxxName) {
        this.cxxName = cxxName;
    }

    @Override
    public String getLibrary() {
        return library;
    }

    @Override
    public void setLibrary(String library) {
        this.library = library;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean isConst() {
        return isConst;
    }

    @Override
    public void setConst(boolean isConst) {
        this.isConst = isConst;
    }

    /**
     * The summary field is enabled for every association end.
     */
    @Override
    public boolean isSummaryEnable() {
        return true;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getDeclaration() {
        return declaration;
    }

    @Override
    public String getMaxMultiplicity() {
        return maxMultiplicity;
    }

    @Override
    public String getMinMultiplicity() {
        return minMultiplicity;
    }

    @Override
    public void setMaxMultiplicity(String maxMultiplicity) {
        this.maxMultiplicity = maxMultiplicity;
    }

    @Override
    public void setMinMultiplicity(String minMultiplicity) {
        this.minMultiplicity = minMultiplicity;
    }

    /*
     * Init model
     * 
     */

    protected void init() {
        // Every model starts in association-end generation mode; no tag is read for this.
        this.generationKind = AssociationEndGenerationKind.AssociationEnd;

        // NoCode is a flag tag, so only its presence matters.
        this.isNoCode = this.theAssociationEnd.isTagged("CxxDesigner", "Cxx.NoCode");

        // Only PUBLIC and PROTECTED keep their own value; every other visibility mode is shown as
        // Private.
        switch (this.theAssociationEnd.getVisibility()) {
        case PUBLIC:
            this.visibility = Visibility.Public;
            break;
        case PROTECTED:
            this.visibility = Visibility.Protected;
            break;
        default:
            this.visibility = Visibility.Private;
            break;
        }

        this.umlName = this.theAssociationEnd.getName();
        this.cxxName = this.theAssociationEnd.getTagValue("CxxDesigner", "Cxx.Name");
        // A missing Cxx.Name becomes "", which save() then removes through putTagValue.
        if (this.cxxName == null) {
            this.cxxName = "";
        }
        this.library = this.theAssociationEnd.getTagValue("CxxDesigner", "Cxx.Lib");
        // "Default" stands for "no Cxx.Lib tag"; save() removes the tag whenever the library is
        // still exactly "Default".
        if (this.library == null) {
            this.library = "Default";
        }
        // Reset before the loop appends to it, so a missing tag yields "".
        this.prefix = "";
        List<String> values = this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Specifier");
        // isConst is set only when the tag list exists; otherwise it keeps its earlier value.
        // Example: values [static, const, mutable] give prefix "static mutable" and isConst true.
        if (values != null) {
            this.isConst = false;
            for (String value : values) {
                if (value.equals("const")) {
                    this.isConst = true;
                } else {
                    this.prefix += value + " ";
                }
            }
            // Drops the one trailing space left by the loop, so "static " becomes "static".
            if (this.prefix.endsWith(" ")) {
                this.prefix = this.prefix.substring(0, this.prefix.length() - 1);
            }
        }

        this.collectionPrefix = "";
        values = this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Container.Specifier");
        // Same split as Cxx.Specifier: "const" goes to isCollectionConst and the other values form
        // collectionPrefix.
        if (values != null) {
            this.isCollectionConst = false;
            for (String value : values) {
                if (value.equals("const")) {
                    this.isCollectionConst = true;
                } else {
                    this.collectionPrefix += value + " ";
                }
            }
            if (this.collectionPrefix.endsWith(" ")) {
                this.collectionPrefix = this.collectionPrefix.substring(0, this.collectionPrefix.length() - 1);
            }
        }

        this.collectionType = "";
        this.collectionArguments = "";
        values = this.theAssociationEnd.getTagValues("CxxDesigner", "Cxx.Container");
        // Example: values [vector, a, b] give collectionType "vector" and collectionArguments "a
        // b". A single value leaves the arguments as "".
        if (values != null && !values.isEmpty()) {
            this.collectionType = values.get(0);

            for (int i = 1; i < values.size(); i++) {
                String value = values.get(i);
                this.collectionArguments += value + " ";
            }
            if (this.collectionArguments.endsWith(" ")) {
                this.collectionArguments = this.collectionArguments.substring(0, this.collectionArguments.length() - 1);
            }
        }

        // An absent tag is turned into "", which save() treats as "remove the tag".
        this.pointerKind = this.theAssociationEnd.getTagValue("CxxDesigner", "Cxx.Pointer");
        if (this.pointerKind == null) {
            this.pointerKind = "";
        }

        this.collectionPointerKind = this.theAssociationEnd.getTagValue("CxxDesigner", "Cxx.Container.Pointer");
        if (this.collectionPointerKind == null) {
            this.collectionPointerKind = "";
        }

        // The edited type is the association end's target classifier, which save() writes back
        // through setTarget.
        this.type = this.theAssociationEnd.getTarget();

        this.minMultiplicity = this.theAssociationEnd.getMultiplicityMin();
        // Kept as strings, as the element returns them; isMultiple compares the text.
        this.maxMultiplicity = this.theAssociationEnd.getMultiplicityMax();

        this.declaration = this.theAssociationEnd.getTagValue("CxxDesigner",
                "Cxx.TypeExpr");
        // manualDeclaration is true whenever getTagValue returns any non-null value, even an empty
        // one, and false only when it returns null.
        if (this.declaration == null) {
            this.declaration = "";
            this.manualDeclaration = false;
        } else {
            this.manualDeclaration = true;
        }

        // get comment
        this.summary = this.theAssociationEnd.getNoteContent("ModelerModule", "comment");
        // The summary comes from the ModelerModule "comment" note; a missing note becomes "".
        if(this.summary == null) {
            this.summary = "";
        }
        // The note module and note type for the description are both taken from CxxUtils, and
        // save() uses the same pair.
        this.description = this.theAssociationEnd.getNoteContent(
                CxxUtils.getInstance().getDescriptionNoteModule(),
                CxxUtils.getInstance().getDescriptionNote());
        if(description == null) {
            description = "";
        }
    }

    /*
     * Save data
     */

    public void save(IModelingSession session) throws ExtensionNotFoundException {

        // General
        // ------------------------------------------------------------------
        this.theAssociationEnd.setName(this.umlName);
        // Name, target and multiplicity are written for every generation kind, before any tag.
        this.theAssociationEnd.setTarget(this.type, true);
        this.theAssociationEnd.setMultiplicityMin(this.minMultiplicity);
        this.theAssociationEnd.setMultiplicityMax(this.maxMultiplicity);

        // Modelio tags and tagged
        // ------------------------------------------------------------------
        this.setTag(session, this.theAssociationEnd, "CxxDesigner",
                "Cxx.Decoration.NoAuto", true);
        // The NoAuto flag is set on every save, while NoCode is added or removed to match
        // isNoCode.
        this.setTag(session, this.theAssociationEnd, "CxxDesigner", "Cxx.NoCode",
                this.isNoCode);

        // ASSOCIATION END PROPERTIES
        // ------------------------------------------------------------------
        switch (this.generationKind) {
        // The only branch, so it runs for any generationKind value.
        default: {
            // Reverse of the mapping in init(): Public and Protected keep their mode and any other
            // value saves as PRIVATE.
            switch (this.visibility) {
            case Public:
                this.theAssociationEnd.setVisibility(VisibilityMode.PUBLIC);
                break;
            case Protected:
                this.theAssociationEnd.setVisibility(VisibilityMode.PROTECTED);
                break;
            default:
                this.theAssociationEnd.setVisibility(VisibilityMode.PRIVATE);
                break;
            }
            this.putTagValue(this.theAssociationEnd, "CxxDesigner", "Cxx.Name",
                    this.cxxName);
            // Passing null makes putTagValue remove the Cxx.Lib tag, so the "Default" placeholder
            // is never stored.
            if (this.library.equals("Default")) {
                this.putTagValue(this.theAssociationEnd, "CxxDesigner", "Cxx.Lib",
                        null);
            } else {
                this.putTagValue(this.theAssociationEnd, "CxxDesigner", "Cxx.Lib",
                        this.library);
            }
            // Rebuilds the specifier list from the prefix text, split on single spaces. Example:
            // prefix "static", isConst true gives [static, const].
            List<String> specifiers = new ArrayList<>();
            if (prefix.isEmpty() == false) {
                for (String specifier : this.prefix.split(" ")) {
                    specifiers.add(specifier);
                }
            }
            // Skips adding "const" when the user already typed it in the prefix, so it is not
            // stored twice.
            if (isConst && specifiers.contains("const") == false) {
                specifiers.add("const");
            }
            this.theAssociationEnd.putTagValues("CxxDesigner", "Cxx.Specifier",
                    specifiers);

            //cxx type expression
            if (this.manualDeclaration) {
                // Manual mode with empty text deletes every Cxx.TypeExpr tag and then creates one
                // bare tag, leaving the tag present with no old value.
                if (this.declaration.isEmpty()) {
                    // set tagged, without the old value
                    setTag(session, this.theAssociationEnd, "CxxDesigner",
                            "Cxx.TypeExpr", false);
                    setTag(session, this.theAssociationEnd, "CxxDesigner",
                            "Cxx.TypeExpr", true);
                } else {
                    // set value
                    putTagValue(this.theAssociationEnd, "CxxDesigner",
                            "Cxx.TypeExpr", this.declaration);
                }
            } else {
                // remove tagged
                setTag(session, this.theAssociationEnd, "CxxDesigner",
                        "Cxx.TypeExpr", false);
            }

            // Pointer
            this.putTagValue(this.theAssociationEnd, "CxxDesigner", "Cxx.Pointer",
                    this.pointerKind);
            // Container Pointer
            this.putTagValue(this.theAssociationEnd, "CxxDesigner",
                    "Cxx.Container.Pointer",
                    this.collectionPointerKind);
            // List collection
            List<String> containers = new ArrayList<>();
            // The container is stored only for multiple ends with a type. The arguments go in as
            // one value, so "a b" is saved as the single value "a b".
            if (this.isMultiple() && this.collectionType.isEmpty() == false) {
                containers.add(this.collectionType);
                if (this.collectionArguments.isEmpty() == false) {
                    containers.add(this.collectionArguments);
                }
            }
            this.theAssociationEnd.putTagValues("CxxDesigner", "Cxx.Container",
                    containers);

            // Built the same way as the Cxx.Specifier list, with "const" added at most once.
            List<String> collectionSpecifiers = new ArrayList<>();
            if (this.collectionPrefix.isEmpty() == false) {
                for (String specifier : this.collectionPrefix.split(" ")) {
                    collectionSpecifiers.add(specifier);
                }
            }
            if (isCollectionConst && collectionSpecifiers.contains("const") == false) {
                collectionSpecifiers.add("const");
            }
            this.theAssociationEnd.putTagValues("CxxDesigner",
                    "Cxx.Container.Specifier", collectionSpecifiers);

            // note
            this.putNoteContent(this.theAssociationEnd, "ModelerModule",
                    "comment", this.summary);

            // Through putNoteContent, an empty description removes the description note instead of
            // storing empty text.
            this.putNoteContent(this.theAssociationEnd, CxxUtils.getInstance().getDescriptionNoteModule(),
                    CxxUtils.getInstance().getDescriptionNote(), this.description);
        }
        }
    }

    /**
     * Set a tagged on an object
     * 
     * @param session the modeling session
     * @param element the model elt to be tagged
     * @param moduleName the tagged module name
     * @param tagName the tagged name
     * @param state the tagged state to set
     * @return always {@code true}
     * @throws ExtensionNotFoundException an extension is not found
     */
    protected boolean setTag(IModelingSession session, ModelElement element, String moduleName, String tagName,
            boolean state) throws ExtensionNotFoundException {
        // With state true, one tag is created only if none exists. With state false, tags are
        // deleted one by one until getTag returns null, so duplicate tags are removed too.
        IUmlModel model = session.getModel();
        TaggedValue tag;
        tag = element.getTag(moduleName, tagName);
        if (state) {
            if (tag == null) {
                tag = model.createTaggedValue(moduleName, tagName, element);
            }
        } else {
            // Re-reads after each delete because several tags with the same name may exist.
            while (tag != null) {
                tag.delete();
                tag = element.getTag(moduleName, tagName);
            }
        }
        return true;
    }

    /**
     * Put a single tagged value.
     * 
     * <ul>
     * <li>Set a single tag on an object
     * <li>If value is empty then delete the tag.
     * </ul>
     * 
     * @param element element on which changing tag values.
     * @param moduleName module for the tagged property.
     * @param property key of the tag.
     * @param value value of the tag.
     * @return always true.
     * @throws ExtensionNotFoundException Modelio tagged definition corruption
     */
    protected boolean putTagValue(ModelElement element, String moduleName, String property,
            String value) throws ExtensionNotFoundException {
        // Always returns true; errors surface only as exceptions.
        boolean result = true;

        boolean remove = false;
        // A null or empty value removes all tags of this name. Otherwise the tag is given a
        // one-element value list.
        if (value == null) {
            remove = true;
        } else if (value.isEmpty()) {
            remove = true;
        }

        if (!remove) {
            List<String> values = new ArrayList<>();
            values.add(value);
            element.putTagValues(moduleName, property, values);
        } else {
            element.removeTags(moduleName, property);
        }

        return result;
    }
    
    /**
     * Null or empty content removes the notes of this type instead of writing empty text.
     */
    private void putNoteContent(ModelElement elt, String moduleName, String noteType, String content) throws ExtensionNotFoundException {
		if (content == null || content.isEmpty()) {
			elt.removeNotes(moduleName, noteType);
		} else {
			elt.putNoteContent(moduleName, noteType, content);
		}
	}

    @Override
    public String makePreview() {
        // The modeling session comes from the module context, not from a caller.
        IModelingSession session = CxxDesignerModule.getInstance().getModuleContext().getModelingSession();

        // The transaction is closed by try-with-resources, also when save() throws
        // ExtensionNotFoundException.
        try (ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.associationend.preview"))) {
            // save() changes the element in place, so the engine below sees the edited values, not
            // the stored ones.
            this.save(session);

            // The generation target is looked up after save(), on the element as it was changed.
            Artifact generationTarget = PtmUtils.getActiveGenTarget(this.theAssociationEnd);

            String preview = CxxEngine.getInstance().generatePreview(this.theAssociationEnd, generationTarget);

            // The rollback undoes every change made by save() before the preview is returned.
            t.rollback();

            return preview;
        } catch (ExtensionNotFoundException e) {
            // A missing tag type is logged and the preview falls back to "".
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(CxxMessages.getString("Error.TagTypeNotFound"));
            return "";
        }
    }
    
    /**
     * The value fixed in the constructor from the owner's stereotypes.
     */
    @Override
    public boolean isCLI() {
        return isCLI;
    }
}

/*
 * Holds the editable state of an operation parameter or return value for the edition dialog. init
 * copies the parameter's name, type, multiplicities, CxxDesigner tags and description note into
 * plain fields, or fills defaults when there is no parameter; the setters change only these
 * fields. save writes every field back, first creating the parameter when it is missing or no
 * longer valid, and relinks it to its owner operation. makePreview runs save inside a transaction,
 * asks CxxEngine for a preview of the owning operation and rolls the transaction back before
 * returning.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.parameteredition;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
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
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * The Class ParameterEditionModel.
 * It holds the editable state of an operation parameter or return value.
 */
public class ParameterEditionModel implements IParameterDeclarationModel, IDocumentationModel, IPreviewableModel {

    private boolean isNoCode;
    private String umlName;
    private String cxxName;
    private String library;
    private boolean manualDeclaration;
    /**
     * Text of the Cxx.TypeExpr tag; save writes it only while manualDeclaration is true.
     */
    private String declaration;
    private String prefix;
    private boolean isConst;
    private String pointerKind;
    /**
     * Kept as a string so values such as "*" fit; isMultiple treats only "1" and "0" as single.
     */
    private String maxMultiplicity;
    private String minMultiplicity;
    private String collectionPrefix;
    private boolean isCollectionConst;
    private String collectionPointerKind;
    private String collectionType;
    private String collectionArguments;
    /**
     * True when the parameter is the operation's return value; save uses it to choose setReturned
     * over setComposed.
     */
    private boolean isReturned;
    private String description;
    private boolean isCLI;
    /**
     * Null for a new parameter until save creates one; getModelElement also resets it to null once
     * it stops being valid.
     */
    private Parameter theParameter;
    private GeneralClass type;
    private Operation owner;

    /**
     * The constructor.
     * @param theParameter the parameter to edit
     */
    public ParameterEditionModel(final Parameter theParameter) {
        this.theParameter = theParameter;
        // A parameter not composed by an operation is taken to be a return value, so the owner is
        // then read from getReturned.
        this.owner = this.theParameter.getComposed();
        if (this.owner == null) {
            this.isReturned = true;
            this.owner = this.theParameter.getReturned();
        } else {
            this.isReturned = false;
        }

        Classifier operationOwner = this.owner.getOwner();
        // CLI mode is set when the class owning the operation carries either the CLI class or CLI
        // interface stereotype.
        this.isCLI = operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Class")
                || operationOwner.isStereotyped("CxxDesigner", "Cxx.CLI.Interface");

        // Must run after owner and theParameter are set, because init branches on theParameter.
        init();
    }

    /**
     * The Constructor.
     * @param owner the operation
     * @param isReturned is return value
     * @param isCli is cli
     */
    public ParameterEditionModel(final Operation owner,
                                 final boolean isReturned,
                                 final boolean isCli) {

        // Used for a parameter that does not exist yet: theParameter stays null, so init applies
        // the defaults and save creates the parameter later.
        this.owner = owner;
        this.isReturned = isReturned;
        this.isCLI = isCli;

        init();
    }

    @Override
    public boolean isManualDeclaration() {
        return this.manualDeclaration;
    }

    @Override
    public void setManualDeclaration(final boolean manualDeclaration) {
        this.manualDeclaration = manualDeclaration;
    }

    /**
     * Gets the uml name.
     * @return the uml name
     */
    public String getUmlName() {
        return this.umlName;
    }

    /**
     * Sets the uml name.
     * @param umlName the new uml name
     */
    public void setUmlName(final String umlName) {
        this.umlName = umlName;
    }

    @Override
    public String getPointerKind() {
        return this.pointerKind;
    }

    @Override
    public void setPointerKind(final String pointerKind) {
        this.pointerKind = pointerKind;
    }

    @Override
    public GeneralClass getType() {
        return this.type;
    }

    @Override
    public void setType(final GeneralClass type) {
        this.type = type;
    }

    @Override
    public String getCollectionPrefix() {
        return this.collectionPrefix;
    }

    @Override
    public void setCollectionPrefix(final String collectionPrefix) {
        this.collectionPrefix = collectionPrefix;
    }

    @Override
    public boolean isCollectionConst() {
        return this.isCollectionConst;
    }

    @Override
    public void setCollectionConst(final boolean isCollectionConst) {
        this.isCollectionConst = isCollectionConst;

    }

    @Override
    public String getCollectionPointerKind() {
        return this.collectionPointerKind;
    }

    @Override
    public void setCollectionPointerKind(final String collectionPointerKind) {
        this.collectionPointerKind = collectionPointerKind;
    }

    @Override
    public String getCollectionType() {
        return this.collectionType;
    }

    @Override
    public void setCollectionType(final String collectionType) {
        this.collectionType = collectionType;

    }

    @Override
    public String getCollectionArguments() {
        return this.collectionArguments;
    }

    @Override
    public void setCollectionArguments(final String collectionArguments) {
        this.collectionArguments = collectionArguments;
    }

    /**
     * Examples: "*" or "5" give true, while the default "1" gives false; an empty string also
     * counts as multiple.
     */
    @Override
    public boolean isMultiple() {
        // Consider everything multiple except "1" and "0"
        return !(this.maxMultiplicity.equals("1") || this.maxMultiplicity.equals("0"));
    }

    @Override
    public void setDeclaration(final String declaration) {
        this.declaration = declaration;
    }

    @Override
    public boolean isNoCode() {
        return this.isNoCode;
    }

    @Override
    public void setNoCode(final boolean isNoCode) {
        this.isNoCode = isNoCode;
    }

    @Override
    public String getUMLName() {
        return this.umlName;
    }

    @Override
    public void setUMLName(final String umlName) {
        this.umlName = umlName;
    }

    @Override
    public String getCxxName() {
        return this.cxxName;
    }

    @Override
    public void setCxxName(final String cxxName) {
        this.cxxName = cxxName;
    }

    @Override
    public String getLibrary() {
        return this.library;
    }

    @Override
    public void setLibrary(final String library) {
        this.library = library;
    }

    @Override
    public boolean isReturned() {
        return this.isReturned;
    }

    @Override
    public String getPrefix() {
        return this.prefix;
    }

    @Override
    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean isConst() {
        return this.isConst;
    }

    @Override
    public void setConst(final boolean isConst) {
        this.isConst = isConst;
    }

    /**
     * Summaries are not supported: this returns false, and getSummary and setSummary throw, so
     * documentation views must check this first.
     */
    @Override
    public boolean isSummaryEnable() {
        return false;
    }

    @Override
    public String getSummary() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSummary(final String summary) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(final String description) {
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
    public void setMaxMultiplicity(final String maxMultiplicity) {
        this.maxMultiplicity = maxMultiplicity;
    }

    @Override
    public void setMinMultiplicity(final String minMultiplicity) {
        this.minMultiplicity = minMultiplicity;
    }

    /**
     * Reads the initial values from the edited parameter if it exists, otherwise uses defaults.
     */
    protected void init() {
        // default values for a new parameter
        if (this.theParameter == null) {
            // Defaults describe a single, non-const, non-collection parameter with no type, in the
            // "Default" library and with no manual declaration.
            this.isNoCode = false;
            this.umlName = CxxMessages.getString("gui.edition.parameter.newparametername");
            this.cxxName = "";
            this.library = "Default";
            this.manualDeclaration = false;
            this.declaration = "";
            this.prefix = "";
            this.isConst = false;
            this.pointerKind = "";
            this.type = null;
            this.maxMultiplicity = "1";
            this.minMultiplicity = "1";
            this.collectionPrefix = "";
            this.isCollectionConst = false;
            this.collectionPointerKind = "";
            this.collectionType = "";
            this.collectionArguments = "";
            this.description = "";
            return;
        }

        // Cxx.NoCode is a flag tag: only its presence matters, not any value.
        this.isNoCode = this.theParameter.isTagged("CxxDesigner", "Cxx.NoCode");
        this.umlName = this.theParameter.getName();
        this.cxxName = this.theParameter.getTagValue("CxxDesigner", "Cxx.Name");
        if (this.cxxName == null)
            this.cxxName = "";

        this.library = this.theParameter.getTagValue("CxxDesigner", "Cxx.Lib");
        if (this.library == null)
            this.library = "Default";

        this.prefix = "";
        // Each "const" entry sets isConst and every other value is appended to prefix with a
        // trailing space; for ["static", "const", "volatile"] prefix becomes "static volatile" and
        // isConst true.
        List<String> values = this.theParameter.getTagValues("CxxDesigner", "Cxx.Specifier");
        if (values != null) {
            this.isConst = false;
            for (String value : values) {
                if (value.equals("const")) {
                    this.isConst = true;
                } else
                    this.prefix += value + " ";
            }
            // Drops the last separator left by the loop above.
            if (this.prefix.endsWith(" ")) {
                this.prefix = this.prefix.substring(0, this.prefix.length() - 1);
            }
        }

        this.collectionPrefix = "";
        // Same split as for Cxx.Specifier, but for the container: "const" sets isCollectionConst
        // and the rest form collectionPrefix.
        values = this.theParameter.getTagValues("CxxDesigner", "Cxx.Container.Specifier");
        if (values != null) {
            this.isCollectionConst = false;
            for (String value : values) {
                if (value.equals("const")) {
                    this.isCollectionConst = true;
                } else
                    this.collectionPrefix += value + " ";
            }
            if (this.collectionPrefix.endsWith(" ")) {
                this.collectionPrefix = this.collectionPrefix.substring(0, this.collectionPrefix.length() - 1);
            }
        }

        this.collectionType = "";
        this.collectionArguments = "";
        // The first value is the container type and the remaining values are joined with spaces;
        // for ["vector", "A", "B"] the type is "vector" and the arguments are "A B".
        values = this.theParameter.getTagValues("CxxDesigner", "Cxx.Container");
        if (values != null) {
            this.collectionType = values.get(0);

            // Merge all arguments
            for (int i = 1; i < values.size(); i++) {
                String value = values.get(i);
                this.collectionArguments += value + " ";
            }

            if (this.collectionArguments.endsWith(" ")) {
                this.collectionArguments = this.collectionArguments.substring(0, this.collectionArguments.length() - 1);
            }
        }

        this.pointerKind = this.theParameter.getTagValue("CxxDesigner", "Cxx.Pointer");
        if (this.pointerKind == null)
            this.pointerKind = "";
        this.collectionPointerKind = this.theParameter.getTagValue("CxxDesigner", "Cxx.Container.Pointer");
        if (this.collectionPointerKind == null)
            this.collectionPointerKind = "";

        // Type and multiplicities are read directly from the UML parameter, not from tags.
        this.type = this.theParameter.getType();
        this.minMultiplicity = this.theParameter.getMultiplicityMin();
        this.maxMultiplicity = this.theParameter.getMultiplicityMax();

        // Manual mode is on exactly when a Cxx.TypeExpr value is present, so save and init agree
        // on its meaning.
        this.declaration = this.theParameter.getTagValue("CxxDesigner", "Cxx.TypeExpr");
        if (this.declaration == null) {
            this.declaration = "";
            this.manualDeclaration = false;
        } else {
            this.manualDeclaration = true;
        }

        // The description lives in a note whose module and type come from CxxUtils; a missing note
        // gives an empty description.
        this.description = this.theParameter.getNoteContent(CxxUtils.getInstance().getDescriptionNoteModule(),
                CxxUtils.getInstance().getDescriptionNote());
        if (this.description == null)
            this.description = "";
    }

    /**
     * Save.
     * @param session current modeling session
     * @throws ExtensionNotFoundException
     */
    public void save(final IModelingSession session) throws ExtensionNotFoundException {
        // check if parameter exists, if not create it in the model
        if (this.theParameter == null || !this.theParameter.isValid()) {
            // A missing or no longer valid parameter is replaced by a freshly created one, so save
            // can be called repeatedly, for example once per preview.
            this.theParameter = session.getModel().createParameter();
        }

        // Update owner
        if (isReturned) {
            // Re-linking on every save also attaches a newly created parameter to its operation.
            theParameter.setReturned(owner);
        } else {
            theParameter.setComposed(owner);
        }

        // UML properties are copied first, then each tag below is rewritten from the fields, so
        // any earlier tag values are replaced.
        this.theParameter.setName(this.umlName);
        this.theParameter.setType(this.type);
        this.theParameter.setMultiplicityMin(this.minMultiplicity);
        this.theParameter.setMultiplicityMax(this.maxMultiplicity);

        // ok, now handle various tagged values
        setTag(session, this.theParameter, "CxxDesigner", "Cxx.Decoration.NoAuto", true);
        // Cxx.Decoration.NoAuto is always created on the line above; Cxx.NoCode then exists only
        // while isNoCode is true.
        setTag(session, this.theParameter, "CxxDesigner", "Cxx.NoCode", this.isNoCode);
        putTagValue(this.theParameter, "CxxDesigner", "Cxx.Name", this.cxxName);
        // "Default" is stored as no Cxx.Lib tag at all, which init maps back to "Default".
        if (this.library.equals("Default")) {
            putTagValue(this.theParameter, "CxxDesigner", "Cxx.Lib", null);
        } else {
            putTagValue(this.theParameter, "CxxDesigner", "Cxx.Lib", this.library);
        }

        // The prefix is split on single spaces, and const is appended last unless the prefix
        // already holds it; prefix "static" with isConst true gives ["static", "const"].
        List<String> specifiers = new ArrayList<>();
        if (!this.prefix.isEmpty()) {
            String[] prefixes = this.prefix.split(" ");
            for (String specifier : prefixes) {
                specifiers.add(specifier);
            }
        }
        if (this.isConst && !specifiers.contains("const")) {
            specifiers.add("const");
        }
        this.theParameter.putTagValues("CxxDesigner", "Cxx.Specifier", specifiers);

        // With manual mode and no text, the tag is deleted and then recreated empty, so manual
        // mode survives without a type expression.
        if (this.manualDeclaration) {
            if (this.declaration.isEmpty()) {
                setTag(session, this.theParameter, "CxxDesigner", "Cxx.TypeExpr", false);
                setTag(session, this.theParameter, "CxxDesigner", "Cxx.TypeExpr", true);
            } else {
                putTagValue(this.theParameter, "CxxDesigner", "Cxx.TypeExpr", this.declaration);
            }
        } else {
            // Leaving manual mode removes every Cxx.TypeExpr tag, so the declaration is generated
            // again.
            setTag(session, this.theParameter, "CxxDesigner", "Cxx.TypeExpr", false);
        }

        // Empty pointer kinds remove the tags, because putTagValue treats an empty value as
        // removal.
        putTagValue(this.theParameter, "CxxDesigner", "Cxx.Pointer", this.pointerKind);
        putTagValue(this.theParameter, "CxxDesigner", "Cxx.Container.Pointer", this.collectionPointerKind);

        List<String> containers = new ArrayList<>();
        // A container is written only for a multiple parameter with a container type; otherwise an
        // empty list is passed. Arguments are stored as one value, so init's ["vector", "A", "B"]
        // is saved back as ["vector", "A B"].
        if (isMultiple() && !this.collectionType.isEmpty()) {
            containers.add(this.collectionType);
            if (!this.collectionArguments.isEmpty()) {
                containers.add(this.collectionArguments);
            }
        }
        this.theParameter.putTagValues("CxxDesigner", "Cxx.Container", containers);

        // Rebuilt like the specifiers above, with isCollectionConst adding a single "const".
        List<String> collectionSpecifiers = new ArrayList<>();
        if (!this.collectionPrefix.isEmpty()) {
            String[] prefixes = this.collectionPrefix.split(" ");
            for (String specifier : prefixes) {
                collectionSpecifiers.add(specifier);
            }
        }
        if (this.isCollectionConst && !collectionSpecifiers.contains("const")) {
            collectionSpecifiers.add("const");
        }
        this.theParameter.putTagValues("CxxDesigner", "Cxx.Container.Specifier", collectionSpecifiers);

        // update description
        putNoteContent(this.theParameter, CxxUtils.getInstance().getDescriptionNoteModule(), CxxUtils.getInstance()
                .getDescriptionNote(), this.description);
    }

    /**
     * Sets the tag.
     * @param session current modeling session
     * @param element the element
     * @param moduleName the module name
     * @param tagName the tag name to retrieve or creates
     * @param state boolean state for the tagged-value existence
     * @return true: operation succeed
     * @throws ExtensionNotFoundException
     */
    private boolean setTag(final IModelingSession session,
                           final ModelElement element,
                           final String moduleName,
                           final String tagName,
                           final boolean state) throws ExtensionNotFoundException {
        // result is never changed, so this method always returns true.
        boolean result = true;
        IUmlModel model = session.getModel();
        TaggedValue tag = element.getTag(moduleName, tagName);
        // A true state creates the tag only if it is absent, so repeated calls do not add
        // duplicates.
        if (state) {
            if (tag == null) {
                model.createTaggedValue(moduleName, tagName, element);
            }
        } else if (tag != null) {
            // remove tag
            while (tag != null) {
                // Deleting in a loop until getTag returns null removes every tag of that name, not
                // only the first one.
                tag.delete();
                tag = element.getTag(moduleName, tagName);
            }
        }
        return result;
    }

    /**
     * Puts the tag value.
     * @param element the element
     * @param moduleName the module name
     * @param property the property to put or remove if <code>value</code> parameter is <code>null</code> or empty
     * @param value the value
     * @return true: operation succeed
     * @throws ExtensionNotFoundException
     */
    protected boolean putTagValue(final ModelElement element,
                                  final String moduleName,
                                  final String property,
                                  final String value) throws ExtensionNotFoundException {
        boolean result = true;
        // A null or empty value removes every tag of the property; any other value replaces it
        // with a single-value list.
        if (value == null || value.isEmpty()) {
            element.removeTags(moduleName, property);
        } else {
            List<String> values = new ArrayList<>();
            values.add(value);
            element.putTagValues(moduleName, property, values);
        }
        return result;
    }

    /**
     * Put a note content on a model element, or delete the note if the content is null or empty.
     * @param elt ModelElement to modify
     * @param moduleName Module which put the note
     * @param noteType The note type
     * @param content The content, may be null or empty.
     * @throws ExtensionNotFoundException If the note type can not be found.
     */
    private void putNoteContent(final ModelElement elt,
                                final String moduleName,
                                final String noteType,
                                final String content) throws ExtensionNotFoundException {
        // An empty description deletes the note instead of keeping an empty one.
        if (content == null || content.isEmpty()) {
            elt.removeNotes(moduleName, noteType);
        } else {
            elt.putNoteContent(moduleName, noteType, content);
        }

    }

    @Override
    public String makePreview() {
        // The session comes from the module singleton, so previews work on the shared model, not
        // on a copy.
        final IModelingSession session = CxxDesignerModule.getInstance().getModuleContext().getModelingSession();

        // with the created declaration, use the engine to generate a preview
        try (ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.parameter.preview"))) {
            // save writes the current edits into the model so the engine can generate from them;
            // this is why the whole preview runs inside a transaction.
            this.save(session);

            // The generation target is resolved from the parameter, which save has just created if
            // it did not exist.
            Artifact generationTarget = PtmUtils.getActiveGenTarget(this.theParameter);
            // The preview covers the whole owning operation, not only the parameter.
            String ret = CxxEngine.getInstance().generatePreview(this.owner, generationTarget);

            // Rollback the transaction to not create all elements in the model
            t.rollback();
            // The rollback runs before this return, so none of the changes made by save stay in
            // the model.
            return ret;

        } catch (final ExtensionNotFoundException e) {
            // On a missing tag or note type the error is logged and the method falls through to
            // return an empty preview.
            CxxDesignerModule.getInstance().getModuleContext().getLogService()
                    .error(CxxMessages.getString("Error.TagTypeNotFound"));
        }

        return "";
    }

    /**
     * @return The edited element, can be null if nothing has been saved yet
     */
    @Override
    public Parameter getModelElement() {
        // A reference that is no longer valid is dropped here, so callers get null and the next
        // save creates a new parameter.
        if (theParameter != null && !theParameter.isValid()) {
            theParameter = null;
        }
        return theParameter;
    }

    @Override
    public boolean isCLI() {
        // Fixed when the model is built, either from the owning class's stereotypes or from the
        // constructor argument; no setter changes it.
        return this.isCLI;
    }
}

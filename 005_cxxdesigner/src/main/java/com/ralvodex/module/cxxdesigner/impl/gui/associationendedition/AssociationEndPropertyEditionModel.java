/*
 * Adds CLI property data to the association end edit model: the abstract, sealed and override flag
 * tags, getter and setter code notes, getter and setter visibility tags, and read/write access
 * taken from the element's changeable kind. Its init() runs super.init() first and then loads
 * these extra fields; because the base constructor calls init(), they are set before this class's
 * constructor body runs. save() first calls super.save() and then writes the extra data to the
 * same element, so it also needs an open transaction.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.associationendedition;

import com.ralvodex.module.cxxdesigner.impl.gui.model.IPropertyDeclarationModel;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.KindOfAccess;

/**
 * Overrides the association end copy model data class to add CLI property properties.
 */
public class AssociationEndPropertyEditionModel extends AssociationEndEditionModel
        implements IPropertyDeclarationModel {

    // Model data
    // ------------
    private boolean isAbstract;
    /**
     * Sealed and override are flag tags: present means true.
     */
    private boolean sealed;
    private boolean override;
    private String getterCode;
    private String setterCode;
    /**
     * isReadable and isWritable are two views of one KindOfAccess value; save() combines them
     * again.
     */
    private boolean isReadable;
    private boolean isWritable;
    private PropertyVisibility getterVisibility;
    private PropertyVisibility setterVisibility;

    /**
     * The base constructor calls the overridden init(), so the fields above are already loaded
     * here; they have no initializers, which would otherwise reset them.
     */
    public AssociationEndPropertyEditionModel(AssociationEnd theAssociationEnd) {
        super(theAssociationEnd);
    }

    @Override
    protected void init() {
        // The base data is loaded first; the extra fields follow on the same element.
        super.init();

        // ------------
        // init other copy data
        // ------------

        // Tagged
        // ------
        this.isAbstract = this.theAssociationEnd.isTagged("CxxDesigner",
                "Cxx.CLI.Abstract");

        this.sealed = this.theAssociationEnd.isTagged("CxxDesigner", "Cxx.CLI.Sealed");
        this.override = this.theAssociationEnd.isTagged("CxxDesigner",
                "Cxx.CLI.Override");

        // Notes tags
        // -----------------
        // getter
        this.getterCode = this.theAssociationEnd.getNoteContent("CxxDesigner",
                "Cxx.CLI.GetterCode");
        // A missing note becomes "", so the GUI never gets null.
        if (getterCode == null) {
            getterCode = "";
        }
        // setter
        this.setterCode = this.theAssociationEnd.getNoteContent("CxxDesigner",
                "Cxx.CLI.SetterCode");
        if (setterCode == null) {
            setterCode = "";
        }

        // Values
        // -------
        try {
            String getter = this.theAssociationEnd.getTagValue("CxxDesigner",
                    "Cxx.CLI.GetterVisibility");
            // valueOf throws on a null tag value or on a name that is not a constant; both are
            // caught below. Example: no tag gives null, and the visibility becomes Public.
            this.getterVisibility = PropertyVisibility.valueOf(getter);
        } catch (Exception ex) {
            this.getterVisibility = PropertyVisibility.Public;
        }

        try {
            String setter = this.theAssociationEnd.getTagValue("CxxDesigner",
                    "Cxx.CLI.SetterVisibility");
            // Same fallback as for the getter: any failure gives Public.
            this.setterVisibility = PropertyVisibility.valueOf(setter);
        } catch (Exception ex) {
            this.setterVisibility = PropertyVisibility.Public;
        }

        // Changeable
        // ----------------
        switch (this.theAssociationEnd.getChangeable()) {
        // Each of the four access kinds maps to one readable/writable pair.
        case ACCESNONE:
            this.isReadable = false;
            this.isWritable = false;
            break;

        case READ:
            this.isReadable = true;
            this.isWritable = false;
            break;

        case WRITE:
            this.isReadable = false;
            this.isWritable = true;
            break;

        case READWRITE:
            this.isReadable = true;
            this.isWritable = true;
            break;

        // Any other kind leaves both flags at their current values, which are false for a new
        // model.
        default:
            break;
        }
    }

    @Override
    public void save(IModelingSession session) throws ExtensionNotFoundException {
        // The base save runs first, so its tags and notes are written before the CLI ones.
        super.save(session);

        // =======================
        // Save additional fields
        // =======================

        // Tagged
        this.setTag(session, this.theAssociationEnd, "CxxDesigner",
                "Cxx.CLI.Abstract", this.isAbstract);
        this.setTag(session, this.theAssociationEnd, "CxxDesigner",
                "Cxx.CLI.Sealed", this.sealed);

        this.setTag(session, this.theAssociationEnd, "CxxDesigner",
                "Cxx.CLI.Override", this.override);
        // notes
        this.theAssociationEnd.putNoteContent("CxxDesigner", "Cxx.CLI.GetterCode",
                this.getterCode);
        // Both code notes go straight to the element's putNoteContent, not the base class's
        // private helper, so empty text is passed on instead of removing the note.
        this.theAssociationEnd.putNoteContent("CxxDesigner", "Cxx.CLI.SetterCode",
                this.setterCode);

        // Values
        this.putTagValue(this.theAssociationEnd, "CxxDesigner",
                "Cxx.CLI.GetterVisibility", this.getterVisibility.name());
        // name() needs a non-null visibility. The name is never empty, so putTagValue always
        // stores it rather than removing the tag.
        this.putTagValue(this.theAssociationEnd, "CxxDesigner",
                "Cxx.CLI.SetterVisibility",
                this.setterVisibility.name());

        // Changeable
        KindOfAccess kindOfAccess;

        // Reverse of the mapping in init(): both flags give READWRITE, one flag gives READ or
        // WRITE, and neither gives ACCESNONE.
        if (this.isReadable && this.isWritable) {
            kindOfAccess = KindOfAccess.READWRITE;
        } else if (this.isReadable) {
            kindOfAccess = KindOfAccess.READ;
        } else if (this.isWritable) {
            kindOfAccess = KindOfAccess.WRITE;
        } else {
            kindOfAccess = KindOfAccess.ACCESNONE;
        }
        this.theAssociationEnd.setChangeable(kindOfAccess);
    }

    // Additional data getter/setters
    // ==============================

    @Override
    public boolean isAbstract() {
        return this.isAbstract;
    }

    @Override
    public void setAbstract(boolean isAbstract) {
        this.isAbstract = isAbstract;
    }

    @Override
    public boolean isSealed() {
        return this.sealed;
    }

    @Override
    public void setSealed(boolean sealed) {
        this.sealed = sealed;
    }

    @Override
    public boolean isOverride() {
        return this.override;
    }

    @Override
    public void setOverride(boolean override) {
        this.override = override;
    }

    @Override
    public String getGetterCode() {
        return this.getterCode;
    }

    @Override
    public void setGetterCode(String getterText) {
        this.getterCode = getterText;
    }

    @Override
    public String getSetterCode() {
        return this.setterCode;
    }

    @Override
    public void setSetterCode(String setterText) {
        this.setterCode = setterText;
    }

    @Override
    public PropertyVisibility getGetterVisibility() {
        return this.getterVisibility;
    }

    @Override
    public void setGetterVisibility(PropertyVisibility getterPropertyVisibility) {
        this.getterVisibility = getterPropertyVisibility;
    }

    @Override
    public PropertyVisibility getSetterVisibility() {
        return this.setterVisibility;
    }

    @Override
    public void setSetterVisibility(PropertyVisibility setterPropertyVisibility) {
        this.setterVisibility = setterPropertyVisibility;
    }

    @Override
    public boolean isReadable() {
        return this.isReadable;
    }

    @Override
    public void setReadable(boolean isReadable) {
        this.isReadable = isReadable;
    }

    @Override
    public boolean isWritable() {
        return this.isWritable;
    }

    @Override
    public void setWritable(boolean isWritable) {
        this.isWritable = isWritable;
    }
}

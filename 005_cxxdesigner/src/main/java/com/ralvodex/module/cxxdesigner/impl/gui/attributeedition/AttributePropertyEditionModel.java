/*
 * Holds the editable state of an attribute edited as a CLI property: the abstract, sealed and
 * override flags, the getter and setter code bodies, their visibilities and read/write access.
 * init loads these from the attribute's CxxDesigner tags and notes after the inherited fields.
 * save writes them back the same way after the inherited save. Between the two calls the edition
 * GUI reads and changes only these fields. Readability and writability are kept here as two flags
 * but stored on the attribute as a single changeability value.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.attributeedition;

import com.ralvodex.module.cxxdesigner.impl.gui.model.IPropertyDeclarationModel;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.KindOfAccess;

/**
 * The GUI works on the copies held in these fields, and the attribute changes only when save runs.
 */
public class AttributePropertyEditionModel extends AttributeEditionModel
        implements IPropertyDeclarationModel {
    private boolean isAbstract;
    private boolean sealed;

    private boolean override;

    /**
     * Neither code string is null after init, because a missing note is replaced by the empty
     * string.
     */
    private String getterCode;
    private String setterCode;

    /**
     * Together with isWritable, this is the split form of the attribute's changeability, and save
     * combines the two back into one KindOfAccess.
     */
    private boolean isReadable;
    private boolean isWritable;

    /**
     * Both visibilities default to Public when their tag is missing or holds no valid constant
     * name.
     */
    private PropertyVisibility getterVisibility;
    private PropertyVisibility setterVisibility;

    /**
     * Model constructor
     *@param theAttribute model element
     */
    public AttributePropertyEditionModel(Attribute theAttribute) {
        super(theAttribute);
    }


    @Override
    protected void init() {
        super.init();
        // Each flag is true only when the matching tag is present on the attribute.
        isAbstract = theAttribute.isTagged("CxxDesigner", "Cxx.CLI.Abstract");
        sealed = theAttribute.isTagged("CxxDesigner", "Cxx.CLI.Sealed");
        override = theAttribute.isTagged("CxxDesigner", "Cxx.CLI.Override");
        getterCode = theAttribute.getNoteContent("CxxDesigner", "Cxx.CLI.GetterCode");
        // Replacing null with the empty string means the code getters always return a string after
        // init.
        if (getterCode == null) {
            getterCode = "";
        }
        setterCode = theAttribute.getNoteContent("CxxDesigner", "Cxx.CLI.SetterCode");
        if (setterCode == null) {
            setterCode = "";
        }

        // valueOf throws for a null value or for a name that is not a constant. Any exception
        // here, including one raised while reading the tag, falls back to Public. A value that
        // differs from a constant name only by case also falls back.
        try {
            final String getter = theAttribute.getTagValue(
                    "CxxDesigner", "Cxx.CLI.GetterVisibility");
            getterVisibility = PropertyVisibility.valueOf(getter);
        } catch (final Exception e) {
            getterVisibility = PropertyVisibility.Public;
        }

        try {
            final String setter = theAttribute.getTagValue(
                    "CxxDesigner", "Cxx.CLI.SetterVisibility");
            setterVisibility = PropertyVisibility.valueOf(setter);
        } catch (final Exception e) {
            setterVisibility = PropertyVisibility.Public;
        }

        // Splits the four KindOfAccess values into the two flags, so READ gives readable true and
        // writable false. Any other value leaves both flags as they were.
        switch (theAttribute.getChangeable()) {
        case ACCESNONE:
            isReadable = false;
            isWritable = false;
            break;

        case READ:
            isReadable = true;
            isWritable = false;
            break;

        case WRITE:
            isReadable = false;
            isWritable = true;
            break;

        case READWRITE:
            isReadable = true;
            isWritable = true;
            break;
        default:
            break;
        }
    }

    @Override
    public void save(IModelingSession session) throws ExtensionNotFoundException {
        // The inherited fields are saved first, and the CLI tags and notes below are written after
        // them.
        super.save(session);

        // The three flags go through the session-aware setTag helper, while the visibilities below
        // use putTagValue without the session.
        setTag(session, theAttribute, "CxxDesigner", "Cxx.CLI.Abstract", isAbstract);
        setTag(session, theAttribute, "CxxDesigner", "Cxx.CLI.Sealed", sealed);
        setTag(session, theAttribute, "CxxDesigner", "Cxx.CLI.Override", override);

        theAttribute.putNoteContent("CxxDesigner", "Cxx.CLI.GetterCode", getterCode);
        theAttribute.putNoteContent("CxxDesigner", "Cxx.CLI.SetterCode", setterCode);

        // Visibilities are stored by enum constant name, which is the form valueOf parses in init,
        // so a saved visibility reads back unchanged.
        putTagValue(theAttribute, "CxxDesigner", 
                "Cxx.CLI.GetterVisibility", getterVisibility.name());
        putTagValue(theAttribute, "CxxDesigner", 
                "Cxx.CLI.SetterVisibility", setterVisibility.name());

        KindOfAccess kindOfAccess;

        // Inverse of the switch in init: readable alone gives READ and neither flag gives
        // ACCESNONE. As a result, an init followed by save keeps the original changeability.
        if (isReadable && isWritable) {
            kindOfAccess = KindOfAccess.READWRITE;
        } else if (isReadable) {
            kindOfAccess = KindOfAccess.READ;
        } else if (isWritable) {
            kindOfAccess = KindOfAccess.WRITE;
        } else {
            kindOfAccess = KindOfAccess.ACCESNONE;
        }
        theAttribute.setChangeable(kindOfAccess);
    }


    @Override
    public boolean isAbstract() {
        return isAbstract;
    }

    /**
     * This setter, like the others below, changes only the in-memory value, and the attribute is
     * updated only by save.
     */
    @Override
    public void setAbstract(boolean isAbstract) {
        this.isAbstract = isAbstract;
    }

    @Override
    public boolean isSealed() {
        return sealed;
    }

    @Override
    public void setSealed(boolean sealed) {
        this.sealed = sealed;
    }

    @Override
    public boolean isOverride() {
        return override;
    }

    @Override
    public void setOverride(boolean override) {
        this.override = override;
    }

    @Override
    public String getGetterCode() {
        return getterCode;
    }

    @Override
    public void setGetterCode(String getterText) {
        getterCode = getterText;
    }

    @Override
    public String getSetterCode() {
        return setterCode;
    }

    @Override
    public void setSetterCode(String setterText) {
        setterCode = setterText;
    }

    @Override
    public PropertyVisibility getGetterVisibility() {
        return getterVisibility;
    }

    @Override
    public void setGetterVisibility(PropertyVisibility getterPropertyVisibility) {
        getterVisibility = getterPropertyVisibility;
    }

    @Override
    public PropertyVisibility getSetterVisibility() {
        return setterVisibility;
    }

    @Override
    public void setSetterVisibility(PropertyVisibility setterPropertyVisibility) {
        setterVisibility = setterPropertyVisibility;
    }

    @Override
    public boolean isReadable() {
        return isReadable;
    }

    @Override
    public void setReadable(boolean isReadable) {
        this.isReadable = isReadable;
    }

    @Override
    public boolean isWritable() {
        return isWritable;
    }

    @Override
    public void setWritable(boolean isWritable) {
        this.isWritable = isWritable;
    }
}

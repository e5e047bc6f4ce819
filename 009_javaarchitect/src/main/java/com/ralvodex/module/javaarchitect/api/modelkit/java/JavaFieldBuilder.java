package com.ralvodex.module.javaarchitect.api.modelkit.java;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.generalclass.JavaStandardGeneralClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.structuralfeature.JavaStructuralFeature;
import com.ralvodex.module.javaarchitect.api.modelkit.core.ModelKitException;

import org.modelio.metamodel.mmextensions.standard.factory.IStandardModelFactory;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.model.api.MTools;

/**
 * Builds Java {@link Attribute} or {@link AssociationEnd} elements.
 */
public class JavaFieldBuilder {
    /**
     * A null field means the value was never set. The build methods then either apply a default or
     * skip the setter.
     */
    private String collectionType = null;

    private Boolean isFinal = null;

    private Boolean isStatic = null;

    private String javadoc = null;

    private String maxCard = null;

    private String minCard = null;

    private String name = null;

    private String value = null;

    private VisibilityMode visibility = null;

    private GeneralClass collectionKey = null;

    private Classifier owner = null;

    private GeneralClass type = null;

    /**
     * Creates a new Java field. Performs UML and Modelio consistency checks.
     * 
     * @return the built field.
     * 
     * @throws ModelKitException if arguments are not valid or element cannot be created.
     */
    public JavaStructuralFeature build() throws ModelKitException {
        IStandardModelFactory factory = MTools.get(this.owner)
                .getModelFactory(IStandardModelFactory.class);

        // Checks run in the order name, owner, type, and only the first missing value is reported.
        if (this.name == null)
            throw new ModelKitException("Build StructuralFeature: no defined value for 'name'");
        if (this.owner == null)
            throw new ModelKitException("Build StructuralFeature '%s': no defined value for 'owner'", this.name);
        if (this.type == null)
            throw new ModelKitException("Build StructuralFeature: '%s#%s', no defined value for 'type'",
                    this.owner.getName(),
                    this.name);

        // Elementary types become Attributes; every other type becomes an association end from
        // owner to type. Only type.isIsElementary() decides this.
        if (this.type.isIsElementary()) {
            return buildAttribute(factory);
        } else {
            return buildAssocEnd(factory);
        }
    }

    /**
     * Sets the field collection type.
     * 
     * @param collectionType - the collection type.
     * @return the builder
     */
    public JavaFieldBuilder withCollection(final GeneralClass collectionType) {
        this.collectionType = collectionType.getName();
        return this;
    }

    /**
     * Sets the field collection type.
     * 
     * @param collectionType - the collection type.
     * @return the builder
     */
    public JavaFieldBuilder withCollection(final Class<?> collectionType) {
        // Class.getName() stores the binary name, e.g. "java.util.List" for List.class. The
        // GeneralClass overload stores the model element's name instead.
        this.collectionType = collectionType.getName();
        return this;
    }

    /**
     * Sets the field collection key type. It has no effect if {@link #withCollection(GeneralClass)} is not called.
     * 
     * @param type - the key type.
     * @return the builder
     */
    public JavaFieldBuilder withCollectionKey(final GeneralClass type) {
        // A key set without withCollection is ignored by both build paths.
        this.collectionKey = type;
        return this;
    }

    /**
     * Sets the documentation of the field.
     * 
     * @param doc Documentation of the field.
     * @return the builder
     */
    public JavaFieldBuilder withDocumentation(final String doc) {
        this.javadoc = doc;
        return this;
    }

    /**
     * Sets the field as "final".
     * 
     * @param onOff - sets the field final property.
     * @return the builder
     */
    public JavaFieldBuilder withFinal(final boolean onOff) {
        this.isFinal = onOff;
        return this;
    }

    /**
     * Sets the field maximal number of instances (multiplicity).
     * 
     * @param card the field maximal number of instances (multiplicity).
     * @return the builder
     */
    public JavaFieldBuilder withMultiplicityMax(final int card) {
        // -1 means unbounded, so 5 gives "5" and -1 gives "*". Any other value is stored as its
        // decimal text, so -2 gives "-2".
        this.maxCard = card == -1 ? "*" : Integer.toString(card); //$NON-NLS-1$
        return this;
    }

    /**
     * Sets the field minimal number of instances (multiplicity).
     * 
     * @param card the field minimal number of instances (multiplicity).
     * @return the builder
     */
    public JavaFieldBuilder withMultiplicityMin(final int card) {
        this.minCard = card == -1 ? "*" : Integer.toString(card); //$NON-NLS-1$
        return this;
    }

    /**
     * Sets the field name.
     * 
     * @param name the name
     * @return the builder
     */
    public JavaFieldBuilder withName(final String name) {
        this.name = name;
        return this;
    }

    /**
     * Sets the field owner.
     * 
     * @param owner the field's owner
     * @return the builder
     */
    public JavaFieldBuilder withOwner(final Classifier owner) {
        this.owner = owner;
        return this;
    }

    /**
     * Sets the field as "static".
     * 
     * @param onOff - sets the field static property.
     * @return the builder
     */
    public JavaFieldBuilder withStatic(final boolean onOff) {
        this.isStatic = onOff;
        return this;
    }

    /**
     * Sets the field type.
     * 
     * @param type the field type.
     * @return the builder
     */
    public JavaFieldBuilder withType(final GeneralClass type) {
        this.type = type;
        return this;
    }

    /**
     * Sets the field value.
     * 
     * @param value the field value.
     * @return the builder
     */
    public JavaFieldBuilder withValue(final String value) {
        this.value = value;
        return this;
    }

    /**
     * Sets the field visibility.
     * 
     * @param visibility - the field visibility
     * @return the builder
     */
    public JavaFieldBuilder withVisibility(final VisibilityMode visibility) {
        this.visibility = visibility;
        return this;
    }

    /* (non-Javadoc)
     * Builds the java field as an AssociationEnd instance.
     * 
     * @param factory the application all-purpose model factory.
     * @return the built association end.
     */
    private JavaStandardAssociationEnd buildAssocEnd(IStandardModelFactory factory) throws ModelKitException {

        /*
         * Find the navigable end of association, it should be the AssociationEnd instance corresponding to field.
         */
        AssociationEnd assocEnd = null;
        // Keeps the last navigable end if several are navigable. If none is navigable, the check
        // below raises a ModelKitException.
        for (AssociationEnd end : factory.createAssociation(this.owner, this.type, this.name).getEnd()) {
            if (end.isNavigable()) {
                assocEnd = end;
            }
        }

        if (assocEnd == null)
            throw new ModelKitException("Build StructuralFeature: AssociationEnd '%s' creation failed", this.name);

        JavaStandardAssociationEnd jAe = JavaStandardAssociationEnd.instantiate(assocEnd);

        /*
         * Convert the association end into a field
         */
        if (this.value != null)
            jAe.setJavaInitValueNote(this.value);
        if (this.javadoc != null)
            jAe.setDescriptionNote(this.javadoc);
        // Visibility defaults to PRIVATE when withVisibility was never called.
        assocEnd.setVisibility(this.visibility != null ? this.visibility : VisibilityMode.PRIVATE);
        // Static defaults to false when withStatic was never called.
        assocEnd.setIsClass(this.isStatic != null ? Boolean.TRUE.equals(this.isStatic) : false);
        // When withFinal was never called, the Java final property is left as the new element has
        // it.
        if (this.isFinal != null)
            jAe.setJavaFinal(this.isFinal);
        if (this.maxCard != null)
            assocEnd.setMultiplicityMax(this.maxCard);
        if (this.minCard != null)
            assocEnd.setMultiplicityMin(this.minCard);
        if (this.collectionType != null) {
            // Tells the JavaModule that this end is a collection
            jAe.setJavaCollectionInterface(this.collectionType);
            // On an association end, the collection key becomes a qualifier Attribute named "key"
            // attached to the end. Attributes take the key through setQualifier instead. The key
            // is read only when a collection type was also set.
            if (this.collectionKey != null) {
                final Attribute qualifier = factory.createAttribute();
                qualifier.setName("key");
                qualifier.setType(this.collectionKey);
                qualifier.setQualified(assocEnd);
            }
        }

        return jAe;
    }

    /* (non-Javadoc)
     * Builds the java field as an Attribute instance.
     * 
     * @param factory the application all-purpose model factory.
     * @return the built attribute.
     */
    private JavaStandardAttribute buildAttribute(IStandardModelFactory factory) {
        // Name, type and owner are given at creation, so the attribute is already attached to its
        // owner.
        Attribute att = factory.createAttribute(this.name, this.type, this.owner);
        JavaStandardAttribute jAtt = JavaStandardAttribute.instantiate(att);

        if (this.value != null)
            att.setValue(this.value);
        if (this.javadoc != null)
            jAtt.setDescriptionNote(this.javadoc);
        att.setVisibility(this.visibility != null ? this.visibility : VisibilityMode.PRIVATE);
        att.setIsClass(this.isStatic != null ? Boolean.TRUE.equals(this.isStatic) : false);
        if (this.isFinal != null)
            jAtt.setJavaFinal(this.isFinal);
        if (this.maxCard != null)
            att.setMultiplicityMax(this.maxCard);
        if (this.minCard != null)
            att.setMultiplicityMin(this.minCard);
        if (this.collectionType != null) {
            // Tells the JavaModule that this attribute is a collection
            jAtt.setJavaCollectionInterface(this.collectionType);
            if (this.collectionKey != null)
                jAtt.setQualifier(JavaStandardGeneralClass.instantiate(this.collectionKey));
        }

        return jAtt;
    }

}

package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardassociationend;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.associationend.JavaStandardAssociationEnd;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.ICollectionAccessor;

import java.util.List;

import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Accessor implementation for collection types of Java Standard Association Ends.
 * <p>
 * This class provides access to collection-specific properties such as map keys,
 * collection interfaces, threading options, and collection characteristics.
 * </p>
 */
public class AssocEndCollectionAccessor implements ICollectionAccessor {

    /**
     * The controller that owns the Java Standard Association End.
     * <p>
     * This controller is used to retrieve the input element and module context.
     */
    private final AbstractJavaCompositeController<? extends JavaStandardAssociationEnd> controller;


    /**
     * Constructor.
     *
     * @param controller The controller that owns the Java Standard Association End.
     */
    public AssocEndCollectionAccessor(final AbstractJavaCompositeController<? extends JavaStandardAssociationEnd> controller) {
        this.controller = controller;
    }

    /**
     * Sets the map key type for the collection.
     * <p>
     * @param element The GeneralClass to set as the map key type.
     */
    @Override
    public void setMapKey(final GeneralClass element) {
        // The map key is held as the first qualifier of the association end. Only index 0 is read
        // or written, and any further qualifiers are left untouched.
        final List<Attribute> qualifiers = this.controller.getInput().getElement().getQualifier();

        // An existing first qualifier is retyped rather than replaced, so its name and other
        // properties are kept.
        if (!qualifiers.isEmpty()) {
            qualifiers.get(0).setType(element);
        } else {
            // With no qualifier yet, a new attribute named "K" is created through the modeling
            // session and appended. It becomes qualifier 0, which getMapKey reads back.
            final Attribute qual = this.controller.getJavaModule().getModuleContext().getModelingSession().getModel()
                    .createAttribute();
            qual.setName("K");
            qual.setType(element);
            qualifiers.add(qual);
        }
    }

    /**
     * Sets whether the collection is thread-safe.
     * <p>
     * @param javaThreadSafe True to make the collection thread-safe, false otherwise.
     */
    @Override
    public void setJavaThreadSafe(final boolean javaThreadSafe) {
        this.controller.getInput().setJavaThreadSafe(javaThreadSafe);
    }

    /**
     * Sets whether the collection allows null values.
     * <p>
     * @param javaNullSupport True to allow null values, false otherwise.
     */
    @Override
    public void setJavaNullSupport(final boolean javaNullSupport) {
        this.controller.getInput().setJavaNullSupport(javaNullSupport);
    }

    /**
     * Sets the Java collection interface for the Association End.
     * <p>
     * @param value The name of the Java collection interface to set.
     */
    @Override
    public void setJavaCollectionInterface(final String value) {
        this.controller.getInput().setJavaCollectionInterface(value);
    }

    /**
     * Sets the Java collection implementation for the Association End.
     * <p>
     * @param value The name of the Java collection implementation to set.
     */
    @Override
    public void setJavaCollectionImpl(final String value) {
        this.controller.getInput().setJavaCollectionImpl(value);
    }

    /**
     * Sets whether the collection is unique.
     * <p>
     * @param isUnique True to make the collection unique, false otherwise.
     */
    @Override
    public void setIsUnique(final boolean isUnique) {
        // Uniqueness and ordering are stored on the UML association end itself, while the
        // collection interface, implementation and flags go through the Java extension.
        this.controller.getInput().getElement().setIsUnique(isUnique);
    }

    /**
     * Sets whether the collection is ordered.
     * <p>
     * @param isOrdered True to make the collection ordered, false otherwise.
     */
    @Override
    public void setIsOrdered(final boolean isOrdered) {
        this.controller.getInput().getElement().setIsOrdered(isOrdered);
    }

    /**
     * Gets the map key type for the collection.
     * <p>
     * @return The GeneralClass representing the map key type, or null if not set.
     */
    @Override
    public GeneralClass getMapKey() {
        final AssociationEnd role = this.controller.getInput().getElement();
        // Mirrors setMapKey by reading the first qualifier's type. Returns null when the end has
        // no qualifier, and also when that qualifier has no type.
        return role.getQualifier().isEmpty() ? null : role.getQualifier().get(0).getType();
    }

    /**
     * Gets the Java collection interface for the Association End.
     * <p>
     * @return The name of the Java collection interface.
     */
    @Override
    public String getJavaCollectionInterface() {
        return this.controller.getInput().getJavaCollectionInterface();
    }

    /**
     * Gets the Java collection implementation for the Association End.
     * <p>
     * @return The name of the Java collection implementation.
     */
    @Override
    public String getJavaCollectionImpl() {
        return this.controller.getInput().getJavaCollectionImpl();
    }
}

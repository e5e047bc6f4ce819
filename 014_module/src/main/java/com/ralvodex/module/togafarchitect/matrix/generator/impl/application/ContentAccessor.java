/*
 * Specializes the property accessor for matrices of components carrying the TogafArchitect
 * TogafApplication stereotype, adding one pseudo-property for the component's name. The
 * constructor passes the table defined by that stereotype on the Component metaclass, so every
 * other property name resolves against that table. Each override spots the name pseudo-property by
 * comparing against a localized label from Messages and otherwise defers to the superclass.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl.application;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togafarchitect.matrix.generator.impl.PropertyDefinitionContentAccessor;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.statik.Component;

public class ContentAccessor extends PropertyDefinitionContentAccessor {

    public ContentAccessor(MatrixValueDefinition def) {
        super(
                def,
                TogafArchitectModule.getInstance().getModuleContext().getModelingSession()
                        .getMetamodelExtensions()
                        .getStereotype("TogafArchitect", "TogafApplication", TogafArchitectModule
                                .getInstance()
                                .getModuleContext()
                                .getModelioServices()
                                .getMetamodelService()
                                .getMetamodel()
                                .getMClass(Component.class))
                        .getDefinedTable());
    }

    @Override
    public Class<?> getType(Object col, Object row, Object depth) {
        String property;
        // Orientation here tests for Component rather than ModelElement; for component cells both
        // tests pick the same argument as the property name.
        if (col instanceof Component) {
            property = (String) row;
        } else {
            property = (String) col;
        }

        // The name label is compared as a localized string and reads the same message key that
        // XQuery places on the axis, so the two stay in step.
        if (property.equals(Messages.getString("Matrix.application.name"))) {
            return String.class;
        } else {
            return super.getType(col, row, depth);
        }
    }

    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        String property;
        if (col instanceof Component) {
            property = (String) row;
        } else {
            property = (String) col;
        }

        // The name cell offers no list of choices and so is edited as free text.
        if (!property.equals(Messages.getString("Matrix.application.name"))) {
            return super.getPossibleValues(col, row, depth);
        } else {
            return null;
        }
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
        Component application;
        String property;
        if (col instanceof Component) {
            application = (Component) col;
            property = (String) row;
        } else {
            application = (Component) row;
            property = (String) col;
        }

        if (property.equals(Messages.getString("Matrix.application.name"))) {
            // The name comes straight from the component rather than from a property table.
            return application.getName();
        } else {
            return super.getVal(col, row, depth);
        }
    }

    @Override
    public void setVal(Object col, Object row, Object depth, Object value) {
        Component application;
        String property;
        if (col instanceof Component) {
            application = (Component) col;
            property = (String) row;
        } else {
            application = (Component) row;
            property = (String) col;
        }

        if (property.equals(Messages.getString("Matrix.application.name"))) {
            // Renaming casts the value to String and sets it directly on the component.
            application.setName((String) value);
        } else {
            super.setVal(col, row, depth, value);
        }
    }
}

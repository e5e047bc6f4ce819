package com.ralvodex.module.bpmarchitect.impl.handler.matrix;

import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.model.PropertyConverter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;

/**
 * Matrix accessor that reads and writes the properties of one property table on model elements. A
 * cell may be given either way round: whichever of column and row is a ModelElement is the element,
 * and the other is the property name.
 */
public class PropertyDefinitionContentAccessor extends AbstractMatrixContentAccessor {
    /**
     * The definitions of the table, by property name.
     */
    private Map<String, PropertyDefinition> propertyMap = new HashMap<>();

    /**
     * @param def The {@link MatrixValueDefinition}.
     * @param ptype The property table definition, may be null.
     */
    protected PropertyDefinitionContentAccessor(MatrixValueDefinition def, PropertyTableDefinition ptype) {
        super(def);
        if (ptype != null) {
            for (PropertyDefinition property : ptype.getOwned()) {
                this.propertyMap.put(property.getName(), property);
            }
        }
    }

    @Override
    public Class<?> getType(Object col, Object row, Object depth) {
        PropertyDefinition pdef = this.propertyMap.get(property(col, row));
        if (pdef != null && pdef.getType() != null) {
            switch (pdef.getType().getBaseType()) {
            case BOOLEAN:
                return Boolean.class;
            case INTEGER:
                return Integer.class;
            case FLOAT:
                return Float.class;
            default:
                return String.class;
            }
        }
        // Property names without a definition are reported as plain strings.
        return String.class;
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
        ModelElement elt = element(col, row);
        PropertyDefinition pdef = this.propertyMap.get(property(col, row));
        if (pdef == null) {
            return "";
        }
        String value = elt.getProperty(pdef.getOwner().getOwnerStereotype(), pdef.getName());
        // Without a value on the element, the definition's default value is shown.
        return PropertyConverter.convertToObject(pdef, value != null ? value : pdef.getDefaultValue(), elt);
    }

    @Override
    public void setVal(Object col, Object row, Object depth, Object value) {
        ModelElement elt = element(col, row);
        PropertyDefinition pdef = this.propertyMap.get(property(col, row));
        if (pdef != null) {
            // Writes to property names without a definition are dropped.
            elt.setProperty(pdef.getOwner().getOwnerStereotype(), pdef.getName(), PropertyConverter.convertToString(pdef, value));
        }
    }

    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        return null;
    }

    @Override
    public boolean isEditable(Object col, Object row, Object depth) {
        return element(col, row).isModifiable();
    }

    private static ModelElement element(Object col, Object row) {
        return (ModelElement) (col instanceof ModelElement ? col : row);
    }

    private static String property(Object col, Object row) {
        return (String) (col instanceof ModelElement ? row : col);
    }
}

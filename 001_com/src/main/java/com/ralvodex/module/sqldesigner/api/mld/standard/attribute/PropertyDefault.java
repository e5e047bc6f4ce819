package com.ralvodex.module.sqldesigner.api.mld.standard.attribute;

import com.garvato.modelio.api.module.mda.IMdaProxy;

import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Base of the column proxies: a UML Attribute of the database model.
 */
public class PropertyDefault implements IMdaProxy {
    protected final Attribute elt;

    protected PropertyDefault(Attribute elt) {
        this.elt = elt;
    }

    @Override
    public Attribute getElement() {
        return this.elt;
    }
}

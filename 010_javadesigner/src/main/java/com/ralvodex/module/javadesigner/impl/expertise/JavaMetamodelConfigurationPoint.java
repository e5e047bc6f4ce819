/*
 * Supplies the Java expertise's metamodel mask, which enables the standard UML metamodel by its
 * name. initializeProvider stores the owning expertise, and getProvider returns it.
 */
package com.ralvodex.module.javadesigner.impl.expertise;

import com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.app.metamodel.cp.MetamodelMask;
import com.garvato.modelio.expertises.core.expertise.IExpertise;

import org.modelio.metamodel.StandardMetamodel;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * The metaclasses of the Java expertise: the standard (UML) metamodel.
 */
public class JavaMetamodelConfigurationPoint implements IMetamodelConfigurationPoint {

    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    @Override
    public void initializeProvider(IExpertise expertise) {
        this.provider = expertise;
    }

    @Override
    public MetamodelMask getMask(final MMetamodel metamodel) {
        // Each call builds a new mask. Only the standard metamodel is enabled; the test checks
        // that Operation is among its metaclasses.
        MetamodelMask mask = new MetamodelMask();
        mask.enable(metamodel, StandardMetamodel.NAME);
        return mask;
    }
}

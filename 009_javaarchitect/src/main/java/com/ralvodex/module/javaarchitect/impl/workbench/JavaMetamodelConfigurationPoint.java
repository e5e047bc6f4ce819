/*
 * Supplies the Java expertise's metamodel mask, in which only the standard metamodel is enabled,
 * and keeps the expertise handed to initializeProvider.
 */
package com.ralvodex.module.javaarchitect.impl.workbench;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask;

import org.modelio.metamodel.StandardMetamodel;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * The Java expertise shows the metaclasses of the standard (UML) metamodel.
 */
public class JavaMetamodelConfigurationPoint implements IMetamodelConfigurationPoint {
    /**
     * Null until initializeProvider runs.
     */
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
        // A fresh mask on each call, so callers never share one.
        MetamodelMask mask = new MetamodelMask();
        mask.enable(metamodel, StandardMetamodel.NAME);
        return mask;
    }
}

package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.diagram.tool;

import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.port.RequiredServiceAccess;

import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.PortOrientation;

/**
 * Box tool that creates an incoming RequiredServiceAccess port on an application component or on
 * one of its instances: the provided variant's tool with the other port.
 */
public class RequiredServiceAccessDiagramTool extends ProvidedServiceAccessDiagramTool
{

    /**
     * The new port: a RequiredServiceAccess, IN marking it as the requiring side.
     */
    @Override
    protected Port createPort()
    {
        Port port = RequiredServiceAccess.create().getElement();
        port.setDirection(PortOrientation.IN);
        return port;
    }

}

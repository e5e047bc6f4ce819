// Stand-in for the host's metamodel fragment: the part of the metamodel a metaclass comes from ("Standard", "Archimate").
package org.modelio.vcore.smkernel.mapi;

public interface MMetamodelFragment {
    String getName();
}

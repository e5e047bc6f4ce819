// Stand-in for the host's predefined UML types (org.modelio.host.UmlTypes carries them out).
package org.modelio.api.modelio.model;

import org.modelio.metamodel.uml.statik.DataType;

public interface IUMLTypes {
    DataType getBOOLEAN();

    DataType getBYTE();

    DataType getCHAR();

    DataType getSHORT();

    DataType getINTEGER();

    DataType getLONG();

    DataType getFLOAT();

    DataType getDOUBLE();

    DataType getSTRING();

    DataType getUNDEFINED();

    DataType getDATE();
}

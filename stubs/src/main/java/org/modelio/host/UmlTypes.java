// Host stand-in: the predefined UML types, one DataType each, in a model root package "PredefinedTypes"
// (so that actions can name them: PredefinedTypes/string). They are made outside any transaction, so a
// rollback does not take them away.
package org.modelio.host;

import java.util.LinkedHashMap;
import java.util.Map;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Package;

final class UmlTypes implements IUMLTypes {
    private final Map<String, DataType> types = new LinkedHashMap<>();

    UmlTypes(Session session) {
        Transaction open = session.current;
        session.current = null;
        try {
            Package owner = session.create(Package.class, null);
            owner.setName("PredefinedTypes");
            session.getRoots().add(owner);
            String[] names = { "boolean", "byte", "char", "short", "integer", "long", "float", "double", "string", "undefined", "date" };
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                // the host's predefined types have fixed uuids "00000004-0000-...": modules recognise them by it
                DataType t = session.create(DataType.class, String.format("00000004-0000-%04x-0000-000000000000", i + 1));
                t.setName(name);
                // primitive types, as in the host
                t.setIsElementary(true);
                session.attach(t, owner);
                this.types.put(name, t);
            }
        } finally {
            session.current = open;
        }
    }

    @Override
    public DataType getDATE() {
        return this.types.get("date");
    }

    @Override
    public DataType getBOOLEAN() {
        return this.types.get("boolean");
    }

    @Override
    public DataType getBYTE() {
        return this.types.get("byte");
    }

    @Override
    public DataType getCHAR() {
        return this.types.get("char");
    }

    @Override
    public DataType getSHORT() {
        return this.types.get("short");
    }

    @Override
    public DataType getINTEGER() {
        return this.types.get("integer");
    }

    @Override
    public DataType getLONG() {
        return this.types.get("long");
    }

    @Override
    public DataType getFLOAT() {
        return this.types.get("float");
    }

    @Override
    public DataType getDOUBLE() {
        return this.types.get("double");
    }

    @Override
    public DataType getSTRING() {
        return this.types.get("string");
    }

    @Override
    public DataType getUNDEFINED() {
        return this.types.get("undefined");
    }
}

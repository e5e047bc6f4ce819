/*
 * Adds to a class the operations of its realized interfaces that it does not yet declare.
 * implementInterfaces walks each realization, findImplementation and sameParameters decide whether
 * the class already has a matching operation, and copy creates each missing one through the UML
 * model of the module context's modeling session. isAutomatic only reports the configuration; when
 * to run the update is up to the caller.
 */
package com.ralvodex.module.javaarchitect.automation;

import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Implements the interfaces a class realizes: each operation of a realized interface that the
 * class lacks (same name, same parameter types) is added to the class, with its parameters.
 */
public class InterfaceManager {
    private final IGeneratorAccess gen;

    private final IInterfaceManagerConfig config;

    public InterfaceManager(IGeneratorAccess gen, IInterfaceManagerConfig config) {
        this.gen = gen;
        this.config = config;
    }

    /**
     * True when interface implementations are kept up to date on every model change.
     */
    public boolean isAutomatic() {
        return this.config.isAutoInterfaceImplementationsOn();
    }

    /**
     * Add to the class the operations of its realized interfaces that it lacks.
     * @return the operations added.
     */
    public List<Operation> implementInterfaces(GeneralClass implementer) {
        List<Operation> added = new ArrayList<>();
        // Only the interfaces realized directly are visited, and only their owned operations, so
        // operations an interface inherits are not added.
        for (InterfaceRealization realization : implementer.getRealized()) {
            Interface implemented = realization.getImplemented();
            if (implemented == null) {
                continue;
            }
            for (Operation op : implemented.getOwnedOperation()) {
                if (findImplementation(implementer, op) == null) {
                    added.add(copy(op, implementer));
                }
            }
        }
        return added;
    }

    private static Operation findImplementation(GeneralClass implementer, Operation op) {
        // Only operations owned by the class count, so an operation inherited from a superclass
        // does not stop a copy from being added.
        for (Operation candidate : implementer.getOwnedOperation()) {
            if (Objects.equals(candidate.getName(), op.getName()) && sameParameters(candidate, op)) {
                return candidate;
            }
        }
        return null;
    }

    private static boolean sameParameters(Operation a, Operation b) {
        // Parameter types are compared in order and names are ignored: foo(int a) matches foo(int
        // b) but not foo(long a). Return types are not compared.
        if (a.getIO().size() != b.getIO().size()) {
            return false;
        }
        for (int i = 0; i < a.getIO().size(); i++) {
            if (!Objects.equals(a.getIO().get(i).getType(), b.getIO().get(i).getType())) {
                return false;
            }
        }
        return true;
    }

    private Operation copy(Operation op, GeneralClass implementer) {
        IUmlModel model = this.gen.getModuleContext().getModelingSession().getModel();
        // Only the name, visibility, in/out parameters with their passing mode and multiplicity,
        // and the return parameter are carried over; other properties of the interface operation
        // are not.
        Operation ret = model.createOperation(op.getName(), implementer);
        ret.setVisibility(op.getVisibility());
        for (Parameter p : op.getIO()) {
            Parameter np = model.createIOParameter(p.getName(), p.getType(), ret);
            np.setParameterPassing(p.getParameterPassing());
            np.setMultiplicityMin(p.getMultiplicityMin());
            np.setMultiplicityMax(p.getMultiplicityMax());
        }
        Parameter r = op.getReturn();
        if (r != null) {
            Parameter nr = model.createParameter();
            nr.setName(r.getName());
            nr.setType(r.getType());
            nr.setMultiplicityMin(r.getMultiplicityMin());
            nr.setMultiplicityMax(r.getMultiplicityMax());
            ret.setReturn(nr);
        }
        return ret;
    }
}

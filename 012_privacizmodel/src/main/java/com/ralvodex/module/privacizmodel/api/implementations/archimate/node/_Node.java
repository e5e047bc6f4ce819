/*
 * Wraps an ArchiMate Node element that carries the Node stereotype in a typed proxy derived from
 * DataCarrier. MdaTypes.init fills the stereotype field from the session, and the factories depend
 * on it: while the field is null, canInstantiate fails and instantiate gives null. create makes
 * and stereotypes a fresh Node. instantiate returns null for an element that is not a Node or
 * lacks the stereotype, while safeInstantiate throws for it. Equality and hashing follow the
 * wrapped element.
 */
package com.ralvodex.module.privacizmodel.api.implementations.archimate.node;

import com.ralvodex.module.privacizmodel.api.implementations.archimate.structureelement.DataCarrier;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Node;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class _Node extends DataCarrier implements
              IMdaProxy {
    public static final String STEREOTYPE_NAME = "Node";

    /**
     * Needs all three: a Node, a resolved stereotype, and that stereotype on the element; if init
     * has not found the stereotype, any element is rejected.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof Node && _Node.MdaTypes.STEREOTYPE_ELT != null && ((Node) elt).isStereotyped(_Node.MdaTypes.STEREOTYPE_ELT);
    }

    public static _Node create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Node");
        // Adding the stereotype here makes the fresh Node pass canInstantiate, so instantiate
        // wraps it instead of returning null.
        e.getExtension().add(_Node.MdaTypes.STEREOTYPE_ELT);
        return instantiate((Node) e);
    }

    public static _Node instantiate(Node obj) {
        return canInstantiate(obj) ? new _Node(obj) : null;
    }

    /**
     * Throws IllegalArgumentException, naming the element, where instantiate would return null.
     */
    public static _Node safeInstantiate(Node obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new _Node(obj);
        else
            throw new IllegalArgumentException("_Node: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            _Node other = (_Node) obj;
            return Objects.equals(this.getElement(), other.getElement());
        }
    }

    public Node getElement() {
        return (Node) super.getElement();
    }

    public int hashCode() {
        // Adds 23 to the element's hash; with no element the value is 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected _Node(Node elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // Every reference is looked up and the missing ones collected, then a single
            // MdaProxyException reports them together; fields resolved before the throw keep their
            // values.
            List<MRef> missingRefs = new ArrayList();
            MRef mRef = new MRef("Infrastructure.Stereotype", "daf89b3d-0565-4e88-9168-2df825def284", "Node");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) {
                missingRefs.add(mRef);
            }

            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }
}

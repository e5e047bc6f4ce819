/*
 * Wraps an ArchiMate Material element that carries the Material stereotype in a typed proxy built
 * on DataCarrier. MdaTypes.init must run first, because it resolves the stereotype from the
 * modeling session. Until it succeeds, STEREOTYPE_ELT is null, so canInstantiate is false and
 * instantiate returns null. New elements come from create, which builds a Material and stereotypes
 * it. Existing ones are wrapped through instantiate or safeInstantiate, which check type and
 * stereotype before calling the protected constructor.
 */
package com.ralvodex.module.privacizmodel.api.implementations.archimate.material;

import com.ralvodex.module.privacizmodel.api.implementations.archimate.structureelement.DataCarrier;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.layers.physical.structure.passive.Material;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class _Material extends DataCarrier implements
              IMdaProxy {
    public static final String STEREOTYPE_NAME = "Material";

    /**
     * True only for a Material that carries the resolved stereotype; before init has filled
     * STEREOTYPE_ELT, the null test returns false without asking the element.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof Material && _Material.MdaTypes.STEREOTYPE_ELT != null && ((Material) elt).isStereotyped(_Material.MdaTypes.STEREOTYPE_ELT);
    }

    public static _Material create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Archimate.Material");
        // The stereotype is attached before wrapping because instantiate checks for it; without
        // this step the new element would fail the check and create would return null.
        e.getExtension().add(_Material.MdaTypes.STEREOTYPE_ELT);
        return instantiate((Material) e);
    }

    public static _Material instantiate(Material obj) {
        return canInstantiate(obj) ? new _Material(obj) : null;
    }

    /**
     * Runs the same check as instantiate, but a failed check throws instead of returning null, so
     * callers need no null test on the result.
     */
    public static _Material safeInstantiate(Material obj) throws IllegalArgumentException {
        if (canInstantiate(obj))
            return new _Material(obj);
        else
            throw new IllegalArgumentException("_Material: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            _Material other = (_Material) obj;
            return Objects.equals(this.getElement(), other.getElement());
        }
    }

    public Material getElement() {
        return (Material) super.getElement();
    }

    public int hashCode() {
        // Offsets the element's hash by 23, so a missing element hashes to 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    protected _Material(Material elt) {
        super(elt);
    }

    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        public static void init(IModelingSession session) throws MdaProxyException {
            // All three lookups run before anything is thrown, so one MdaProxyException lists
            // every missing reference at once; any field that was found stays set even when the
            // method throws.
            List<MRef> missingRefs = new ArrayList();
            MRef mRef = new MRef("Infrastructure.Stereotype", "11a4f127-9d1d-43ef-bd34-25a6cf3724d5", "Material");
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

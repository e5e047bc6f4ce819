/*
 * Wraps a UML generalization and resolves the _JavaNoCode tag type into a static field when
 * MdaTypes.init runs against a modeling session. No accessor here reads or writes that tag; the
 * resolved TagType is public, so other code can use MdaTypes._JAVANOCODE_TAGTYPE_ELT once init has
 * succeeded. Instances come from instantiate or safeInstantiate and compare equal when they wrap
 * the same generalization.
 */
package com.ralvodex.module.javaarchitect.api.javacompatibility.standard.generalization;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a Generalization.
 */
public class JavaStandardGeneralization extends JavaInfrastructureModelElement implements IMdaProxy {

    /**
     * Name of the tag type, matching the name in the MRef resolved by init.
     */
    public static final String _JAVANOCODE_TAGTYPE = "_JavaNoCode";

    /**
     * The static reflection table of the JavaStandardGeneralization proxy.
     */
    public static final class MdaTypes {

        /**
         * Null before init and whenever the last init call failed to find the tag type.
         */
        public static TagType _JAVANOCODE_TAGTYPE_ELT;

        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;

            // The metaclass here is Infrastructure.TagType, so the cast on the next line matches
            // what is looked up.
            mRef = new MRef("Infrastructure.TagType", "bc2099e8-0d16-5913-bfb8-550ca6ee4493", "_JavaNoCode");
            _JAVANOCODE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (_JAVANOCODE_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // When the tag type is missing, the exception carries its MRef in the list of missing
            // references.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.Generalization;
    }

    /**
     * Since the argument is already a Generalization, only null is rejected and yields null.
     */
    public static JavaStandardGeneralization instantiate(final org.modelio.metamodel.uml.statik.Generalization obj) {
        return canInstantiate(obj) ? new JavaStandardGeneralization(obj) : null;
    }

    /**
     * Unlike instantiate, a rejected argument (null) ends in IllegalArgumentException.
     */
    public static JavaStandardGeneralization safeInstantiate(final org.modelio.metamodel.uml.statik.Generalization obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JavaStandardGeneralization(obj);
        }
        throw new IllegalArgumentException("JavaStandardGeneralization: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JavaStandardGeneralization(final org.modelio.metamodel.uml.statik.Generalization elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Generalization getElement() {
        return (org.modelio.metamodel.uml.statik.Generalization) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class check means a subclass proxy never equals this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(getElement(), ((JavaStandardGeneralization) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Uses only the element so equal proxies share a hash; a null element gives 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }
}

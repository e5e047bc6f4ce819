/*
 * Wraps an ArchimateAbstractElement in an abstract proxy that reads and writes the element's
 * vendorIds tag values and GDPRAnnotation note. The static definitions in MdaTypes are filled by
 * MdaTypes.init from a modeling session, and the note and tag accessors use them, so init must run
 * before any get or set call. Equality and hashing depend only on the wrapped element.
 */
package com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.archimate.metamodel.core.ArchimateAbstractElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MRef;

public abstract class GDPRElement implements IMdaProxy {

    /**
     * Stereotype name.
     */
    public final static String STEREOTYPE_NAME = "GDPRElement";

    /**
     * TagType names.
     */
    public final static String VENDORIDS_TAGTYPE = "vendorIds";

    /**
     * NoteType names.
     */
    public final static String GDPRANNOTATION_NOTETYPE = "GDPRAnnotation";

    /**
     * The proxied meta-model element.
     */
    protected final ArchimateAbstractElement elt;

    /**
     * Compares with getClass rather than instanceof, so two different subclasses wrapping the same
     * element are not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GDPRElement other = (GDPRElement) obj;
        return Objects.equals(getElement(), other.getElement());
    }

    @Override
    public ArchimateAbstractElement getElement() {
        return this.elt;
    }

    /**
     * Reads the wrapped element's note of the GDPRAnnotation note type resolved by init.
     */
    public String getGDPRAnnotationNote() {
        return this.elt.getNoteContent(MdaTypes.GDPRANNOTATION_NOTETYPE_ELT);
    }

    /**
     * Returns the wrapped element's values for the vendorIds tag type resolved by init.
     */
    public List<String> getVendorIds() {
        return this.elt.getTagValues(MdaTypes.VENDORIDS_TAGTYPE_ELT);
    }

    /**
     * Matches equals by hashing only the wrapped element, giving 23 when no element is held.
     */
    @Override
    public int hashCode() {
        return 23 + ((elt == null) ? 0 : elt.hashCode());
    }

    /**
     * Writes the given text as the wrapped element's GDPRAnnotation note.
     */
    public void setGDPRAnnotationNote(String value) {
        this.elt.putNoteContent(MdaTypes.GDPRANNOTATION_NOTETYPE_ELT, value);
    }

    /**
     * Stores the given list as the wrapped element's vendorIds tag values.
     */
    public void setVendorIds(List<String> values) {
        this.elt.putTagValues(MdaTypes.VENDORIDS_TAGTYPE_ELT, values);
    }

    /**
     * Keeps the element without checking its type or stereotype, so subclasses must do any such
     * check before calling this constructor.
     */
    protected GDPRElement(ArchimateAbstractElement elt) {
        this.elt = elt;
    }

    /**
     * Module MDA types holder.
     */
    public final static class MdaTypes {

        /**
         * Stereotype definition field.
         */
        public static Stereotype STEREOTYPE_ELT;

        /**
         * TagType definition field.
         */
        public static TagType VENDORIDS_TAGTYPE_ELT;

        /**
         * NoteType definition field.
         */
        public static NoteType GDPRANNOTATION_NOTETYPE_ELT;

        /**
         * Stereotype definition field.
         */
        private static Stereotype MDAASSOCDEP;

        /**
         * TagType definition field.
         */
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Module MDA types initializer.
         * 
         * @param session the modeling session to query the MDA types from.
         * @throws MdaProxyException when one or more definitions cannot be found.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            // This function initializes all MDA definitions for the class.
            List<MRef> missingRefs = new ArrayList<>();
            // Each lookup is assigned even when it returns null, so after a failed init the
            // missing fields stay null.
            MRef mRef;
            // Stereotype references load
            mRef = new MRef("Infrastructure.Stereotype", "5b97cced-6771-437d-9914-98d57d05ad0b", "GDPRElement");
            // The stereotype lookup is recorded as missing like the other definitions instead of
            // stopping init, so later lookups still run.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            // TagType references load
            mRef = new MRef("Infrastructure.TagType", "2bb4ab6e-d33a-4437-8487-5bd850a8bb56", "vendorIds");
            VENDORIDS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (VENDORIDS_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            // NoteType references load
            mRef = new MRef("Infrastructure.NoteType", "516e3d02-7d3a-43c5-afa2-01172ecb6bd1", "GDPRAnnotation");
            GDPRANNOTATION_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
            if (GDPRANNOTATION_NOTETYPE_ELT == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            // Throws only after all five lookups have been tried, so the exception carries every
            // missing reference at once rather than only the first.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

}

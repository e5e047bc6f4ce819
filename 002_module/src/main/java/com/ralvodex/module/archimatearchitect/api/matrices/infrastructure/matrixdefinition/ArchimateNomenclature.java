/*
 * Wraps a MatrixDefinition that carries the ArchimateNomenclature stereotype and reads and writes
 * its three tagged values through typed getters and setters. MdaTypes.init resolves the stereotype
 * and three tag types from the session. Until init succeeds, canInstantiate returns false and the
 * accessors have no resolved tag type to pass. Proxies come from create, instantiate or
 * safeInstantiate, which follow the same rules as the other matrix proxies. Each accessor works
 * directly on the wrapped element, so a setter writes straight to that element.
 */
package com.ralvodex.module.archimatearchitect.api.matrices.infrastructure.matrixdefinition;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class ArchimateNomenclature implements IMdaProxy {
    public final static String STEREOTYPE_NAME = "ArchimateNomenclature";

    /**
     * Each tag type name here equals the name used for the matching MRef in MdaTypes.init.
     */
    public final static String ARCHIMATELAYERSCONFIGURATION_TAGTYPE = "ArchimateLayersConfiguration";

    public final static String ARCHIMATEMETACLASSCONFIGURATION_TAGTYPE = "ArchimateMetaclassConfiguration";

    public final static String SCOPEDBYVIEWPOINT_TAGTYPE = "ScopedByViewpoint";

    protected final MatrixDefinition elt;

    /**
     * Returns false for a null element, for any element that is not a MatrixDefinition, and for
     * every element while STEREOTYPE_ELT has not been resolved.
     */
    public static boolean canInstantiate(MObject elt) {
        return (elt instanceof MatrixDefinition) && ArchimateNomenclature.MdaTypes.STEREOTYPE_ELT != null && ((MatrixDefinition) elt).isStereotyped(ArchimateNomenclature.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Because the element is passed through instantiate, the result is null unless MdaTypes.init
     * has already resolved the stereotype.
     */
    public static ArchimateNomenclature create(IModelingSession session) {
         ModelElement e = (ModelElement)session.getModel().createElement("Infrastructure.MatrixDefinition");
        e.getExtension().add(ArchimateNomenclature.MdaTypes.STEREOTYPE_ELT);
        return instantiate((MatrixDefinition)e);
    }

    public static ArchimateNomenclature instantiate(MatrixDefinition obj) {
        return canInstantiate(obj) ? new ArchimateNomenclature(obj) : null;
    }

    /**
     * Throws IllegalArgumentException, naming the element, in each case where instantiate would
     * return null.
     */
    public static ArchimateNomenclature safeInstantiate(MatrixDefinition obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new ArchimateNomenclature(obj);
        } else {
            throw new IllegalArgumentException("ArchimateNomenclature: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ArchimateNomenclature other = (ArchimateNomenclature)obj;
        // Equality depends only on the wrapped element, in line with hashCode below.
        return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Reads the layers tag as a list of strings; the layers and metaclass tags hold several
     * values, while ScopedByViewpoint holds one string.
     */
    public List<String> getArchimateLayersConfiguration() {
        return this.elt.getTagValues(ArchimateNomenclature.MdaTypes.ARCHIMATELAYERSCONFIGURATION_TAGTYPE_ELT);
    }

    /**
     * Reads the metaclass tag the same way as the layers getter, with its own resolved tag type.
     */
    public List<String> getArchimateMetaclassConfiguration() {
        return this.elt.getTagValues(ArchimateNomenclature.MdaTypes.ARCHIMATEMETACLASSCONFIGURATION_TAGTYPE_ELT);
    }

    @Override
    public MatrixDefinition getElement() {
        return this.elt;
    }

    /**
     * This is the single-valued counterpart of the list getters, read with getTagValue instead of
     * getTagValues.
     */
    public String getScopedByViewpoint() {
        return this.elt.getTagValue(ArchimateNomenclature.MdaTypes.SCOPEDBYVIEWPOINT_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        // Proxies for the same element give the same hash, and a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Takes the whole list in one call, in the same shape the matching getter returns.
     */
    public void setArchimateLayersConfiguration(List<String> values) {
        this.elt.putTagValues(ArchimateNomenclature.MdaTypes.ARCHIMATELAYERSCONFIGURATION_TAGTYPE_ELT, values);
    }

    /**
     * Writes the metaclass list in one call through putTagValues, mirroring the layers setter.
     */
    public void setArchimateMetaclassConfiguration(List<String> values) {
        this.elt.putTagValues(ArchimateNomenclature.MdaTypes.ARCHIMATEMETACLASSCONFIGURATION_TAGTYPE_ELT, values);
    }

    /**
     * Writes one string to the ScopedByViewpoint tag through putTagValue.
     */
    public void setScopedByViewpoint(String value) {
        this.elt.putTagValue(ArchimateNomenclature.MdaTypes.SCOPEDBYVIEWPOINT_TAGTYPE_ELT, value);
    }

    protected ArchimateNomenclature(MatrixDefinition elt) {
        this.elt = elt;
    }

    /**
     * Static holders shared by every proxy of this class; init fills them for a session, and a
     * later init call overwrites them.
     */
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        public static TagType ARCHIMATELAYERSCONFIGURATION_TAGTYPE_ELT;

        public static TagType ARCHIMATEMETACLASSCONFIGURATION_TAGTYPE_ELT;

        public static TagType SCOPEDBYVIEWPOINT_TAGTYPE_ELT;

        private static Stereotype MDAASSOCDEP;

        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Performs six lookups and records each one that is missing, so a single exception reports
         * every absent reference. For example, if only ScopedByViewpoint is missing, the exception
         * lists that one MRef while the other five fields stay set.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();
            
            MRef mRef = new MRef("Infrastructure.Stereotype", "dd07c37f-46bf-45dc-bbce-a8eb47a03e3c", "ArchimateNomenclature");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) 
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "404feacd-1d79-4d01-9f7c-c306c1e226eb", "ArchimateLayersConfiguration");
            ARCHIMATELAYERSCONFIGURATION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (ARCHIMATELAYERSCONFIGURATION_TAGTYPE_ELT == null) 
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "8369b4ce-0a6c-47bd-8235-6eb494dbe8ee", "ArchimateMetaclassConfiguration");
            ARCHIMATEMETACLASSCONFIGURATION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (ARCHIMATEMETACLASSCONFIGURATION_TAGTYPE_ELT == null) 
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "1f58c2ba-13ff-4906-83bf-abf67dc32583", "ScopedByViewpoint");
            SCOPEDBYVIEWPOINT_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (SCOPEDBYVIEWPOINT_TAGTYPE_ELT == null) 
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null) 
                missingRefs.add(mRef);
            
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null) 
                missingRefs.add(mRef);
            
            // Thrown only after every lookup has run; an empty list means all six references
            // resolved.
            if (!missingRefs.isEmpty()) 
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }

    }

}

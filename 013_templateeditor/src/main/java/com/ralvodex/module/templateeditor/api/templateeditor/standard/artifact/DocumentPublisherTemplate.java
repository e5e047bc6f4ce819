package com.ralvodex.module.templateeditor.api.templateeditor.standard.artifact;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * DocumentPublisher.Template stereotype proxy on an Artifact.
 */
public abstract class DocumentPublisherTemplate implements IMdaProxy {

    /**
     * Subclasses declare their own STEREOTYPE_NAME, which hides this one when accessed through a
     * subclass.
     */
    public static final String STEREOTYPE_NAME = "DocumentPublisher.Template";

    /**
     * These names are not used for access. Getters and setters go through the MdaTypes elements
     * resolved by init.
     */
    public static final String HTMLCOMPATIBLE_TAGTYPE = "HtmlCompatible";

    public static final String ODTCOMPATIBLE_TAGTYPE = "OdtCompatible";

    public static final String OXMLCOMPATIBLE_TAGTYPE = "OxmlCompatible";

    public static final String TEMPLATEVERSION_TAGTYPE = "TemplateVersion";

    public static final String TEMPLATECONTENT_NOTETYPE = "TemplateContent";

    // Proxied element
    protected final Artifact elt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class must match, so equality never crosses proxy subclasses even on the same
        // Artifact.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        DocumentPublisherTemplate other = (DocumentPublisherTemplate) obj;
        // Only the proxied Artifact is compared, consistent with hashCode.
        return (Objects.equals(getElement(), other.getElement()));
    }

    /**
     * get the Artifact proxied element.
     * 
     * @return the element.
     */
    @Override
    public Artifact getElement() {
        return this.elt;
    }

    /**
     * HtmlCompatible
     * 
     * @return value.
     */
    public String getHtmlCompatible() {
        // Reads through the TagType resolved by MdaTypes.init, so init must have run first.
        return this.elt.getTagValue(MdaTypes.HTMLCOMPATIBLE_TAGTYPE_ELT);
    }

    /**
     * OdtCompatible
     * 
     * @return value.
     */
    public String getOdtCompatible() {
        return this.elt.getTagValue(MdaTypes.ODTCOMPATIBLE_TAGTYPE_ELT);
    }

    /**
     * OxmlCompatible
     * 
     * @return value.
     */
    public String getOxmlCompatible() {
        return this.elt.getTagValue(MdaTypes.OXMLCOMPATIBLE_TAGTYPE_ELT);
    }

    /**
     * TemplateContent
     * 
     * @return value of note.
     */
    public String getTemplateContentNote() {
        // Stored as note content rather than a tag value, unlike the other properties.
        return this.elt.getNoteContent(MdaTypes.TEMPLATECONTENT_NOTETYPE_ELT);
    }

    /**
     * TemplateVersion
     * 
     * @return value.
     */
    public String getTemplateVersion() {
        return this.elt.getTagValue(MdaTypes.TEMPLATEVERSION_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        // An offset of 23 plus the element hash. A null element gives 23, as in the subclasses, so
        // equal proxies hash alike.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    /**
     * HtmlCompatible
     * 
     * @param value String value.
     */
    public void setHtmlCompatible(String value) {
        // Writes to the Artifact itself, so every proxy on the same element sees the new value.
        this.elt.putTagValue(MdaTypes.HTMLCOMPATIBLE_TAGTYPE_ELT, value);
    }

    /**
     * OdtCompatible
     * 
     * @param value String value.
     */
    public void setOdtCompatible(String value) {
        this.elt.putTagValue(MdaTypes.ODTCOMPATIBLE_TAGTYPE_ELT, value);
    }

    /**
     * OxmlCompatible
     * 
     * @param value String value.
     */
    public void setOxmlCompatible(String value) {
        this.elt.putTagValue(MdaTypes.OXMLCOMPATIBLE_TAGTYPE_ELT, value);
    }

    /**
     * TemplateContent
     * 
     * @param value String value.
     */
    public void setTemplateContentNote(String value) {
        // Writes a note, not a tag, through the NoteType resolved by init.
        this.elt.putNoteContent(MdaTypes.TEMPLATECONTENT_NOTETYPE_ELT, value);
    }

    /**
     * TemplateVersion
     * 
     * @param value String value.
     */
    public void setTemplateVersion(String value) {
        this.elt.putTagValue(MdaTypes.TEMPLATEVERSION_TAGTYPE_ELT, value);
    }

    /**
     * Not checked for null here. Subclass instantiate and safeInstantiate only call this after
     * canInstantiate has confirmed a stereotyped Artifact.
     */
    protected DocumentPublisherTemplate(Artifact elt) {
        this.elt = elt;
    }

    /**
     * Basic access to metamodel elements and static initialization.
     * <p>
     * This class contains the static fields on the metamodel's types that can be cached.
     * <p>
     * Public fields can be used by the module, others should not be accessed directly.
     * <p>
     * Public methods should not be called directly by the module.
     */
    public static final class MdaTypes {
        /**
         * DocumentPublisher.Template stereotype.<br>
         */
        public static Stereotype STEREOTYPE_ELT = null;

        /**
         * TemplateVersion tagtype.<br>
         */
        public static TagType TEMPLATEVERSION_TAGTYPE_ELT = null;

        /**
         * HtmlCompatible tagtype.<br>
         */
        public static TagType HTMLCOMPATIBLE_TAGTYPE_ELT = null;

        /**
         * OdtCompatible tagtype.<br>
         */
        public static TagType ODTCOMPATIBLE_TAGTYPE_ELT = null;

        /**
         * OxmlCompatible tagtype.<br>
         */
        public static TagType OXMLCOMPATIBLE_TAGTYPE_ELT = null;

        /**
         * TemplateContent notetype.<br>
         */
        public static NoteType TEMPLATECONTENT_NOTETYPE_ELT = null;

        /**
         * MDAAssocDep stereotype.<br>
         */
        private static Stereotype MDAASSOCDEP = null;

        /**
         * MDAAssocDepRole tagtype.<br>
         */
        private static TagType MDAASSOCDEP_ROLE = null;

        /**
         * Each lookup runs before one final throw, so the exception names every missing element.
         * Resolved fields stay set, missing ones stay null, and calling again overwrites them all.
         */
        public static void init(IModelingSession session) throws MdaProxyException {
            List<MRef> missingRefs = new ArrayList<>();

            // Find STEREOTYPE_ELT in DocumentPublisherTemplate.
            MRef mRef = new MRef("Infrastructure.Stereotype",
                    "01ec14e4-0000-1459-0000-000000000000", "DocumentPublisher.Template");
            // Looked up by metaclass, identifier and name. Null means the element is absent from
            // the session.
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);

            if (STEREOTYPE_ELT == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find TEMPLATEVERSION_TAGTYPE_ELT in DocumentPublisherTemplate.
            mRef = new MRef("Infrastructure.TagType", "6d8145ca-7ad9-11e0-9ffa-002564c97630",
                    "TemplateVersion");
            TEMPLATEVERSION_TAGTYPE_ELT = (TagType) session.findByRef(mRef);

            if (TEMPLATEVERSION_TAGTYPE_ELT == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find HTMLCOMPATIBLE_TAGTYPE_ELT in DocumentPublisherTemplate.
            mRef = new MRef("Infrastructure.TagType", "d80fc688-3c9e-4b4d-92cf-dd1f706235f9",
                    "HtmlCompatible");
            HTMLCOMPATIBLE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);

            if (HTMLCOMPATIBLE_TAGTYPE_ELT == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find ODTCOMPATIBLE_TAGTYPE_ELT in DocumentPublisherTemplate.
            mRef = new MRef("Infrastructure.TagType", "bbebff2c-cf94-477a-b114-51d06e8a924e",
                    "OdtCompatible");
            ODTCOMPATIBLE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);

            if (ODTCOMPATIBLE_TAGTYPE_ELT == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find OXMLCOMPATIBLE_TAGTYPE_ELT in DocumentPublisherTemplate.
            mRef = new MRef("Infrastructure.TagType", "d3316317-bd3a-4716-916b-2b2b566b96d4",
                    "OxmlCompatible");
            OXMLCOMPATIBLE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);

            if (OXMLCOMPATIBLE_TAGTYPE_ELT == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find TEMPLATECONTENT_NOTETYPE_ELT in DocumentPublisherTemplate.
            mRef = new MRef("Infrastructure.NoteType", "01ec14e4-0000-1461-0000-000000000000",
                    "TemplateContent");
            TEMPLATECONTENT_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);

            if (TEMPLATECONTENT_NOTETYPE_ELT == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find MDAASSOCDEP in DocumentPublisherTemplate.
            mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e",
                    "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);

            if (MDAASSOCDEP == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // Find MDAASSOCDEP_ROLE in DocumentPublisherTemplate.
            mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd",
                    "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);

            if (MDAASSOCDEP_ROLE == null) {
                // store missing element
                missingRefs.add(mRef);
            }

            // check if some elements are missing and throw exception if any
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT,
                        missingRefs);
            }
        }
    }

}

/*
 * Wraps a UML component stereotyped JpmsModule and exposes the module's JPMS settings, each kept
 * as a tagged value on that component. MdaTypes.init must run against the modeling session first:
 * it resolves the stereotype and tag types that canInstantiate, create and every accessor read,
 * and until then canInstantiate refuses every element. Proxies are made through create,
 * instantiate or safeInstantiate, and each of these goes through canInstantiate. Two proxies are
 * equal when they wrap the same component.
 */
package com.ralvodex.module.javaarchitect.api.jmps.standard.component;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy over a Component that carries the JpmsModule stereotype.
 */
public class JpmsModule extends JavaComponent implements IMdaProxy {
    /**
     * JpmsModule official stereotype name.
     */
    public static final String STEREOTYPE_NAME = "JpmsModule";

    /**
     * Names of the tag types that hold each JPMS setting; MdaTypes resolves the matching TagType
     * objects.
     */
    public static final String REQUIRES_TAGTYPE = "Requires";
    public static final String EXPORTS_TAGTYPE = "Exports";
    public static final String OPENS_TAGTYPE = "Opens";
    public static final String USES_TAGTYPE = "Uses";
    public static final String PROVIDES_TAGTYPE = "Provides";
    public static final String OPEN_TAGTYPE = "Open";

    /**
     * The static reflection table of the JpmsModule proxy.
     */
    public static final class MdaTypes {
        /**
         * Set by init; a field stays null when its element is not found in the session.
         */
        public static Stereotype STEREOTYPE_ELT;

        public static TagType REQUIRES_TAGTYPE_ELT;
        public static TagType EXPORTS_TAGTYPE_ELT;
        public static TagType OPENS_TAGTYPE_ELT;
        public static TagType USES_TAGTYPE_ELT;
        public static TagType PROVIDES_TAGTYPE_ELT;
        public static TagType OPEN_TAGTYPE_ELT;

        public static void init(IModelingSession session) throws MdaProxyException {
            // Every lookup runs even after one fails, so the exception thrown at the end lists all
            // the missing elements at once rather than only the first.
            List<MRef> missingRefs = new ArrayList<>();
            MRef mRef;
            mRef = new MRef("Infrastructure.Stereotype", "6c3a39c1-6a0e-4bc6-9b35-5f3e0a1c2b03", "JpmsModule");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null) {
                missingRefs.add(mRef);
            }

            mRef = new MRef("Infrastructure.TagType", "463a5c0f-100e-5a47-ba2c-028934860d3d", "Requires");
            REQUIRES_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (REQUIRES_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "f61b9dfc-509e-5549-8fe7-bae05cbfee00", "Exports");
            EXPORTS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (EXPORTS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "621e0f17-4e29-58fe-9226-a55ee3589378", "Opens");
            OPENS_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (OPENS_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "2b9939b2-2343-5246-8efa-f7c131cab38f", "Uses");
            USES_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (USES_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "bef09c7b-9c9b-5290-9dd6-e4561a9e28fc", "Provides");
            PROVIDES_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (PROVIDES_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            mRef = new MRef("Infrastructure.TagType", "52771c71-899e-51c3-aee4-f93bff40809f", "Open");
            OPEN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (OPEN_TAGTYPE_ELT == null) {
                missingRefs.add(mRef);
            }
            // Thrown only after every assignment, so the fields that were found stay set even when
            // init fails.
            if (!missingRefs.isEmpty()) {
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
            }
        }
    }

    /**
     * Returns true only for a Component that carries the resolved JpmsModule stereotype. The null
     * check makes it return false, instead of testing against a null stereotype, when init has not
     * found the stereotype.
     */
    public static boolean canInstantiate(MObject elt) {
        return elt instanceof org.modelio.metamodel.uml.statik.Component && MdaTypes.STEREOTYPE_ELT != null && ((org.modelio.metamodel.uml.statik.Component) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Create a new Component with the JpmsModule stereotype in a modeling session, and its proxy.
     */
    public static JpmsModule create(final IModelingSession session) {
        // The element is created by metaclass name, then stereotyped, then passed to instantiate,
        // which returns null if the stereotype check fails.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Component");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Component) e);
    }

    public static JpmsModule instantiate(final org.modelio.metamodel.uml.statik.Component obj) {
        // Returns null for an element that is not a JpmsModule component; safeInstantiate is the
        // variant that throws instead.
        return canInstantiate(obj) ? new JpmsModule(obj) : null;
    }

    public static JpmsModule safeInstantiate(final org.modelio.metamodel.uml.statik.Component obj) throws IllegalArgumentException {
        if (canInstantiate(obj)) {
            return new JpmsModule(obj);
        }
        throw new IllegalArgumentException("JpmsModule: Cannot instantiate " + obj + ": wrong element type or stereotype");
    }

    protected JpmsModule(final org.modelio.metamodel.uml.statik.Component elt) {
        super(elt);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Component getElement() {
        return (org.modelio.metamodel.uml.statik.Component) this.elt;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality rests only on the wrapped component, so two proxies made separately for one
        // element are equal and act as one key in a map.
        return Objects.equals(getElement(), ((JpmsModule) obj).getElement());
    }

    @Override
    public int hashCode() {
        // Built from the same element that equals compares, so equal proxies hash alike; a null
        // element hashes to 23.
        return 23 + ((this.elt == null) ? 0 : this.elt.hashCode());
    }

    public List<String> getRequires() {
        // Reads the values of the Requires tag on the component; the other list getters below work
        // the same way with their own tag type.
        return this.elt.getTagValues(MdaTypes.REQUIRES_TAGTYPE_ELT);
    }

    public void setRequires(final List<String> values) {
        // Writes the values of the Requires tag on the component; each list setter below does the
        // same for its own tag.
        this.elt.putTagValues(MdaTypes.REQUIRES_TAGTYPE_ELT, values);
    }

    public List<String> getExports() {
        return this.elt.getTagValues(MdaTypes.EXPORTS_TAGTYPE_ELT);
    }

    public void setExports(final List<String> values) {
        this.elt.putTagValues(MdaTypes.EXPORTS_TAGTYPE_ELT, values);
    }

    public List<String> getOpens() {
        return this.elt.getTagValues(MdaTypes.OPENS_TAGTYPE_ELT);
    }

    public void setOpens(final List<String> values) {
        this.elt.putTagValues(MdaTypes.OPENS_TAGTYPE_ELT, values);
    }

    public List<String> getUses() {
        return this.elt.getTagValues(MdaTypes.USES_TAGTYPE_ELT);
    }

    public void setUses(final List<String> values) {
        this.elt.putTagValues(MdaTypes.USES_TAGTYPE_ELT, values);
    }

    public List<String> getProvides() {
        return this.elt.getTagValues(MdaTypes.PROVIDES_TAGTYPE_ELT);
    }

    public void setProvides(final List<String> values) {
        this.elt.putTagValues(MdaTypes.PROVIDES_TAGTYPE_ELT, values);
    }

    public boolean isOpen() {
        // Open is a flag tag: its presence on the component is the true value.
        return this.elt.isTagged(MdaTypes.OPEN_TAGTYPE_ELT);
    }

    public void setOpen(final boolean value) {
        if (value) {
            // The tag is created only when absent, so setting true twice leaves a single Open
            // tagged value.
            if (!this.elt.isTagged(MdaTypes.OPEN_TAGTYPE_ELT)) {
                ModelingSessionRegistry.getSession(this.elt).getModel().createTaggedValue(MdaTypes.OPEN_TAGTYPE_ELT, this.elt);
            }
        } else {
            // Removing the tag is how false is stored, and a component without the tag reads as
            // not open.
            this.elt.removeTags(MdaTypes.OPEN_TAGTYPE_ELT);
        }
    }

    /**
     * Null is read as false.
     */
    public void setOpen(final Boolean value) {
        // Delegates to the primitive overload, so true adds the flag while null or false removes
        // it.
        setOpen(value != null && value);
    }
}

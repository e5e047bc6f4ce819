// Stand-in for the Modeler module's proxy over a Package (host maker's module, outside this project): its 'nocode' tag.
package org.modelio.module.modelermodule.api.code.standard.package_;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Package;

public class MMStandardPackage {
    public static final class MdaTypes {
        public static TagType NOCODE_TAGTYPE_ELT;

        public static void init(IModelingSession session) {
            NOCODE_TAGTYPE_ELT = session.findElementById(TagType.class, "00000000-0000-0000-0003-000000000001");
        }
    }

    private final Package elt;

    private MMStandardPackage(Package elt) {
        this.elt = elt;
    }

    public static MMStandardPackage instantiate(Package elt) {
        return new MMStandardPackage(elt);
    }

    public boolean isNocode() {
        return MdaTypes.NOCODE_TAGTYPE_ELT != null && this.elt.isTagged(MdaTypes.NOCODE_TAGTYPE_ELT);
    }
}

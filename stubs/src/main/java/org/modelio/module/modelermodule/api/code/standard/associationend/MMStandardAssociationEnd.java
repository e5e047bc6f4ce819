// Stand-in for the Modeler module's proxy over an AssociationEnd (host maker's module, outside this project): its 'type' tag (collection type).
package org.modelio.module.modelermodule.api.code.standard.associationend;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.TagType;

public class MMStandardAssociationEnd {
    public static final class MdaTypes {
        public static TagType TYPE_TAGTYPE_ELT;

        public static void init(IModelingSession session) {
            TYPE_TAGTYPE_ELT = session.findElementById(TagType.class, "00000000-0000-0000-0003-000000000004");
        }
    }
}

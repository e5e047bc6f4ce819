// Stand-in for the Modeler module's proxy over any model element (host maker's module, outside this project): its description note type.
package org.modelio.module.modelermodule.api.default_.infrastructure.modelelement;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.NoteType;

public class MMInfrastructureModelElement {
    public static final class MdaTypes {
        public static NoteType DESCRIPTION_NOTETYPE_ELT;

        public static void init(IModelingSession session) {
            DESCRIPTION_NOTETYPE_ELT = session.findElementById(NoteType.class, "00000000-0000-0000-0001-000000000001");
        }
    }
}

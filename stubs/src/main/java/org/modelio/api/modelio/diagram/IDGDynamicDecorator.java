// Stand-in for the host's dynamic decorator of a diagram: asked, for each graphic, which display
// properties to overwrite (the host's diagram service applies it, org.modelio.host.DiagramService).
package org.modelio.api.modelio.diagram;

import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IDGDynamicDecorator {
    void decorate(IOverwrittenProperties properties);

    /** The display properties of one graphic that a decorator may overwrite. */
    interface IOverwrittenProperties {
        /** The model element the graphic shows, or null. */
        MObject getElement();

        AbstractDiagram getDiagram();

        /** 0: the graphic is not filled (hidden), 1: filled. */
        void setFillMode(int mode);

        /** The line colour, as "r,g,b". */
        void setLineColor(String color);

        /** The text colour, as "r,g,b". */
        void setTextColor(String color);

        /** Overwrites a display property by name (e.g. "REPMODE"). */
        void setProperty(String name, String value);
    }
}

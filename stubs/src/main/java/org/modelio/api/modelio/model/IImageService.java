// Stand-in for the host's image service (served by org.modelio.host.ImageService, see services.properties).
package org.modelio.api.modelio.model;

import org.eclipse.swt.graphics.Image;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IImageService {
    Image getMetaclassImage(Class<? extends MObject> metaclass);

    Image getIcon(Class<? extends MObject> metaclass);

    /** The icon of an element's metaclass. */
    default Image getIcon(MObject element) {
        return getIcon(element.getMClass().getJavaInterface());
    }

    Image getStereotypeIcon(org.modelio.metamodel.uml.infrastructure.Stereotype stereotype);

    /** The image of an element as its stereotypes show it; the stand-in draws nothing. */
    default Image getStereotypedImage(org.modelio.metamodel.uml.infrastructure.Element element, String moduleFilter, boolean useCmsImage) {
        return null;
    }

    /** The same, for any element (CxxReverser). */
    default Image getStereotypedImage(MObject element, String moduleFilter, boolean useCmsImage) {
        return element instanceof org.modelio.metamodel.uml.infrastructure.Element
                ? getStereotypedImage((org.modelio.metamodel.uml.infrastructure.Element) element, moduleFilter, useCmsImage) : null;
    }
}

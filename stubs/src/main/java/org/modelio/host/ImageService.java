// Host stand-in: the image service. The stand-in draws nothing and ships no icons, so every image is null.
package org.modelio.host;

import org.eclipse.swt.graphics.Image;
import org.modelio.api.modelio.model.IImageService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ImageService implements IImageService {
    @Override
    public Image getMetaclassImage(Class<? extends MObject> metaclass) {
        return null;
    }

    @Override
    public Image getIcon(Class<? extends MObject> metaclass) {
        return null;
    }

    @Override
    public Image getStereotypeIcon(org.modelio.metamodel.uml.infrastructure.Stereotype stereotype) {
        return null;
    }
}

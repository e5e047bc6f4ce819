// Stand-in for the maker's expertise library ("platform" variant): an expertise, a named set of configuration
// points (metamodel mask, modules, diagram toolbar, model browser, link editor) that tailors the host's UI.
package com.garvato.modelio.platform.expertises.core.expertise;

import com.garvato.modelio.expertises.core.expertise.IConfigurationPoint;
import org.eclipse.swt.graphics.Image;

public interface IExpertise {
    String getId();

    String getLabel();

    String getTooltip();

    Image getIcon();

    /** The expertise's configuration point of that type, made and given its provider, or null. */
    <T extends IConfigurationPoint> T getConfigurationPoint(Class<T> type);
}

// Stand-in for the host's element filter (which elements a chooser or a field accepts).
package org.modelio.api.modelio.model;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IElementFilter {
    boolean accept(MObject element);
}

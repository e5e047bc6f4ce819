// Stand-in for the host's listener of element status changes (read-only, CMS locks); the stand-in's
// elements keep one status, so it is never told anything.
package org.modelio.api.modelio.model.event;

public interface IStatusChangeListener {
    void statusChanged(IStatusChangeEvent event);
}

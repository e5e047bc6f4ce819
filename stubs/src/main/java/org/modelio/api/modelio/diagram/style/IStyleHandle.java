// Stand-in for the host's diagram styles: a named style that a diagram's graphics are drawn with.
package org.modelio.api.modelio.diagram.style;

public interface IStyleHandle {
    String getName();
}

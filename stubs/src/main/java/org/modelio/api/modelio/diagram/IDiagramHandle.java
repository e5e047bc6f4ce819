// Stand-in for the host's handle on an opened diagram: it shows (unmasks) model elements as graphics.
package org.modelio.api.modelio.diagram;

import java.util.List;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.vcore.smkernel.mapi.MObject;

public interface IDiagramHandle extends AutoCloseable {
    AbstractDiagram getDiagram();

    /** Shows the element at (x, y) (-1: where the host likes); the graphics made, empty when none. */
    List<IDiagramGraphic> unmask(MObject element, int x, int y);

    List<IDiagramGraphic> getDiagramGraphics(MObject element);

    void save();

    /** The graphic of the diagram itself, which carries its style. */
    org.modelio.api.modelio.diagram.dg.IDiagramDG getDiagramNode();

    /**
     * Writes a picture of the diagram ("PNG", "JPEG", "BMP" or "GIF"): a box with the name of each element
     * shown on it (the elements under the diagram's origin), at their bounds times scale. Call it on the
     * SWT thread.
     */
    default void saveInFile(String format, String path, int scale) {
        java.util.List<IDiagramGraphic> graphics = new java.util.ArrayList<>();
        java.util.Deque<MObject> todo = new java.util.ArrayDeque<>();
        if (getDiagram().getOrigin() != null) {
            todo.add(getDiagram().getOrigin());
        }
        while (!todo.isEmpty()) {
            MObject e = todo.poll();
            graphics.addAll(getDiagramGraphics(e));
            todo.addAll(e.getCompositionChildren());
        }
        int s = Math.max(1, scale);
        int w = 200;
        int h = 100;
        for (IDiagramGraphic g : graphics) {
            if (g instanceof IDiagramNode) {
                org.eclipse.draw2d.geometry.Rectangle r = ((IDiagramNode) g).getOverallBounds();
                w = Math.max(w, (r.x + r.width) * s + 10);
                h = Math.max(h, (r.y + r.height) * s + 10);
            }
        }
        org.eclipse.swt.widgets.Display display = org.eclipse.swt.widgets.Display.getDefault();
        org.eclipse.swt.graphics.Image image = new org.eclipse.swt.graphics.Image(display, w, h);
        org.eclipse.swt.graphics.GC gc = new org.eclipse.swt.graphics.GC(image);
        try {
            gc.setBackground(display.getSystemColor(org.eclipse.swt.SWT.COLOR_WHITE));
            gc.fillRectangle(0, 0, w, h);
            gc.drawText(getDiagram().getName(), 4, 4, true);
            for (IDiagramGraphic g : graphics) {
                if (g instanceof IDiagramNode) {
                    org.eclipse.draw2d.geometry.Rectangle r = ((IDiagramNode) g).getOverallBounds();
                    gc.drawRectangle(r.x * s, r.y * s, r.width * s, r.height * s);
                    gc.drawText(g.getElement().getName(), r.x * s + 3, r.y * s + 3, true);
                }
            }
            org.eclipse.swt.graphics.ImageLoader loader = new org.eclipse.swt.graphics.ImageLoader();
            loader.data = new org.eclipse.swt.graphics.ImageData[] { image.getImageData() };
            int swtFormat = "JPEG".equalsIgnoreCase(format) ? org.eclipse.swt.SWT.IMAGE_JPEG : "BMP".equalsIgnoreCase(format) ? org.eclipse.swt.SWT.IMAGE_BMP
                    : "GIF".equalsIgnoreCase(format) ? org.eclipse.swt.SWT.IMAGE_GIF : org.eclipse.swt.SWT.IMAGE_PNG;
            loader.save(path, swtFormat);
        } finally {
            gc.dispose();
            image.dispose();
        }
    }

    /** Holds back the redraws while many graphics change; the stand-in draws nothing, so there is nothing to hold. */
    default void setBatchMode(boolean batch) {
        // diagrams are not rendered
    }

    /** Applies again the dynamic decorators of the customizers that serve this diagram. */
    void refreshDynamicDecoration();

    @Override
    void close();
}

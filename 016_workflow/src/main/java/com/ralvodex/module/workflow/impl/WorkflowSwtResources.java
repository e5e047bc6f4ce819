package com.ralvodex.module.workflow.impl;

import java.util.concurrent.CompletableFuture;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.platform.ui.UIImages;

/**
 * TODO apply all about disposing of resources...
 */
public class WorkflowSwtResources {

    private static WorkflowSwtResources instance;

    /**
     * @return the single instance.
     */
    public static synchronized WorkflowSwtResources get() {
        // Created lazily on first use, under the class lock, so concurrent callers share one
        // instance.
        if (instance == null) {
            instance = init();
        }
        return instance;
    }

    /**
     * Dispose of the SWT resources.
     */
    public static synchronized void Dispose() {
        if (instance != null) {
            instance.dispose();
            instance = null;
        }
    }
    
    /**
     * Placeholder.
     */
    public final Image PLACEHOLDER;

    /**
     * Resource manager.
     */
    public final LocalResourceManager resources;

    /**
     * A place to keep references on SWT resources so that they stay alive.
     */
    public final ImageRegistry imageRegistry;

    public WorkflowSwtResources(Display display) {
        this.resources = new LocalResourceManager(JFaceResources.getResources(display));
        this.imageRegistry = new ImageRegistry(this.resources);
        
        // A blank image the size of the platform placeholder. It is put in the registry so that
        // disposing the registry frees it.
        this.PLACEHOLDER = new Image(display, UIImages.PLACEHOLDER.getBounds());
        this.imageRegistry.put("PLACEHOLDER", this.PLACEHOLDER);
    }

    /**
     * Dispose of all created resources.
     */
    public void dispose() {
        // The registry is disposed first because it was built on top of the resource manager.
        this.imageRegistry.dispose();
        this.resources.dispose();
    }
    
    /**
     * Resource instances are synchroneous: Resources MUST be created on the SWT thread.
     * @return a new instance.
     */
    private static WorkflowSwtResources init() {
        // Passing syncExec as the executor runs the constructor on the SWT thread, and join blocks
        // until it finishes. An exception in the constructor surfaces from join.
        Display display = Display.getDefault();
        return CompletableFuture.supplyAsync(() ->
                new WorkflowSwtResources(display)
            , display::syncExec
        ).join();
    }
}

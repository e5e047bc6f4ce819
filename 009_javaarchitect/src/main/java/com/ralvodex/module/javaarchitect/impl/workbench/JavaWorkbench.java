/*
 * Describes a fixed workbench whose id is "Java" and whose only expertise is the one looked up
 * under that name at construction. The icon comes from the module, and every setter and select
 * call throws, in line with isModifiable returning false.
 */
package com.ralvodex.module.javaarchitect.impl.workbench;

import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * The "Java" workbench: the Java expertise alone, not modifiable.
 */
public class JavaWorkbench implements IWorkbench {
    /**
     * Filled once in the constructor and emptied only by dispose.
     */
    private final List<IExpertise> selectedExpertises = new ArrayList<>();

    private final Image icon;

    public JavaWorkbench(IExpertiseService expertiseService, JavaArchitectModule module) {
        this.icon = module.getModuleImage();
        this.selectedExpertises.add(expertiseService.getExpertise("Java"));
    }

    @Override
    public List<IExpertise> getSelectedExpertises() {
        // The internal list itself is returned, so a caller's change to it shows in isSelected and
        // toString.
        return this.selectedExpertises;
    }

    @Override
    public boolean isSelected(IExpertise expertise) {
        return this.selectedExpertises.contains(expertise);
    }

    @Override
    public String getId() {
        return "Java";
    }

    @Override
    public Image getIcon() {
        return this.icon;
    }

    @Override
    public boolean isModifiable() {
        return false;
    }

    @Override
    public void selectExpertise(IExpertise expertise) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deselectExpertise(IExpertise expertise) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setId(String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setIcon(Image wbIcon) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forget the selected expertises; the icon belongs to the module.
     */
    public void dispose() {
        // Afterwards isSelected is false for every expertise and toString gives "{Java: []}".
        this.selectedExpertises.clear();
    }

    @Override
    public String toString() {
        // For example "{Java: [x]}", where x is the selected expertise's own toString.
        return "{" + getId() + ": " + this.selectedExpertises + "}";
    }
}

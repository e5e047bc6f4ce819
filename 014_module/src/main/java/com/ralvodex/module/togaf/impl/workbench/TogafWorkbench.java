/*
 * Represents a fixed workbench with id "Togaf" whose only selected expertise is the one the
 * expertise service returns for "Togaf" at construction. Every setter, and the select and deselect
 * methods, throw UnsupportedOperationException, and isModifiable reports false, so the content
 * cannot change after construction. The icon is shared by all instances and is loaded on the first
 * construction.
 */
package com.ralvodex.module.togaf.impl.workbench;

import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.expertises.core.workbench.IWorkbench;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * An implementation of the {@link IWorkbench} interface.
 * 
 */
public class TogafWorkbench implements IWorkbench {

    /**
     * getSelectedExpertises returns this list itself, not a copy, so callers share it.
     */
    private List<IExpertise> selectedExpertises = new ArrayList<IExpertise>();

    /**
     * Loaded once, on the first construction, from the module's resource path, so the module
     * instance must already exist when a workbench is created.
     */
    private static Image icon;

    public TogafWorkbench(IExpertiseService expertiseService) {
        // The class lock makes the null check and the load one step, so concurrent constructors
        // create the image at most once.
        synchronized (TogafWorkbench.class) {
            if (icon == null) {
                icon = new Image(null, TogafArchitectModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath() + "/res/bmp/togaf16.png");
            }
        }
        // The selected expertises list holds the Togaf expertise.
        selectedExpertises.add(expertiseService.getExpertise("Togaf"));
    }

    @Override
    public List<IExpertise> getSelectedExpertises() {
        return selectedExpertises;
    }

    @Override
    public boolean isSelected(IExpertise expertise) {
        // Membership uses the expertise's equals, so the result is true only for the expertise
        // added in the constructor or one equal to it.
        return selectedExpertises.contains(expertise);
    }

    // inner work bench id.
    @Override
    public String getId() {
        return "Togaf";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // For example, one expertise with id X gives "{Togaf: X }", with a space after each id.
        sb.append(getId()).append(": ");
        for (IExpertise ex : selectedExpertises) {
            sb.append(ex.getId()).append(" ");
        }
        sb.append("}");
        return sb.toString();
    }

    /*
     * @see com.garvato.modelio.expertises.core.workbench.IWorkbench #getIcon()
     */
    @Override
    public Image getIcon() {
        return icon;
    }

    /*
     * @see com.garvato.modelio.expertises.core.workbench.IWorkbench# isModifiable()
     */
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
}

/*
 * Defines a fixed "Java" workbench whose only selected expertise is the "Java" one, fetched from
 * the expertise service at construction. It reports itself as not modifiable, and its select,
 * deselect and setter methods all throw UnsupportedOperationException. The icon is read from the
 * JavaDesigner module singleton when the object is created.
 */
package com.ralvodex.module.javadesigner.impl.workbench;

import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.expertises.core.workbench.IWorkbench;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.modelio.module.javadesigner.impl.JavaDesignerModule;

/**
 * The "Java" workbench: the Java expertise alone, fixed.
 */
public class JavaWorkbench implements IWorkbench {

    /**
     * Holds one expertise. getSelectedExpertises returns this list itself, not a copy.
     */
    private List<IExpertise> selectedExpertises = new ArrayList<IExpertise>();

    /**
     * The module's image, so the module instance must exist when a workbench is created.
     */
    private Image icon = JavaDesignerModule.getInstance().getModuleImage();

    public JavaWorkbench(IExpertiseService expertiseService) {
        // The Java expertise is registered before the workbench is made (JavaDesignerComModule.init).
        selectedExpertises.add(expertiseService.getExpertise("Java"));
    }

    @Override
    public List<IExpertise> getSelectedExpertises() {
        return selectedExpertises;
    }

    @Override
    public boolean isSelected(IExpertise expertise) {
        // Membership is tested with equals on the single stored expertise.
        return selectedExpertises.contains(expertise);
    }

    @Override
    public String getId() {
        return "Java";
    }

    @Override
    public String toString() {
        // For an expertise with id "Java" the text is "{Java: Java }", with a space after each
        // expertise id.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(getId()).append(": ");
        for (IExpertise ex : selectedExpertises) {
            sb.append(ex.getId()).append(" ");
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Image getIcon() {
        return icon;
    }

    @Override
    public boolean isModifiable() {
        // Returns false, in line with the mutators below, all of which throw.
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

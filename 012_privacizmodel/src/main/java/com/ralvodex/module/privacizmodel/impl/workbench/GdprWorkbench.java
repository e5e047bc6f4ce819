/*
 * A fixed, built-in workbench with the id "GDPR". Its only selected expertise is the one
 * registered under that same id. The constructor looks that expertise up through the expertise
 * service and loads the module icon. After that, every setter and every select or deselect call
 * throws UnsupportedOperationException, so the id, icon and expertise list stay as built.
 * isModifiable always reports false to match.
 */
package com.ralvodex.module.privacizmodel.impl.workbench;

import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * The GDPR Workbench
 * <p>
 * For the <b>GDPR</b> workbench, only the <b>GDPR</b> Expertise
 * is activated
 */
public class GdprWorkbench implements IWorkbench {

    private List<IExpertise> selectedExpertises = new ArrayList<>();

    private Image icon;

    /**
     * Constructor
     */
    public GdprWorkbench(IExpertiseService expertiseService) {
        // The id passed here must match the one GdprExpertise gives its superclass. Whatever the
        // lookup returns is stored as is.
        this.selectedExpertises.add(expertiseService.getExpertise("GDPR"));

        Path resPath = PrivacizModelModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath();
        // A null device makes SWT use the current display. This is the same icon file the link
        // editor configuration loads.
        this.icon = new Image(null, resPath + "/res/icon/module.png");
    }

    @Override
    public List<IExpertise> getSelectedExpertises() {
        // The internal list itself is returned, not a copy.
        return selectedExpertises;
    }

    @Override
    public void selectExpertise(IExpertise expertise) {
        // non supporte sur un workbench builtin
        throw new UnsupportedOperationException();
    }

    @Override
    public void deselectExpertise(IExpertise expertise) {
        // non supporte sur un workbench builtin
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isSelected(IExpertise expertise) {
        // Membership is tested with the list's contains, so it relies on the expertise's equals.
        return selectedExpertises.contains(expertise);
    }

    @Override
    public String getId() {
        return "GDPR";
    }

    @Override
    public void setId(String id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(getId());
        sb.append(": ");
        // Each id is followed by one space, so with the single GDPR expertise the result is
        // "{GDPR: GDPR }".
        for (IExpertise ex : this.selectedExpertises)
            sb.append(ex.getId()).append(" ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Image getIcon() {
        return this.icon;
    }

    @Override
    public void setIcon(Image wbIcon) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isModifiable() {
        // les workbenches builtins ne sont pas modifiables (nom, label, expertise)
        return false;
    }

    @Override
    public void setModifiable(boolean modifiable) {
        // non supporte (cf isModifiable)
        throw new UnsupportedOperationException();
    }

}

/*
 * A fixed, read-only workbench that holds only the expertise the service returns for "BPM" and an
 * icon read from the module's resources. Both are set once in the constructor. Every setter and
 * selection change throws UnsupportedOperationException, and isModifiable reports false to match.
 */
package com.ralvodex.module.bpmarchitect.impl.workbench;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public class BpmWorkbench implements IWorkbench {

    /**
     * Filled once in the constructor; no method here adds or removes entries afterwards.
     */
    private List<IExpertise> selectedExpertises = new ArrayList<IExpertise>();
    private Image icon;


    public BpmWorkbench(IExpertiseService service) {
        // The path is the module resources path plus the fixed subpath, so the module instance and
        // its context must exist before this constructor runs.
        this.icon = new Image(null, BPMArchitectModule.getInstance().getModuleContext().getConfiguration()
               .getModuleResourcesPath()+"/res/bmp/bpm16.png");
        this.selectedExpertises.add(service.getExpertise("BPM"));
    }


    @Override
    public List<IExpertise> getSelectedExpertises() {
        return this.selectedExpertises;
    }


    @Override
    public boolean isSelected(IExpertise expertise) {
        // Matches by equals, so it is true only for the expertise added in the constructor.
        return this.selectedExpertises.contains(expertise);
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
    public String getId() {
        return "BPM";
    }

    @Override
    public void setId(String id) {
        throw new UnsupportedOperationException();
    }


    @Override
    public String toString() {
        // One entry with id "BPM" gives "{BPM: BPM }"; each id is followed by a space, including
        // the last.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(getId());
        sb.append(": ");
        for (IExpertise ex : this.selectedExpertises) {
            sb.append(ex.getId());
            sb.append(" ");
        }
        sb.append("}");
        return sb.toString();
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
    public void setIcon(Image wbIcon) {
        throw new UnsupportedOperationException();
    }


    @Override
    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }

}

// Stand-in for the maker's expertise library ("platform" variant): a workbench, a named selection of expertises.
package com.garvato.modelio.platform.expertises.core.workbench;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import java.util.List;
import org.eclipse.swt.graphics.Image;

public interface IWorkbench {
    String getId();

    void setId(String id);

    List<IExpertise> getSelectedExpertises();

    boolean isSelected(IExpertise expertise);

    void selectExpertise(IExpertise expertise);

    void deselectExpertise(IExpertise expertise);

    boolean isModifiable();

    void setModifiable(boolean modifiable);

    Image getIcon();

    void setIcon(Image icon);
}

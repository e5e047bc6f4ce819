// Stand-in for the host's base of diagram creation wizard contributors: label, images, information, the owners it is offered on and the module.
package org.modelio.api.module.contributor.diagramcreation;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.jface.resource.ImageDescriptor;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;

public abstract class AbstractDiagramWizardContributor implements IDiagramWizardContributor {
    private IModule module;

    private String label;

    private String information;

    private ImageDescriptor previewImage;

    private ImageDescriptor iconDescriptor;

    @Override
    public void initialize(IModule module) {
        this.module = module;
    }

    public IModule getModule() {
        return this.module;
    }

    private final java.util.Map<String, String> parameters = new java.util.HashMap<>();

    /** The wizard's parameters (the host: wizard.&lt;id&gt;.param.&lt;name&gt; of the descriptor). */
    public java.util.Map<String, String> getParameters() {
        return this.parameters;
    }

    public void setParameters(java.util.Map<String, String> values) {
        this.parameters.putAll(values);
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInformation() {
        return this.information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public void setPreviewImage(ImageDescriptor previewImage) {
        this.previewImage = previewImage;
    }

    public void setIconDescriptor(ImageDescriptor iconDescriptor) {
        this.iconDescriptor = iconDescriptor;
    }

    private List<ElementScope> scope = new ArrayList<>();

    /** The owners the wizard is offered on; empty: any owner. */
    public List<ElementScope> getScope() {
        return this.scope;
    }

    public void setScope(List<ElementScope> scope) {
        this.scope = scope;
    }

    @Override
    public boolean accept(ModelElement owner) {
        return (this.scope.isEmpty() || this.scope.stream().anyMatch(s -> s.isMatching(owner))) && checkCanCreateIn(owner);
    }

    protected abstract boolean checkCanCreateIn(ModelElement element);

    /** The stereotype of that name of the module, on that metaclass. */
    protected Stereotype findStereotypeFromSpec(MClass metaclass, String name) {
        for (Profile p : this.module.getModel().getOwnedProfile()) {
            for (Stereotype s : p.getDefinedStereotype()) {
                if (s.getName().equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }
}

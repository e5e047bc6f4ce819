/*
 * Decides whether the GDPR property panel applies to what is selected, and supplies the factory
 * that builds the panel's fields. The panel is shown only for a model element carrying the GDPR
 * element stereotype, passed either directly or as the single item of a structured selection. The
 * fields themselves come from GenericFieldFactory.
 */
package com.ralvodex.module.privacizmodel.handlers.propertypage;

import com.ralvodex.module.privacizmodel.api.general.archimate.archimateabstractelement.GDPRElement;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.modelio.api.module.IModule;
import org.modelio.api.module.propertiesPage.ElementFormPropertyPanel;
import org.modelio.api.ui.form.IFieldFactory;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class GDPRPropertyPanel extends ElementFormPropertyPanel
{

    public GDPRPropertyPanel(IModule module, String name, String label, String image)
    {
        super(module, name, label, image);
    }

    @Override
    public boolean isRelevantFor(Object initialObj)
    {
        ModelElement me = null;
        if (initialObj instanceof ModelElement)
        {
            me = (ModelElement) initialObj;
        }
        else if (initialObj instanceof IStructuredSelection)
        {
            IStructuredSelection selection = (IStructuredSelection) initialObj;

            // A selection of two or more items leaves me null, so the panel is never relevant for
            // a multi-selection.
            if (selection.size() == 1)
            {
                me = SelectionHelper.getFirst(selection, ModelElement.class);
            }
        }

        return me != null && me.isStereotyped(GDPRElement.MdaTypes.STEREOTYPE_ELT);
    }

    @Override
    protected IFieldFactory initFactory()
    {
        return new GenericFieldFactory();
    }

    @Override
    public String getRelevance()
    {
        return "PrivacizModel";
    }
}

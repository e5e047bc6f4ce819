// Stand-in for the host's standard "create an element" command: it makes an element of the metaclass
// named by the command's "metaclass" parameter, owned by the one selected element, with the module's
// stereotype of the "stereotype" parameter and the name of the "name" parameter (else the metaclass
// name), then lets the subclass configure it, all in one transaction. An ArchiMate model gets its layer folders.
package org.modelio.api.module.command.standard;

import java.util.List;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.host.Metamodel;
import org.modelio.host.Session;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ElementCreationStandardHandler extends DefaultModuleCommandHandler {
    /** Modifiable elements are selected (the first one owns the new element). */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        return !selectedElements.isEmpty() && selectedElements.stream().allMatch(MObject::isModifiable);
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        Session session = (Session) module.getModuleContext().getModelingSession();
        String metaclassName = getParameter("metaclass");
        Class<? extends MObject> metaclass = Metamodel.find(metaclassName);
        if (metaclass == null) {
            throw new IllegalArgumentException("unknown metaclass " + metaclassName);
        }
        try (ITransaction t = session.createTransaction("Create " + metaclassName)) {
            MObject owner = selectedElements.get(0);
            MObject e = session.create(metaclass, null);
            if (!session.attach(e, owner)) {
                throw new IllegalArgumentException(metaclassName + " cannot be owned by " + owner);
            }
            if (e instanceof ModelElement) {
                ModelElement me = (ModelElement) e;
                String name = getParameter("name");
                me.setName(name != null ? name : metaclass.getSimpleName());
                String stereotype = getParameter("stereotype");
                if (stereotype != null) {
                    me.addStereotype(module.getName(), stereotype);
                }
            }
            if (e instanceof org.modelio.archimate.metamodel.core.structure.Model) {
                // the host's creation of an ArchiMate model sets up its layer folders
                for (String layer : new String[] { "Strategy", "Motivation", "Business", "Application", "Technology", "Physical", "Implementation" }) {
                    MObject folder = session.create(Metamodel.find("Archimate." + layer + "Folder"), null);
                    ((ModelElement) folder).setName(layer);
                    session.attach(folder, e);
                }
            }
            postConfigureElement(e, module);
            t.commit();
        }
    }

    /** Called in the creation's transaction once the element is made, owned, named and stereotyped. */
    protected void postConfigureElement(MObject newElement, IModule module) {
        // nothing by default
    }
}

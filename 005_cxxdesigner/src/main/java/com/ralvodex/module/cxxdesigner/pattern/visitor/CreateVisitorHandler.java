/*
 * Applies the Visitor pattern to one selected C++ class. The C++ classes that specialize it are
 * collected first, outside any transaction. Then, in one transaction opened while the module's
 * change handler is suspended, a VisitorFactory makes the visitor interface, its implementations
 * and the visitable interface, and the root and each collected class get an accept operation. A
 * RuntimeException is logged and reported in a dialog, and the transaction is not committed.
 */
package com.ralvodex.module.cxxdesigner.pattern.visitor;

import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.CxxMessageDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Applies the Visitor pattern to the selected C++ class and the C++ classes that specialize it: a
 * visitor interface "I&lt;Root&gt;Visitor" with a visit operation for each of them, its default and empty
 * implementations, the visitable interface, and an accept operation (named by the command parameter
 * {@code visitName}, "accept" by default) in each visited class.
 */
public class CreateVisitorHandler extends DefaultModuleCommandHandler {
    @Override
    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
        final IModelingSession session = module.getModuleContext().getModelingSession();
        // accept lets the command run only on one selected C++ Class, so this cast holds.
        final org.modelio.metamodel.uml.statik.Class root = (org.modelio.metamodel.uml.statik.Class) selectedElements.get(0);
        final NameSpace owner = (NameSpace) root.getCompositionOwner();
        // Without a visitName parameter the operations are named "accept".
        final String visitName = getParameter("visitName") != null ? getParameter("visitName") : "accept";
        final List<GeneralClass> subTypes = new ArrayList<>();
        collectSubTypes(session, root, subTypes);
        // Resources close in reverse order, so the transaction is closed before the restorer
        // brings the change handler back.
        try (ICxxChangeHandlerRestorer restorer = CxxDesignerModule.getInstance().suspendChangeHandler();
                ITransaction t = session.createTransaction("Apply C++ visitor pattern on " + root.getName())) {
            final VisitorFactory factory = new VisitorFactory(session);
            // For a root named Shape the visitor is "IShapeVisitor", made beside the root.
            final Interface visitor = factory.createVisitorInterface("I" + root.getName() + "Visitor", owner, root, subTypes);
            factory.createDefaultVisitorImpl(owner, root, subTypes, visitor);
            factory.createEmptyVisitorImpl(owner, root, subTypes, visitor);
            final Interface visitable = factory.createVisitableInterface(visitName, owner, visitor);
            // Only the root realizes the visitable interface; the collected classes reach it
            // through their generalizations.
            session.getModel().createInterfaceRealization(root, visitable);
            factory.createAcceptMethod(visitName, root, visitor);
            for (final GeneralClass subType : subTypes) {
                factory.createAcceptMethod(visitName, subType, visitor);
            }
            t.commit();
            module.getModuleContext().getModelioServices().getNavigationService().fireNavigate(visitor);
        } catch (final RuntimeException e) {
            module.getModuleContext().getLogService().error(e);
            CxxMessageDialogManager.reportException("Error.Generation.Title", "Error.Generation.Message", e);
        }
    }

    /** The C++ classes that specialize the class, directly or not, parents before children. */
    private static void collectSubTypes(final IModelingSession session, final GeneralClass parent, final List<GeneralClass> res) {
        // Each call scans every Generalization of the session. Recursion is depth first, so Circle
        // under Shape and Ring under Circle give [Circle, Ring]. The contains check keeps a class
        // reached twice from being listed or searched again, which also ends the recursion. A
        // subclass that is not a C++ element is skipped and not searched.
        for (final Generalization g : session.findByClass(Generalization.class)) {
            final MObject sub = g.getSubType();
            if (parent.equals(g.getSuperType()) && sub instanceof GeneralClass && !res.contains(sub) && CxxUtils.getInstance().isCxxElement(sub)) {
                res.add((GeneralClass) sub);
                collectSubTypes(session, (GeneralClass) sub, res);
            }
        }
    }

    @Override
    public boolean accept(final List<MObject> selectedElements, final IModule module) {
        return super.accept(selectedElements, module) && selectedElements.size() == 1
                && selectedElements.get(0) instanceof org.modelio.metamodel.uml.statik.Class && CxxUtils.getInstance().isCxxElement(selectedElements.get(0));
    }
}

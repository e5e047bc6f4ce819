/*
 * Opens a C++ edition dialog for one selected model element and, when the dialog ends with OK,
 * saves its edits in one model transaction. actionPerformed picks the edition model and dialog by
 * the element's metaclass and keeps a Saver bound to that model's save method, then runs the saver
 * once the dialog has closed. accept limits the command to a single element. Classes, interfaces
 * and packages must be C++ elements, while operations, parameters, attributes and association ends
 * must lie in a file that some element generates.
 */
package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.engine.impl.EditorFileManager;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.impl.gui.associationendedition.AssociationEndEditionDialog;
import com.ralvodex.module.cxxdesigner.impl.gui.associationendedition.AssociationEndEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.associationendedition.AssociationEndPropertyEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.attributeedition.AttributeEditionDialog;
import com.ralvodex.module.cxxdesigner.impl.gui.attributeedition.AttributeEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.attributeedition.AttributePropertyEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.classedition.ClassEditionDialog;
import com.ralvodex.module.cxxdesigner.impl.gui.classedition.ClassEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.interfaceedition.InterfaceDeclarationComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.interfaceedition.InterfaceEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.operationedition.OperationEditionDialog;
import com.ralvodex.module.cxxdesigner.impl.gui.operationedition.OperationEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.packageedition.PackageDeclarationComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.packageedition.PackageEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.parameteredition.ParameterEditionDialog;
import com.ralvodex.module.cxxdesigner.impl.gui.parameteredition.ParameterEditionModel;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.ElementEditionDialog;

import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Opens the C++ edition dialog of the selected class, interface, package, operation, parameter, attribute
 * or association end, with the live preview of its code; OK saves the edits into the model.
 */
public class EditElement extends DefaultModuleCommandHandler {
    /** What saves a model's edits. */
    private interface Saver {
        /**
         * Lets every branch hand over its model's save method, so the save and its transaction are
         * written once after the branches; it may throw any exception, which the caller logs.
         */
        void save(IModelingSession session) throws Exception;
    }

    @Override
    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
        final IModelingSession session = module.getModuleContext().getModelingSession();
        final Shell shell = Display.getDefault().getActiveShell();
        final MObject element = selectedElements.get(0);
        // saver and ret are final and set once by each branch; the compiler checks that no branch
        // leaves them unset.
        final Saver saver;
        final int ret;
        // The tests run from class to association end. Anything not matched earlier is taken as an
        // association end, which holds after accept, since every other type it allows is tested
        // here.
        if (element instanceof org.modelio.metamodel.uml.statik.Class) {
            final ClassEditionModel model = new ClassEditionModel((org.modelio.metamodel.uml.statik.Class) element);
            ret = new ClassEditionDialog(shell, model).open();
            saver = model::save;
        } else if (element instanceof Interface) {
            final InterfaceEditionModel model = new InterfaceEditionModel((Interface) element);
            // Interfaces and packages share the generic dialog, which is given a factory that
            // builds the declaration part from its parent and zone.
            ret = new ElementEditionDialog<>(shell, model, "interface", (parent, zone) -> new InterfaceDeclarationComposite(parent, model, zone)).open();
            saver = model::save;
        } else if (element instanceof org.modelio.metamodel.uml.statik.Package) {
            final PackageEditionModel model = new PackageEditionModel((org.modelio.metamodel.uml.statik.Package) element);
            ret = new ElementEditionDialog<>(shell, model, "package", (parent, zone) -> new PackageDeclarationComposite(parent, model, zone)).open();
            saver = model::save;
        } else if (element instanceof Operation) {
            final OperationEditionModel model = new OperationEditionModel((Operation) element);
            final OperationEditionDialog dialog = new OperationEditionDialog(shell, model);
            // The dialog is told to start on the same operation its model was built from.
            dialog.setDefaultSelection((Operation) element);
            ret = dialog.open();
            saver = model::save;
        } else if (element instanceof Parameter) {
            final ParameterEditionModel model = new ParameterEditionModel((Parameter) element);
            ret = new ParameterEditionDialog(shell, model).open();
            saver = model::save;
        } else if (element instanceof Attribute) {
            final Attribute attribute = (Attribute) element;
            // An attribute stereotyped Cxx.CLI.AttributeProperty gets the property model, a
            // subtype of the attribute model, so the same dialog serves both.
            final AttributeEditionModel model = attribute.isStereotyped("CxxDesigner", "Cxx.CLI.AttributeProperty")
                    ? new AttributePropertyEditionModel(attribute) : new AttributeEditionModel(attribute);
            ret = new AttributeEditionDialog(shell, model).open();
            saver = model::save;
        } else {
            final AssociationEnd end = (AssociationEnd) element;
            // The same choice applies to association ends stereotyped
            // Cxx.CLI.AssociationEndProperty.
            final AssociationEndEditionModel model = end.isStereotyped("CxxDesigner", "Cxx.CLI.AssociationEndProperty")
                    ? new AssociationEndPropertyEditionModel(end) : new AssociationEndEditionModel(end);
            ret = new AssociationEndEditionDialog(shell, model).open();
            saver = model::save;
        }
        // Any other return code, such as a cancel, writes nothing to the model.
        if (ret == Window.OK) {
            try (ITransaction t = session.createTransaction("Edit C++ element")) {
                // The save runs inside the transaction. A failure skips the commit and is only
                // logged, with no message shown to the person.
                saver.save(session);
                t.commit();
            } catch (final Exception e) {
                module.getModuleContext().getLogService().error(e);
            }
        }
    }

    /** One C++ class, interface or package, or an operation, parameter, attribute or association end in one. */
    @Override
    public boolean accept(final List<MObject> selectedElements, final IModule module) {
        // Exactly one element is accepted, because actionPerformed reads only the first.
        if (!super.accept(selectedElements, module) || selectedElements.size() != 1) {
            return false;
        }
        final MObject e = selectedElements.get(0);
        if (e instanceof org.modelio.metamodel.uml.statik.Class || e instanceof Interface || e instanceof org.modelio.metamodel.uml.statik.Package) {
            // Classes, interfaces and packages are accepted only when CxxUtils counts them as C++
            // elements.
            return CxxUtils.getInstance().isCxxElement(e);
        }
        // Members are accepted only when a file generator is found for them, that is when their
        // code lands in some generated file; the cast holds since all four types are model
        // elements.
        return (e instanceof Operation || e instanceof Parameter || e instanceof Attribute || e instanceof AssociationEnd)
                && EditorFileManager.getFileGenerator(module, (ModelElement) e) != null;
    }
}

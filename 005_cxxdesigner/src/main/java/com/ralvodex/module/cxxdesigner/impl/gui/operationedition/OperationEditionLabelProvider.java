/*
 * Supplies icons and labels for the operation and parameter nodes of the operation edition trees.
 * Listener registration and disposal do nothing, and isLabelProperty returns false, so labels
 * change only when the viewer is refreshed.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.operationedition;

import com.ralvodex.module.cxxdesigner.impl.gui.model.IOperationDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.ptm.utils.ImageManager;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

public class OperationEditionLabelProvider implements ILabelProvider {

    public OperationEditionLabelProvider() {
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
    }

    /**
     * Icons come from ImageManager. A parameter with a model element uses that element's icon. A
     * parameter with no element falls back to the "parameterreturn" or "parameter" icon according
     * to isReturned. The operation uses its own element's icon, and any other object gets null.
     */
    @Override
    public Image getImage(Object element) {
        // Parameter icons
        if (element instanceof IParameterDeclarationModel) {

            IParameterDeclarationModel theElement = (IParameterDeclarationModel) element;
            Parameter theParameter = theElement.getModelElement();
            Image res;

            if (theParameter != null) {
                res = ImageManager.getInstance().getIcon(theParameter);
            } else {
                if (theElement.isReturned()) {
                    res = ImageManager.getInstance().getIcon("parameterreturn");
                } else {
                    res = ImageManager.getInstance().getIcon("parameter");
                }
            }
            return res;
        }

        // Operation icons
        if (element instanceof IOperationDeclarationModel) {

            IOperationDeclarationModel theElement = (IOperationDeclarationModel) element;
            Operation theOperation = theElement.getModelElement();
            return ImageManager.getInstance().getIcon(theOperation);
        }
        return null;
    }

    @Override
    public String getText(Object element) {
        // Parameter labels
        if (element instanceof IParameterDeclarationModel) {

            IParameterDeclarationModel theElement = (IParameterDeclarationModel) element;

            if (theElement.isReturned()) {
                return "Return parameter";
            } else {
                return theElement.getUMLName();
            }
        }

        // Operation labels
        if (element instanceof IOperationDeclarationModel) {

            IOperationDeclarationModel theElement = (IOperationDeclarationModel) element;
            return theElement.getUMLName();
        }
        return "";
    }

}

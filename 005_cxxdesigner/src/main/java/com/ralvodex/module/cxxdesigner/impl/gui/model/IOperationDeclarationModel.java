/*
 * Declares what the operation edition dialog edits: the operation's names, kind, visibility and
 * C++ modifiers, plus its parameter list. OperationEditionContentProvider reads getParameters to
 * hang the parameters below the operation in the dialog's tree. addIOParameter and
 * addReturnParameter each return a new ParameterEditionModel, and deleteParameter removes a
 * parameter by its declaration model. getModelElement gives the underlying Operation, and isCLI
 * has no setter.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.model;

import com.ralvodex.module.cxxdesigner.impl.gui.parameteredition.ParameterEditionModel;
import java.util.List;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * The C++ declaration of an operation and of its parameters, as its edition dialog shows it.
 */
public interface IOperationDeclarationModel {
    enum OperationGenerationKind {
        Operation, Constructor, Destructor, Operator, External
    }

    enum Visibility {
        Public, Protected, Private
    }

    boolean isCastOperator();

    void setCastOperator(boolean isCastOperator);

    boolean isNoCode();

    void setNoCode(boolean isNoCode);

    OperationGenerationKind getGenerationKind();

    void setGenerationKind(OperationGenerationKind generationKind);

    Visibility getVisibility();

    void setVisibility(Visibility visibility);

    String getUMLName();

    void setUMLName(String umlName);

    String getCxxName();

    void setCxxName(String cxxName);

    String getPrefix();

    void setPrefix(String prefix);

    boolean isConst();

    void setConst(boolean isConst);

    boolean isExplicit();

    void setExplicit(boolean isExplicit);

    boolean isInline();

    void setInline(boolean isInline);

    boolean isStatic();

    void setStatic(boolean isStatic);

    boolean isVirtual();

    void setVirtual(boolean isVirtual);

    /**
     * Returns a ParameterEditionModel rather than the IParameterDeclarationModel that
     * getParameters and deleteParameter work with.
     */
    ParameterEditionModel addIOParameter();

    ParameterEditionModel addReturnParameter();

    void deleteParameter(IParameterDeclarationModel param);

    List<IParameterDeclarationModel> getParameters();

    Operation getModelElement();

    boolean isCLI();

    boolean isNew();

    void setNew(boolean isNew);

    boolean isDelegate();

    void setDelegate(boolean isDelegate);

    boolean isOverride();

    void setOverride(boolean isOverride);
}

/*
 * Link palette tools between two column attributes. The diagram calls acceptFirstElement when a
 * drag starts, acceptSecondElement when it ends, then actionPerformed. Each subclass supplies the
 * three hooks that decide which columns qualify and what element joins them. The new element is
 * created and shown inside one modeling transaction.
 */
package com.garvato.modelio.sqldesigner.sqltable.commande.tools;

import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.DefaultLinkTool;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;

/**
 * Palette tools drawn from one column to another: each accepts columns of its source and target kinds
 * and makes its element between them.
 */
public abstract class ColumnLinkDiagramCommande extends DefaultLinkTool {

    /**
     * Decides whether the column may start a link; it is reached only for graphics whose element
     * is an Attribute.
     */
    protected abstract boolean acceptSource(Attribute source);

    /**
     * Decides the end column while knowing the start one, so a subclass can compare the two
     * columns.
     */
    protected abstract boolean acceptTarget(Attribute source, Attribute target);

    /** The element made between the columns. */
    protected abstract ModelElement createLink(Attribute source, Attribute target);

    /**
     * True when the column carries that stereotype of the SQLDesigner module; the link tools run
     * their kind checks through it.
     */
    static boolean is(Attribute column, String stereotype) {
        return column.isStereotyped("SQLDesigner", stereotype);
    }

    @Override
    public boolean acceptFirstElement(IDiagramHandle diagramHandle, IDiagramGraphic source) {
        return source.getElement() instanceof Attribute && acceptSource((Attribute) source.getElement());
    }

    @Override
    public boolean acceptSecondElement(IDiagramHandle diagramHandle, IDiagramGraphic source, IDiagramGraphic target) {
        // The source is checked again, so a bad start never reaches the target hook. The
        // instanceof tests on both elements come before the casts in acceptTarget.
        return acceptFirstElement(diagramHandle, source) && target.getElement() instanceof Attribute
                && acceptTarget((Attribute) source.getElement(), (Attribute) target.getElement());
    }

    @Override
    public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic source, IDiagramGraphic target) {
        try (ITransaction transaction = getModule().getModuleContext().getModelingSession().createTransaction("Create link")) {
            // Both casts hold because acceptSecondElement required both elements to be Attributes.
            ModelElement link = createLink((Attribute) source.getElement(), (Attribute) target.getElement());
            diagramHandle.unmask(link, -1, -1);
            // Commit comes last: if createLink or unmask throws, try-with-resources closes the
            // transaction without a commit.
            transaction.commit();
        }
    }
}

/*
 * Builds the package declaration page as rows of FieldsComposite fields. Each field takes its
 * first value from an IPackageDeclarationModel getter, writes its edits through the matching
 * setter and refreshes the preview after each edit.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.packageedition;

import com.ralvodex.module.cxxdesigner.impl.gui.model.IPackageDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IPackageDeclarationModel.PackageGenerationKind;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.FieldsComposite;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;

import org.eclipse.swt.widgets.Composite;

/**
 * Edits the C++ declaration of a package: its names, its kind, whether it is a namespace and a folder
 * (and their names), and the include of an external one.
 */
public class PackageDeclarationComposite extends FieldsComposite {
    public PackageDeclarationComposite(final Composite parent, final IPackageDeclarationModel model, final IPreviewZone previewZone) {
        super(parent, previewZone);
        // Rows appear in call order, so the order of these calls sets the page's layout from top
        // to bottom.
        text("gui.edition.name", model.getUMLName(), model::setUMLName);
        text("gui.edition.cxxname", model.getCxxName(), model::setCxxName);
        // The combo hands back a plain Object, hence the cast to PackageGenerationKind before the
        // model setter.
        combo("gui.edition.generateas", PackageGenerationKind.values(), model.getGenerationKind(), v -> model.setGenerationKind((PackageGenerationKind) v));
        // Each flag row has an empty left cell followed by the check box, which keeps the
        // two-column grid aligned.
        check("gui.edition.package.namespace", model.isNamespace(), model::setNamespace);
        text("gui.edition.package.alias", model.getAlias(), model::setAlias);
        check("gui.edition.package.directory", model.isDirectory(), model::setDirectory);
        text("gui.edition.package.directoryname", model.getDirectoryName(), model::setDirectoryName);
        text("gui.edition.external", model.getExternalCode(), model::setExternalCode);
        text("gui.edition.prefix", model.getPrefix(), model::setPrefix);
        check("gui.edition.nocode", model.isNoCode(), model::setNoCode);
    }
}

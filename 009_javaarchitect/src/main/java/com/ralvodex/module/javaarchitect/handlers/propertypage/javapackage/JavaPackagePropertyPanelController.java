package com.ralvodex.module.javaarchitect.handlers.propertypage.javapackage;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsExportTo;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.Objects;

import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * Controller of the Java package property panel. It creates the UI and holds the rules the widgets
 * call: stereotype toggling, name and alias checks, and the export state derived from visibility
 * and export links.
 */
final class JavaPackagePropertyPanelController extends AbstractJavaCompositeController<JavaPackage> {
    private JavaPackagePropertyPanelUi ui;

    public JavaPackagePropertyPanelController(JavaArchitectModule javaModule) {
        super(javaModule);
    }

    @Override
    public IPanelProviderUI<JavaPackage> createUi(Composite parent) {
        this.ui = new JavaPackagePropertyPanelUi(parent, this);
        return this.ui;
    }

    @Override
    public JavaPackagePropertyPanelUi getUi() {
        return this.ui;
    }

    /**
     * A transaction is opened only when the requested state differs from the current stereotype,
     * so re-applying the same checkbox value changes nothing in the model.
     */
    void onSetJavaPackage(boolean value) {
        if (!Objects.equals(value, this.inputElement.getElement().isStereotyped(JavaPackage.MdaTypes.STEREOTYPE_ELT))) {
            executeInTransaction(() -> {
                if (value)
                    this.inputElement.getElement().getExtension().add(JavaPackage.MdaTypes.STEREOTYPE_ELT);
                else
                    this.inputElement.getElement().getExtension().remove(JavaPackage.MdaTypes.STEREOTYPE_ELT);
            });
        }
    }

    @Override
    protected ModelElement getElement(JavaPackage input) {
        return this.inputElement.getElement();
    }

    /**
     * A null alias means that no alias is set, so there is nothing to check. Otherwise each
     * dot-separated segment is checked on its own, and the first error is returned; "com.foo.1x"
     * is rejected on "1x". String.split drops trailing empty segments, so "a.b." is checked as "a"
     * and "b", while "" is checked as one empty segment.
     */
    public String validateAlias(String alias) {
        if (alias == null)
            return null;

        for (String part : alias.split("\\.")) {
            String res = ALIAS_VALIDATOR.apply(part);
            if (res != null)
                return res;
        }
        return null;
    }

    public String validateName(String name) {
        if (getInput().getJavaName() != null)
            // A Java alias is set: the alias is validated instead of the name
            return null;

        // Same per-segment rule as the alias. The name must not be null here, because it is split
        // directly.
        for (String part : name.split("\\.")) {
            String res = NAME_VALIDATOR.apply(part);
            if (res != null)
                return res;
        }
        return null;
    }

    /**
     * A package is exported when it is public or when it has export links.
     *
     * @return whether the package is exported
     */
    boolean isExported() {
        org.modelio.metamodel.uml.statik.Package pack = this.getInput().getElement();
        if (pack.getVisibility() == VisibilityMode.PUBLIC)
            return true;

        // Other visibility => look at export links
        return pack.getDependsOnDependency().stream().anyMatch(JpmsExportTo::canInstantiate);
    }

    /**
     * Set the package as exported by setting its visibility.
     * <p>
     * To export a package, the package visibility must be public. If export is disabled, the visibility must be
     * private, or protected if at least one contained package is public or protected.
     *
     * @param exported
     *            target state
     */
    void setExported(boolean exported) {
        org.modelio.metamodel.uml.statik.Package pack = this.getInput().getElement();
        if (exported) {
            if (pack.getVisibility() != VisibilityMode.PUBLIC) {
                pack.setVisibility(VisibilityMode.PUBLIC);
            }
        } else {
            // 1. look for contained public or protected packages
            boolean hasRamcExportedPack = pack
                    .getOwnedElement()
                    .stream()
                    .anyMatch(member -> {
                        // Only nested packages count; other owned elements never affect the
                        // visibility chosen here.
                        if (!(member instanceof org.modelio.metamodel.uml.statik.Package))
                            return false;

                        VisibilityMode vis = ((org.modelio.metamodel.uml.statik.Package) member).getVisibility();
                        return vis == VisibilityMode.PUBLIC || vis == VisibilityMode.PROTECTED;
                    });

            // 2. don't export the package
            VisibilityMode reqvis = hasRamcExportedPack ? VisibilityMode.PROTECTED : VisibilityMode.PRIVATE;
            // Visibility is written only when it changes, so an unchanged state does not modify
            // the model.
            if (pack.getVisibility() != reqvis) {
                pack.setVisibility(reqvis);
            }
        }
    }

    /**
     * The only case when export is disabled is when there is already a JpmsExportTo link.
     * <p>
     * Either if the export link target is set or not.
     *
     * @return true iif export is enabled
     */
    boolean isExportEnabled() {
        // While an export link exists, the export table manages the visibility, so the checkbox is
        // disabled and cannot overwrite it.
        org.modelio.metamodel.uml.statik.Package pack = this.getInput().getElement();
        // Disable if the package has a JpmsExportTo link
        return pack.getDependsOnDependency().stream().noneMatch(JpmsExportTo::canInstantiate);
    }

    /**
     * The string is the message key given to each validator, so name and alias errors use
     * different texts.
     */
    private static final JavaIdentifierValidator NAME_VALIDATOR = new JavaIdentifierValidator(
            "JavaPropertyPage.namespace.name.text");
    private static final JavaIdentifierValidator ALIAS_VALIDATOR = new JavaIdentifierValidator(
            "JavaPropertyPage.namespace.alias.text");
}

package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.jpmsmodule;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.infrastructure.dependency.JpmsOpensTo;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.JpmsModelUtils;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable.ILinksTableAccessor;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.vcore.model.ModelWalker;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A 2 column table displaying JPMS Opens relations information.
 * <p>
 * The first column contains all packages opened by the module.
 * <p>
 * The second column contains optional to-module links: the JPMS module the package is opened to.
 */
class OpensToTable {
	/**
	 * Stateless, so one shared instance serves every accessor; the package column needs a
	 * namespace solver and is built per accessor instead.
	 */
	private static final TargetColumn TARGET_COLUMN = new TargetColumn();

	private OpensToTable() {
	}

	/**
	 * Remove a link.
	 */
	private static void deleteLine(LineModel model) {
		// The add line has no package, so there is nothing in the model to remove.
		if (model.opened == null) {
			return;
		}
		// A line stands either for an opens-to dependency or for the package's plain opens flag.
		// Only the one this line stands for is removed, so the package's other lines stay.
		if (model.opensDep != null) {
			// Remove the dependency
			model.opensDep.getElement().delete();
			model.opensDep = null;
		} else {
			// remove the opens clause
			model.opened.setJpmsOpen(false);
		}
		// Clearing the fields turns the line back into an empty add line.
		model.opened = null;
		model.toModule = null;
	}

	/**
	 * Get the currently opened package.
	 * @param model a line containing the opened package
	 * @return the opened package, <i>null</i> if none
	 */
	static org.modelio.metamodel.uml.statik.Package getOpenedPackage(LineModel model) {
		return model.opened == null ? null : model.opened.getElement();
	}

	/**
	 * Test if a line is editable.
	 * @param model a line model
	 * @return <i>true</i> if the line is editable
	 */
	static boolean isLineEditable(LineModel model) {
		if (model.opened == null) {
			// The add line is always editable
			return true;
		}
		// Editability follows the opened package, not the module.
		return model.opened.getElement().isModifiable();
	}

	@SuppressWarnings("javadoc")
	static class LineModel {
		/**
		 * The opened package.
		 * <p>
		 * <i>null</i> on the add line.
		 */
		JavaPackage opened;

		/**
		 * The open-to link if any.
		 */
		JpmsOpensTo opensDep;

		/**
		 * The opens-to resolved dependency target.
		 * <p>
		 * This is the target module of the link.
		 */
		JpmsModule toModule;
	}

	private static class PackageColumn implements ILinksTableAccessor.IElementColumnAccessor<JpmsModule, LineModel> {
		private final INamespaceSolver nsSolver;

		public PackageColumn(INamespaceSolver nsSolver) {
			this.nsSolver = nsSolver;
		}

		@Override
		public org.modelio.metamodel.uml.statik.Package getValue(OpensToTable.LineModel model) {
			return getOpenedPackage(model);
		}

		@Override
		public boolean isEditable(OpensToTable.LineModel model) {
			return isLineEditable(model);
		}

		@Override
		public void setValue(OpensToTable.LineModel model, MObject newObj) {
			MObject oldPackage = getValue(model);

			// Objects.equals also treats null against null as no change, which covers clearing the
			// add line.
			if (Objects.equals(newObj, oldPackage)) {
				// No change requested
				return;
			}

			if (newObj == null) {
				// Remove requested
				deleteLine(model);
			} else if (oldPackage == null) {
				// Create a new line
				var newPackage = (org.modelio.metamodel.uml.statik.Package) newObj;
				// Create a link object
				model.opened = JavaPackage.instantiate(newPackage);
				// The to-module may already be set on the add line, because the target column
				// stores it even when no package exists yet.
				if (model.toModule == null) {
					// Just set the opened package
					model.opened.setJpmsOpen(true);
				} else {
					// Create both the opensDep and the openedPackage
					model.opened.setJpmsOpen(false);
					if (model.opensDep == null) {
						// create it
						model.opensDep = JpmsOpensTo.create(ModelingSessionRegistry.getSession(newObj));
						// The dependency points to the module's component element, not to the
						// module wrapper.
						model.opensDep.getElement().setDependsOn(model.toModule.getElement());
					}
					model.opensDep.getElement().setImpacted(newPackage);
				}
			} else {
				// Replace
				var newPackage = (org.modelio.metamodel.uml.statik.Package) newObj;
				if (model.opensDep != null) {
					model.opensDep.getElement().setImpacted(newPackage);
				} else {
					// Move the plain opens clause to the new package
					model.opened.setJpmsOpen(false);
					model.opened = JavaPackage.instantiate(newPackage);
					model.opened.setJpmsOpen(true);
				}
			}

		}

		@Override
		public Collection<Class<? extends MObject>> getAllowedMetaclasses() {
			return Collections.singleton(org.modelio.metamodel.uml.statik.Package.class);
		}

		@Override
		public IElementFilter getFilter(JpmsModule input) {
			// Only packages that can be Java packages and lie inside the edited module can be
			// picked.
			return elt -> JavaPackage.canInstantiate(elt)
					&& JpmsModelUtils.isContainedIn((org.modelio.metamodel.uml.statik.Package) elt, input.getElement());
		}

		@Override
		public String getLabel(LineModel model) {
			if (model.opened == null) {
				return Messages.getString("JavaPropertyPage.jpms.module.opens.add");
			}
			return nsSolver.getFullName(model.opened.getElement());
		}

		@Override
		public String getTitle() {
			return Messages.getString("JavaPropertyPage.jpms.module.opens.exported.title");
		}
	}

	private static class TargetColumn implements ILinksTableAccessor.IElementColumnAccessor<JpmsModule, LineModel> {
		@Override
		public MObject getValue(OpensToTable.LineModel model) {
			if (model.toModule == null) {
				return null;
			}
			return model.toModule.getElement();
		}

		@Override
		public boolean isEditable(OpensToTable.LineModel model) {
			return isLineEditable(model);
		}

		@Override
		public void setValue(OpensToTable.LineModel model, MObject newTarget) {
			if (Objects.equals(newTarget, getValue(model))) {
				return;
			}
			if (newTarget == null) {
				// A line without a target has nothing further to clear.
				if (model.toModule == null) {
					return;
				}
				// Remove to-module
				model.toModule = null;
				// Remove Opens-to dependency if any
				if (model.opensDep == null) {
					return;
				}

				// Deleting the dependency and then setting the flag below keeps the package
				// opened, now to every module.
				model.opensDep.getElement().delete();
				model.opensDep = null;

				// Set the package as open
				if (model.opened == null) {
					return;
				}
				model.opened.setJpmsOpen(true);
			} else {
				// set the to-module
				var newComponent = (Component) newTarget;
				// Stored even without a package, so that setting the package later creates the
				// dependency.
				model.toModule = JpmsModule.safeInstantiate(newComponent);

				// if an opened package is defined, update it-self
				var openedPackage = getOpenedPackage(model);
				if (openedPackage == null) {
					return;
				}

				// A plain opened package becomes a targeted one: the dependency is created first,
				// then the flag is cleared.
				if (model.opensDep == null) {
					// Create the Opens-to dependency
					model.opensDep = JpmsOpensTo.create(ModelingSessionRegistry.getSession(newTarget));
					model.opensDep.getElement().setImpacted(openedPackage);
					model.opensDep.getElement().setDependsOn(newComponent);

					// Force package jpmsOpen to false
					model.opened.setJpmsOpen(false);
				} else {
					// Just change the target of the Opens-to dependency
					model.opensDep.getElement().setDependsOn(newComponent);
				}

			}
		}

		@Override
		public String getTitle() {
			return Messages.getString("JavaPropertyPage.jpms.module.opens.to.title");
		}

		@Override
		public Collection<Class<? extends MObject>> getAllowedMetaclasses() {
			return Collections.singleton(Component.class);
		}

		@Override
		public IElementFilter getFilter(JpmsModule input) {
			// Allow only JPMS modules.
			return elt -> JpmsModule.canInstantiate(elt);
		}

		@Override
		public String getLabel(LineModel model) {
			return model.toModule == null ? "" : model.toModule.computeJavaName();
		}

	}

	/**
	 * See {@link ILinksTableAccessor}.
	 */
	public static class Accessor implements ILinksTableAccessor<JpmsModule, LineModel> {
		private final PackageColumn openedCell;

		public Accessor(INamespaceSolver nsSolver) {
			openedCell = new PackageColumn(nsSolver);
		}

		@Override
		public List<ILinksTableAccessor.IColumnAccessor<JpmsModule, LineModel>> getColumns() {
			return Arrays.asList(openedCell, TARGET_COLUMN);
		}

		@Override
		public List<LineModel> getLines(JpmsModule module) {
			var ret = new ArrayList<LineModel>();
			// Walks owned elements from the module's component. Only packages that pass
			// isJavaGenerated yield lines.
			ModelWalker<ModelTree> packagesWalker = new ModelWalker<ModelTree>()
					.withTransition(n -> n.getOwnedElement())
					.withFilter(e -> (e instanceof org.modelio.metamodel.uml.statik.Package)
							&& isJavaGenerated((org.modelio.metamodel.uml.statik.Package) e));
			// For each package in module
			for (var t : packagesWalker.from(module.getElement()).getTraversed()) {
				org.modelio.metamodel.uml.statik.Package p = (org.modelio.metamodel.uml.statik.Package) t;
				// For each Opens-to dependency, create a line
				JavaPackage proxy = JavaPackage.safeInstantiate(p);
				// One line per opens-to dependency whose target is a JPMS module. Other
				// dependencies are ignored.
				for (Dependency dep : p.getDependsOnDependency()) {
					if (JpmsOpensTo.canInstantiate(dep)) {
						ModelElement target = dep.getDependsOn();
						if (JpmsModule.canInstantiate(target)) {
							var l = new LineModel();
							l.opened = proxy;
							l.toModule = JpmsModule.safeInstantiate((Component) target);
							l.opensDep = JpmsOpensTo.safeInstantiate(dep);
							ret.add(l);
						}
					}
				}
				// Add a line showing the JPMS opens clause
				if (proxy.isJpmsOpen()) {
					var l = new LineModel();
					l.opened = proxy;
					ret.add(l);
				}
			}
			// Add an addLine if the module itself is not read-only
			if (module.getElement().isModifiable()) {
				ret.add(addLine(module));
			}
			return ret;
		}

		@Override
		public LineModel addLine(JpmsModule input) {
			return new LineModel();
		}

		@Override
		public void deleteLine(JpmsModule input, LineModel model) {
			OpensToTable.deleteLine(model);
		}

		@Override
		public String getTableTitle() {
			return Messages.getString("JavaPropertyPage.jpms.module.opens.table.title");
		}

		private static boolean isJavaGenerated(org.modelio.metamodel.uml.statik.Package p) {
			var jp = JavaPackage.instantiate(p);
			// Packages that cannot be Java packages are skipped.
			if (jp == null) {
				return false;
			}
			return !jp.isJavaNoCode() && !jp.isJavaNoPackage();
		}

	}

}

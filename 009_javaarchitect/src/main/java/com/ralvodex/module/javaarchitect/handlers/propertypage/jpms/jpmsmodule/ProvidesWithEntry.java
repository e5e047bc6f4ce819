package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.jpmsmodule;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.api.jmps.standard.port.JpmsPort;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable.ILinksTableAccessor;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.ProvidedInterface;
import org.modelio.vcore.model.ModelWalker;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A table displaying JPMS Provides-with relations information.
 */
class ProvidesWithEntry {
	/**
	 * Shared and stateless. ImplementationColumn also calls this column to move a provided
	 * interface to a new port.
	 */
	private static final ILinksTableAccessor.IElementColumnAccessor<JpmsModule, LineModel> PROVIDED_COLUMN = new ProvidedServiceColumn();

	private static final ILinksTableAccessor.IElementColumnAccessor<JpmsModule, LineModel> IMPL_COLUMN = new ImplementationColumn();

	/**
	 * Remove a link.
	 */
	private static void deleteLine(LineModel model) {
		// The add line, or a line whose port is gone, has nothing to remove.
		if (model.jport == null) {
			return;
		}
		if (model.provi == null) {
			return;
		}

		// Remove the provided service
		model.provi.getProvidedElement().remove(model.fromValue);

		// Remove the ProvidedInterface if it has no remaining elements
		if (model.provi.getProvidedElement().isEmpty()) {
			model.provi.delete();
			model.provi = null;
		}

		// Remove the port if it is empty and otherwise has no exported elements
		if (model.jport.getElement().getProvided().isEmpty() && model.jport.getElement().getRequired().isEmpty()) {
			model.jport.getElement().delete();
			model.jport = null;
		}
		model.fromValue = null;
	}

	/**
	 * Test if a line is editable.
	 * @param model a line model
	 * @return <i>true</i> if the line is editable
	 */
	static boolean isLineEditable(LineModel model) {
		if (model.module == null) {
			// Add line
			return true;
		}
		// Editability follows the owning module, which both the add line and the loaded lines
		// carry.
		return model.module.getElement().isModifiable();
	}

	/**
	 * The line model
	 */
	@SuppressWarnings("javadoc")
	static class LineModel {

		/**
		 * The JPMS ProvidedServices ornemental object.
		 * <p>
		 * Can be <i>null</i>. It is only set or created when fromValue is set and has not gone to "nothing".
		 */
		ProvidedInterface provi;

		/**
		 * The JPMS port, owned by the module.
		 * <p>
		 * Can be <i>null</i>. It is only created when fromValue is set and has not gone to "nothing".
		 */
		JpmsPort jport;

		/**
		 * The module containing this ProvideWith and implementation elements.
		 */
		JpmsModule module;

		Interface fromValue;

		GeneralClass toValue;
	}

	private static class ProvidedServiceColumn implements ILinksTableAccessor.IElementColumnAccessor<JpmsModule, LineModel> {
		@Override
		public MObject getValue(LineModel model) {
			// The ProvidedService is set only if the other elements exist, no need to check them
			return model.fromValue;
		}

		@Override
		public boolean isEditable(LineModel model) {
			return isLineEditable(model);
		}

		@Override
		public void setValue(LineModel model, MObject val) {
			// The check is against fromValue, so after deleteLine has cleared fromValue, setting
			// the same interface again is not skipped.
			if (Objects.equals(val, model.fromValue)) {
				return;
			}
			if (val == null) {
				deleteLine(model);
			} else {
				// The port is created lazily and added to the module's internal structure, which
				// is where getLines looks for ports.
				if (model.jport == null) {
					model.jport = JpmsPort.create(ModelingSessionRegistry.getSession(val));
					model.module.getElement().getInternalStructure().add(model.jport.getElement());
				}
				if (model.provi == null) {
					// New line must be created
					model.provi = JavaArchitectModule.getInstance().getModuleContext().getModelingSession().getModel()
							.createProvidedInterface();
					model.jport.getElement().getProvided().add(model.provi);
				}
				if (model.fromValue != null) {
					model.provi.getProvidedElement().remove(model.fromValue);
				}
				model.provi.getProvidedElement().add((Interface) val);
				model.fromValue = (Interface) val;
			}
		}

		@Override
		public Collection<Class<? extends MObject>> getAllowedMetaclasses() {
			return Collections.singleton(Interface.class);
		}

		@Override
		public IElementFilter getFilter(JpmsModule input) {
			return elt -> JavaInterface.canInstantiate(elt);
		}

		@Override
		public String getLabel(LineModel model) {
			if (model.fromValue == null) {
				return Messages.getString("JavaPropertyPage.jpms.module.provides.add");
			}
			return model.fromValue.getName();
		}

		@Override
		public String getTitle() {
			return Messages.getString("JavaPropertyPage.jpms.module.provides.provided.title");
		}
	}

	private static class ImplementationColumn implements ILinksTableAccessor.IElementColumnAccessor<JpmsModule, LineModel> {
		/**
		 * Follows realizations and generalizations transitively and keeps only Java interfaces.
		 * For example, class C extends B, and B realizes I: the walk from C yields I.
		 */
		static final ModelWalker<NameSpace> implementedInterfacesFinder = new ModelWalker<NameSpace>()
				.withCompositeTransition(n -> n.getRealized(), InterfaceRealization::getImplemented)
				.withCompositeTransition(n -> n.getParent(), Generalization::getSuperType)
				.withFilter(JavaInterface::canInstantiate);

		@Override
		public MObject getValue(LineModel model) {
			// The implementation of a line is the base of its port, shared by every line on that
			// port.
			if (model.jport == null) {
				return null;
			}
			return model.jport.getElement().getBase();
		}

		@Override
		public boolean isEditable(LineModel model) {
			return isLineEditable(model);
		}

		@Override
		public void setValue(LineModel model, MObject val) {
			if (Objects.equals(val, model.toValue)) {
				return;
			}
			if (val == null) {
				if (model.jport == null) {
					return;
				}
				model.toValue = null;
				// When the base is already null, this returns early so the model is not modified.
				if (model.jport.getElement().getBase() == null) {
					return; // do not send a change proposal
				}
				model.jport.getElement().setBase(null);

			} else {

				// Check implementation compatibility with existing provided interfaces
				final GeneralClass newImpl = (GeneralClass) val;

				// Get the port if it exists
				Port port = model.jport != null ? model.jport.getElement() : null;

				if (port == null) {
					// There is no port yet, create one
					model.jport = JpmsPort.create(ModelingSessionRegistry.getSession(newImpl));
					model.module.getElement().getInternalStructure().add(model.jport.getElement());
					// Must refresh the port reference to ensure it will not be set to null
					port = model.jport.getElement();
				} else {
					// The port exists, if it has a base, it may have provided elements that need the new implementation

					if (port.getBase() != null && port.getProvided().stream().mapToInt(p -> p.getProvidedElement().size()).sum() > 1) {
						// First check that there really is a provided service that implies to change the port base.
						List<Interface> allProvided = port.getProvided().stream()
								.flatMap(p -> p.getProvidedElement().stream())
								.filter(JavaInterface::canInstantiate)
								.collect(Collectors.toList());

						if (!getSuperTypes(newImpl).containsAll(allProvided)) {

							// We must change the port
							// 1) save modified/added provided
							Interface savedFrom = model.fromValue;

							// 2) temporarily remove the provided implementation
							PROVIDED_COLUMN.setValue(model, null);
							model.provi = null;

							// 3) install a new port with the new implementation
							model.jport = JpmsPort.create(ModelingSessionRegistry.getSession(newImpl));
							model.module.getElement().getInternalStructure().add(model.jport.getElement());
							// Must refresh the port reference to ensure it will not be set to null
							port = model.jport.getElement();

							// 4) re-add the modified/added provided
							PROVIDED_COLUMN.setValue(model, savedFrom);
						}
					}
				}

				// Set the new implementation
				port.setBase(newImpl);
				model.toValue = newImpl;
			}
		}

		@Override
		public String getTitle() {
			return Messages.getString("JavaPropertyPage.jpms.module.provides.implementation.title");
		}

		/**
		 * Get all inherited and realized interfaces
		 * 
		 * @param ns a namespace
		 * @return a collection of all interfaces, including direct ones
		 */
		private Collection<NameSpace> getSuperTypes(NameSpace ns) {
			return implementedInterfacesFinder.from(ns).getTraversed();
		}

		@Override
		public Collection<Class<? extends MObject>> getAllowedMetaclasses() {
			return Collections.singleton(org.modelio.metamodel.uml.statik.Class.class);
		}

		@Override
		public IElementFilter getFilter(JpmsModule input) {
			return elt -> JavaClass.canInstantiate(elt);
		}

		@Override
		public String getLabel(LineModel model) {
			return model.toValue == null ? "" : model.toValue.getName();
		}
	}

	/**
	 * See {@link ILinksTableAccessor}.
	 */
	public static class Accessor implements ILinksTableAccessor<JpmsModule, LineModel> {

		@Override
		public List<ILinksTableAccessor.IColumnAccessor<JpmsModule, LineModel>> getColumns() {
			return Arrays.asList(PROVIDED_COLUMN, IMPL_COLUMN);
		}

		@Override
		public List<LineModel> getLines(JpmsModule module) {
			var ret = new ArrayList<LineModel>();

			// A line for each provided interface for each port
			for (Port port : module.getElement().getInternalStructure(Port.class)) {
				JpmsPort jport = JpmsPort.instantiate(port);
				NameSpace portType = port.getBase();
				// Only JPMS ports whose base is empty or a GeneralClass are listed, which keeps
				// the cast below valid.
				if (jport != null && (portType == null || portType instanceof GeneralClass)) {
					for (ProvidedInterface provi : port.getProvided()) {
						// One line per provided interface, so lines of the same port share its
						// port, ProvidedInterface and implementation.
						for (var provided : provi.getProvidedElement()) {
							var l = new LineModel();
							l.module = module;
							l.fromValue = provided;
							l.jport = jport;
							l.provi = provi;
							l.toValue = (GeneralClass) port.getBase();
							ret.add(l);
						}
					}
				}
			}

			// Add an addLine
			ret.add(addLine(module));

			return ret;
		}

		@Override
		public LineModel addLine(JpmsModule input) {
			var l = new LineModel();
			// The add line carries the module, so a new port can be attached to it.
			l.module = input;
			return l;
		}

		@Override
		public void deleteLine(JpmsModule input, LineModel model) {
			ProvidesWithEntry.deleteLine(model);
		}

		@Override
		public String getTableTitle() {
			return Messages.getString("JavaPropertyPage.jpms.module.provides.table.title");
		}

	}
}

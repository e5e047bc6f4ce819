/*
 * Drives the Java transformation for one component. It finds or creates a package under the
 * component named after the configured namespace. Then, for each added layer in insertion order,
 * it finds or creates a root package named from the layer element, runs data generation and then
 * component generation into it, and applies a JavaStereotypeSetter visitor. generate uses the
 * namespace and layers set beforehand.
 */
package com.ralvodex.module.togafarchitect.transfo.java;

import com.ralvodex.module.togafarchitect.mda.structure.model.ApplicationLayer;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Package;

public class JavaGenerator {
	private String namespace;
	private List<ApplicationLayer> layers = new ArrayList<ApplicationLayer>();
	
	public void setNamespace(String namespace) {
		this.namespace=namespace;
	}
	
	public void addApplicationlayer(ApplicationLayer layer) {
		layers.add(layer);
	}

	public void generate(Component owner) {
		// Each call gets a fresh repository shared by both generators, so mappings never carry
		// from one generate call into the next.
		JavaRepository repository = new JavaRepository();
		DataGenerator data_generator = new DataGenerator(repository);
		ComponentGenerator comp_generator = new ComponentGenerator(repository);
		
		Package namespace_package = null;
		// Takes the package owned by the component whose name matches the namespace.
		for (ModelTree sub:owner.getOwnedElement(Package.class)) {
			if (sub instanceof Package && sub.getName().equals(namespace)) {
				namespace_package = (Package)sub;
			}
		}
		if (namespace_package==null) {
			namespace_package = TransformationUtils.createJavaPackage(owner, namespace);
			namespace_package.setName(namespace);
		}
		

	 	for (ApplicationLayer layer:layers) {
	 		// init root_package
	 		Package root_package = null;
	 		for (ModelTree sub:namespace_package.getOwnedElement(Package.class)) {
	 			if (sub.getName().equals(JavaNameFormater.toPackageName(layer.getElement().getName()))&&sub instanceof Package) {
					root_package  = (Package)sub;
				}
	 		}
	 		if (root_package == null) {
	 			root_package = TransformationUtils.createJavaPackage(namespace_package, JavaNameFormater.toPackageName(layer.getElement().getName()));
	 		}
	 		
	 		data_generator.generate(root_package, layer);
	 		comp_generator.generate(root_package, layer);
	 		// The visitor runs after both generators, so it sees every element they produced under
	 		// this layer's root.
	 		root_package.accept(new JavaStereotypeSetter());
		}
	}
}

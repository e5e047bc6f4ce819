package com.ralvodex.module.cxxdesigner.engine.type;

import com.ralvodex.module.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;

import java.util.List;
import java.util.Set;

import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Maps model elements and type names to C++ text. Each element kind has Cxx, Hxx and Type forms
 * plus an include list.
 */
public interface ISignatureBuilder {


	String getCxxName(String typName);

	String makeCxxSignature(Attribute att);

	/**
	 * Get the C++ signature of an association end
	 * @param role
	 *            The Association end
	 * @return A string of type name
	 */

	String makeCxxSignature(AssociationEnd role);

	/**
	 * Get the C++ signature of a parameter
	 * @param para
	 *            the parameter
	 * @return A string of type name
	 */

	String makeCxxSignature(Parameter para);

	/**
	 * Get the list of included .hxx needed for a parameter
	 * @param para
	 *            the parameter
	 * @return A list of .hxx files
	 */

	List<String> makeImports(Parameter para);

	/**
	 * Get the list of included .hxx needed for an association end
	 * @param aend
	 *            the association end
	 * @return A list of .hxx files
	 */
	List<String> makeImports(AssociationEnd aend);

	/**
	 * Get the list of included .hxx needed for an attribute
	 * @param att
	 *            the attribute
	 * @return A list of .hxx files
	 */
	List<String> makeImports(Attribute att);


	/**
	 * Get all value types Qualified Name
	 * @return A set of value type names
	 */
	Set<String> getAllTypes();

	/**
	 * Get all collections qualified names
	 * @return A set of collection names
	 */
	Set<String> getAllCollections();

	/**
	 * Get a C++ type by its name.
	 *
	 * @param name
	 *            the name of the type
	 * @return The C++ type
	 */
	public String getCxxType(String name);

	/**
	 * Get the import line for a type
	 *
	 * @param name
	 *            the name of the type
	 * @return An import/include declaration
	 */
	public String makeImport(String name);

	/**
	 * Same element kinds as makeCxxSignature, producing the Hxx form.
	 */
	String makeHxxSignature(Attribute element);

	String makeHxxSignature(AssociationEnd element);

	String makeHxxSignature(Parameter element);

	/**
	 * Make the container type for a decorated element type
	 *
	 * @param element
	 *            the decorated element type
	 * @param keyType
	 *            the key type
	 * @param containerType
	 *            the container name
	 * @return the container type
	 */
	String makeContainer(String element, String keyType, String containerType);

	/**
	 * Same element kinds again, producing the plain type form.
	 */
	String makeType(Attribute element);

	String makeType(AssociationEnd element);

	String makeType(Parameter element);

	/**
	 * Returns an include mode for the named container, not a boolean.
	 */
	CxxTypeDescriptor.IncludeMode isValueTypeIncludeGenerated(String containerName);
}

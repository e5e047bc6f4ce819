package com.ralvodex.module.templateeditor.api;

import java.io.File;

import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * The main interface of the Template Editor peer module
 */
public interface ITemplateEditorPeerModule extends IPeerModule {

	/**
	 * Name of the module
	 */
	public static final String MODULE_NAME = "TemplateEditor";

	/**
	 * Package a template
	 * 
	 * @param template
	 *            the Template Artifact to package.
	 * @param dest
	 *            the targeted packaged template destination.
	 * @return true if the template could be packaged.
	 */
	public boolean packageTemplate(final Artifact template, final File dest);

	/**
	 * Export a template to the xml format
	 * 
	 * @param template
	 *            template to export
	 * @param file
	 *            file to export to
	 * @return true if the template was exported
	 */
	public boolean exportTemplateToXml(final Artifact template, final File file);

	/**
	 * Import a template element from the xml format
	 * 
	 * @param modelPackage
	 *            model or package owner of the template
	 * @param file
	 *            file to import from
	 * @return the imported template or null.
	 */
	public Artifact importTemplateFromXml(final NameSpace modelPackage, final File file);

}

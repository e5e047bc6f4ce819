package com.ralvodex.module.templateeditor.api;

/**
 * This specifies the extern document types available in TemplateEditor Module.
 * <p>
 * List of extern document types produced by the module (used by the Modelio API):
 * </p>
 * <ul>
 * <li>
 * {@value #DOCUMENTPUBLISHER_TEMPLATE_HTML_STRUCTURE}</li>
 * <li>
 * {@value #DOCUMENTPUBLISHER_TEMPLATE_HTML_STYLESHEET}</li>
 * <li>
 * {@value #DOCUMENTPUBLISHER_TEMPLATE_MACROS}</li>
 * <li>
 * {@value #DOCUMENTPUBLISHER_TEMPLATE_ODT_STYLESHEET}</li>
 * <li>
 * {@value #DOCUMENTPUBLISHER_TEMPLATE_OXML_STYLESHEET}</li>
 * </ul>
 *
 */
public interface TemplateEditorExternDocumentTypes {

	/**
	 * Each value is a plain type name string. Changing one changes the extern document type the
	 * module names, so values must stay distinct and stable.
	 */
	public static final String DOCUMENTPUBLISHER_TEMPLATE_HTML_STRUCTURE = "HtmlStructure";

	public static final String DOCUMENTPUBLISHER_TEMPLATE_HTML_STYLESHEET = "HtmlStylesheet";

	public static final String DOCUMENTPUBLISHER_TEMPLATE_MACROS = "Macros";

	public static final String DOCUMENTPUBLISHER_TEMPLATE_ODT_STYLESHEET = "OdtStylesheet";

	public static final String DOCUMENTPUBLISHER_TEMPLATE_OXML_STYLESHEET = "OxmlStylesheet";

}

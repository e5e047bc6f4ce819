/*
 * Generates a document from a list of model elements by building a fixed tree of template nodes in
 * code and running each node's navigation or production behavior. activate sets up the state every
 * node method shares: the generation context, macros in the shared Jython engine, and the
 * localized string bundle. Then, for each input element, a chain of private eval methods runs.
 * Each one creates a node, sets its parameters and opens a sub-context. It then either loops over
 * the elements it navigates to, or produces output around the output of its children. The default
 * document parameters and a style map for each output format are exposed through the template
 * interface.
 */
package com.ralvodex.module.webmodelpublisher.impl.templates;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.styles.Applicability;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;
import com.ralvodex.module.documentpublisher.core.impl.context.CallerContext;
import com.ralvodex.module.documentpublisher.core.impl.context.IterationContextImpl;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.INavigationBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.explorer.ExplorerType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.filter.FilterType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.note.NoteNavigationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.nodecall.NodeCallType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.procedure.ProcedureType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.IProductionBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.commalist.CommaSeparatedListType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.diagram.DiagramType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.genericproperty.GenericPropertyType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.reference.ReferenceType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMap;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMapEntry;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * An instance keeps the generation context and the resource bundle in fields that every eval
 * method reads during activate. One instance should therefore run only one activation at a time,
 * or the calls would overwrite each other's context. Construction has a side effect: it registers
 * node prototypes with the NodeManager singleton and fills the default parameter map. Every node
 * in the generated tree is built again on each activation, and no node is kept between runs.
 */
public class WebPublisher implements ITemplate
{
    /**
     * Set at the start of the five-argument activate and read by every eval method, by initMacros
     * and by checkJythonGuard. It is never reset afterwards, so between activations it still
     * points to the last context used.
     */
    private IActivationContext genCtx;
    /**
     * Keyed by the same string that each TemplateParameter receives as its name. A LinkedHashMap
     * is used so that getParameters returns the parameters in the order initParameters inserts
     * them.
     */
    private final Map<String, TemplateParameter> parameters;
    /**
     * Looked up once in the constructor through the DocumentPublisherModule singleton. Every
     * start, finish, warning and wrapped-error message in this class goes through this one
     * service.
     */
    private final ILogService logger;
    /**
     * Holds a value only while activate runs: it is loaded just after macro setup and set back to
     * null in activate's finally block. getI18nString reads it, so any text lookup outside an
     * activation has no bundle to read from.
     */
    private ResourceBundle resourceBundle;
    
    /**
     * The map must exist before initParameters fills it, so it is created first. The prototypes
     * are registered into the process-wide NodeManager each time an instance is built, not only
     * once per class.
     */
    public WebPublisher() {
        this.parameters = new LinkedHashMap<String, TemplateParameter>();
        this.initProtoypes();
        this.initParameters();
        // The logger is assigned last. Neither initProtoypes nor initParameters logs anything, so
        // their running before it is set causes no problem.
        this.logger = DocumentPublisherModule.getInstance().getModuleContext().getLogService();
    }
    
    /**
     * Each entry takes a name, a description and a default value. All defaults are strings,
     * including the numeric ones: "TOC Depth" defaults to "3" and "Version" to "1.0". Whatever
     * reads them must parse them. The map key repeats the name. A second put under the same key
     * would replace the value but keep the key's first position in the LinkedHashMap.
     */
    private void initParameters() {
        this.parameters.put("Title", new TemplateParameter("Title", "Document title", "Document"));
        this.parameters.put("Subject", new TemplateParameter("Subject", "Document subject", "Subject"));
        this.parameters.put("Category", new TemplateParameter("Category", "Document category", "Category"));
        this.parameters.put("Status", new TemplateParameter("Status", "Document status", "Draft"));
        this.parameters.put("Author", new TemplateParameter("Author", "Document author", "DocumentPublisher"));
        this.parameters.put("Version", new TemplateParameter("Version", "Document version", "1.0"));
        this.parameters.put("Company", new TemplateParameter("Company", "Document company", "Acme Corp"));
        this.parameters.put("Address", new TemplateParameter("Address", "Document address", ""));
        this.parameters.put("Copyright", new TemplateParameter("Copyright", "Document copyright", ""));
        // Last entry, so getParameters returns "TOC Depth" as its tenth and final element.
        this.parameters.put("TOC Depth", new TemplateParameter("TOC Depth", "Maximum depth of the table of contents", "3"));
    }
    
    /**
     * Creates one instance of each node type and wraps it in a TemplateNode. It then registers
     * that node as a prototype with the NodeManager singleton. The eval methods below look node
     * types up by fully qualified class name through that same NodeManager, with getType, when
     * they build their nodes.
     */
    private void initProtoypes() {
        final NodeManager nodeManager = NodeManager.getInstance();
        final List<INodeType> prototypes = new ArrayList<>();
        prototypes.add(new FilterType());
        prototypes.add(new ReferenceType());
        prototypes.add(new ProcedureType());
        prototypes.add(new NoteNavigationType());
        prototypes.add(new ParagraphType());
        prototypes.add(new CommaSeparatedListType());
        prototypes.add(new SmartNavigationType());
        prototypes.add(new GenericPropertyType());
        prototypes.add(new ExplorerType());
        prototypes.add(new NodeCallType());
        prototypes.add(new DiagramType());
        prototypes.add(new SectionType());
        prototypes.add(new RootType());
        // Each type object gets its own TemplateNode wrapper before it is registered. The list
        // order is the order in which registerPrototype is called.
        for (final INodeType nodeType : prototypes) {
            final ITemplateNode instance = new TemplateNode(nodeType);
            nodeManager.registerPrototype(instance);
        }
    }
    
    /**
     * The same literal is used as the root node's name in activate and as the template argument of
     * every TemplateNodeException this class throws.
     */
    public String getTemplateName() {
        return "WebPublisher";
    }
    
    public String getTemplateDescription() {
        String description = "";
        description = String.valueOf(description) + "";
        return description;
    }
    
    @Override
    public StyleMap getStyleMap(final DocumentFormat format) {
        // A new map is built on every call, so callers never share or change one another's style
        // maps.
        final StyleMap styleMap = new StyleMap();
        switch (format.toString()) {
            // Nearly every logical name maps to an identical OPENXML name. The four exceptions
            // gain a hyphen: ListeclaireAccent1, Tramemoyenne1Accent1, Soustitre and
            // TrameclaireAccent1.
            case "OPENXML": {
                // Each entry pairs a logical name with an Applicability category. putMapping
                // records the physical style name only for the format passed in, so a map built
                // for OPENXML holds no HTML or ODT names.
                StyleMapEntry entry = new StyleMapEntry("Textedebulles", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Textedebulles");
                styleMap.register(entry);
                entry = new StyleMapEntry("Policepardfaut", Applicability.CHARACTER, true);
                entry.putMapping(format, "Policepardfaut");
                styleMap.register(entry);
                entry = new StyleMapEntry("Check", Applicability.LIST, true);
                entry.putMapping(format, "Check");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section7", Applicability.SECTION, true);
                entry.putMapping(format, "Section7");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section8", Applicability.SECTION, true);
                entry.putMapping(format, "Section8");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section5", Applicability.SECTION, true);
                entry.putMapping(format, "Section5");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section6", Applicability.SECTION, true);
                entry.putMapping(format, "Section6");
                styleMap.register(entry);
                entry = new StyleMapEntry("Lgende", Applicability.CAPTION, true);
                entry.putMapping(format, "Lgende");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section9", Applicability.SECTION, true);
                entry.putMapping(format, "Section9");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre7", Applicability.SECTION, true);
                entry.putMapping(format, "Titre7");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre6", Applicability.SECTION, true);
                entry.putMapping(format, "Titre6");
                styleMap.register(entry);
                entry = new StyleMapEntry("Emphaseple", Applicability.CHARACTER, true);
                entry.putMapping(format, "Emphaseple");
                styleMap.register(entry);
                entry = new StyleMapEntry("Grilledutableau", Applicability.TABLE, true);
                entry.putMapping(format, "Grilledutableau");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre9", Applicability.SECTION, true);
                entry.putMapping(format, "Titre9");
                styleMap.register(entry);
                // IMAGE is the only entry with Applicability.IMAGE, and every case maps it to the
                // same name.
                entry = new StyleMapEntry("IMAGE", Applicability.IMAGE, true);
                entry.putMapping(format, "IMAGE");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre8", Applicability.SECTION, true);
                entry.putMapping(format, "Titre8");
                styleMap.register(entry);
                entry = new StyleMapEntry("Number", Applicability.LIST, true);
                entry.putMapping(format, "Number");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section3", Applicability.SECTION, true);
                entry.putMapping(format, "Section3");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre3", Applicability.SECTION, true);
                entry.putMapping(format, "Titre3");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section4", Applicability.SECTION, true);
                entry.putMapping(format, "Section4");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre2", Applicability.SECTION, true);
                entry.putMapping(format, "Titre2");
                styleMap.register(entry);
                entry = new StyleMapEntry("ListeclaireAccent1", Applicability.TABLE, true);
                // Worked example of the hyphen rule: logical "ListeclaireAccent1" becomes
                // "Listeclaire-Accent1" here. The HTML and ODT cases keep "ListeclaireAccent1"
                // unchanged.
                entry.putMapping(format, "Listeclaire-Accent1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section1", Applicability.SECTION, true);
                entry.putMapping(format, "Section1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre5", Applicability.SECTION, true);
                entry.putMapping(format, "Titre5");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section2", Applicability.SECTION, true);
                entry.putMapping(format, "Section2");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre4", Applicability.SECTION, true);
                entry.putMapping(format, "Titre4");
                styleMap.register(entry);
                entry = new StyleMapEntry("lev", Applicability.CHARACTER, true);
                entry.putMapping(format, "lev");
                styleMap.register(entry);
                entry = new StyleMapEntry("Tramemoyenne1Accent1", Applicability.TABLE, true);
                entry.putMapping(format, "Tramemoyenne1-Accent1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Bullet", Applicability.LIST, true);
                entry.putMapping(format, "Bullet");
                styleMap.register(entry);
                entry = new StyleMapEntry("Soustitre", Applicability.PARAGRAPH, true);
                // "Soustitre" is the paragraph style evalN42 uses for diagram names. Under OPENXML
                // it resolves to "Sous-titre".
                entry.putMapping(format, "Sous-titre");
                styleMap.register(entry);
                entry = new StyleMapEntry("TableauNormal", Applicability.TABLE, true);
                entry.putMapping(format, "TableauNormal");
                styleMap.register(entry);
                entry = new StyleMapEntry("Paragraphedeliste", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Paragraphedeliste");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre1", Applicability.SECTION, true);
                entry.putMapping(format, "Titre1");
                styleMap.register(entry);
                // "Normal" is the paragraph style of the note-content paragraphs (evalN11,
                // evalN27, evalN39, evalN48) and of both diagram nodes, so changing this mapping
                // changes all of them.
                entry = new StyleMapEntry("Normal", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Normal");
                styleMap.register(entry);
                entry = new StyleMapEntry("Accentuation", Applicability.CHARACTER, true);
                entry.putMapping(format, "Accentuation");
                styleMap.register(entry);
                entry = new StyleMapEntry("Sansinterligne", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Sansinterligne");
                styleMap.register(entry);
                // "Texte" is the paragraph style of the Stereotypes, Implements and Extends
                // paragraphs built in evalN17, evalN19 and evalN20.
                entry = new StyleMapEntry("Texte", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Texte");
                styleMap.register(entry);
                entry = new StyleMapEntry("TrameclaireAccent1", Applicability.TABLE, true);
                entry.putMapping(format, "Trameclaire-Accent1");
                styleMap.register(entry);
                // "None" is the character style that the note-content paragraphs and the
                // diagram-name paragraph ask for. It still needs an entry here so that it resolves
                // to a real style name.
                entry = new StyleMapEntry("None", Applicability.CHARACTER, true);
                entry.putMapping(format, "None");
                styleMap.register(entry);
                break;
            }
            // In HTML every logical name maps to itself, including the four names that the OPENXML
            // case hyphenates.
            case "HTML": {
                StyleMapEntry entry = new StyleMapEntry("Textedebulles", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Textedebulles");
                styleMap.register(entry);
                entry = new StyleMapEntry("Policepardfaut", Applicability.CHARACTER, true);
                entry.putMapping(format, "Policepardfaut");
                styleMap.register(entry);
                entry = new StyleMapEntry("Check", Applicability.LIST, true);
                entry.putMapping(format, "Check");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section7", Applicability.SECTION, true);
                entry.putMapping(format, "Section7");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section8", Applicability.SECTION, true);
                entry.putMapping(format, "Section8");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section5", Applicability.SECTION, true);
                entry.putMapping(format, "Section5");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section6", Applicability.SECTION, true);
                entry.putMapping(format, "Section6");
                styleMap.register(entry);
                entry = new StyleMapEntry("Lgende", Applicability.CAPTION, true);
                entry.putMapping(format, "Lgende");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section9", Applicability.SECTION, true);
                entry.putMapping(format, "Section9");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre7", Applicability.SECTION, true);
                entry.putMapping(format, "Titre7");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre6", Applicability.SECTION, true);
                entry.putMapping(format, "Titre6");
                styleMap.register(entry);
                entry = new StyleMapEntry("Emphaseple", Applicability.CHARACTER, true);
                entry.putMapping(format, "Emphaseple");
                styleMap.register(entry);
                entry = new StyleMapEntry("Grilledutableau", Applicability.TABLE, true);
                entry.putMapping(format, "Grilledutableau");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre9", Applicability.SECTION, true);
                entry.putMapping(format, "Titre9");
                styleMap.register(entry);
                entry = new StyleMapEntry("IMAGE", Applicability.IMAGE, true);
                entry.putMapping(format, "IMAGE");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre8", Applicability.SECTION, true);
                entry.putMapping(format, "Titre8");
                styleMap.register(entry);
                entry = new StyleMapEntry("Number", Applicability.LIST, true);
                entry.putMapping(format, "Number");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section3", Applicability.SECTION, true);
                entry.putMapping(format, "Section3");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre3", Applicability.SECTION, true);
                entry.putMapping(format, "Titre3");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section4", Applicability.SECTION, true);
                entry.putMapping(format, "Section4");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre2", Applicability.SECTION, true);
                entry.putMapping(format, "Titre2");
                styleMap.register(entry);
                entry = new StyleMapEntry("ListeclaireAccent1", Applicability.TABLE, true);
                entry.putMapping(format, "ListeclaireAccent1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section1", Applicability.SECTION, true);
                entry.putMapping(format, "Section1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre5", Applicability.SECTION, true);
                entry.putMapping(format, "Titre5");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section2", Applicability.SECTION, true);
                entry.putMapping(format, "Section2");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre4", Applicability.SECTION, true);
                entry.putMapping(format, "Titre4");
                styleMap.register(entry);
                entry = new StyleMapEntry("lev", Applicability.CHARACTER, true);
                entry.putMapping(format, "lev");
                styleMap.register(entry);
                entry = new StyleMapEntry("Tramemoyenne1Accent1", Applicability.TABLE, true);
                entry.putMapping(format, "Tramemoyenne1Accent1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Bullet", Applicability.LIST, true);
                entry.putMapping(format, "Bullet");
                styleMap.register(entry);
                entry = new StyleMapEntry("Soustitre", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Soustitre");
                styleMap.register(entry);
                entry = new StyleMapEntry("TableauNormal", Applicability.TABLE, true);
                entry.putMapping(format, "TableauNormal");
                styleMap.register(entry);
                entry = new StyleMapEntry("Paragraphedeliste", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Paragraphedeliste");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre1", Applicability.SECTION, true);
                entry.putMapping(format, "Titre1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Normal", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Normal");
                styleMap.register(entry);
                entry = new StyleMapEntry("Accentuation", Applicability.CHARACTER, true);
                entry.putMapping(format, "Accentuation");
                styleMap.register(entry);
                entry = new StyleMapEntry("Sansinterligne", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Sansinterligne");
                styleMap.register(entry);
                entry = new StyleMapEntry("Texte", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Texte");
                styleMap.register(entry);
                entry = new StyleMapEntry("TrameclaireAccent1", Applicability.TABLE, true);
                entry.putMapping(format, "TrameclaireAccent1");
                styleMap.register(entry);
                entry = new StyleMapEntry("None", Applicability.CHARACTER, true);
                entry.putMapping(format, "None");
                styleMap.register(entry);
                break;
            }
            // In ODT the heading styles change name: Titre1 through Titre9 map to Heading_20_1
            // through Heading_20_9. Section1 through Section9, Check, Number and Bullet keep their
            // names.
            case "ODT": {
                StyleMapEntry entry = new StyleMapEntry("Textedebulles", Applicability.PARAGRAPH, true);
                // Textedebulles maps to "Normal", the same physical style as the logical "Normal"
                // entry below. Two logical names therefore render the same way in ODT.
                entry.putMapping(format, "Normal");
                styleMap.register(entry);
                entry = new StyleMapEntry("Policepardfaut", Applicability.CHARACTER, true);
                // Policepardfaut maps to "Standard", as does the logical "None" at the end of this
                // case. Under ODT, both character styles used by the paragraph and comma-list
                // nodes therefore end up as one physical style.
                entry.putMapping(format, "Standard");
                styleMap.register(entry);
                entry = new StyleMapEntry("Check", Applicability.LIST, true);
                entry.putMapping(format, "Check");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section7", Applicability.SECTION, true);
                entry.putMapping(format, "Section7");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section8", Applicability.SECTION, true);
                entry.putMapping(format, "Section8");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section5", Applicability.SECTION, true);
                entry.putMapping(format, "Section5");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section6", Applicability.SECTION, true);
                entry.putMapping(format, "Section6");
                styleMap.register(entry);
                entry = new StyleMapEntry("Lgende", Applicability.CAPTION, true);
                entry.putMapping(format, "Lgende");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section9", Applicability.SECTION, true);
                entry.putMapping(format, "Section9");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre7", Applicability.SECTION, true);
                // Worked example of the heading rule: logical "Titre7" is written as
                // "Heading_20_7" in ODT, while OPENXML and HTML keep "Titre7".
                entry.putMapping(format, "Heading_20_7");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre6", Applicability.SECTION, true);
                entry.putMapping(format, "Heading_20_6");
                styleMap.register(entry);
                entry = new StyleMapEntry("Emphaseple", Applicability.CHARACTER, true);
                // Besides the headings, the ODT case renames several entries: Emphaseple becomes
                // EmphasePale, lev becomes Strong_20_Emphasis, Soustitre becomes SousTitre,
                // Paragraphedeliste becomes ParagrapheDeListe, Accentuation becomes Emphasis and
                // Sansinterligne becomes SansInterligne.
                entry.putMapping(format, "EmphasePale");
                styleMap.register(entry);
                entry = new StyleMapEntry("Grilledutableau", Applicability.TABLE, true);
                entry.putMapping(format, "Grilledutableau");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre9", Applicability.SECTION, true);
                entry.putMapping(format, "Heading_20_9");
                styleMap.register(entry);
                entry = new StyleMapEntry("IMAGE", Applicability.IMAGE, true);
                entry.putMapping(format, "IMAGE");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre8", Applicability.SECTION, true);
                entry.putMapping(format, "Heading_20_8");
                styleMap.register(entry);
                entry = new StyleMapEntry("Number", Applicability.LIST, true);
                entry.putMapping(format, "Number");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section3", Applicability.SECTION, true);
                entry.putMapping(format, "Section3");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre3", Applicability.SECTION, true);
                entry.putMapping(format, "Heading_20_3");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section4", Applicability.SECTION, true);
                entry.putMapping(format, "Section4");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre2", Applicability.SECTION, true);
                entry.putMapping(format, "Heading_20_2");
                styleMap.register(entry);
                entry = new StyleMapEntry("ListeclaireAccent1", Applicability.TABLE, true);
                entry.putMapping(format, "ListeclaireAccent1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section1", Applicability.SECTION, true);
                entry.putMapping(format, "Section1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre5", Applicability.SECTION, true);
                entry.putMapping(format, "Heading_20_5");
                styleMap.register(entry);
                entry = new StyleMapEntry("Section2", Applicability.SECTION, true);
                entry.putMapping(format, "Section2");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre4", Applicability.SECTION, true);
                entry.putMapping(format, "Heading_20_4");
                styleMap.register(entry);
                entry = new StyleMapEntry("lev", Applicability.CHARACTER, true);
                entry.putMapping(format, "Strong_20_Emphasis");
                styleMap.register(entry);
                entry = new StyleMapEntry("Tramemoyenne1Accent1", Applicability.TABLE, true);
                entry.putMapping(format, "Tramemoyenne1Accent1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Bullet", Applicability.LIST, true);
                entry.putMapping(format, "Bullet");
                styleMap.register(entry);
                entry = new StyleMapEntry("Soustitre", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "SousTitre");
                styleMap.register(entry);
                entry = new StyleMapEntry("TableauNormal", Applicability.TABLE, true);
                entry.putMapping(format, "TableauNormal");
                styleMap.register(entry);
                entry = new StyleMapEntry("Paragraphedeliste", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "ParagrapheDeListe");
                styleMap.register(entry);
                entry = new StyleMapEntry("Titre1", Applicability.SECTION, true);
                entry.putMapping(format, "Heading_20_1");
                styleMap.register(entry);
                entry = new StyleMapEntry("Normal", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Normal");
                styleMap.register(entry);
                entry = new StyleMapEntry("Accentuation", Applicability.CHARACTER, true);
                entry.putMapping(format, "Emphasis");
                styleMap.register(entry);
                entry = new StyleMapEntry("Sansinterligne", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "SansInterligne");
                styleMap.register(entry);
                entry = new StyleMapEntry("Texte", Applicability.PARAGRAPH, true);
                entry.putMapping(format, "Texte");
                styleMap.register(entry);
                entry = new StyleMapEntry("TrameclaireAccent1", Applicability.TABLE, true);
                entry.putMapping(format, "TrameclaireAccent1");
                styleMap.register(entry);
                entry = new StyleMapEntry("None", Applicability.CHARACTER, true);
                entry.putMapping(format, "Standard");
                styleMap.register(entry);
                break;
            }
        }
        // Returns an empty map for any format outside the three cases. getCompatibleFormats lists
        // exactly those three formats.
        return styleMap;
    }
    
    @Override
    public TemplateParameter getParameter(final String name) {
        // An exact, case-sensitive key lookup: "TOC Depth" needs its space and capitals. Any name
        // initParameters did not insert returns null.
        return this.parameters.get(name);
    }
    
    @Override
    public List<TemplateParameter> getParameters() {
        // Builds a new list on each call, in insertion order. Adding to or removing from the list
        // leaves the map unchanged. The TemplateParameter objects themselves are the same
        // instances the map holds.
        return new ArrayList<TemplateParameter>(this.parameters.values());
    }
    
    public List<String> getSupportedLanguages() {
        // The order matters: getI18nBundle uses the first element, "en", as its fallback locale.
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList("en", "fr");
    }
    
    /**
     * The engine's entry point: the base and target files are those of the document being generated.
     */
    @Override
    public void activate(final IActivationContext genCtx, final List<ModelElement> modelElements, final int titleLevel) throws IDocumentFormatterFactory.FormatNotImplementedException, TemplateNodeException {
        // The boolean returned by the five-argument overload is discarded, so the only way a
        // failure reaches this caller is as an exception.
        this.activate(genCtx, genCtx.getDocumentConfiguration().getBaseFile(), genCtx.getDocumentConfiguration().getTargetFile(), modelElements, titleLevel);
    }
    
    /**
     * @return the formats getStyleMap maps styles for.
     */
    @Override
    public List<DocumentFormat> getCompatibleFormats() {
        return Arrays.asList(DocumentFormat.OPENXML, DocumentFormat.HTML, DocumentFormat.ODT);
    }
    
    /**
     * Runs one complete generation. It stores the context, evaluates the macros, loads the text
     * bundle, then builds and configures the root node. Each input element is produced through the
     * node chain, and the root's production is closed once at the end. On success it returns true.
     * Every failure leaves as a TemplateNodeException. In all cases the bundle is released when
     * the method exits.
     */
    public boolean activate(final IActivationContext genCtx, final String baseFile, final String targetFile, final List<ModelElement> modelElements, final int titleLevel) throws IDocumentFormatterFactory.FormatNotImplementedException, TemplateNodeException {
        this.logger.info("WebPublisher activated at " + Calendar.getInstance().getTime());
        // Must be stored before initMacros and getI18nBundle run, because both read this.genCtx
        // rather than the parameter.
        this.genCtx = genCtx;
        // Evaluated before any node is built, so the macro definitions are already in the shared
        // Jython engine when later scripts run in it. The call sits outside the try, and
        // initMacros handles its own failures.
        this.initMacros();
        try {
            // Loaded inside the try, so a bundle that cannot be found surfaces through the generic
            // catch below as a TemplateNodeException tagged with the root id. Every getI18nString
            // call in the node methods depends on this assignment.
            this.resourceBundle = this.getI18nBundle();
            // The root's id string is repeated in the generic catch below and in the bundle keys
            // for description and release notes, so all of these must change together. The type is
            // looked up by the RootType class name registered in initProtoypes.
            final ITemplateNode root = new TemplateNode("a8f3246c-d741-44f1-8a4a-1cc7a67f6313", "WebPublisher", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType"), "");
            final Parameters nodeParameters = root.getParameters();
            // A fixed encoded literal stored as it stands as the root's template-parameter value.
            // It is not computed from the parameters map, so editing initParameters does not
            // change what is stored here.
            nodeParameters.setStringValue("templateparameters", "rO0ABXNyABNqYXZhLnV0aWwuQXJyYXlMaXN0eIHSHZnHYZ0DAAFJAARzaXpleHAAAAAKdwQAAAAK\r\nc3IASmNvbS5tb2RlbGlvLm1vZHVsZS5kb2N1bWVudHB1Ymxpc2hlci5jb3JlLmFwaS5ydC5jb250\r\nZXh0LlRlbXBsYXRlUGFyYW1ldGVyIihydAjuqx0CAAVaAAtwcm9wYWdhdGlvbkwADGRlZmF1bHRW\r\nYWx1ZXQAEkxqYXZhL2xhbmcvU3RyaW5nO0wAC2Rlc2NyaXB0aW9ucQB+AANMAA5lZmZlY3RpdmVW\r\nYWx1ZXEAfgADTAAEbmFtZXEAfgADeHABdAAIRG9jdW1lbnR0AA5Eb2N1bWVudCB0aXRsZXQAAHQA\r\nBVRpdGxlc3EAfgACAXQAB1N1YmplY3R0ABBEb2N1bWVudCBzdWJqZWN0cQB+AAdxAH4ACnNxAH4A\r\nAgF0AAhDYXRlZ29yeXQAEURvY3VtZW50IGNhdGVnb3J5cQB+AAdxAH4ADXNxAH4AAgF0AAVEcmFm\r\ndHQAD0RvY3VtZW50IHN0YXR1c3EAfgAHdAAGU3RhdHVzc3EAfgACAXQAEURvY3VtZW50UHVibGlz\r\naGVydAAPRG9jdW1lbnQgYXV0aG9ycQB+AAd0AAZBdXRob3JzcQB+AAIBdAADMS4wdAAQRG9jdW1l\r\nbnQgdmVyc2lvbnEAfgAHdAAHVmVyc2lvbnNxAH4AAgF0AAtNb2RlbGlvc29mdHQAEERvY3VtZW50\r\nIGNvbXBhbnlxAH4AB3QAB0NvbXBhbnlzcQB+AAIBcQB+AAd0ABBEb2N1bWVudCBhZGRyZXNzcQB+\r\nAAd0AAdBZGRyZXNzc3EAfgACAXEAfgAHdAASRG9jdW1lbnQgY29weXJpZ2h0cQB+AAd0AAlDb3B5\r\ncmlnaHRzcQB+AAIBdAABM3QAJk1heGltdW0gZGVwdGggb2YgdGhlIHRhYmxlIG9mIGNvbnRlbnRz\r\ncQB+AAd0AAlUT0MgRGVwdGh4");
            nodeParameters.setStringValue("baseFile", "");
            nodeParameters.setStringValue("creationDate", "Fri Aug 25 10:58:43 CEST 2017");
            // Bundle keys take the form node id plus "." plus parameter name. Root-level texts
            // therefore follow the generation language chosen in getI18nBundle.
            nodeParameters.setStringValue("description", this.getI18nString("a8f3246c-d741-44f1-8a4a-1cc7a67f6313.description"));
            nodeParameters.setStringValue("modificationDate", "Fri Aug 25 15:00:35 CEST 2017");
            nodeParameters.setStringValue("releaseNotes", this.getI18nString("a8f3246c-d741-44f1-8a4a-1cc7a67f6313.releaseNotes"));
            nodeParameters.setStringValue("targetFile", "");
            nodeParameters.setStringValue("version", "123");
            nodeParameters.setMetaclassValue("outputType", Element.class);
            // targetFile and baseFile are written a second time here, now with the paths the
            // caller passed in. These calls come after the empty placeholder values set above.
            nodeParameters.setStringValue("targetFile", targetFile);
            nodeParameters.setStringValue("baseFile", baseFile);
            // The cast requires that the root type's behavior is a RootBehavior. Any other type
            // would raise a ClassCastException, which the generic catch wraps.
            final RootBehavior rb = (RootBehavior)root.getType().getNodeBehavior(root);
            // One pass per input element. For three elements, i takes the values 0, 1 and 2, and
            // each iteration context records its index together with the count 3. An empty list
            // skips the loop entirely.
            for (int i = 0; i < modelElements.size(); ++i) {
                final IterationContext ctx = new IterationContextImpl(this.genCtx, root, (MObject)modelElements.get(i), i, modelElements.size());
                // Stores the caller's titleLevel in every per-element root context under the name
                // "titleLevel", where nodes below can read it.
                ctx.putIterationVariable("titleLevel", titleLevel);
                // beginProduction runs once per element, but endProduction runs only once, after
                // the loop. An empty input list therefore still ends the root's production,
                // without any matching begin.
                rb.beginProduction(this.genCtx, ctx);
                // One CallerContext is used for both branches. Both see the same element, index
                // and count.
                CallerContext callerCtx = new CallerContext(this.genCtx, ctx, (MObject)modelElements.get(i), i, modelElements.size());
                // evalN0 comes first, so an element's own section is produced before evalN1
                // explores its sub-elements. Swapping the two calls would reorder the document.
                this.evalN0(callerCtx);
                this.evalN1(callerCtx);
            }
            // Closed with a null iteration context because no single element applies at this
            // point. The production count rises only when the behavior reports that it produced
            // something.
            if (rb.endProduction(this.genCtx, null)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            // A TemplateNodeException already names the node that failed, so it passes through
            // unchanged rather than being re-tagged with the root id.
            throw e;
        }
        catch (Exception e2) {
            // Any other exception is logged, then wrapped with the root id, the template name and
            // its localized message. The original exception is not passed as a cause.
            this.logger.error(e2);
            throw new TemplateNodeException("a8f3246c-d741-44f1-8a4a-1cc7a67f6313", "WebPublisher", e2.getLocalizedMessage());
        }
        finally {
            ResourceBundle.clearCache();
            this.resourceBundle = null;
        }
        // Logged only when no exception escaped, so a missing finish message in the log marks a
        // failed run.
        this.logger.info("WebPublisher finished at " + Calendar.getInstance().getTime());
        // There is no false path: every outcome other than success leaves by an exception.
        return true;
    }
    
    /**
     * A structural pass-through. It adds no node and no error handling of its own, and it leads to
     * the element's titled section built in evalN5.
     */
    private void evalN0(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN2(parentCtx);
    }
    
    /**
     * Explores the sub-elements of the current element, and builds a section for each of them
     * through evalN3. It is reached from activate for each input element, and from evalN24 inside
     * every explored element's section. This makes exploration recursive, down as many levels as
     * the model nests. The recursion stops at elements whose navigation returns an empty list.
     */
    private void evalN1(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("9910caad-34f1-42b1-84ee-1b94c053fe8f", "ExplorerType - m 1_2", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.explorer.ExplorerType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", Element.class);
            nodeParameters.setMetaclassValue("outputType", Element.class);
            // The sub-context is created on the caller's parent context, which must be an
            // IterationContextImpl. The node is passed in so that navigate can read its parameters
            // through subCtx.
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            // The list returned by navigate is changed in place: elements tagged nodoc are dropped
            // before the loop. Their whole subtree, nested children included, is therefore left
            // out.
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                // Each explored child gets its own CallerContext, carrying its position i and the
                // filtered count. Removed nodoc elements are not counted.
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN3(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("9910caad-34f1-42b1-84ee-1b94c053fe8f", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A pass-through to evalN4, which wraps the explored element's section with its own error id.
     */
    private void evalN3(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN4(parentCtx);
    }
    
    /**
     * Catches failures that reach it from evalN5 as exceptions other than TemplateNodeException
     * and tags them with this node's id. Failures already converted further down keep their deeper
     * id.
     */
    private void evalN2(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            this.evalN5(parentCtx);
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("b3f2ff3c-c684-45e6-9a07-2deb4dca3f4e", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Produces the titled section for an input element. The section is opened, its contents from
     * evalN6 are produced, and then it is closed. Everything the children write therefore falls
     * between the section's begin and end.
     */
    private void evalN5(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("8cea864f-dc83-4b6c-bab9-955739cb2d90", "Section - m2_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType"), "");
            final Parameters nodeParameters = n.getParameters();
            // The literal "Titre n" is passed as it stands. How it is resolved is up to the
            // section behavior. evalN15 passes "Titre n+1" for explored elements.
            nodeParameters.setStringValue("sectionStyle", "Titre n");
            nodeParameters.setStringValue("text", this.getI18nString("8cea864f-dc83-4b6c-bab9-955739cb2d90.text"));
            nodeParameters.setStringValue("alternativeText", this.getI18nString("8cea864f-dc83-4b6c-bab9-955739cb2d90.alternativeText"));
            nodeParameters.setBooleanValue("startOnNewPage", true);
            // removeEmptySection, numbering and startOnNewPage use the same values as the
            // explored-element section in evalN15. Only the style string and the text keys differ.
            nodeParameters.setBooleanValue("removeEmptySection", true);
            nodeParameters.setBooleanValue("numbering", false);
            nodeParameters.setBooleanValue("showIcon", true);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            // The children receive the element, index and count of this node's context, so they
            // see the same element the section was opened for.
            final CallerContext callerCtx = new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            this.evalN6(callerCtx);
            // Counted only when the behavior reports actual production. A section removed as empty
            // reports false and is not counted.
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("8cea864f-dc83-4b6c-bab9-955739cb2d90", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Narrows the current input to ModelElement instances and, for each one kept, produces four
     * blocks in a fixed order. The order is: the description notes, the properties table, the
     * diagrams reached through the "Product" relation, and the diagrams kept by the
     * AbstractDiagram filter.
     */
    private void evalN6(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("bdf9224e-d360-45b9-9d17-8720b764be7c", "keep ModelElement - m2_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.filter.FilterType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", ModelElement.class);
            nodeParameters.setMetaclassValue("outputType", ModelElement.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("nameFilter", "");
            nodeParameters.setStringValue("parentFilterStereotype", "None");
            nodeParameters.setMetaclassValue("parentFilterMetaclass", Element.class);
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            // A fresh CallerContext is built for each of the four child calls, each from the same
            // element, index and count. No child receives a context object that another child
            // used.
            for (int i = 0; i < l.size(); ++i) {
                CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN7(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN8(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN9(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN10(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("bdf9224e-d360-45b9-9d17-8720b764be7c", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Navigates from the element to its notes named "description" and prints each one through
     * evalN11. An element with no such note yields an empty list and no output.
     */
    private void evalN7(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("461898d5-87c0-4d53-80f5-a757034fa35f", "description - m2_1_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.note.NoteNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", ModelElement.class);
            nodeParameters.setMetaclassValue("outputType", Note.class);
            nodeParameters.setStringValue("noteName", "description");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN11(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("461898d5-87c0-4d53-80f5-a757034fa35f", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A leaf paragraph with no child nodes. Its text comes from the bundle key
     * "d1243ec1-af56-4e79-b5cf-89ce83af2d2b.text". Because removeEmptyParagraph is set, a note
     * whose rendered text is empty leaves no paragraph behind.
     */
    private void evalN11(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("d1243ec1-af56-4e79-b5cf-89ce83af2d2b", "description note content - m2_1_1_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("characterStyle", "None");
            nodeParameters.setStringValue("paragraphStyle", "Normal");
            nodeParameters.setStringValue("text", this.getI18nString("d1243ec1-af56-4e79-b5cf-89ce83af2d2b.text"));
            nodeParameters.setBooleanValue("removeEmptyParagraph", true);
            nodeParameters.setBooleanValue("bookmark", false);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("d1243ec1-af56-4e79-b5cf-89ce83af2d2b", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Shares evalN12 with evalN21, so the properties table is built the same way for input
     * elements and for explored elements. A change to evalN12 or evalN40 affects both.
     */
    private void evalN8(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN12(parentCtx);
    }
    
    /**
     * Shares evalN13 with evalN22, so the Product-diagram block is the same for input elements and
     * for explored elements.
     */
    private void evalN9(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN13(parentCtx);
    }
    
    /**
     * Shares evalN14 with evalN23, so the filtered-diagram block is the same for input elements
     * and for explored elements.
     */
    private void evalN10(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN14(parentCtx);
    }
    
    /**
     * Gives the explored-element section its own error id. Failures already converted inside
     * evalN15 pass through with their own id.
     */
    private void evalN4(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            this.evalN15(parentCtx);
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("6d971efe-84cf-4f7d-becf-df2f396c48c5", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Produces one section for each explored element. This node's id is also used as the
     * "reference" value in evalN31 and evalN35, which link to sections of this kind. Changing the
     * id here without changing it there would break those links.
     */
    private void evalN15(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("9f600a36-0eb6-49c4-b376-cb4aadb4d5a7", "Element name - m3_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType"), "");
            final Parameters nodeParameters = n.getParameters();
            // Unlike "Titre n" in evalN5, this passes "Titre n+1". Nested explored elements reach
            // this node again through evalN24.
            nodeParameters.setStringValue("sectionStyle", "Titre n+1");
            nodeParameters.setStringValue("text", this.getI18nString("9f600a36-0eb6-49c4-b376-cb4aadb4d5a7.text"));
            nodeParameters.setStringValue("alternativeText", this.getI18nString("9f600a36-0eb6-49c4-b376-cb4aadb4d5a7.alternativeText"));
            nodeParameters.setBooleanValue("startOnNewPage", true);
            nodeParameters.setBooleanValue("removeEmptySection", true);
            nodeParameters.setBooleanValue("numbering", false);
            nodeParameters.setBooleanValue("showIcon", true);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            final CallerContext callerCtx = new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            this.evalN16(callerCtx);
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("9f600a36-0eb6-49c4-b376-cb4aadb4d5a7", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Keeps ModelElement inputs and runs eight blocks in order for each. The order is:
     * stereotypes, description notes, implemented interfaces, parents, properties, Product
     * diagrams, filtered diagrams, and finally recursive exploration. Because exploration comes
     * last, a sub-element's section follows all of its parent's content.
     */
    private void evalN16(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("ebe25091-e806-413c-b946-1330db070e97", "keep Model Element", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.filter.FilterType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", ModelElement.class);
            nodeParameters.setMetaclassValue("outputType", ModelElement.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("nameFilter", "");
            nodeParameters.setStringValue("parentFilterStereotype", "None");
            nodeParameters.setMetaclassValue("parentFilterMetaclass", Element.class);
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN17(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN18(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN19(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN20(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN21(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN22(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN23(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                // This last call leads back to evalN1 through evalN24, which is where the
                // recursion into sub-elements happens.
                this.evalN24(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("ebe25091-e806-413c-b946-1330db070e97", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A "Stereotypes" paragraph whose contents come from evalN25. The paragraph is opened before
     * the stereotype list is produced and closed after it, so the list lands inside this
     * paragraph.
     */
    private void evalN17(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("93cb382b-4b24-4f80-a8cf-6a4165d870f6", "Stereotypes - m3_1_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("characterStyle", "Policepardfaut");
            nodeParameters.setStringValue("paragraphStyle", "Texte");
            nodeParameters.setStringValue("text", this.getI18nString("93cb382b-4b24-4f80-a8cf-6a4165d870f6.text"));
            nodeParameters.setBooleanValue("removeEmptyParagraph", true);
            nodeParameters.setBooleanValue("bookmark", false);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            final CallerContext callerCtx = new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            this.evalN25(callerCtx);
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("93cb382b-4b24-4f80-a8cf-6a4165d870f6", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Follows the "Extension" relation from the element to its Stereotype objects. It runs one
     * comma-list node, evalN26, per stereotype.
     */
    private void evalN25(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("b7da860b-769b-439d-b7fa-ede00d123113", "Stereotypes - m3_1_1_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", ModelElement.class);
            nodeParameters.setMetaclassValue("outputType", Stereotype.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("relation", "Extension");
            nodeParameters.setStringValue("outputStereotype", "None");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                // Each stereotype's comma-list node receives its index i and the count l.size().
                // With three stereotypes, the calls see 0 of 3, 1 of 3 and 2 of 3.
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN26(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("b7da860b-769b-439d-b7fa-ede00d123113", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A leaf node. Its text and its start, end and item separators all come from the bundle under
     * keys prefixed with this node's id. The visible punctuation therefore changes with the
     * generation language, not with the code.
     */
    private void evalN26(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("a31c69fd-f316-4214-b71e-82e39a0c41f1", "Comma Separated List - m3_1_1_1_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.commalist.CommaSeparatedListType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("text", this.getI18nString("a31c69fd-f316-4214-b71e-82e39a0c41f1.text"));
            nodeParameters.setStringValue("startSeparator", this.getI18nString("a31c69fd-f316-4214-b71e-82e39a0c41f1.startSeparator"));
            nodeParameters.setStringValue("endSeparator", this.getI18nString("a31c69fd-f316-4214-b71e-82e39a0c41f1.endSeparator"));
            nodeParameters.setStringValue("separator", this.getI18nString("a31c69fd-f316-4214-b71e-82e39a0c41f1.separator"));
            nodeParameters.setStringValue("characterStyle", "Policepardfaut");
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("a31c69fd-f316-4214-b71e-82e39a0c41f1", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * The same "description" note navigation as evalN7, but used for explored elements. It prints
     * through evalN27 instead of evalN11, which differ only in node id and bundle key.
     */
    private void evalN18(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("b6d1c287-ba46-4b2a-9097-567a42d287f6", "Note Navigation - m3_1_1_2", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.note.NoteNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", ModelElement.class);
            nodeParameters.setMetaclassValue("outputType", Note.class);
            nodeParameters.setStringValue("noteName", "description");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN27(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("b6d1c287-ba46-4b2a-9097-567a42d287f6", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A leaf paragraph in style Normal with character style None, dropped when empty. Its text is
     * taken from the bundle key built from this node's id.
     */
    private void evalN27(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("881bc738-2605-4f50-ac04-e850fb6adf54", "Paragraph", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("characterStyle", "None");
            nodeParameters.setStringValue("paragraphStyle", "Normal");
            nodeParameters.setStringValue("text", this.getI18nString("881bc738-2605-4f50-ac04-e850fb6adf54.text"));
            nodeParameters.setBooleanValue("removeEmptyParagraph", true);
            nodeParameters.setBooleanValue("bookmark", false);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("881bc738-2605-4f50-ac04-e850fb6adf54", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * An "Implements" paragraph that wraps the chain from realizations to interfaces in evalN28
     * through evalN31. If that chain finds nothing, the paragraph may be left empty, and
     * removeEmptyParagraph applies.
     */
    private void evalN19(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("907facb3-30ac-4ffb-aef9-5b231bac5173", "Implements - m3_1_1_3", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("characterStyle", "Policepardfaut");
            nodeParameters.setStringValue("paragraphStyle", "Texte");
            nodeParameters.setStringValue("text", this.getI18nString("907facb3-30ac-4ffb-aef9-5b231bac5173.text"));
            nodeParameters.setBooleanValue("removeEmptyParagraph", true);
            nodeParameters.setBooleanValue("bookmark", false);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            final CallerContext callerCtx = new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            this.evalN28(callerCtx);
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("907facb3-30ac-4ffb-aef9-5b231bac5173", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Navigates the "Realized" relation from a NameSpace to its InterfaceRealization links. Each
     * link is passed to evalN29.
     */
    private void evalN28(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("0d36d570-9978-4dd7-bb2e-e624383f7bf0", "Realization - m3_1_1_3_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", NameSpace.class);
            nodeParameters.setMetaclassValue("outputType", InterfaceRealization.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("relation", "Realized");
            nodeParameters.setStringValue("outputStereotype", "None");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN29(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("0d36d570-9978-4dd7-bb2e-e624383f7bf0", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A comma-list item for one realization. Its contents come from evalN30, which resolves the
     * realization to its interface.
     */
    private void evalN29(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("4c5582e5-3472-4f9a-ade9-72feb4632944", "Comma Separated List - m3_1_1_3_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.commalist.CommaSeparatedListType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("text", this.getI18nString("4c5582e5-3472-4f9a-ade9-72feb4632944.text"));
            nodeParameters.setStringValue("startSeparator", this.getI18nString("4c5582e5-3472-4f9a-ade9-72feb4632944.startSeparator"));
            nodeParameters.setStringValue("endSeparator", this.getI18nString("4c5582e5-3472-4f9a-ade9-72feb4632944.endSeparator"));
            nodeParameters.setStringValue("separator", this.getI18nString("4c5582e5-3472-4f9a-ade9-72feb4632944.separator"));
            nodeParameters.setStringValue("characterStyle", "Policepardfaut");
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            final CallerContext callerCtx = new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            this.evalN30(callerCtx);
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("4c5582e5-3472-4f9a-ade9-72feb4632944", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Follows "Implemented" from an InterfaceRealization to the Interface it points at. Each
     * interface is written as a reference by evalN31.
     */
    private void evalN30(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("214c248b-c999-4e90-9f03-80b4bb2ec5c6", "SuperInterface - m3_1_1_3_1_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", InterfaceRealization.class);
            nodeParameters.setMetaclassValue("outputType", Interface.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("relation", "Implemented");
            nodeParameters.setStringValue("outputStereotype", "None");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN31(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("214c248b-c999-4e90-9f03-80b4bb2ec5c6", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Writes a reference for an interface. The reference text comes from the bundle, and the
     * target is given by the id below.
     */
    private void evalN31(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("8457c2ee-0e4f-40f8-a638-f81a10ee6549", "Reference - m3_1_1_3_1_1_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.reference.ReferenceType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("text", this.getI18nString("8457c2ee-0e4f-40f8-a638-f81a10ee6549.text"));
            // This id is the one given to the explored-element section node in evalN15. It ties
            // this reference to sections of that kind.
            nodeParameters.setStringValue("reference", "9f600a36-0eb6-49c4-b376-cb4aadb4d5a7");
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("8457c2ee-0e4f-40f8-a638-f81a10ee6549", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * An "Extends" paragraph that wraps the parent chain in evalN32 through evalN35. It is built
     * in the same way as the Implements paragraph in evalN19.
     */
    private void evalN20(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("e3bb7327-2eaa-446e-aadb-9d010a63433a", "Extends - m3_1_1_4", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("characterStyle", "Policepardfaut");
            nodeParameters.setStringValue("paragraphStyle", "Texte");
            nodeParameters.setStringValue("text", this.getI18nString("e3bb7327-2eaa-446e-aadb-9d010a63433a.text"));
            nodeParameters.setBooleanValue("removeEmptyParagraph", true);
            nodeParameters.setBooleanValue("bookmark", false);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            final CallerContext callerCtx = new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            this.evalN32(callerCtx);
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("e3bb7327-2eaa-446e-aadb-9d010a63433a", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Navigates the "Parent" relation from a NameSpace to its Generalization links. Each link is
     * passed to evalN33.
     */
    private void evalN32(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("99defe0e-6ed4-4a0e-8f05-91c8f55bff93", "Generalization - m3_1_1_4_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", NameSpace.class);
            nodeParameters.setMetaclassValue("outputType", Generalization.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("relation", "Parent");
            nodeParameters.setStringValue("outputStereotype", "None");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN33(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("99defe0e-6ed4-4a0e-8f05-91c8f55bff93", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A comma-list item for one generalization. Its contents come from evalN34.
     */
    private void evalN33(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("c0d279bd-f6d8-4bbe-af44-a2e196296194", "Comma Separated List - m3_1_1_4_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.commalist.CommaSeparatedListType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("text", this.getI18nString("c0d279bd-f6d8-4bbe-af44-a2e196296194.text"));
            nodeParameters.setStringValue("startSeparator", this.getI18nString("c0d279bd-f6d8-4bbe-af44-a2e196296194.startSeparator"));
            nodeParameters.setStringValue("endSeparator", this.getI18nString("c0d279bd-f6d8-4bbe-af44-a2e196296194.endSeparator"));
            nodeParameters.setStringValue("separator", this.getI18nString("c0d279bd-f6d8-4bbe-af44-a2e196296194.separator"));
            nodeParameters.setStringValue("characterStyle", "Policepardfaut");
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            final CallerContext callerCtx = new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            this.evalN34(callerCtx);
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("c0d279bd-f6d8-4bbe-af44-a2e196296194", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Follows "SuperType" from a Generalization to its parent. The output type is Element rather
     * than the narrower Interface used in evalN30.
     */
    private void evalN34(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("1ba04918-4ef3-4e6c-85ca-91fa889fb433", "SuperClass - m3_1_1_4_1_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", Generalization.class);
            nodeParameters.setMetaclassValue("outputType", Element.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("relation", "SuperType");
            nodeParameters.setStringValue("outputStereotype", "None");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN35(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("1ba04918-4ef3-4e6c-85ca-91fa889fb433", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Writes a reference for the parent, with the same reference target id as evalN31.
     */
    private void evalN35(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("dc765ec5-fc2c-4c65-89f9-e12b29036092", "Element name", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.reference.ReferenceType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("text", this.getI18nString("dc765ec5-fc2c-4c65-89f9-e12b29036092.text"));
            // The same section id as in evalN31, so parents and interfaces link to the same kind
            // of section.
            nodeParameters.setStringValue("reference", "9f600a36-0eb6-49c4-b376-cb4aadb4d5a7");
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("dc765ec5-fc2c-4c65-89f9-e12b29036092", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Reuses the properties table from evalN12 for explored elements.
     */
    private void evalN21(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN12(parentCtx);
    }
    
    /**
     * Reuses the Product-diagram block from evalN13 for explored elements.
     */
    private void evalN22(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN13(parentCtx);
    }
    
    /**
     * Reuses the filtered-diagram block from evalN14 for explored elements.
     */
    private void evalN23(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN14(parentCtx);
    }
    
    /**
     * The recursive step: explores the children of the current explored element through evalN1. It
     * runs inside this element's section, so their sections are nested within it.
     */
    private void evalN24(final CallerContext parentCtx) throws TemplateNodeException {
        this.evalN1(parentCtx);
    }
    
    /**
     * Gives the filtered-diagram block its own error id, and passes on failures already converted
     * inside evalN45.
     */
    private void evalN14(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            this.evalN45(parentCtx);
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("7d1db9f2-8bab-4a39-9cb7-de6e94b9c3b6", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Keeps the AbstractDiagram instances among the nodes it navigates. For each diagram it draws
     * the image (evalN46) and then prints the diagram's description notes (evalN38).
     */
    private void evalN45(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("23f679b9-951f-4b60-83f4-2b794d77f742", "keep AbstractDiagram - m4_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.filter.FilterType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", AbstractDiagram.class);
            nodeParameters.setMetaclassValue("outputType", AbstractDiagram.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("nameFilter", "");
            nodeParameters.setStringValue("parentFilterStereotype", "None");
            nodeParameters.setMetaclassValue("parentFilterMetaclass", Element.class);
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN46(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                // The description comes after the image. Swapping the two calls would print the
                // text above the diagram.
                this.evalN38(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("23f679b9-951f-4b60-83f4-2b794d77f742", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A leaf node that renders the current diagram. The caption comes from the bundle, and
     * resizingPolicy is set to "DOCUMENT".
     */
    private void evalN46(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("98b8edc0-8d02-4814-86e3-2336eca356c6", "Diagram generation - m4_1_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.diagram.DiagramType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("paragraphStyle", "Normal");
            nodeParameters.setStringValue("caption", this.getI18nString("98b8edc0-8d02-4814-86e3-2336eca356c6.caption"));
            nodeParameters.setBooleanValue("hasProduced", false);
            nodeParameters.setBooleanValue("isMapSpecified", false);
            // The mapping text is a Python function whose getMapping returns the element it
            // receives unchanged. It is stored as a parameter value and is not run in this method.
            nodeParameters.setStringValue("mapping", "# This function is called when computing hyperlinks on this diagram.\r\n# It must return a valid element, or 'None'.\r\n# elt the element reprensented in the diagram.\r\n# diagram the diagram the element is unmasked in.\r\ndef getMapping(self, elt, diagram):\r\n\treturn elt\r\n");
            nodeParameters.setStringValue("resizingPolicy", "DOCUMENT");
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("98b8edc0-8d02-4814-86e3-2336eca356c6", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Finds the "description" notes of the current diagram. It reads the diagram through inputType
     * ModelElement, and each note found is printed by evalN39.
     */
    private void evalN38(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("0a5d226d-6704-4e83-88c6-db1466de3b48", "\"description\" note - m4_1_2", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.note.NoteNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", ModelElement.class);
            nodeParameters.setMetaclassValue("outputType", Note.class);
            nodeParameters.setStringValue("noteName", "description");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN39(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("0a5d226d-6704-4e83-88c6-db1466de3b48", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A leaf paragraph for one diagram note: style Normal, character style None, text from the
     * bundle, and dropped when empty.
     */
    private void evalN39(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("98ce4162-a858-4ac0-ade5-e31036bfa0ed", "\"description\" note content - m4_1_2_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("characterStyle", "None");
            nodeParameters.setStringValue("paragraphStyle", "Normal");
            nodeParameters.setStringValue("text", this.getI18nString("98ce4162-a858-4ac0-ade5-e31036bfa0ed.text"));
            nodeParameters.setBooleanValue("removeEmptyParagraph", true);
            nodeParameters.setBooleanValue("bookmark", false);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("98ce4162-a858-4ac0-ade5-e31036bfa0ed", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Gives the properties table its own error id. It is reached from both evalN8 and evalN21.
     */
    private void evalN12(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            this.evalN40(parentCtx);
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("31aad0a1-db3f-4df9-8b8a-cdc00b9857ce", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Sets no parameters on the node, so the generic-property table uses whatever values the
     * TemplateNode and its type provide by default. It has no child nodes.
     */
    private void evalN40(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("c5eb2a8c-b1fd-4487-ba29-acc78528dd47", "Properties Table - m5_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.genericproperty.GenericPropertyType"), "");
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("c5eb2a8c-b1fd-4487-ba29-acc78528dd47", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Gives the Product-diagram block its own error id. It is reached from both evalN9 and
     * evalN22.
     */
    private void evalN13(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            this.evalN41(parentCtx);
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("c6ca1325-0c1b-4035-ab5f-b08bef1efd6b", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Follows the "Product" relation from the element to AbstractDiagram instances. For each
     * diagram it writes, in order: the name as a subtitle (evalN42), the image (evalN43), and the
     * description notes (evalN47).
     */
    private void evalN41(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("33852747-c821-4d4e-a96a-cccac8d609ae", "Product - m6", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart.SmartNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", ModelElement.class);
            nodeParameters.setMetaclassValue("outputType", AbstractDiagram.class);
            nodeParameters.setStringValue("inputStereotype", "None");
            nodeParameters.setStringValue("relation", "Product");
            nodeParameters.setStringValue("outputStereotype", "None");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN42(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN43(callerCtx);
                callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN47(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("33852747-c821-4d4e-a96a-cccac8d609ae", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A subtitle paragraph in style Soustitre. Under the style maps, that name becomes
     * "Sous-titre" in OPENXML and "SousTitre" in ODT.
     */
    private void evalN42(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("d48f16df-9e8c-4579-abe1-9e08474ede1c", "diagram name - m6_1", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("characterStyle", "None");
            nodeParameters.setStringValue("paragraphStyle", "Soustitre");
            nodeParameters.setStringValue("text", this.getI18nString("d48f16df-9e8c-4579-abe1-9e08474ede1c.text"));
            nodeParameters.setBooleanValue("removeEmptyParagraph", true);
            nodeParameters.setBooleanValue("bookmark", false);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("d48f16df-9e8c-4579-abe1-9e08474ede1c", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Renders a Product diagram with the same parameter values as evalN46, except for its id and
     * its caption key.
     */
    private void evalN43(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("1efcbd13-9e81-4a97-9a14-0528d8eea024", "Diagram generation", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.diagram.DiagramType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("paragraphStyle", "Normal");
            nodeParameters.setStringValue("caption", this.getI18nString("1efcbd13-9e81-4a97-9a14-0528d8eea024.caption"));
            nodeParameters.setBooleanValue("hasProduced", false);
            nodeParameters.setBooleanValue("isMapSpecified", false);
            nodeParameters.setStringValue("mapping", "# This function is called when computing hyperlinks on this diagram.\r\n# It must return a valid element, or 'None'.\r\n# elt the element reprensented in the diagram.\r\n# diagram the diagram the element is unmasked in.\r\ndef getMapping(self, elt, diagram):\r\n\treturn elt\r\n");
            nodeParameters.setStringValue("resizingPolicy", "DOCUMENT");
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("1efcbd13-9e81-4a97-9a14-0528d8eea024", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Prints the "description" notes of a Product diagram through evalN48. It mirrors evalN38 with
     * different node ids.
     */
    private void evalN47(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("44e41052-8a9e-422a-94c1-a67cdaa3c4e1", "\"description\" note", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.navigation.note.NoteNavigationType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setBooleanValue("sort", false);
            nodeParameters.setBooleanValue("sequenceMode", true);
            nodeParameters.setMetaclassValue("inputType", ModelElement.class);
            nodeParameters.setMetaclassValue("outputType", Note.class);
            nodeParameters.setStringValue("noteName", "description");
            final IterationContext subCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final INavigationBehavior nb = (INavigationBehavior)n.getType().getNodeBehavior(n);
            final List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
            this.filterNoDoc(l);
            for (int i = 0; i < l.size(); ++i) {
                final CallerContext callerCtx = new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size());
                this.evalN48(callerCtx);
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("44e41052-8a9e-422a-94c1-a67cdaa3c4e1", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * A leaf paragraph for a Product diagram's note, set up the same way as evalN39.
     */
    private void evalN48(final CallerContext parentCtx) throws TemplateNodeException {
        try {
            final ITemplateNode n = new TemplateNode("06f206d0-4828-41c9-b91d-233775eaf667", "\"description\" note content", NodeManager.getInstance().getType("com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType"), "");
            final Parameters nodeParameters = n.getParameters();
            nodeParameters.setStringValue("characterStyle", "None");
            nodeParameters.setStringValue("paragraphStyle", "Normal");
            nodeParameters.setStringValue("text", this.getI18nString("06f206d0-4828-41c9-b91d-233775eaf667.text"));
            nodeParameters.setBooleanValue("removeEmptyParagraph", true);
            nodeParameters.setBooleanValue("bookmark", false);
            final IterationContext nodeCtx = ((IterationContextImpl)parentCtx.getParentCtx()).createSubContext(parentCtx, n);
            final IProductionBehavior pb = (IProductionBehavior)n.getType().getNodeBehavior(n);
            pb.beginProduction(this.genCtx, nodeCtx);
            new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
            if (pb.endProduction(this.genCtx, nodeCtx)) {
                this.genCtx.incrementProductionCount();
            }
        }
        catch (TemplateNodeException e) {
            throw e;
        }
        catch (Exception e2) {
            this.logger.error(e2);
            throw new TemplateNodeException("06f206d0-4828-41c9-b91d-233775eaf667", "WebPublisher", e2.getLocalizedMessage());
        }
    }
    
    /**
     * Loads the optional macros script and evaluates it once in the generation context's Jython
     * engine. A null or empty script is skipped. Any failure, whether reading the file or
     * evaluating it, is caught here, and generation continues without the macros.
     */
    private void initMacros() {
        try {
            final String macros = this.loadMacros();
            if (macros != null && !macros.isEmpty()) {
                // The script runs in the engine that checkJythonGuard also uses, so functions
                // defined here stay visible to scripts evaluated later in the same engine.
                this.genCtx.getJythonEngine().eval(macros);
            }
        }
        catch (Exception ex) {}
    }
    
    // Reads the optional "/macros.py" resource; returns null when it is absent.
    private String loadMacros() throws IOException {
        // The leading slash makes the lookup start at the classpath root instead of this class's
        // package. A missing file yields null, and no exception is thrown.
        final InputStream resourceAsStream = this.getClass().getResourceAsStream("/macros.py");
        if (resourceAsStream != null) {
            final StringBuilder script = new StringBuilder();
            // InputStreamReader without a charset argument decodes with the platform default
            // charset. A non-ASCII macros file can therefore read differently on different
            // machines.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(resourceAsStream));
            Throwable t = null;
            try {
                String line;
                // readLine removes each line terminator, and a "\n" is appended after every line.
                // A file holding "a\r\nb" therefore becomes "a\nb\n", with a trailing newline even
                // when the file has none.
                while ((line = reader.readLine()) != null) {
                    script.append(line);
                    script.append("\n");
                }
                reader.close();
            }
            catch (Throwable exception) {
                // The first failure is recorded, so that a failure while closing in the finally
                // block is attached to it as suppressed and does not replace it.
                t = exception;
                throw exception;
            }
            finally {
                // The finally block closes the reader, and with it the resource stream, whether
                // the read ends normally or with an exception.
                if (reader != null) {
                    if (t != null) {
                        try {
                            reader.close();
                        }
                        catch (Throwable exception2) {
                            t.addSuppressed(exception2);
                        }
                    }
                    else {
                        reader.close();
                    }
                }
            }
            // A resource with no lines produces "". initMacros skips an empty string just as it
            // skips null.
            return script.toString();
        }
        return null;
    }
    
    /**
     * Evaluates a Python guard body in the shared Jython engine and reports whether it returned
     * true. The expression must be the indented body of a function. For example, "  return True"
     * becomes "def isActive(genCtx, ctx):\n  return True\nresult = isActive(genCtx, ctx)". An
     * unindented body is a syntax error, which falls into the catch below.
     */
    private boolean checkJythonGuard(final String expression, final CallerContext callerContext) {
        // Passing null as the node gives the guard its own sub-context of the caller's parent
        // context, without a template node.
        final IterationContext guardCtx = ((IterationContextImpl)callerContext.getParentCtx()).createSubContext(callerContext, null);
        final ScriptEngine jythonEngine = this.genCtx.getJythonEngine();
        try {
            // The three names are put into the engine's bindings, so they stay defined after the
            // call. result is reset to null before each run rather than keeping the previous
            // guard's value.
            jythonEngine.put("genCtx", callerContext.getGenCtx());
            jythonEngine.put("ctx", guardCtx);
            jythonEngine.put("result", null);
            final StringBuilder scriptToExecute = new StringBuilder("def isActive(genCtx, ctx):\n");
            scriptToExecute.append(expression);
            scriptToExecute.append("\nresult = isActive(genCtx, ctx)");
            jythonEngine.eval(scriptToExecute.toString());
            // Only a value equal to Boolean.TRUE counts as active. null, or any value that does
            // not equal Boolean.TRUE, returns false.
            return Boolean.TRUE.equals(jythonEngine.get("result"));
        }
        catch (ScriptException e) {
            this.logger.error(e);
            // A script error is logged, and the guard is treated as active rather than skipped.
            return true;
        }
    }
    
    // Removes the model elements tagged "nodoc" from the navigated list.
    private void filterNoDoc(final List<? extends MObject> list) {
        // The loop walks a snapshot from toArray, so removing from the list during the loop never
        // disturbs the iteration. The list must support removal. The navigation lists passed in
        // are changed in place.
        for (final Object e : list.toArray()) {
            // Only ModelElement entries are checked, for the tag "nodoc" under "ModelerModule".
            // Any other kind of object stays in the list.
            if (e instanceof ModelElement && ((ModelElement)e).isTagged("ModelerModule", "nodoc")) {
                // remove(Object) removes the first equal entry. The snapshot holds each
                // occurrence, so an element listed twice is removed twice.
                list.remove(e);
            }
        }
    }
    
    /**
     * Looks up a localized string in the bundle loaded for the current activation. It has to run
     * while activate is active, because the bundle field is null before and after.
     */
    private String getI18nString(final String key) {
        try {
            return this.resourceBundle.getString(key);
        }
        catch (MissingResourceException e) {
            this.logger.warning("missing key : " + key);
            // A missing key is logged as a warning and returned with exclamation marks around it.
            // The key "abc.text" gives "!abc.text!", so the gap shows in the document and
            // generation does not stop.
            return '!' + key + '!';
        }
    }
    
    /**
     * Picks the text bundle for the generation language. If no bundle can be found for that
     * locale, it tries the first supported language instead.
     */
    private ResourceBundle getI18nBundle() {
        try {
            // ResourceBundle.getBundle walks its own candidate locales and the base bundle.
            // MissingResourceException is thrown only when none of them exists.
            return ResourceBundle.getBundle("com.ralvodex.module.webmodelpublisher.i18n.templatesmessages", this.genCtx.getGenerationLanguage());
        }
        catch (MissingResourceException e) {
            // The fallback locale is built from getSupportedLanguages().get(0), which is "en". If
            // this second lookup also fails, the exception leaves this method and activate's
            // generic catch turns it into a TemplateNodeException with the root id.
            return ResourceBundle.getBundle("com.ralvodex.module.webmodelpublisher.i18n.templatesmessages", new Locale(this.getSupportedLanguages().get(0)));
        }
    }
}

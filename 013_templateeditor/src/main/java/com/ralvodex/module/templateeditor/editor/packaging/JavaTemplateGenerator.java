package com.ralvodex.module.templateeditor.editor.packaging;

import com.ralvodex.module.documentpublisher.core.api.node.Guard;
import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.api.parameters.PValue;
import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.SkipNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.styles.Applicability;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;
import com.ralvodex.module.documentpublisher.core.impl.context.CallerContext;
import com.ralvodex.module.documentpublisher.core.impl.context.IterationContextImpl;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateModel;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.INavigationBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.nodecall.NodeCallNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.nodecall.NodeCallType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.procedure.ProcedureType;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.IProductionBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.tablecell.TableCellNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.tablecell.TableCellType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.document.DocumentNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.document.DocumentType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.presentation.PresentationNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.presentation.PresentationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.website.WebSiteNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.website.WebSiteType;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMap;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMapEntry;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Template Java code generator.
 */
class JavaTemplateGenerator implements AutoCloseable {
    
    /**
     * Classes package name.
     */
    public static final String PACKAGE_DEFINITION = "com.garvato.templates";
    
    /**
     * Names generator.
     */
    private static class NameGenerator {
        private Map<UUID,Integer> indexes = new HashMap<>();
        
        public int getIndex(ITreeNode node) {
            Integer index = this.indexes.get(node.getUid());
            if (index == null) {
                index = this.indexes.size();
                this.indexes.put(node.getUid(), index);
            }
            return index;
        }

        public String makeIndexedName(String base, ITreeNode node) {
            return base + getIndex(node);
        }
        
        public String makeEvalNodeMethodName(ITreeNode node) {
            return makeIndexedName("evalN", node);
        }
    };
    

    private PrintWriter out;
    private NameGenerator nameGen = new NameGenerator();
    private String currentNavigationId;
    
    /**
     * This list contains all the nodes referenced by at least 1 call node
     */
    private List<ITemplateNode> bookmarkedNodes;
    


    /**
     * Constructor.
     * 
     * @param templateJavaFile the file where java code is generated
     * @throws IOException if file creation failed
     */
    public JavaTemplateGenerator(File templateJavaFile) throws IOException {
        bookmarkedNodes = new ArrayList<>();
        out = new PrintWriter(new FileWriter(templateJavaFile));
    }

    @Override
    public void close() throws IOException {
        if (out != null) {
            out.close();
        }
    }
    
    /**
     * Start code generation.
     * 
     * @param templateModel The template model to generate Java from.
     * @param templateName The template name to use.
     */
    public void generateCode(TemplateModel templateModel, String templateName) {
        List<ITreeNode> templateRoots = templateModel.getRoots();
        
        // Process bookmarks
        fillBookmarkedNodes(templateRoots);
        
        // Wrap the first document, presentation or web site root.
        Object rootNode = null;
        for (ITreeNode child: templateRoots) {
            INodeType type = child instanceof ITemplateNode ? ((ITemplateNode) child).getType() : null; 
            if (type instanceof DocumentType) {
                rootNode = new DocumentNode ((ITemplateNode) child);
                break;
            } else if (type instanceof PresentationType) {
                rootNode = new PresentationNode ((ITemplateNode) child);
                break;
            } else if (type instanceof WebSiteType) {
                rootNode = new WebSiteNode ((ITemplateNode) child);
                break;
            }
        }
        if (rootNode == null) {
            throw new IllegalArgumentException ("Root node not found");
        }
        
        generatePackageDeclaration();
        generateImports();
        generateClassDeclaration(templateName);
        generateClassFields();
        generateConstructor(templateName, (RootNode) rootNode, templateRoots);
        generateActivateMethod(templateName, (RootNode) rootNode);
        generateEvalMethods(templateName, templateRoots);
        generateGetNameMethod(templateName);
        generateGetCompatibleFormatsMethod ((RootNode) rootNode);
        generateGetDescriptionMethod(templateName, ((RootNode) rootNode).getDescription());
        generateGetStyleMapMethod(templateModel.getStyleMap());
        generateGetParameterMethod();
        generateGetParametersMethod();
        generateGetSupportedLanguagesMethod(templateModel);
        generateInitMacrosMethod();
        generateLoadMacrosMethod();
        generateCheckJythonGuardMethod();
        generateFilterNoDocMethod();
        generateGetI18nStringMethod();
        generateGetI18nBundleMethod();
        generateClassEnd();
    }

    /**
     * Generate package declaration statement.
     */
    private void generatePackageDeclaration() {
        this.out.printf("package %s;\n", PACKAGE_DEFINITION);
        this.out.println();
        this.out.println("// Generated file. DO NOT EDIT");
        this.out.println();
    }
    
    /**
     * Generate import statements.
     */
    private void generateImports() {
        this.out.printf("import %s;\n", List.class.getCanonicalName());
        this.out.printf("import %s;\n", Map.class.getCanonicalName());
        this.out.printf("import %s;\n", LinkedHashMap.class.getCanonicalName());
        this.out.printf("import %s;\n", ArrayList.class.getCanonicalName());
        this.out.printf("import %s;\n", Arrays.class.getCanonicalName());
        this.out.printf("import %s;\n", Calendar.class.getCanonicalName());
        this.out.printf("import %s;\n", IOException.class.getCanonicalName());
        this.out.printf("import %s;\n", InputStream.class.getCanonicalName());
        this.out.printf("import %s;\n", BufferedReader.class.getCanonicalName());
        this.out.printf("import %s;\n", InputStreamReader.class.getCanonicalName());
        this.out.printf("import %s;\n", MissingResourceException.class.getCanonicalName());
        this.out.printf("import %s;\n", ResourceBundle.class.getCanonicalName());
        this.out.printf("import %s;\n", Locale.class.getCanonicalName());
        this.out.printf("import %s;\n", StandardCharsets.class.getCanonicalName());
        this.out.printf("import %s;\n", ModelElement.class.getCanonicalName());
        this.out.printf("import %s;\n", MObject.class.getCanonicalName());
        this.out.printf("import %s;\n", ILogService.class.getCanonicalName());
        this.out.printf("import %s;\n", NodeManager.class.getCanonicalName());
        this.out.printf("import %s;\n", RootBehavior.class.getCanonicalName());
        this.out.printf("import %s;\n", IDocumentFormatterFactory.FormatNotImplementedException.class.getCanonicalName());
        this.out.printf("import %s;\n", SkipNodeException.class.getCanonicalName());
        this.out.printf("import %s;\n", TemplateNodeException.class.getCanonicalName());
        this.out.printf("import %s;\n", ITemplate.class.getCanonicalName());
        this.out.printf("import %s;\n", Revision.class.getCanonicalName());
        this.out.printf("import %s;\n", TemplateParameter.class.getCanonicalName());
        this.out.printf("import %s;\n", IActivationContext.class.getCanonicalName());
        this.out.printf("import %s;\n", CallerContext.class.getCanonicalName());
        this.out.printf("import %s;\n", IterationContext.class.getCanonicalName());
        this.out.printf("import %s;\n", IterationContextImpl.class.getCanonicalName());
        this.out.printf("import %s;\n", IDocumentConfiguration.class.getCanonicalName());
        this.out.printf("import %s;\n", StyleMapEntry.class.getCanonicalName());
        this.out.printf("import %s;\n", StyleMap.class.getCanonicalName());
        this.out.printf("import %s;\n", Applicability.class.getCanonicalName());
        this.out.printf("import %s;\n", DocumentFormat.class.getCanonicalName());
        this.out.printf("import %s;\n", ScriptEngine.class.getCanonicalName());
        this.out.printf("import %s;\n", ScriptException.class.getCanonicalName());
        this.out.printf("import %s;\n", INodeType.class.getCanonicalName());
        this.out.printf("import %s;\n", ITemplateNode.class.getCanonicalName());
        this.out.printf("import %s;\n", TemplateNode.class.getCanonicalName());
        this.out.printf("import %s;\n", Parameters.class.getCanonicalName());
        this.out.printf("import %s;\n", INavigationBehavior.class.getCanonicalName());
        this.out.printf("import %s;\n", IProductionBehavior.class.getCanonicalName());
        this.out.println();
    }
    
    /**
     * Generate class declaration.
     * 
     * @param templateName Template name.
     */
    private void generateClassDeclaration(String templateName) {
        this.out.printf("public class %s implements ITemplate {\n", templateName);
        this.out.println();
    }
    
    /**
     * Generate class member variables.
     */
    private void generateClassFields() {
        this.out.println("  private IActivationContext genCtx;");
        this.out.println();
        this.out.println("  private final Map<String, TemplateParameter> parameters = new LinkedHashMap<>();");
        this.out.println();
        this.out.printf("  private ResourceBundle resourceBundle;\n");
        this.out.println();        
    }
    
    /**
     * Generate class constructor.
     * 
     * @param templateName Template name.
     * @param rootNode Root node.
     * @param templateRoots Normalized roots.
     */
    private void generateConstructor(String templateName, RootNode rootNode, List<ITreeNode> templateRoots) {
        this.out.printf("  public %s() {\n", templateName);
        this.out.println("    initProtoypes();");
        this.out.println("    initParameters();");
        this.out.println("  }");
        this.out.println();
        
        generateInitParameters(rootNode);
        generateInitPrototype(templateRoots);
    }
    
    /**
     * Generate parameters initialization.
     * 
     * @param rootNode Root node containing parameters.
     */
    private void generateInitParameters(RootNode rootNode) {
        this.out.println("  private void initParameters() {");
        for (TemplateParameter parameter : rootNode.getParameters()) {
            String paramName = escape(parameter.getName());
            String paramDescription = escape(parameter.getDescription());
            String paramValue = escape(parameter.getDefaultValue());
            this.out.printf("    this.parameters.put(\"%s\", new TemplateParameter(\"%s\", \"%s\", \"%s\"));\n",
                    paramName,
                    paramName,
                    paramDescription,
                    paramValue);
        }
        this.out.println("  }");
        this.out.println();
    }
    
    /**
     * Generate prototypes initialization.
     * 
     * @param templateRoots Normalized roots.
     */
    private void generateInitPrototype(List<ITreeNode> templateRoots) {
        this.out.println("  private void initProtoypes() {");
        this.out.println("    NodeManager nodeManager = NodeManager.getInstance();");
        this.out.println("    List<INodeType> prototypes = new ArrayList<>();");
        for (String typeClassName : collectNodeTypes (templateRoots)) {
            this.out.printf("    prototypes.add (new %s());\n", typeClassName);
        }
        this.out.println("    for (INodeType nodeType : prototypes) {");
        this.out.println("      ITemplateNode instance = new TemplateNode(nodeType);");
        this.out.println("      nodeManager.registerPrototype(instance);");
        this.out.println("    }");
        this.out.println("  }");
        this.out.println();
    }    
    
    /**
     * Generate getName method.
     * 
     * @param templateName Template name.
     */
    private void generateGetNameMethod(String templateName) {
        this.out.println("  @Override");
        this.out.println("  public String getTemplateName() {");
        this.out.printf("    return \"%s\";\n", templateName);
        this.out.println("  }");
        this.out.println();
    }
    
    /**
     * Generate getDescription method.
     * 
     * @param templateName Template name.
     * @param templateDescription Template description.
     */
    private void generateGetDescriptionMethod(String templateName, String templateDescription) {
        this.out.println("  @Override");
        this.out.println("  public String getTemplateDescription() {");
        this.out.println("    String description = \"\";");
        try {
            String[] lines = templateDescription.split("\n");
            for (String line: lines) {
                line = escape(line);
                this.out.printf("    description += \"%s\";\n", line);
            }
        } catch (Exception e) {
            this.out.printf("    description = \"Template %s description\";\n", templateName);
        }
        this.out.println("    return description;");
        this.out.println("  }");
        this.out.println();
    }
    
    /**
     * Generate style map method.
     * 
     * @param styleMap The styleMap to generate from.
     */
    private void generateGetStyleMapMethod(StyleMap styleMap) {
        this.out.println("  @Override");
        this.out.println("  public StyleMap getStyleMap(DocumentFormat format) {");
        this.out.println("    StyleMap styleMap = new StyleMap(format);");
        this.out.println("    StyleMapEntry entry;");
        this.out.println("    switch (format.toString()) {");
        
        for (DocumentFormat format: DocumentFormat.values()) {
            this.out.printf("    case \"%s\":\n", format.toString());
            for (StyleMapEntry styleMapEntry : styleMap.getEntries()) {
                this.out.printf("      entry = new StyleMapEntry(\"%s\", Applicability.%s, true);\n", styleMapEntry.getAlias(), styleMapEntry.getApplicability());
                this.out.printf("      entry.putMapping(format, \"%s\");\n", styleMapEntry.getMapping(format));
                this.out.printf("      styleMap.register(entry);\n");
            }
            this.out.printf("      break;\n"); 
        }
        
        this.out.println("    }");
        this.out.println("    return styleMap;");
        
        this.out.println("  }");
        this.out.println();
    }
    
    /**
     * Generate getParameter method.
     */
    private void generateGetParameterMethod() {
        this.out.println("  @Override");
        this.out.println("  public TemplateParameter getParameter(String name) {");
        this.out.println("    return this.parameters.get(name);");
        this.out.println("  }");
        this.out.println();
    }

    /**
     * Generate getParameters method.
     */
    private void generateGetParametersMethod() {
        this.out.println("  @Override");
        this.out.println("  public List<TemplateParameter> getParameters() {");
        this.out.println("    return new ArrayList<>(this.parameters.values());");
        this.out.println("  }");
        this.out.println();
    }

    /**
     * Generate activate method, which is the entry point.
     * 
     * @param templateName Template name.
     * @param rootNode Root node to start from.
     */
    private void generateActivateMethod(String templateName, RootNode rootNode) {
        ITemplateNode rootTemplateNode = rootNode.getTemplateNode();
        
        this.out.println("  @Override");
        this.out.println("  public void activate(IActivationContext genCtx, List<ModelElement> manifestedNodes, int titleLevel) throws TemplateNodeException, FormatNotImplementedException {");
        this.out.println("    this.genCtx = genCtx;");
        this.out.printf("    this.genCtx.getLogger().info(\"%s activated at \" + Calendar.getInstance().getTime());\n", templateName);
        this.out.println("    initMacros();");
        this.out.println("    try {");
        this.out.println("      this.resourceBundle = getI18nBundle();");
        String rootVarName = "root";
        this.out.printf("      ITemplateNode %s = new TemplateNode(\"%s\", \"%s\", NodeManager.getInstance().getType(\"%s\"), \"%s\");\n",
                rootVarName,
                rootTemplateNode.getUid().toString(),
                escape(rootTemplateNode.getName()),
                rootTemplateNode.getType().getClass().getName(),
                "");
        generateNodeParameters(rootTemplateNode, rootVarName);
        generateNodeVariables(rootTemplateNode, rootVarName);
        
        this.currentNavigationId = rootTemplateNode.getUid().toString();
        
        String methodName = this.nameGen.makeEvalNodeMethodName(rootTemplateNode);
        
        this.out.printf("      %s(manifestedNodes, titleLevel);\n", methodName);
        this.out.println("    } catch (TemplateNodeException e) {");
        this.out.println("      throw e;");
        this.out.println("    } catch (Exception e) {");
        this.out.println("      this.genCtx.getLogger().error(e);");
        this.out.printf("       throw new TemplateNodeException(\"%s\", \"%s\", e);\n", rootTemplateNode.getUid().toString(), templateName);
        this.out.println("    } finally {");
        this.out.println("      ResourceBundle.clearCache();");
        this.out.println("      this.resourceBundle = null;");
        this.out.println("    }");
        this.out.printf("    this.genCtx.getLogger().info(\"%s finished at \" + Calendar.getInstance().getTime());\n", templateName);
        this.out.println("  }\n");
    }
    
    /**
     * Generate node's parameters initialization code in the currently generated method body.
     *
     * @param node The node to generate variables from.
     * @param varName The name of the java object that holds the actual node's data.
     */
    private void generateNodeParameters(ITemplateNode node, String varName) {
        Parameters parameters = node.getParameters();
        List<String> keys = parameters.getAllKeys();
        if (keys.isEmpty()) {
            return;
        }
        
        this.out.printf("\n      Parameters nodeParameters = %s.getParameters();\n", varName);
        for (String key : keys) {
            PValue pValue = parameters.getPValue(key);
            switch(pValue.getType()) {
                case BOOLEAN:
                    boolean value = pValue.getBooleanValue();
                    if (key.equals("bookmark")) {
                        if (this.bookmarkedNodes.contains (node)) {
                            value = true;
                        }
                    }
                    this.out.printf("      nodeParameters.setBooleanValue(\"%s\", %s);\n", key, Boolean.toString(value));
                    break;
                case INTEGER:
                    int ivalue = pValue.getIntegerValue();
                    if (key.equals("columnIndex") && (node.getType() instanceof TableCellType)) {
                        ivalue = new TableCellNode(node).computeColumnIndex();
                    }
                    this.out.printf("      nodeParameters.setIntegerValue(\"%s\", %s);\n", key, Integer.toString(ivalue));
                    break;
                case METACLASS:
                    Class<? extends MObject> metaclass = pValue.getMetaclassValue();
                    this.out.printf("      nodeParameters.setMetaclassValue(\"%s\", %s.class);\n", key, metaclass != null ? metaclass.getName() : Element.class.getCanonicalName());
                    break;
                case STRING:
                    String stringValue = pValue.getStringValue();
                    stringValue = escape(stringValue);
                    this.out.printf("      nodeParameters.setStringValue(\"%s\", \"%s\");\n", key, stringValue);
                    break;
                case I18N_STRING:
                    String i18nValue = pValue.getI18nStringValue();
                    i18nValue = escape (i18nValue);
                    this.out.printf("      nodeParameters.setStringValue(\"%s\", getI18nString(\"%s\"));\n", key, i18nValue);
                    break;
                default:
                    TemplateEditorModule.getInstance().getModuleContext().getLogService().error("Parameter " + key + " ignored, unknown type.");
            }
        }
    }
    
    /**
     * Generate node's variables initialization code in the currently generated method body.
     * 
     * @param node The node to generate variables from.
     * @param varName The name of the java object that holds the actual node's data.
     */
    private void generateNodeVariables(ITemplateNode node, String varName) {
        Parameters variables = node.getVariables();
        List<String> keys = variables.getAllKeys();
        if (keys.isEmpty()) {
            return;
        }
        
        this.out.printf("\n      Parameters nodeVariables = %s.getVariables();\n", varName);
        for (String key : keys) {
            PValue pValue = variables.getPValue(key);
            switch(pValue.getType()) {
                case BOOLEAN:
                    boolean value = pValue.getBooleanValue();
                    this.out.printf("      nodeVariables.setBooleanValue(\"%s\", %s);\n", key, Boolean.toString(value));
                    break;
                case INTEGER:
                    int ivalue = pValue.getIntegerValue();
                    this.out.printf("      nodeVariables.setIntegerValue(\"%s\", %s);\n", key, Integer.toString(ivalue));
                    break;
                case METACLASS:
                    Class<? extends MObject> metaclass = pValue.getMetaclassValue();
                    this.out.printf("      nodeVariables.setMetaclassValue(\"%s\", %s.class);\n", key, metaclass != null ? metaclass.getName() : Element.class.getCanonicalName());
                    break;
                case STRING:
                    String stringValue = pValue.getStringValue();
                    stringValue = escape(stringValue);
                    this.out.printf("      nodeVariables.setStringValue(\"%s\", \"%s\");\n", key, stringValue);
                    break;
                case I18N_STRING:
                    String i18nValue = pValue.getI18nStringValue();
                    i18nValue = escape (i18nValue);
                    this.out.printf("      nodeVariables.setStringValue(\"%s\", getI18nString(\"%s\"));\n", key, i18nValue);
                    break;
                default:
                    TemplateEditorModule.getInstance().getModuleContext().getLogService().error("Variable " + key + " ignored, unknown type.");
            }
        }
        this.out.printf("\n");
    }
    
    /**
     * Generate node's eval() method.
     * 
     * @param node The node to rebuild eval() method to (leaf).
     * @param templateName The name of the template.
     */
    private void generateEvalMethod(String templateName, ITreeNode node) {
        if (! (node instanceof ITemplateNode)) {
            return;
        }
        
        ITemplateNode templateNode = (ITemplateNode) node;
        if (! isToBeGenerated(templateNode)) {
        	return;
        }
        
        String methodName = this.nameGen.makeEvalNodeMethodName(templateNode);
        String parentCtxVariableName = "parentCtx";
        INodeType type = templateNode.getType();
        
        this.out.printf("  /**\n"
                + "  * %s - %s - %s\n"
                + "  */\n",
                templateNode.getName(),
                type.getClass().getSimpleName(),
                templateNode.getUid().toString());
        if(! isDocNode(templateNode)) {
	        this.out.printf("  private void %s(CallerContext %s) throws TemplateNodeException {\n",
	                methodName,
	                parentCtxVariableName);
        } else {
        	this.out.printf("  private void %s(List<ModelElement> l, int titleLevel) throws TemplateNodeException {\n",
                    methodName);
        }
        
        Guard guard = templateNode.getGuard();
        switch(guard.getMode()) {
        case ALWAYS:
        	generateEvalMethodBody(templateName, templateNode, parentCtxVariableName);
        	break;
        case NEVER:
        	this.out.println("  return;");
        	break;
        case FIRST:
        	generateFirstGuardCheck(templateNode, parentCtxVariableName);
        	generateEvalMethodBody(templateName, templateNode, parentCtxVariableName);
            break;
        case INNER:
        	generateInnerGuardCheck(templateNode, parentCtxVariableName);
        	generateEvalMethodBody(templateName, templateNode, parentCtxVariableName);
        	break;
        case LAST:
        	generateLastGuardCheck(templateNode, parentCtxVariableName);
        	generateEvalMethodBody(templateName, templateNode, parentCtxVariableName);
            break;
        case JYTHON:
        	generateJythonGuardCheck(templateNode, parentCtxVariableName);
        	generateEvalMethodBody(templateName, templateNode, parentCtxVariableName);
            break;
        default:
        }
        
        this.out.printf("  }\n");
        this.out.println();
    }


	private void generateEvalMethodBody(String templateName, ITemplateNode templateNode, String parentCtxVariableName) {
		this.out.println ("    try {");
		boolean produced = false;

        switch (templateNode.getType().getBehaviorKind()) {
            case Navigation:
            	generateNavigationCode(templateNode, parentCtxVariableName);
            	produced = true;
                break;
            case Production:
            	if(isDocNode(templateNode)) {
            		generateDocProductionCode(templateNode);
            	} else { 
            		generateProductionCode(templateNode, parentCtxVariableName);
            	}
            	produced = true;
                break;
            case Other:
                // Procedure and call are internal objects and they are not directly given to the behavior. 
                if (templateNode.getType() instanceof ProcedureType) {
                    for (ITreeNode child : templateNode.getChildren()) {
                        if (child instanceof ITemplateNode) {
                            generateEvalNodeCall(templateNode, child, parentCtxVariableName);
                            produced = true;
                        }
                    }
                } else if (templateNode.getType() instanceof NodeCallType) {
                    ITemplateNode referencedNode = new NodeCallNode(templateNode).getReference();
                    if (referencedNode != null && isToBeGenerated(referencedNode)) {
                        String methodName = this.nameGen.makeEvalNodeMethodName(referencedNode);
                        this.out.printf("        %s(%s);\n",
                            methodName,
                            parentCtxVariableName);
                    }
                }
                break;
            default:
                break;
        }
        if (produced) {
        	this.out.println("    } catch (TemplateNodeException e) {");
            this.out.println("      throw e;");
            this.out.println("    } catch (Exception e) {");
            this.out.println("      this.genCtx.getLogger().error(e);");
            this.out.printf("      throw new TemplateNodeException(\"%s\", \"%s\", e);\n", templateNode.getUid().toString(), templateName);
            this.out.println("    }");
        } else {
        	this.out.println ("    } finally {\n}");
        }
	}
    
    /**
     * Generate eval() methods.
     * 
     * @param templateName The name of the current template.
     * @param nodes The root nodes to start from.
     */
    private void generateEvalMethods(String templateName, List<ITreeNode> nodes) {
        for (ITreeNode node : nodes) {
            generateEvalMethod(templateName, node);
            generateEvalMethods(templateName, node.getChildren());
        }
    }



    /**
     * Generate call to the child eval() method.
     * 
     * @param parent The parent node to create iteration context from.
     * @param child The child node to call eval() method from.
     * @param ctxVariableName A name of a caller context.
     */
    private void generateEvalNodeCall(ITreeNode parent, ITreeNode child, String ctxVariableName) {
        if ((parent instanceof ITemplateNode) && (child instanceof ITemplateNode)) {
            ITemplateNode parentNode = (ITemplateNode) parent;
            ITemplateNode childNode = (ITemplateNode) child;
            
            // Do no generate anything for nested procedure.
            if (childNode.getType().getBehaviorKind() == INodeBehavior.BehaviorKind.Other &&
                    childNode.getType() instanceof ProcedureType) {
                return;
            }
            
            String methodName = this.nameGen.makeEvalNodeMethodName(childNode);
            
            switch (parentNode.getType().getBehaviorKind()) {
            case Navigation:
                this.out.printf("        %s(%s);\n",
                    methodName,
                    ctxVariableName);
                break;
            case Production:
            case Other:
                this.out.printf("        %s(%s);\n",
                            methodName,
                            ctxVariableName);
                break;
            default:
                break;
            }
        }
    }
    
    private void generateNavigationCode(ITemplateNode templateNode, String parentCtxVariableName) {
        this.out.printf("      ITemplateNode n = new TemplateNode(\"%s\", \"%s\", NodeManager.getInstance().getType(\"%s\"), \"%s\");\n",
                templateNode.getUid().toString(),
                escape(templateNode.getName()),
                templateNode.getType().getClass().getName(),
                "");
        generateNodeParameters(templateNode, "n");
        generateNodeVariables(templateNode, "n");
        String subCtxVariableName = "subCtx";
        this.out.printf("      IterationContext %s = ((IterationContextImpl) %s.getParentCtx()).createSubContext(%s, n);\n",
                subCtxVariableName,
                parentCtxVariableName,
                parentCtxVariableName);
        
        this.out.println("      INavigationBehavior nb = ((INavigationBehavior)n.getType().getNodeBehavior(n));");
        this.out.printf("      List <? extends MObject> l = nb.navigate(this.genCtx, %s);\n", subCtxVariableName);
        this.out.println("      filterNoDoc(l);");
        String callerCtxVariableName = "callerCtx";
        if (templateNode.getParameters().getBooleanValue("sequenceMode")) {
            this.out.println("      for (int i = 0; i < l.size(); i++) {");
            this.out.printf("        CallerContext %s;\n", callerCtxVariableName);
            for (ITreeNode child: templateNode.getChildren()) {
                this.out.printf("        %s = new CallerContext(this.genCtx, %s, l.get(i), i, l.size());\n",
                        callerCtxVariableName,
                        subCtxVariableName);
                generateEvalNodeCall(templateNode, child, callerCtxVariableName);
            }
            this.out.println("      }");
        } else {
            this.out.printf("      CallerContext %s;\n", callerCtxVariableName);
            for (ITreeNode child: templateNode.getChildren()) {
                this.out.println("      for (int i = 0; i < l.size(); i++) {");
                this.out.printf("        %s = new CallerContext(this.genCtx, %s, l.get(i), i, l.size());\n",
                        callerCtxVariableName,
                        subCtxVariableName);
                if (child instanceof ITemplateNode) {
                    generateEvalNodeCall(templateNode, child, callerCtxVariableName);
                }
                this.out.println("    }");
            }
        }
        this.out.printf("      nb.leave(this.genCtx, %s);\n", subCtxVariableName);
    }
    
    private void generateProductionCode(ITemplateNode templateNode, String parentCtxVariableName) {
        this.out.printf("      ITemplateNode n = new TemplateNode(\"%s\", \"%s\", NodeManager.getInstance().getType(\"%s\"), \"%s\");\n",
                templateNode.getUid().toString(),
                escape(templateNode.getName()),
                templateNode.getType().getClass().getName(),
                "");
        generateNodeParameters(templateNode, "n");
        generateNodeVariables(templateNode, "n");
        String nodeCtxVariableName = "nodeCtx";
        this.out.printf("      IterationContext %s = ((IterationContextImpl) %s.getParentCtx()).createSubContext(%s, n);\n",
                nodeCtxVariableName,
                parentCtxVariableName,
                parentCtxVariableName);
        this.out.println("      IProductionBehavior pb = ((IProductionBehavior)n.getType().getNodeBehavior(n));");
        this.out.printf("      pb.beginProduction(this.genCtx, %s);\n", nodeCtxVariableName);
        String callerCtxVariableName = "callerCtx";
        this.out.printf("      CallerContext %s = new CallerContext(this.genCtx, %s, %s.getInput(), %s.getIndex(), %s.getMaxIndex());\n",
                callerCtxVariableName,
                nodeCtxVariableName,
                nodeCtxVariableName,
                nodeCtxVariableName,
                nodeCtxVariableName);
        for (ITreeNode child: templateNode.getChildren()) {
            if (child instanceof ITemplateNode) {
                generateEvalNodeCall(templateNode, child, callerCtxVariableName);
            }
        }
        this.out.printf("      if (pb.endProduction(this.genCtx, %s)) {\n", nodeCtxVariableName);
        this.out.println("         this.genCtx.incrementProductionCount();");
        this.out.println("      }");
    }
    
    private void generateJythonGuardCheck(ITemplateNode templateNode, String parentCtxVariableName) {
    	templateNode.getType();
    	if(isDocNode(templateNode)) {
    		this.out.printf("    if (!checkJythonGuard(\"%s\", new IterationContextImpl(this.genCtx, null, null, 0, 0))) {\n",
    				escape(templateNode.getGuard().getJythonExpression()));
    	} else {
    		this.out.printf("    if (!checkJythonGuard(\"%s\", ((IterationContextImpl) %s.getParentCtx()).createSubContext(%s, null))) {\n",
    				escape(templateNode.getGuard().getJythonExpression()),
    				parentCtxVariableName,
    				parentCtxVariableName);
    	}
    	this.out.printf("      return;\n");
    	this.out.printf("    }\n");
    }
    
    private void generateInitMacrosMethod() {
        this.out.println("  private void initMacros() {");
        this.out.println("    try {");
        this.out.println("      String macros = loadMacros();");
        this.out.println("      if (macros != null && !macros.isEmpty()) {");
        this.out.println("        this.genCtx.getJythonEngine().eval(macros);");
        this.out.println("      }");
        this.out.println("    } catch (Exception e) {");
        this.out.println("      // Continue without macros.");
        this.out.println("      this.genCtx.getLogger().error(e);");
        this.out.println("    }");
        this.out.println("  }");
        this.out.println();
    }
    
    private void generateLoadMacrosMethod() {
        this.out.println("  private String loadMacros() throws IOException {");
        this.out.println("    InputStream resourceAsStream = this.getClass().getResourceAsStream(\"/macros.py\");");
        this.out.println("    if (resourceAsStream != null) {");
        this.out.println("      StringBuilder script = new StringBuilder();");
        this.out.println("      try (BufferedReader r = new BufferedReader(new InputStreamReader(resourceAsStream, StandardCharsets.UTF_8))) {");
        this.out.println("        String l;");
        this.out.println("        while((l = r.readLine()) != null) {");
        this.out.println("          script.append(l);");
        this.out.println("          script.append(\"\\n\");");
        this.out.println("        }");
        this.out.println("        r.close();");
        this.out.println("      }");
        this.out.println("      return script.toString();");
        this.out.println("    }");
        this.out.println("    return null;");
        this.out.println("  }");
        this.out.println();
    }
    
    private void generateCheckJythonGuardMethod() {
        this.out.printf("  private boolean checkJythonGuard(String expression, IterationContext guardCtx)  {\n");
        this.out.printf("    ScriptEngine jythonEngine = this.genCtx.getJythonEngine();\n");
        this.out.printf("    try {\n");
        this.out.printf("      jythonEngine.put(\"genCtx\", guardCtx.getActivationContext());\n");
        this.out.printf("      jythonEngine.put(\"ctx\", guardCtx);\n");
        this.out.printf("      jythonEngine.put(\"result\", null);\n");
        this.out.printf("      StringBuilder scriptToExecute = new StringBuilder(\"def isActive(genCtx, ctx):\\n\");\n");
        this.out.printf("      scriptToExecute.append(expression);\n");
        this.out.printf("      scriptToExecute.append(\"\\nresult = isActive(genCtx, ctx)\");\n");
        this.out.printf("      jythonEngine.eval(scriptToExecute.toString());\n");
        this.out.printf("      return (Boolean.TRUE.equals(jythonEngine.get(\"result\")));\n");
        this.out.printf("    } catch (ScriptException e) {\n");
        this.out.printf("      this.genCtx.getLogger().error(e);\n");
        this.out.printf("      return true;\n");
        this.out.printf("    }\n");
        this.out.printf("  }\n");
        this.out.println();
    }
    
    private void generateFilterNoDocMethod() {
        this.out.println("  private void filterNoDoc(List<? extends MObject> list) {");
        this.out.println("    for (Object e : list.toArray()) {");
        this.out.println("      if (e instanceof ModelElement && ((ModelElement) e).isTagged(\"ModelerModule\", ModelElement.MQNAME, \"nodoc\")) {");
        this.out.println("        list.remove(e);");
        this.out.println("      }");
        this.out.println("    }");
        this.out.println("  }");
        this.out.println();
    }
    
    private void generateClassEnd() {
        this.out.println("}");
    }
    
    /**
     * Search for all prototypes used in selected normalized trees .
     * 
     * @param templateRoots The roots to start from.
     * @return The associated types.
     */
    private Set<String> collectNodeTypes(List<ITreeNode> templateRoots) {
        Set<String> results = new HashSet<>();
        for (ITreeNode templateRoot : templateRoots) {
            collectNodeTypes(templateRoot, results);
        }
        return results;
    }
    
    /**
     * Search for all prototypes used in selected normalized trees .
     * 
     * @param node The root node to start from.
     * @param typeClassNames [in][out] The set of prototypes to add.
     */
    private void collectNodeTypes(ITreeNode node, Set<String> typeClassNames) {
        if (node instanceof ITemplateNode) {
            Class<?> typeClass = ((ITemplateNode) node).getType().getClass();
            if (typeClass != null) {
                typeClassNames.add(typeClass.getName());
            }
        }
        for (ITreeNode child: node.getChildren()) {
            collectNodeTypes(child, typeClassNames);
        }
    }
    
    /**
     * Escape control characters and double quotes to write a java string literal.
     * 
     * @param value the string to escape, may be null
     * @return the escaped string, empty if value is null
     */
    private String escape(String value) {
        String result = value != null ? value : "";
        result = result.replace("\\", "\\\\");
        result = result.replace("\n", "\\n");
        result = result.replace("\r", "\\r");
        result = result.replace("\f", "\\f");
        result = result.replace("\t", "\\t");
        result = result.replace("\b", "\\b");
        result = result.replace("\"", "\\\"");
        return result;
    }
    
    /**
     * Fill this.bookmarkedNodes with valid call node references (recursive).
     * 
     * @param nodes The nodes to scan.
     */
    private void fillBookmarkedNodes(List<ITreeNode> nodes) {
        for (ITreeNode node: nodes) {
            // Retrieve child call node reference, if any.
            if (node instanceof ITemplateNode) {
                ITemplateNode templateNode = (ITemplateNode) node;
                INodeType nodeType = templateNode.getType();
                if (nodeType instanceof NodeCallType) {
                    ITemplateNode referencedNode = new NodeCallNode(templateNode).getReference();
                    this.bookmarkedNodes.add (referencedNode);
                }
            }
            // Treat children
            fillBookmarkedNodes(node.getChildren());
        }
    }
    
    private void generateGetI18nStringMethod() {
        this.out.println("  private String getI18nString(String key) {");
        this.out.println("    if (key == null || key.isEmpty()) {");
        this.out.println("      return \"\";");
        this.out.println("    }");
        this.out.println("    try {");
        this.out.println("      return this.resourceBundle.getString (key);");
        this.out.println("    } catch (MissingResourceException e) {");
        this.out.println("      return key;");
        this.out.println("    }");
        this.out.println("  }");
    }
    
    private boolean isToBeGenerated(ITemplateNode templateNode) {
        INodeType type = templateNode.getType();
        if (type.getBehaviorKind() == INodeBehavior.BehaviorKind.Other) {
        	if (type instanceof NodeCallType) {
        		return true;
        	} else if (type instanceof ProcedureType) {
        		return ! templateNode.getChildren().isEmpty();
        	}
        	return false;
        }
        return true;
    }

    /**
     * Generate the supported languages method. Value is taken from template's 18n tables.
     * 
     * @param template The template model to generate from.
     */
    private void generateGetSupportedLanguagesMethod(TemplateModel template) {
        String localeInit = template.getI18nTables().stream()
            .map(t -> "\"" + t.getLang() +"\"")
            .collect(Collectors.joining(", "));
        
        this.out.printf("  @Override\n");
        this.out.printf("  public List<String> getSupportedLanguages() {\n");
        this.out.printf("    return Arrays.asList(%s);\n",
            localeInit);
        this.out.printf("  }\n");
        this.out.printf("\n");
    }
    
    /**
     * Generate a method that loads the ResourceBundle of the generation language,
     * falling back to the first supported language.
     */
    private void generateGetI18nBundleMethod() {
        this.out.println("  private ResourceBundle getI18nBundle() {");
        this.out.println("    try {");
        this.out.println("      return ResourceBundle.getBundle (\"" + PACKAGE_DEFINITION + ".messages\", this.genCtx.getGenerationLanguage());");
        this.out.println("    } catch (MissingResourceException e) {");
        this.out.println("      return ResourceBundle.getBundle (\"" + PACKAGE_DEFINITION + ".messages\", new Locale(getSupportedLanguages().get(0)));");
        this.out.println("    }");
        this.out.println("  }");
    }
    
    /**
     * Generate the compatible formats method for the desired root node.
     *  
     * @param rootNode The root node to generate compatible formats from.
     */
    private void generateGetCompatibleFormatsMethod(RootNode rootNode) {
        Set<DocumentFormat> compatibleFormats = new HashSet<>();
        if (rootNode.getTemplateNode().getType() instanceof DocumentType) {
            DocumentNode docNode = new DocumentNode (rootNode.getTemplateNode());
            compatibleFormats.addAll (docNode.getCompatibleFormats());
        } else if (rootNode.getTemplateNode().getType() instanceof PresentationType) {
            PresentationNode docNode = new PresentationNode (rootNode.getTemplateNode());
            compatibleFormats.addAll (docNode.getCompatibleFormats());
        } else if (rootNode.getTemplateNode().getType() instanceof WebSiteType) {
            WebSiteNode docNode = new WebSiteNode (rootNode.getTemplateNode());
            compatibleFormats.addAll (docNode.getCompatibleFormats());
        }
        
        this.out.println("  @Override");
        this.out.println("  public List<DocumentFormat> getCompatibleFormats() {");
        this.out.print("    return Arrays.asList(");
        this.out.print(compatibleFormats.stream().map(f -> "DocumentFormat." + f.name()).collect(Collectors.joining(", ")));
        this.out.println(");");
        this.out.println("  }");
        this.out.println();
    }

    /**
     * Tells if the current node is a document node.
     *  
     * @param templateNode The node to test.
     * 
     * @return true if the given node is a document node.
     */
    private boolean isDocNode(ITemplateNode templateNode) {
        return templateNode.getType() instanceof DocumentType
                || templateNode.getType() instanceof PresentationType
                || templateNode.getType() instanceof WebSiteType;
    }
    
    /**
     * Generate the production code of a document root node, iterating on all manifested elements.
     * 
     * @param templateNode The document node to generate from.
     */
    private void generateDocProductionCode(ITemplateNode templateNode) {
        this.out.printf("      ITemplateNode n = new TemplateNode(\"%s\", \"%s\", NodeManager.getInstance().getType(\"%s\"), \"%s\");\n",
                templateNode.getUid().toString(),
                escape(templateNode.getName()),
                templateNode.getType().getClass().getName(),
                "");
        generateNodeParameters(templateNode, "n");
        generateNodeVariables(templateNode, "n");
        
        String nodeCtxVariableName = "nodeCtx";
        this.out.printf("      IterationContext %s = new IterationContextImpl(this.genCtx, n, l.get(0), 0, l.size());\n",
                nodeCtxVariableName);
        this.out.printf("      %s.putIterationVariable(\"titleLevel\", titleLevel);\n", nodeCtxVariableName);
        this.out.println("      IProductionBehavior pb = ((IProductionBehavior)n.getType().getNodeBehavior(n));");
        this.out.println("      try {");

        this.out.printf("        pb.beginProduction(this.genCtx, %s);\n", nodeCtxVariableName);
        this.out.printf("        for (int i = 0; i < l.size(); i++) {\n");
        String callerCtxVariableName = "callerCtx";
        this.out.printf("          CallerContext %s = new CallerContext(this.genCtx, %s, l.get(i), i, l.size());\n",
                callerCtxVariableName,
                nodeCtxVariableName);
        for (ITreeNode child: templateNode.getChildren()) {
            if (child instanceof ITemplateNode) {
                generateEvalNodeCall(templateNode, child, callerCtxVariableName);
            }
        }
        this.out.println("        }");
        this.out.printf("        if (pb.endProduction(this.genCtx, %s)) {\n", nodeCtxVariableName);
        this.out.println("          this.genCtx.incrementProductionCount();");
        this.out.println("        }");
        
        this.out.println("      } catch (SkipNodeException e) {");
        this.out.println("        // Node is not supported by the current generation format, ignore subtree.");
        this.out.println("      }");
    }
    
	private void generateFirstGuardCheck(ITemplateNode templateNode, String parentCtxVariableName) {
		if (! isDocNode(templateNode)) {
			this.out.println("    // Check guard, first iteration only");
	    	this.out.printf("    if (%s.getIndex() != 0) {\n", parentCtxVariableName);
	    	this.out.printf("      return;\n");
	    	this.out.printf("    }\n");
		}
	}

    private void generateLastGuardCheck(ITemplateNode templateNode, String parentCtxVariableName) {
		if (! isDocNode(templateNode)) {
			this.out.println("    // Check guard, last iteration only");
	    	this.out.printf("    if (%s.getIndex() != %s.getMaxIndex() - 1) {\n", parentCtxVariableName, parentCtxVariableName);
	    	this.out.printf("      return;\n");
	    	this.out.printf("    }\n");
		}
	}

	private void generateInnerGuardCheck(ITemplateNode templateNode, String parentCtxVariableName) {
		if (! isDocNode(templateNode)) {
			this.out.println("    // Check guard, inner iterations only");
	    	this.out.printf("    if (%s.getIndex() == 0 || %s.getIndex() == %s.getMaxIndex() - 1) {\n",
	    			parentCtxVariableName,
	    			parentCtxVariableName,
	    			parentCtxVariableName);
	    	this.out.printf("      return;\n");
	    	this.out.printf("    }\n");
		}
	}
}

/*
 * Turns a tree of NodeInstance objects into the Java source of a template class that implements
 * ITemplate, and prints that source to a PrintWriter. generateCode drives the steps in a fixed
 * order: it collects bookmark references, then writes the header and helper methods, the fields,
 * constructor and ITemplate accessors, the activate method, one private method per node, and
 * finally the closing brace. For a node id X, the generated code uses the names mX (method), nX
 * (node instance), lX (navigated list), iX (loop index) and eX (loop element). The calls written
 * by generateChildrenCall must therefore match the methods written by generateMethod. The instance
 * state is shared across these steps: the template name, the bookmark list, and the navigation id
 * consulted while composing call arguments.
 */
package com.ralvodex.module.templateeditor.editor.packaging;

import com.ralvodex.module.documentpublisher.nodes.model.DefaultNavigationParameterDefinition;
import com.ralvodex.module.documentpublisher.nodes.model.INodeBehavior;
import com.ralvodex.module.documentpublisher.nodes.model.INodeType;
import com.ralvodex.module.documentpublisher.nodes.model.NodeInstance;
import com.ralvodex.module.documentpublisher.nodes.model.ParameterTypes;
import com.ralvodex.module.documentpublisher.nodes.other.RootNode.RootParameterDefinition;
import com.ralvodex.module.documentpublisher.nodes.other.RootNode.RootType;
import com.ralvodex.module.documentpublisher.nodes.template.context.TemplateParameter;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.modelio.vcore.smkernel.mapi.MObject;

public class TemplateGenerator {

	/**
	 * Package declared at the top of every generated class; generateHeader reads it at generation
	 * time.
	 */
	public static String PACKAGE_DEFINITION = "com.garvato.templates";

	/**
	 * Id of the navigation node whose loop variables eX, iX and lX are passed to a child call; it
	 * is assigned just before getCurrentNavigationId reads it.
	 */
	private String currentNavigationId;
	private String templateName;

	/**
	 * Values of the "reference" parameter found anywhere in the tree. The list only grows, so
	 * entries from earlier generateCode calls on the same instance remain, and duplicates are
	 * harmless because only contains is used.
	 */
	private List<String> bookmarkedNodes;

	public TemplateGenerator() {
		this.bookmarkedNodes = new ArrayList<> ();
	}

	/**
	 * Depth-first walk over getNewChildren that records every non-null reference, so that
	 * generateBookmark can later see references pointing at nodes visited after it.
	 */
	private void fillBookmarkedNodes (NodeInstance root) {

		String refId = getReference (root);
		if (refId != null) {
			this.bookmarkedNodes.add (refId);
		}

		NodeInstance [] newChildren = root.getNewChildren ();
		for (NodeInstance child : newChildren) {
			fillBookmarkedNodes (child);
		}
	}

	/**
	 * Null means the node does not redirect to another node.
	 */
	private String getReference (NodeInstance root) {
		return root.getStringParameter ("reference");
	}

	/**
	 * Writes a statement on nX, so it must run after nX is declared, as generateProductionCode
	 * does. For example, if some node references id 12, node 12 gets "n12.setBookmark(true);".
	 */
	private void generateBookmark (NodeInstance node, PrintWriter out) {
		if (this.bookmarkedNodes.contains (node.getCompleteId ())) {
			out.println ("n" + node.getCompleteId () + ".setBookmark(true);");
		}

	}

	/**
	 * Pre-order walk: a child's method is written, then its descendants' methods. The root passed
	 * in gets no mX method here.
	 */
	private void generateChildren (NodeInstance node, PrintWriter out) {

		for (NodeInstance child : node.getNewChildren ()) {
			generateMethod (child, out);
			generateChildren (child, out);
		}

	}

	/**
	 * Writes the single statement by which node's generated method invokes child's. Reference
	 * nodes of kind Other are redirected to the referenced node's method. The arguments depend on
	 * node's kind: a Navigation parent passes its current loop element, index and list size, while
	 * other parents forward their own elt, index and maxIndex.
	 */
	private void generateChildrenCall (NodeInstance node, NodeInstance child,
			PrintWriter out) {

		if (child.getBehaviorKind() == INodeBehavior.BehaviorKind.Other) {
			if (child.isRoot ()) {
				// Only the comment marker is printed here. The call that the switch below prints
				// lands on the same line and is thereby disabled.
				if (child.isDeletable()) {
					// Skip non-mandatory child root node.
					out.print ("//");
				}


			} else if (getReference (child) != null) {

				String referencedNodeId = getReference (child);

				// The call targets mRef rather than mChild, because generateMethod writes no
				// method for a non-root Other node.
				switch (node.getBehaviorKind()) {
				case Navigation:
					// Example: for parent id 3 referencing node 7, this prints "m7(e3, i3,
					// l3.size(), iterationContext);", which only compiles inside the loop that
					// generateNavigationCode writes for node 3.
					this.currentNavigationId = node.getCompleteId ();
					out.println ("m" +
							referencedNodeId + "(e" + getCurrentNavigationId () + ", i" +
							getCurrentNavigationId () + ", l" + getCurrentNavigationId () +
							".size(), iterationContext);");
					break;

				default:
					// Looks the referenced id up from the parent; the call is omitted when the
					// target is a root with no children.
					NodeInstance referencedNode = node.getNodeFromId (referencedNodeId);

					// Skip root node without children
					if (! referencedNode.isRoot() || referencedNode.getNewChildren().length > 0) {
						out.println ("m" + referencedNodeId + "(elt, index, maxIndex, iterationContext);");
					}

					break;
				}

				// Returning here keeps the generic switch below from also emitting a call to the
				// reference node itself.
				return;
			}
		}

		// Kinds not listed here fall to the default case, which writes no call.
		switch (node.getBehaviorKind ()) {
		case Navigation:
			this.currentNavigationId = node.getCompleteId ();

			out.println ("m" +
					child.getCompleteId () + "(e" + getCurrentNavigationId () + ", i" +
					getCurrentNavigationId () + ", l" + getCurrentNavigationId () +
					".size(), iterationContext);");
			break;

		case Production:
			out.println ("m" + child.getCompleteId () + "(elt, index, maxIndex, iterationContext);");
			break;

		case Other:
			// Other can use elt and index
			this.currentNavigationId = node.getCompleteId ();
			out.println ("m" + child.getCompleteId () + "(elt, index, maxIndex, iterationContext);");
			break;

		default:
			break;
		}

	}

	/**
	 * templateName is set first because the header and constructor embed it. Bookmarks are
	 * collected before any production code is written so that generateBookmark sees every
	 * reference. The header opens the class brace that generateEnd closes.
	 */
	public void generateCode(NodeInstance root, String name, PrintWriter out) {
		this.templateName = name;
		this.fillBookmarkedNodes(root);
		this.generateHeader(root, out);
		this.generateStart(root, out);
		this.generateRootMethod(root, out);
		this.generateChildren(root, out);
		this.generateEnd(root, out);
	}

	/**
	 * Closes the class body opened by generateHeader.
	 */
	private void generateEnd (NodeInstance node, PrintWriter out) {
		out.println ("}");

	}

	/**
	 * Writes fixed imports, then an import for each distinct node type class in the tree, and
	 * opens the class. loadAllNodes instantiates each of those classes by its fully qualified name
	 * and registers one NodeInstance per type. filterNodoc drops elements tagged nodoc.
	 * initJythonMacros evaluates /macros.py from the classpath when it exists.
	 */
	private void generateHeader (NodeInstance root, PrintWriter out) {

		out.println ("package " + PACKAGE_DEFINITION + ";");
		out.println();
		out.println ("import java.util.List;");
		out.println ("import java.util.ArrayList;");
		out.println ("import java.util.Calendar;");
		out.println ("import java.io.IOException;");
		out.println ("import java.io.InputStream;");
		out.println ("import java.io.BufferedReader;");
		out.println ("import java.io.InputStreamReader;");
		out.println ("import org.modelio.metamodel.uml.infrastructure.ModelElement;");
		out.println ("import org.modelio.vcore.smkernel.mapi.MObject;");
		out.println ("import org.modelio.api.module.context.log.ILogService;");
		out.println ("import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.NodeManager;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.model.*;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.other.RootNode.RootBehavior;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.template.generator.FormatNotImplementedException;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.template.TemplateNodeException;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.template.ITemplate;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.template.context.Revision;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.template.context.TemplateParameter;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.template.context.ActivationContext;");
		out.println ("import com.ralvodex.module.documentpublisher.nodes.template.context.IterationContext;");

		// The set keeps each type class once, even when several nodes share a type, so it is
		// imported and registered only once.
		Set<String> importSet = new HashSet<> ();
		generateTypeImports (root, importSet);

		for (String theImport : importSet) {
			out.println ("import " + theImport + ";");
		}
		out.println ();
		out.println ("public class " + this.templateName + " implements ITemplate {");
		out.println();
		out.println ("private void loadAllNodes() {");
		out.println ("  NodeManager nodeManager = NodeManager.getInstance ();");
		out.println ("List<INodeType> controls = new ArrayList<> ();");

		for (String theImport : importSet) {
			// Generated code calls "new <fully qualified name> ()", so each node type class must
			// have a public no-argument constructor.
			out.println ("controls.add (new " + theImport + " ());");
		}

		out.println ("for (INodeType nodeType : controls) {");
		out.println ("    NodeInstance instance = new NodeInstance (nodeType);");
		out.println ("    nodeManager.registerNode (instance);");
		out.println ("}");
		out.println ("}");
		out.println ();
		// The generated loop walks a copy, so removing from the original list does not disturb the
		// iteration.
		out.println ("protected void filterNodoc(List<? extends MObject> list) {");
		out.println ("   for (MObject e : new ArrayList<>(list)) {");
		out.println ("        if (e instanceof ModelElement && ((ModelElement) e).isTagged(\"ModelerModule\", \"nodoc\")) {");
		out.println ("            list.remove(e);");
		out.println ("        }");
		out.println ("    }");
		out.println ("}");
		out.println ();
				// The generated catch swallows every exception, so a missing or failing macro file
				// leaves the template usable.
				out.println ("private void initJythonMacros() {");
				out.println ("   try {");
				out.println ("      String macros = loadMacroFile();");
				out.println ("      if (macros != null && !macros.isEmpty()) {");
				out.println ("         this.activationContext.getJythonEngine().eval(macros);");
				out.println ("      }");
				out.println ("   } catch (Exception e) {");
				out.println ("      // Consider there is no macro file to load.");
				out.println ("   }");
				out.println ("}");
				out.println ();
				out.println ("private String loadMacroFile() throws IOException {");
				out.println ("    InputStream resourceAsStream = this.getClass().getResourceAsStream(\"/macros.py\");");
				out.println ("    if (resourceAsStream != null) {");
				out.println ("        StringBuilder script = new StringBuilder();");
				out.println ("        try (BufferedReader r = new BufferedReader(new InputStreamReader(resourceAsStream))) {");
				out.println ("           String l;");
				out.println ("           while((l = r.readLine()) != null) {");
				out.println ("               script.append(l);");
				// The Java literal prints script.append("\n"); so the generated code restores the
				// line breaks that readLine strips.
				out.println ("               script.append(\"\\n\");");
				out.println ("           }");
				out.println ("           r.close();");
				out.println ("        }");
				out.println ("        return script.toString();");
				out.println ("    }");
				out.println ("    return null;");
				out.println ("}");
				out.println ();
	}



	/**
	 * Includes the root's own type, then recurses into every child.
	 */
	private void generateTypeImports (NodeInstance node, Set<String> importSet) {
		Class<?> typeClass = node.getNodeType ().getClass ();
		importSet.add (typeClass.getName ());

		for (NodeInstance child : node.getNewChildren ()) {
			generateTypeImports (child, importSet);
		}

	}

	/**
	 * Writes "private void mX(MObject elt, int index, int maxIndex, IterationContext)" wrapped in
	 * try. Non-root Other nodes get no method because their calls are redirected, and deletable
	 * roots without children are skipped as well.
	 */
	private void generateMethod (NodeInstance node, PrintWriter out) {

		if (node.getBehaviorKind() == INodeBehavior.BehaviorKind.Other) {
			if (!node.isRoot ()) {
				return;
			}
			if (node.isDeletable ()) {
				if (node.getNewChildren().length == 0) {
					return;
				}
			}
		}

		out.print ("\n/* " + node.getNodeType ().getClass ().getSimpleName ()
				+ " - " + node.getCompleteId ());
		if (node.getName () != null && !node.getName ().equals ("")) {
			out.print (" - " + node.getName ());
		}
		out.println (" */");

		out.print ("private void m" + node.getCompleteId ()
				+ "(MObject elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {\n");

		out.println ("try {");

		// Becomes true only when the body received statements; an Other root with no children
		// leaves it false.
		boolean produced = false;
		switch (node.getBehaviorKind()) {
		case Navigation:
			this.generateNavigationCode (node, out);
			produced = true;
			break;

		case Production:
			this.generateProductionCode (node, out);
			produced = true;
			break;

		case Other:
			if (! node.isRoot ()) {
				String referencedNode = getReference (node);
				if (referencedNode != null) {
					out.println ("m" + referencedNode + "(elt, index, maxIndex, iterationContext);");
					produced = true;
				}
			} else {
				for (NodeInstance child : node.getNewChildren ()) {
					generateChildrenCall (node, child, out);
					produced = true;
				}
			}
			break;

		default:
			break;
		}

		// TemplateNodeException is rethrown untouched. Any other exception is logged and wrapped
		// with this node's id and the template name, so the failure names the node.
		if (produced) {
			out.println ("} catch (TemplateNodeException e) {");
			out.println ("throw e;");
			out.println ("} catch (Exception e) {");
			out.println ("this.logger.error(e);");
			out.println ("throw new TemplateNodeException(\"" + node.getCompleteId () + "\", \"" + this.templateName + "\", e.getLocalizedMessage());");
			out.println ("}");
		} else {
			// With an empty body, the try is closed by an empty finally instead of the catch
			// clauses.
			out.println ("} finally {}");
		}
		out.println ("} /* END " + node.getCompleteId () + "*/\n");

	}

	/**
	 * Rebuilds the node at run time, including its input and output metaclasses and parameters,
	 * then navigates from elt to lX and removes nodoc elements. Sequence mode runs one loop that
	 * calls every child per element; parallel mode runs one full loop per child. For elements [a,
	 * b] and children c1, c2, sequence gives c1(a) c2(a) c1(b) c2(b), while parallel gives c1(a)
	 * c1(b) c2(a) c2(b).
	 */
	private void generateNavigationCode (NodeInstance node, PrintWriter out) {
		out.println ("NodeInstance n" + node.getCompleteId () + " = new NodeInstance();");
		out.println ("n" + node.getCompleteId () + ".setNodeTypeClass (\"" +
				node.getNodeType ().getClass ().getName () + "\");");
		out.println ("n" + node.getCompleteId () + ".setContext (activationContext);");
		out.println ("n" + node.getCompleteId () + ".setInputMetaclass(" +
				node.getInputMetaclass ().getName () + ".class);");
		out.println ("n" + node.getCompleteId () + ".setOutputMetaclass(" +
				node.getOutputMetaclass ().getName () + ".class);");
		generateNodeParameters (node, out);

		out.println ("INavigationBehavior nb = ((INavigationBehavior)n" +
				node.getCompleteId () + ".getNodeType ().getNodeBehavior ());");

		out.println ("List <? extends MObject> l" +
				node.getCompleteId () + " = nb.navigate(n" +
				node.getCompleteId () + ", elt, index, maxIndex, iterationContext);");

		out.println ("filterNodoc(l" + node.getCompleteId () +");");

		if (DefaultNavigationParameterDefinition.isSequenceMode(node)) {
			out.println ("for (int i" + node.getCompleteId () + " = 0; i" + node.getCompleteId () +
					" < l" + node.getCompleteId () + ".size(); i" + node.getCompleteId () + "++) {");
			// Each element is pushed as the innermost iteration context before the child calls,
			// and removeContext pops it afterwards.
			out.println ("iterationContext.addContext(new IterationContext(l" + node.getCompleteId () + ".get(i" + node.getCompleteId () + ")));");
			out.println ("MObject e" + node.getCompleteId () + " = l" + node.getCompleteId () +
					".get(i" + node.getCompleteId () + ");");

			for (NodeInstance child : node.getNewChildren ()) {
				generateChildrenCall (node, child, out);
			}

			out.println ("iterationContext.removeContext();");
			out.println ("}");
		} else { // parallel-mode
			for (NodeInstance child : node.getNewChildren ()) {
				out.println ("for (int i" + node.getCompleteId () + " = 0; i" + node.getCompleteId () +
						" < l" + node.getCompleteId () + ".size(); i" + node.getCompleteId () + "++) {");
				out.println ("iterationContext.addContext(new IterationContext(l" + node.getCompleteId () + ".get(i" + node.getCompleteId () + ")));");
				out.println ("MObject e" + node.getCompleteId () + " = l" + node.getCompleteId () +
						".get(i" + node.getCompleteId () + ");");

				generateChildrenCall (node, child, out);
				out.println ("iterationContext.removeContext();");
				out.println ("}");
			}
		}
	}

	/**
	 * For each parameter the node type declares, writes nX.setParameter with a Java literal of the
	 * stored value. Keys whose type is null are skipped. A BOOLEAN key "x" holding true gives
	 * 'n5.setParameter ("x", true);', and a METACLASS value gives its fully qualified name
	 * followed by .class.
	 */
	private void generateNodeParameters (NodeInstance node, PrintWriter out) {


		INodeType type = node.getNodeType();
		Iterator<String> iterator = type.getParameterList();

		while (iterator.hasNext()) {
			String key = iterator.next();
			ParameterTypes parameterType = type.getParameterType (key);

			if (parameterType != null) {
				switch (parameterType) {
				case BOOLEAN:
					boolean value = node.getBooleanParameter (key);
					out.println ("n" + node.getCompleteId () + ".setParameter (\"" +
							key + "\", " + Boolean.toString (value) + ");");
					break;

				case INTEGER:
					int intParameter = node.getIntegerParameter (key);
					out.println ("n" + node.getCompleteId () + ".setParameter (\"" +
							key + "\", " + Integer.toString (intParameter) + ");");
					break;
				case METACLASS:
					Class<? extends MObject> clazzParameter = node.getElementParameter (key);
					out.println ("n" + node.getCompleteId () + ".setParameter (\"" +
							key + "\", " + clazzParameter.getName() + ".class);");
					break;
				case OBJECT:
					Object objectParameter = node.getObjectParameter (key);
					// OBJECT values go through the type's own encoding and are emitted as strings.
					// When the encoding is null, only a console message is printed and no
					// setParameter line is written.
					String encodedValue = type.encodeParameter (key, objectParameter);
					if (encodedValue != null) {
						encodedValue = this.escape (encodedValue);
						out.println ("n" + node.getCompleteId () + ".setParameter (\"" +
								key + "\", \"" + encodedValue + "\");");
					} else {
						System.out.println ("Error in encoded value for key=\"" + key + "\"");
					}

					break;

				case STRING:
					String valueParameter = node.getStringParameter (key);
					// Escaping keeps quotes, backslashes and control characters from breaking the
					// generated string literal.
					valueParameter = this.escape (valueParameter);
					out.println ("n" + node.getCompleteId () + ".setParameter (\"" +
							key + "\", \"" + valueParameter + "\");");
					break;
				}
			}
		}


	}

	/**
	 * Child calls are written between beginProduction and endProduction so their output is
	 * produced inside this node's. A true result from endProduction increments the activation
	 * context's production count.
	 */
	private void generateProductionCode (NodeInstance node, PrintWriter out) {

		out.println ("NodeInstance n" +
				node.getCompleteId () + " = new NodeInstance();");
		out.println ("n" + node.getCompleteId () + ".setNodeTypeClass (\"" +
				node.getNodeType ().getClass ().getName () + "\");");
		out.println ("n" + node.getCompleteId () + ".setContext (activationContext);");

		generateBookmark (node, out);

		generateNodeParameters (node, out);

		out.println ("IProductionBehavior pb = ((IProductionBehavior)n" +
				node.getCompleteId () + ".getNodeType ().getNodeBehavior ());");
		out.println ("pb.beginProduction(n" +
				node.getCompleteId () + ", elt, index, maxIndex, iterationContext);");

		for (NodeInstance child : node.getNewChildren ()) {
			generateChildrenCall (node, child, out);
		}
		
		out.println ("if (pb.endProduction(n" +
				node.getCompleteId () + ", iterationContext)) {");
		out.println ("   this.activationContext.incrementProductionCount();");
		out.println ("}");
	}

	/**
	 * Writes one public activate method for each non-deletable root child of the tree root. The
	 * element list parameter is named lX after that root child. Every element gets a fresh
	 * IterationContext carrying titleLevel, followed by calls to all of the tree root's children.
	 * endProduction runs once after the loop, with a null context.
	 */
	private void generateRootMethod (NodeInstance node, PrintWriter out) {

		for (NodeInstance child : node.getNewChildren ()) {
			if (child.isRoot() && ! child.isDeletable()) {
				out.print ("public boolean activate(String baseFile, String targetFile, List<ModelElement>");

				out.print ("l"+child.getCompleteId());
				out.println (", GenerationMode mode, Target target, int titleLevel, List<DocumentContent> docContent, List<Revision> revisions) throws TemplateNodeException, FormatNotImplementedException {");
				out.println ("logger.info(\"" + this.templateName + " activated at \" + Calendar.getInstance().getTime());");
								out.println ("initJythonMacros();");
				out.println ();				

				out.println ("try {");
				out.println ("activationContext.setTargetFormat(target);");
				out.println ("activationContext.setMode(mode);");
				out.println ("activationContext.setDocumentContent(docContent);");
				out.println ("activationContext.setRevisions(revisions);");
				out.println ("NodeInstance n" + child.getCompleteId() + " = new NodeInstance();");
				out.println ("n" + child.getCompleteId() + ".setNodeTypeClass (\"" + RootType.class.getName() + "\");");
				out.println ("n" + child.getCompleteId() + ".setContext (activationContext);");
				generateNodeParameters(child, out);
				out.println ("n" + child.getCompleteId() + ".setParameter(\"targetFile\", targetFile);");
				out.println ("n" + child.getCompleteId() + ".setParameter(\"baseFile\", baseFile);");
				out.println ("int maxIndex = l" + child.getCompleteId() +".size();");
				out.println ("RootBehavior rb = ((RootBehavior)n" +
						child.getCompleteId () + ".getNodeType ().getNodeBehavior ());");

			    out.println ("for (int index = 0; index < maxIndex; index++) {" );
				out.println ("IterationContext iterationContext = new IterationContext(l" + child.getCompleteId() + ".get(index));");
				out.println ("MObject elt = l" + child.getCompleteId()+ ".get(index);");

				// generate titleLevel as iteration context parameter
				out.println ("iterationContext.setParameter(\"titleLevel\", titleLevel);");
				out.println ("rb.beginProduction(n" + child.getCompleteId() + ", elt, index, maxIndex, iterationContext);");

				// Calls written from the tree root use its id for any navigation arguments.
				this.currentNavigationId = node.getCompleteId();
				for (NodeInstance newChild : node.getNewChildren()) {
					this.generateChildrenCall (node, newChild, out);
				}
				out.println ("}");

				out.println ("if (rb.endProduction(n" + child.getCompleteId() + ", null)) {");
				out.println ("   this.activationContext.incrementProductionCount();");
				out.println ("}");
				out.println ("} catch (TemplateNodeException e) {");
				out.println ("throw e;");
				out.println ("} catch (Exception e) {");
				out.println ("this.logger.error(e);");
				// Failures here are reported under the fixed node id "1", since no per-node method
				// encloses this code.
				out.println ("throw new TemplateNodeException(\"1\", \"" + this.templateName + "\", e.getLocalizedMessage());");
				out.println ("}");
				out.println ("logger.info(\"" + this.templateName + " completed at\" + Calendar.getInstance().getTime());");
				out.println ("return true;");
				out.println ("}\n");
			}
		}
	}

	/**
	 * Declares the final activationContext and logger fields and opens the constructor. The
	 * constructor runs loadAllNodes, then sets up the logger and context. For each RootType child,
	 * it adds that child's declared parameters to the context, closes the constructor, and writes
	 * the ITemplate accessors.
	 */
	private void generateStart (NodeInstance node, PrintWriter out) {
		out.println ("private final ActivationContext activationContext;");
		out.println ("private final ILogService logger;");
		out.println ();
		out.println ("public " + this.templateName + "() {");
		out.println ("  loadAllNodes();");
		out.println ("  this.logger = DocumentPublisherModule.getInstance().getModuleContext().getLogService();");
		out.println ("  this.activationContext = new ActivationContext();");
		out.println ();

		for (NodeInstance child : node.getNewChildren ()) {

			INodeType type = child.getNodeType();
			if (type instanceof RootType) {
				List<TemplateParameter> parameters = RootParameterDefinition.getParameters(child);
				for (TemplateParameter parameter : parameters) {

					out.println ("  this.activationContext.addParameter("
							+ "new TemplateParameter(\"" + escape(parameter.getName()) + "\", \""
							+ escape(parameter.getDescription()) + "\", \""
							+ escape(parameter.getDefaultValue()) + "\"));");
				}
				out.println ("}");
				out.println ();

				// ITemplate implementation
				out.println ("@Override");
				out.println ("public ActivationContext getActivationContext() {");
				out.println ("    return this.activationContext;");
				out.println ("}");
				out.println ();
				out.println ("@Override");
				out.println ("public TemplateParameter getParameter(String name) {");
				out.println ("    return this.activationContext.getParameter(name);");
				out.println ("}");
				out.println ();
				out.println ("@Override");
				out.println ("public List<TemplateParameter> getParameters() {");
				out.println ("    return this.activationContext.getParameters();");
				out.println ("}");
				out.println ();
				out.println ("@Override");
				out.println ("public String getTemplateDescription() {");
				out.println ("String description = \"\";");
				// The description is split on line breaks and each piece appended, so "A\nB"
				// yields description += "A"; description += "B"; and returns "AB". Any exception
				// switches to a default text, but lines already printed before it stay.
				try {
					String description = RootParameterDefinition.getDescription(child);
					String [] lines = description.split ("\n");
					for (String line : lines) {
						line = escape(line);
						out.println ("description += \"" + line + "\";");
					}
				} catch (Exception e) {
					out.println ("description = \"Template " + this.templateName + " description\";");
				}
				out.println ("    return description;");
				out.println ("}");
				out.println ();
				out.println ("@Override");
				out.println ("public String getTemplateName() {");
				out.println ("    return \"" + this.templateName + "\";");
				out.println ("}");
				out.println ();

			}

		}

	}

	private String getCurrentNavigationId () {
		return this.currentNavigationId;
	}

	/**
	 * Turns text into Java string-literal content. Backslashes are doubled first so the
	 * backslashes added by the later replacements are not doubled again. For example, a"b\c
	 * becomes a\"b\\c.
	 */
	private String escape(String value) {
		String result = value;

		result = result.replace ("\\", "\\\\");
		result = result.replace ("\n", "\\n");
		result = result.replace ("\r", "\\r");
		result = result.replace ("\f", "\\f");
		result = result.replace ("\t", "\\t");
		result = result.replace ("\b", "\\b");
		result = result.replace ("\"", "\\\"");

		return result;
	}
}

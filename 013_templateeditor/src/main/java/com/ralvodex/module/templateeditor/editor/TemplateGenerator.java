/*
 * Turns a tree of NodeInstance objects into the Java source of one template class and prints it to
 * a PrintWriter. generateCode is the entry point: it first collects every node's "reference" value
 * into bookmarkedNodes, then writes the header and helper methods, the fields, constructor and
 * accessors, one activate method per non-deletable root child, one private "m<id>" method per
 * node, and the closing brace. Each emitted node method calls its children's methods through
 * generateChildrenCall, so the generated class mirrors the tree's shape. Generation keeps state in
 * templateName, bookmarkedNodes and currentNavigationId, and bookmarkedNodes is never cleared
 * between calls.
 */
package com.ralvodex.module.templateeditor.editor;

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
	 * Written into the generated file's package statement by generateHeader; it is public and not
	 * final, so a change made elsewhere affects every later generation.
	 */
	public static String PACKAGE_DEFINITION = "com.garvato.templates";
	/**
	 * Id of the navigation or other node whose child calls are being emitted;
	 * getCurrentNavigationId reads it to build the loop variable names e<id>, i<id> and l<id>.
	 */
	private String currentNavigationId;
	/**
	 * Set by generateCode and used as the generated class name, the constructor name, the
	 * getTemplateName result and the template name carried by generated exceptions.
	 */
	private String templateName;

	/**
	 * Holds the "reference" parameter values found in the tree; a production node whose complete
	 * id is in this list gets a setBookmark(true) line in its generated method.
	 */
	private List<String> bookmarkedNodes = new ArrayList<>();

	/**
	 * Walks the tree depth first, parent before children, and adds each non-null reference; a list
	 * allows duplicates, which is harmless because only contains is used on it.
	 */
	private void fillBookmarkedNodes(NodeInstance root) {
		String s = getReference (root);

		if (s != null) {
			this.bookmarkedNodes.add(s);
		}

		for (NodeInstance n : root.getNewChildren ()) {
			fillBookmarkedNodes(n);
		}
	}

	/**
	 * A null result means the node is not a reference node, and both generateChildrenCall and
	 * generateMethod rely on that to decide whether to emit a call by reference.
	 */
	private String getReference(NodeInstance n) {
		return n.getStringParameter ("reference");
	}

	/**
	 * Must run after fillBookmarkedNodes has seen the whole tree, or a node referenced from a
	 * later branch would lose its bookmark line.
	 */
	private void generateBookmark(NodeInstance n, PrintWriter output) {
		if (this.bookmarkedNodes.contains (n.getCompleteId())) {
			output.println ("n" + n.getCompleteId() + ".setBookmark(true);");
		}
	}

	/**
	 * Visits descendants parent first, so the generated node methods appear in tree order;
	 * generateMethod itself decides which nodes get no method.
	 */
	private void generateChildren(NodeInstance root, PrintWriter output) {
		for (NodeInstance n : root.getNewChildren ()) {
			generateMethod (n, output);
			generateChildren (n, output);
		}
	}

	/**
	 * Emits the one call statement that runs child n from inside the method generated for root.
	 * The arguments depend on root's behavior kind: under a navigation node the call passes the
	 * current loop element, index and list size, and under production or other nodes it forwards
	 * the caller's own elt, index and maxIndex.
	 */
	private void generateChildrenCall(NodeInstance root, NodeInstance n, PrintWriter output) {

		if (n.getBehaviorKind() == INodeBehavior.BehaviorKind.Other) {
			// A child that is itself a root node and is deletable gets a "//" prefix, and the call
			// printed by the switch below then becomes a commented-out line in the generated
			// source.
			if (n.isRoot ()) {
				if (n.isDeletable ()) {
					output.print ("//");
				}
			}
			else {
				// A non-root node of kind Other that has a reference calls the referenced node's
				// method instead of its own, because generateMethod gives such nodes no method of
				// their own.
				String s = getReference (n);

				if (s != null) {
					switch (root.getBehaviorKind ()) {
					case Navigation:
						// Must be assigned before the getter is read on the next line, because the
						// emitted arguments are built from this id.
						this.currentNavigationId = root.getCompleteId ();
						output.println ("m" + s + "(e" + getCurrentNavigationId() + ", i" + getCurrentNavigationId () + ", l" + getCurrentNavigationId () + ".size(), iterationContext);");
						break;
					case Production:
						output.println ("m" + s + "(elt, index, maxIndex, iterationContext);");
						break;
					default:
						output.println ("m" + s + "(elt, index, maxIndex, iterationContext);");
						break;
					}

					// Returning here stops the second switch from also emitting a call by the
					// child's own id.
					return;
				}
			}
		}

		// For example, with a navigation root of id 12 and a child of id 15, this prints "m15(e12,
		// i12, l12.size(), iterationContext);", which uses the loop variables that
		// generateNavigationCode declared for node 12.
		switch (root.getBehaviorKind ()) {
		case Navigation:
			this.currentNavigationId = root.getCompleteId ();
			output.println ("m" + n.getCompleteId() + "(e" + getCurrentNavigationId() + ", i" + getCurrentNavigationId () + ", l" + getCurrentNavigationId () + ".size(), iterationContext);");
			break;
		case Production:
			output.println ("m" + n.getCompleteId() + "(elt, index, maxIndex, iterationContext);");
			break;
		case Other:
			this.currentNavigationId = root.getCompleteId ();
			output.println ("m" + n.getCompleteId() + "(elt, index, maxIndex, iterationContext);");
			break;
		// Any other behavior kind emits no call, so such a child never runs from its parent.
		default:
			break;
		}
	}

	/**
	 * The order of steps matters: bookmarks must be gathered before any production method is
	 * printed, the header opens the class that generateEnd closes, and generateStart must follow
	 * the header because it writes into the already opened class body.
	 */
	public void generateCode (NodeInstance root, String templateName, PrintWriter output) {
		this.templateName = templateName;

		fillBookmarkedNodes (root);

		generateHeader (root, output);

		generateStart (root, output);

		generateRootMethod (root, output);

		generateChildren (root, output);

		generateEnd (root, output);
	}

	/**
	 * Closes the class brace opened by generateHeader; every method emitted before this point
	 * balances its own braces.
	 */
	private void generateEnd (NodeInstance root, PrintWriter output) {
		output.println ("}");
	}

	/**
	 * Writes the package line, a fixed import list, one import per node type class found in the
	 * tree, the class declaration, and four helper methods. The same set of type names also drives
	 * the emitted loadAllNodes, which builds and registers one instance of each type.
	 */
	private void generateHeader(NodeInstance root, PrintWriter output) {
		output.println ("package " + PACKAGE_DEFINITION + ";");
		output.println ();
		output.println ("import java.util.List;");
		output.println ("import java.util.ArrayList;");
		output.println ("import java.util.Calendar;");
		output.println ("import java.io.IOException;");
		output.println ("import java.io.InputStream;");
		output.println ("import java.io.BufferedReader;");
		output.println ("import java.io.InputStreamReader;");

		// Modelio dependencies
		output.println ("import org.modelio.metamodel.*;");
		output.println ("import org.modelio.metamodel.analyst.*;");
		output.println ("import org.modelio.metamodel.bpmn.processCollaboration.*;");
		output.println ("import org.modelio.metamodel.bpmn.rootElements.*;");
		output.println ("import org.modelio.metamodel.bpmn.flows.*;");
		output.println ("import org.modelio.metamodel.bpmn.activities.*;");
		output.println ("import org.modelio.metamodel.bpmn.events.*;");
		output.println ("import org.modelio.metamodel.bpmn.gateways.*;");
		output.println ("import org.modelio.metamodel.bpmn.objects.*;");
		output.println ("import org.modelio.metamodel.bpmn.resources.*;");
		output.println ("import org.modelio.metamodel.bpmn.bpmnDiagrams.*;");
		output.println ("import org.modelio.metamodel.bpmn.bpmnService.*;");
		output.println ("import org.modelio.metamodel.diagrams.*;");
		output.println ("import org.modelio.metamodel.mda.*;");
		output.println ("import org.modelio.metamodel.uml.infrastructure.*;");
		output.println ("import org.modelio.metamodel.uml.infrastructure.properties.*;");
		output.println ("import org.modelio.metamodel.uml.statik.*;");
		output.println ("import org.modelio.metamodel.uml.statik.Package;");
		output.println ("import org.modelio.metamodel.uml.statik.Interface;");
		output.println ("import org.modelio.metamodel.uml.statik.Class;");
		output.println ("import org.modelio.metamodel.uml.behavior.activityModel.*;");
		output.println ("import org.modelio.metamodel.uml.behavior.commonBehaviors.*;");
		output.println ("import org.modelio.metamodel.uml.behavior.interactionModel.*;");
		output.println ("import org.modelio.metamodel.uml.behavior.stateMachineModel.*;");
		output.println ("import org.modelio.metamodel.uml.behavior.usecaseModel.*;");
		output.println ("import org.modelio.metamodel.uml.behavior.communicationModel.*;");
		output.println ("import org.modelio.metamodel.uml.informationFlow.*;");
		output.println ("import org.modelio.metamodel.visitors.*;");
		output.println ("import org.modelio.vcore.smkernel.mapi.MObject;");

		output.println ("import com.ralvodex.module.documentpublisher.impl.DocumentPublisherLogService;");
		output.println ("import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.NodeManager;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.model.*;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.other.RootNode.RootBehavior;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.template.generator.FormatNotImplementedException;");

		output.println ("import com.ralvodex.module.documentpublisher.nodes.template.TemplateNodeException;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.template.ITemplate;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.template.context.Revision;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.template.context.TemplateParameter;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.template.context.ActivationContext;");
		output.println ("import com.ralvodex.module.documentpublisher.nodes.template.context.IterationContext;");

		// A HashSet keeps one entry per node type class however often the type occurs, but its
		// iteration order is unspecified, so import and registration order can differ between
		// runs.
		Set<String> imports = new HashSet<> ();
		generateTypeImports (root, imports);

		for (String s : imports) {
			output.println ("import " + s + ";");
		}

		output.println ();
		output.println ("public class " + templateName + " implements ITemplate {");
		output.println ();

		output.println ("private void loadAllNodes() {");
		output.println ("  NodeManager nodeManager = NodeManager.getInstance ();");

		output.println ("List<INodeType> controls = new ArrayList<> ();");

		// Each entry is a fully qualified class name, so "new <name> ()" compiles whatever the
		// imports are, but the generated code needs each type to have an accessible no-argument
		// constructor.
		for (String s : imports) {
			output.println ("controls.add (new " + s + " ());");
		}

		output.println ("for (INodeType nodeType : controls) {");
		output.println ("    NodeInstance instance = new NodeInstance (nodeType);");
		output.println ("    nodeManager.registerNode (instance);");
		output.println ("}");
		output.println ("}");
		output.println ();

		// The emitted filterNodoc loops over a copy of the list so that removing elements tagged
		// "nodoc" under "ModelerModule" does not disturb the loop.
		output.println ("protected void filterNodoc(List<? extends MObject> list) {");
		output.println ("   for (MObject e : new ArrayList<>(list)) {");
		output.println ("        if (e instanceof ModelElement && ((ModelElement) e).isTagged(\"ModelerModule\", \"nodoc\")) {");
		output.println ("            list.remove(e);");
		output.println ("        }");
		output.println ("    }");
		output.println ("}");
		output.println ();
		
		// The emitted initJythonMacros evaluates the macro script in the activation context's
		// Jython engine and ignores any exception, so a missing or broken script does not stop
		// activation.
		output.println ("private void initJythonMacros() {");
		output.println ("   try {");
		output.println ("      String macros = loadMacroFile();");
		output.println ("      if (macros != null && !macros.isEmpty()) {");
		output.println ("         this.activationContext.getJythonEngine().eval(macros);");
		output.println ("      }");
		output.println ("   } catch (Exception e) {");
		output.println ("      // Consider there is no macro file to load.");
		output.println ("   }");
		output.println ("}");
		output.println ();
		
		// The emitted loadMacroFile reads "/macros.py" from the generated class's classpath line
		// by line, ends each line with a newline, and returns null when the resource is absent.
		output.println ("private String loadMacroFile() throws IOException {");
		output.println ("    InputStream resourceAsStream = this.getClass().getResourceAsStream(\"/macros.py\");");
		output.println ("    if (resourceAsStream != null) {");
		output.println ("        StringBuilder script = new StringBuilder();");
		output.println ("        try (BufferedReader r = new BufferedReader(new InputStreamReader(resourceAsStream))) {");
		output.println ("           String l;");
		output.println ("           while((l = r.readLine()) != null) {");
		output.println ("               script.append(l);");
		output.println ("               script.append(\"\\n\");");
		output.println ("           }");
		output.println ("           r.close();");
		output.println ("        }");
		output.println ("        return script.toString();");
		output.println ("    }");
		output.println ("    return null;");
		output.println ("}");
		output.println ();
	}

	/**
	 * Adds the runtime class name of the given node and of every descendant, root included; these
	 * names become both imports and loadAllNodes registrations.
	 */
	private void generateTypeImports(NodeInstance root, Set<String> imports) {
		Class<? extends INodeType> c = root.getNodeType ().getClass ();

		imports.add (c.getName ());

		for (NodeInstance n : root.getNewChildren ()) {
			generateTypeImports (n, imports);
		}
	}

	/**
	 * Prints one private method for a node, named "m" plus the node's complete id. Non-root nodes
	 * of kind Other get no method, and neither does a deletable root node with no children; every
	 * other node gets a comment header, a try block, a body chosen by behavior kind, and a closing
	 * "END" marker.
	 */
	private void generateMethod(NodeInstance root, PrintWriter output) {

		if (root.getBehaviorKind() == INodeBehavior.BehaviorKind.Other) {
			if (! root.isRoot ()) {
				return;
			}
			else {
				if (root.isDeletable ()) {
					if (root.getNewChildren ().length == 0) {
						return;
					}
				}
			}
		}

		output.print ("\n/* " + root.getNodeType ().getClass ().getSimpleName ());

		output.print (" - " + root.getCompleteId ());

		if ((root.getName () != null) && !root.getName().equals("")) {
			output.print (" - " + root.getName ());
		}

		output.println (" */");

		// Every generated node method shares this signature, which lets generateChildrenCall emit
		// the same call shape for any child.
		output.print ("private void m" + root.getCompleteId() + "(MObject elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {\n");
		output.println ("try {");

		// Tracks whether the body produced any statement; when it did, the try gets catch clauses,
		// and when it did not, an empty finally keeps the try legal, because Java needs at least
		// one catch or finally.
		boolean canDump = false;
		switch (root.getBehaviorKind ()) {
		case Navigation:
			generateNavigationCode (root, output);
			canDump = true;
			break;
		case Production:
			generateProductionCode (root, output);
			canDump = true;
			break;
		case Other:
			if (! root.isRoot ()) {
				// GENERATE REFERENCE CALL
				String s = getReference (root);

				if (s != null) {
					output.println ("m" + s + "(elt, index, maxIndex, iterationContext);");
					canDump = true;
				}

				// NOTHING TO GENERATE
				break;
			}

			// For a root node of kind Other, the body is simply one call per child, and a single
			// child is enough to turn canDump on.
			for (NodeInstance n : root.getNewChildren ()) {
				generateChildrenCall (root, n, output);
				canDump = true;
			}
			break;
		default:
			break;
		}

		if (canDump) {
			// TemplateNodeException is rethrown unchanged, while any other exception is logged and
			// wrapped with this node's id and the template name, so failures can be traced to a
			// node.
			output.println ("} catch (TemplateNodeException e) {");
			output.println ("throw e;");
			output.println ("} catch (Exception e) {");
			output.println ("this.logger.error(e);");
			output.println ("throw new TemplateNodeException(\"" + root.getCompleteId () + "\", \"" + this.templateName + "\", e.getLocalizedMessage());");
			output.println ("}");
		}
		else {
			output.println ("} finally {}");
		}
		output.println ("} /* END " + root.getCompleteId () + "*/\n");
	}

	/**
	 * Emits code that creates and configures a runtime NodeInstance, asks its navigation behavior
	 * for a list of model objects, removes the "nodoc" elements, and runs the children over each
	 * remaining element. With elements x and y and children A and B, sequence mode runs A(x),
	 * B(x), A(y), B(y); otherwise each child gets its own loop and runs A(x), A(y), B(x), B(y).
	 */
	private void generateNavigationCode (NodeInstance root, PrintWriter output) {
		output.println ("NodeInstance n" + root.getCompleteId() + " = new NodeInstance();");

		output.println ("n" + root.getCompleteId() + ".setNodeTypeClass (\"" + root.getNodeType ().getClass ().getName() + "\");");
		output.println ("n" + root.getCompleteId() + ".setContext (activationContext);");
		// The metaclass names are printed as simple class names, so they compile only through the
		// wildcard metamodel imports written by generateHeader.
		output.println ("n" + root.getCompleteId() + ".setInputMetaclass(" + root.getInputMetaclassName () + ".class);");
		output.println ("n" + root.getCompleteId() + ".setOutputMetaclass(" + root.getOutputMetaclassName () + ".class);");

		generateNodeParameters (root, output);

		output.println ("INavigationBehavior nb = ((INavigationBehavior)n" + root.getCompleteId() + ".getNodeType ().getNodeBehavior ());");
		output.println ("List <? extends MObject> l" + root.getCompleteId() + " = nb.navigate(n" + root.getCompleteId() + ", elt, index, maxIndex, iterationContext);");
		output.println ("filterNodoc(l" + root.getCompleteId() + ");");

		if (DefaultNavigationParameterDefinition.isSequenceMode (root)) {
			output.println ("for (int i" + root.getCompleteId() + " = 0; i" + root.getCompleteId() + " < l" + root.getCompleteId() + ".size(); i" + root.getCompleteId() + "++) {");
			// The context pushed here for each element is popped by removeContext at the end of
			// the same iteration, which keeps the iteration context stack balanced.
			output.println ("iterationContext.addContext(new IterationContext(l" + root.getCompleteId() + ".get(i" + root.getCompleteId() + ")));");
			output.println ("MObject e" + root.getCompleteId() + " = l" + root.getCompleteId() + ".get(i" + root.getCompleteId() + ");");

			for (NodeInstance n : root.getNewChildren ()) {
				generateChildrenCall (root, n, output);
			}

			output.println ("iterationContext.removeContext();");
			output.println ("}");
		}
		else {
			for (NodeInstance n : root.getNewChildren ()) {
				// Each per-child loop redeclares i<id> and e<id>, which compiles because those
				// variables are scoped to their own loop.
				output.println ("for (int i" + root.getCompleteId() + " = 0; i" + root.getCompleteId() + " < l" + root.getCompleteId() + ".size(); i" + root.getCompleteId() + "++) {");
				output.println ("iterationContext.addContext(new IterationContext(l" + root.getCompleteId() + ".get(i" + root.getCompleteId() + ")));");
				output.println ("MObject e" + root.getCompleteId() + " = l" + root.getCompleteId() + ".get(i" + root.getCompleteId() + ");");

				generateChildrenCall (root, n, output);

				output.println ("iterationContext.removeContext();");
				output.println ("}");
			}
		}
	}

	/**
	 * Emits one setParameter call for each parameter the node type declares, passing the node's
	 * current value as a literal. For example, an INTEGER key "depth" with value 3 on node 7
	 * prints n7.setParameter ("depth", 3); keys with a null type or an unlisted type produce
	 * nothing.
	 */
	private void generateNodeParameters (NodeInstance n, PrintWriter output) {
		INodeType nodeType = n.getNodeType ();
		Iterator<String> keys = nodeType.getParameterList ();

		while (keys.hasNext ()) {
			String k = keys.next ();
			ParameterTypes pt = nodeType.getParameterType (k);

			if (pt != null) {
				switch (pt) {
				case INTEGER:
					int intValue = n.getIntegerParameter (k);
					output.println ("n" + n.getCompleteId() + ".setParameter (\"" + k + "\", " + Integer.toString (intValue) + ");");
					break;

				case BOOLEAN:
					boolean boolValue = n.getBooleanParameter (k);
					output.println ("n" + n.getCompleteId() + ".setParameter (\"" + k + "\", " + Boolean.toString (boolValue) + ");");
					break;

				case STRING:
					String stringValue = n.getStringParameter (k);

					// String values pass through escape so that quotes, backslashes and control
					// characters stay inside a valid Java string literal.
					stringValue = escape(stringValue);

					output.println ("n" + n.getCompleteId() + ".setParameter (\"" + k + "\", \"" + stringValue + "\");");
					break;

				case OBJECT:
					Object objectValue = n.getObjectParameter (k);

					// Object values are turned into text by the node type's own encoder; a null
					// encoding prints a message to standard output and leaves that parameter unset
					// in the generated code.
					String encodedValue = nodeType.encodeParameter (k, objectValue);
					
					if (encodedValue != null) {
						encodedValue  = escape(encodedValue);

						output.println ("n" + n.getCompleteId() + ".setParameter (\"" + k + "\", \"" + encodedValue + "\");");
					}
					else {
						System.out.println("Error in encoded value for key=\"" + k + "\"");
					}
					break;

				case METACLASS:
					Class<? extends MObject> c = n.getElementParameter (k);

					// Emits a class literal from the simple name, which again relies on the
					// wildcard metamodel imports.
					output.println ("n" + n.getCompleteId() + ".setParameter (\"" + k + "\", " + c.getSimpleName () + ".class);");
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Emits code that creates the runtime node, marks its bookmark if needed, sets its parameters,
	 * calls beginProduction, runs every child with the caller's element, index and maxIndex, and
	 * then calls endProduction; the production count goes up only when endProduction returns true.
	 */
	private void generateProductionCode(NodeInstance root, PrintWriter output) {
		output.println ("NodeInstance n" + root.getCompleteId() + " = new NodeInstance();");

		output.println ("n" + root.getCompleteId() + ".setNodeTypeClass (\"" + root.getNodeType ().getClass ().getName() + "\");");
		output.println ("n" + root.getCompleteId() + ".setContext (activationContext);");

		generateBookmark (root, output);

		generateNodeParameters (root, output);

		output.println ("IProductionBehavior pb = ((IProductionBehavior)n" + root.getCompleteId() + ".getNodeType ().getNodeBehavior ());");
		output.println ("pb.beginProduction(n" + root.getCompleteId() + ", elt, index, maxIndex, iterationContext);");

		for (NodeInstance n : root.getNewChildren ()) {
			generateChildrenCall (root, n, output);
		}

		output.println ("if (pb.endProduction(n" + root.getCompleteId() + ", iterationContext)) {");
		output.println ("   this.activationContext.incrementProductionCount();");
		output.println ("}");
	}

	/**
	 * Emits a public activate method for each child of the top node that is a root and is not
	 * deletable. The method stores the target, mode, content and revisions in the activation
	 * context, builds a RootType node with this child's parameters and the two file names, runs
	 * the top node's children once for each element of the input list, and then ends production
	 * once.
	 */
	private void generateRootMethod(NodeInstance root, PrintWriter output) {

		for (NodeInstance n : root.getNewChildren ()) {
			if (n.isRoot () && ! n.isDeletable ()) {
				output.print ("public boolean activate(String baseFile, String targetFile, List<ModelElement>");

				// The element list parameter is named l plus the root child's id, which is the
				// name the emitted loop below reads.
				output.print ("l" + n.getCompleteId ());
				output.println (", GenerationMode mode, Target target, int titleLevel, List<DocumentContent> docContent, List<Revision> revisions) throws TemplateNodeException, FormatNotImplementedException {");

				output.println ("logger.info(\"" + templateName + " activated at \" + Calendar.getInstance().getTime());");
				output.println ("initJythonMacros();");
				output.println ();
				output.println ("try {");
				output.println ("activationContext.setTargetFormat(target);");
				output.println ("activationContext.setMode(mode);");
				output.println ("activationContext.setDocumentContent(docContent);");
				output.println ("activationContext.setRevisions(revisions);");

				output.println ("NodeInstance n" + n.getCompleteId() + " = new NodeInstance();");
				output.println ("n" + n.getCompleteId() + ".setNodeTypeClass (\"" + RootType.class.getName() + "\");");
				output.println ("n" + n.getCompleteId() + ".setContext (activationContext);");

				generateNodeParameters (n, output);

				output.println ("n" + n.getCompleteId() + ".setParameter(\"targetFile\", targetFile);");
				output.println ("n" + n.getCompleteId() + ".setParameter(\"baseFile\", baseFile);");

				output.println ("int maxIndex = l" + n.getCompleteId () + ".size();");
				output.println ("RootBehavior rb = ((RootBehavior)n" + n.getCompleteId() + ".getNodeType ().getNodeBehavior ());");
				output.println ("for (int index = 0; index < maxIndex; index++) {");
				output.println ("IterationContext iterationContext = new IterationContext(l" + n.getCompleteId () + ".get(index));");
				output.println ("MObject elt = l" + n.getCompleteId () + ".get(index);");
				output.println ("iterationContext.setParameter(\"titleLevel\", titleLevel);");
				output.println ("rb.beginProduction(n" + n.getCompleteId() + ", elt, index, maxIndex, iterationContext);");

				// Points the navigation id at the top node, while the child calls below are still
				// printed from inside the emitted index loop.
				this.currentNavigationId = root.getCompleteId ();

				// The calls cover every child of the top node, not of n, and they use the loop's
				// elt, index and maxIndex unless the top node is itself a navigation node.
				for (NodeInstance child : root.getNewChildren ()) {
					generateChildrenCall (root, child, output);
				}

				output.println ("}");

				// endProduction runs once after the loop, with a null iteration context, because
				// each per-element context exists only inside the loop.
				output.println ("if (rb.endProduction(n" + n.getCompleteId() + ", null)) {");
				output.println ("   this.activationContext.incrementProductionCount();");
				output.println ("}");
				output.println ("} catch (TemplateNodeException e) {");
				output.println ("throw e;");
				output.println ("} catch (Exception e) {");
				output.println ("this.logger.error(e);");
				// Failures in activate are reported with the fixed node id "1" rather than with a
				// node's complete id.
				output.println ("throw new TemplateNodeException(\"1\", \"" + this.templateName + "\", e.getLocalizedMessage());");
				output.println ("}");
				output.println ("logger.info(\"" + templateName + " completed at\" + Calendar.getInstance().getTime());");
				output.println ("return true;");
				output.println ("}\n");
			}
		}
	}

	/**
	 * Emits the activationContext and logger fields and opens the constructor, in which
	 * loadAllNodes runs before the logger and context are assigned. The constructor's closing
	 * brace and the five ITemplate accessor methods are printed only inside the RootType branch,
	 * once for each RootType child found.
	 */
	private void generateStart(NodeInstance root, PrintWriter output) {
		output.println ("private final ActivationContext activationContext;");
		output.println ("private final DocumentPublisherLogService logger;");
		output.println ();

		output.println ("public " + this.templateName + "() {");

		output.println ("  loadAllNodes();");
		output.println ("  this.logger = DocumentPublisherModule.logService;");
		output.println ("  this.activationContext = new ActivationContext();");
		output.println ();

		for (NodeInstance n : root.getNewChildren ()) {
			INodeType nodeType = n.getNodeType ();

			if (nodeType instanceof RootType) {
				List<TemplateParameter> parameters = RootParameterDefinition.getParameters (n);

				for (TemplateParameter p : parameters) {
					// Each declared template parameter becomes an addParameter call whose name,
					// description and default value are escaped; escape requires all three values
					// to be non-null.
					output.println ("  this.activationContext.addParameter(new TemplateParameter(\"" + escape(p.getName()) + "\", \"" + escape(p.getDescription()) + "\", \"" + escape(p.getDefaultValue()) + "\"));");
				}

				output.println ("}");
				output.println ();
				output.println ("@Override");
				output.println ("public ActivationContext getActivationContext() {");
				output.println ("    return this.activationContext;");
				output.println ("}");
				output.println ();

				output.println ("@Override");
				output.println ("public TemplateParameter getParameter(String name) {");
				output.println ("    return this.activationContext.getParameter(name);");
				output.println ("}");
				output.println ();

				output.println ("@Override");
				output.println ("public List<TemplateParameter> getParameters() {");
				output.println ("    return this.activationContext.getParameters();");
				output.println ("}");
				output.println ();					

				output.println ("@Override");
				output.println ("public String getTemplateDescription() {");
				output.println ("String description = \"\";");
				// The description is split on newlines and each piece is appended without a
				// separator, so "A\nB" produces description += "A"; description += "B"; and the
				// result "AB". Any exception, such as the one split throws when the description is
				// null, falls back to a generic description line.
				try {
					String description = RootParameterDefinition.getDescription(n);
					String[]lines = description.split("\n");

					for (String line : lines) {
						line = escape(line);
						
						output.println ("description += \"" + line + "\";");
					}
				} catch (Exception e) {
					output.println ("description = \"Template " + templateName + " description\";");
				}
				output.println ("    return description;");
				output.println ("}");
				output.println ();	

				output.println ("@Override");
				output.println ("public String getTemplateName() {");
				output.println ("    return \"" + templateName + "\";");
				output.println ("}");
				output.println ();					
			}
		}
	}

	private String getCurrentNavigationId() {
		return this.currentNavigationId;
	}

	/**
	 * Turns text into the content of a Java string literal. Backslashes are doubled first so that
	 * the escapes added afterwards are not doubled again; for example a"b\c becomes a\"b\\c. The
	 * input must not be null, since calling replace on null throws a NullPointerException.
	 */
	private String escape(String s) {
		String result = s; 
		// Backslashes first, so the escapes added below stay intact
		result = result.replace("\\", "\\\\");
		result = result.replace("\n", "\\n");
		result = result.replace("\r", "\\r");
		result = result.replace("\f", "\\f");
		result = result.replace("\t", "\\t");
		result = result.replace("\b", "\\b");
		result = result.replace("\"", "\\\"");
		
		return result;
	}
}

/*
 * Builds a document for a list of model elements by creating a fixed tree of document-publisher
 * nodes in code and driving them one element at a time. activate sets up the shared
 * ActivationContext and opens a root node. For each input element it then produces a top section
 * and walks that element's explorer children. Each child gets its own section, whose body walks
 * explorer children again, so the nesting follows the depth of the model. Every step follows one
 * pattern: build a NodeInstance, set its type, context and parameters, then cast its behavior to a
 * navigation or a production behavior. A navigation step loops over the returned items, pushing
 * and popping an IterationContext around each one. A production step places child output between
 * beginProduction and endProduction, and each endProduction that returns true raises the
 * production count in the shared context.
 */
package com.ralvodex.module.webmodelpublisher.impl.templates;

import com.ralvodex.module.documentpublisher.nodes.NodeManager;
import com.ralvodex.module.documentpublisher.nodes.model.INavigationBehavior;
import com.ralvodex.module.documentpublisher.nodes.model.INodeType;
import com.ralvodex.module.documentpublisher.nodes.model.IProductionBehavior;
import com.ralvodex.module.documentpublisher.nodes.model.NodeInstance;
import com.ralvodex.module.documentpublisher.nodes.navigation.ExplorerNode.ExplorerType;
import com.ralvodex.module.documentpublisher.nodes.navigation.FilterNode.FilterType;
import com.ralvodex.module.documentpublisher.nodes.navigation.NoteNavigationNode.NoteNavigationType;
import com.ralvodex.module.documentpublisher.nodes.navigation.SmartNavigationNode.SmartNavigationType;
import com.ralvodex.module.documentpublisher.nodes.other.DummyNode.DummyNodeType;
import com.ralvodex.module.documentpublisher.nodes.other.NodeCallNode.NodeCallType;
import com.ralvodex.module.documentpublisher.nodes.other.ProcedureNode.ProcedureType;
import com.ralvodex.module.documentpublisher.nodes.other.RootNode.RootBehavior;
import com.ralvodex.module.documentpublisher.nodes.other.RootNode.RootType;
import com.ralvodex.module.documentpublisher.nodes.production.CharacterNode.CharacterType;
import com.ralvodex.module.documentpublisher.nodes.production.CommaSeparatedListNode.CommaSeparatedListType;
import com.ralvodex.module.documentpublisher.nodes.production.DiagramNode.DiagramType;
import com.ralvodex.module.documentpublisher.nodes.production.GenericPropertyNode.GenericPropertyType;
import com.ralvodex.module.documentpublisher.nodes.production.ParagraphNode.ParagraphType;
import com.ralvodex.module.documentpublisher.nodes.production.ReferenceNode.ReferenceType;
import com.ralvodex.module.documentpublisher.nodes.production.SectionNode.SectionType;
import com.ralvodex.module.documentpublisher.nodes.production.TableCell.TableCellType;
import com.ralvodex.module.documentpublisher.nodes.production.TableNode.TableType;
import com.ralvodex.module.documentpublisher.nodes.template.ITemplate;
import com.ralvodex.module.documentpublisher.nodes.template.TemplateNodeException;
import com.ralvodex.module.documentpublisher.nodes.template.context.ActivationContext;
import com.ralvodex.module.documentpublisher.nodes.template.context.IterationContext;
import com.ralvodex.module.documentpublisher.nodes.template.context.Revision;
import com.ralvodex.module.documentpublisher.nodes.template.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.nodes.template.generator.FormatNotImplementedException;
import com.ralvodex.module.webmodelpublisher.impl.WebModelPublisherLogService;
import com.ralvodex.module.webmodelpublisher.impl.WebModelPublisherModule;
import com.ralvodex.module.webmodelpublisher.impl.generator.TemplateGenerator;
import com.ralvodex.module.webmodelpublisher.impl.generator.WebModelPublisherDocumentFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.modelio.api.model.IMetamodelExtensions;
import org.modelio.api.modelio.Modelio;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

//=============================================================================
public class Explorer  implements ITemplate  {

	/**
	 * Shared by every node built in this class, because each setContext call below passes this
	 * same object. The format, mode, document content, revisions and parameters set in the
	 * constructor and in activate therefore reach every node. The production counter also
	 * accumulates here across a whole run and across repeated runs on the same instance.
	 */
	private ActivationContext activationContext;
	/**
	 * Read from the module's static log service when the constructor runs. activate uses it for
	 * its start and end messages, and every catch block uses it to log the exception before
	 * wrapping it.
	 */
	private WebModelPublisherLogService logger;
	/**
	 * Fetched once from the current Modelio modeling session in the constructor. Only getLabel
	 * reads it, to get a stereotype's label instead of its plain name.
	 */
	private IMetamodelExtensions metamodelExtensions;

	/**
	 * Registers one NodeInstance for each of the 17 node types listed below with the singleton
	 * NodeManager. The list covers the navigation, other and production kinds. Every type that a
	 * later setNodeTypeClass call names by its fully qualified class name is among these 17.
	 * Constructing a second Explorer runs this registration again on the same singleton.
	 */
	private void loadAllNodes() {
		NodeManager nodeManager = NodeManager.getInstance();

 		// instanciate all node types and register the new nodes to the node manager
 		List<INodeType> controls = new ArrayList<>();

 		controls.add(new ExplorerType());
 		controls.add(new FilterType());
 		controls.add(new NoteNavigationType());
 		controls.add(new SmartNavigationType());
 		controls.add(new DummyNodeType());
 		controls.add(new NodeCallType());
 		controls.add(new ProcedureType());
 		controls.add(new RootType());
 		controls.add(new CharacterType());
 		controls.add(new CommaSeparatedListType());
 		controls.add(new DiagramType());
 		controls.add(new GenericPropertyType());
 		controls.add(new ParagraphType());
 		controls.add(new ReferenceType());
 		controls.add(new SectionType());
 		controls.add(new TableCellType());
 		controls.add(new TableType());

 		// Each type is wrapped in a fresh NodeInstance before it is registered. The local list is
 		// not kept after this loop.
 		for(INodeType nodeType : controls) {
 			NodeInstance instance = new NodeInstance( nodeType );
 			nodeManager.registerNode(instance);
 		}
 	}

	//-------------------------------------------------------------------------
	public Explorer() {
 		// Node types are registered before the activation context or any parameter exists.
 		loadAllNodes();
 		// This takes whatever the module's static logService field holds when the template is
 		// constructed. Later changes to that field do not reach this instance.
 		this.logger = WebModelPublisherModule.logService;

 		// The context gets a document factory and a template generator. The third configure
 		// argument is passed as null.
 		activationContext = new ActivationContext();
		activationContext.configure(new WebModelPublisherDocumentFactory(), new TemplateGenerator(), null);
		
		// Assumes Modelio already has an open modeling session, because getModelingSession() is
		// dereferenced without a check. With no session, this throws out of the constructor before
		// any parameter is added.
		metamodelExtensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		
		// Parameters
		activationContext.addParameter(new TemplateParameter("Title", "Document title", "Model Publisher"));
		// Together with Title above, ten parameters are added in a fixed order. Each has a name, a
		// description and a default value, and getParameter later looks a parameter up by its
		// name, such as "Subject" or "TOC Depth".
		activationContext.addParameter(new TemplateParameter("Subject", "Document subject", ""));
		activationContext.addParameter(new TemplateParameter("Category", "Document category", "Category"));
		activationContext.addParameter(new TemplateParameter("Status", "Document status", "Draft"));
		activationContext.addParameter(new TemplateParameter("Author", "Document author", "DocumentPublisher"));
		activationContext.addParameter(new TemplateParameter("Version", "Document version", "1.0"));
		activationContext.addParameter(new TemplateParameter("Company", "Document company", "Example Company"));
		activationContext.addParameter(new TemplateParameter("Address", "Document address", ""));
		activationContext.addParameter(new TemplateParameter("Copyright", "Document copyright", ""));
		// Like every other default here, the TOC Depth default is held as the string "100", not as
		// a number.
		activationContext.addParameter(new TemplateParameter("TOC Depth", "Maximum depth of the table of contents", "100"));
	}

	//-------------------------------------------------------------------------
	public ActivationContext getActivationContext() {
		// Returns the live shared context, not a copy. A caller that changes it changes what every
		// node sees in the next activate run.
		return this.activationContext;
	}

	//-------------------------------------------------------------------------
	@Override
	public TemplateParameter getParameter(String parameterName) {
		// Delegates to the shared context. The keys are the names registered in the constructor,
		// for example "Title" or "TOC Depth".
		return this.activationContext.getParameter(parameterName);
	}
	
	/**
	 * Exposes the same parameter set that getParameter searches, taken straight from the shared
	 * context.
	 */
	public List<TemplateParameter> getParameters() {
		return this.activationContext.getParameters();
	}

	//-------------------------------------------------------------------------
	public String getTemplateDescription() {
		// Appends an empty string to an empty string, so this always returns an empty description.
		String description = "";
		description += "";
		return description;
	}

	//-------------------------------------------------------------------------
	public String getTemplateName() {
		// Fixed name. The same literal "Explorer" is the source label in every
		// TemplateNodeException this class throws.
		return "Explorer";
	}

	//-------------------------------------------------------------------------
	@Override
	public boolean activate( String baseFile,
							 String targetFile,
							 List<ModelElement> elements,
							 GenerationMode mode,
							 Target target,
							 int titleLevel,
							 List<DocumentContent> docContent,
							 List<Revision> revisions ) throws FormatNotImplementedException, TemplateNodeException
	{
		// The start time comes from Calendar's current time. The matching completion message is
		// logged only if the run reaches the end without throwing.
		logger.info("Explorer activated at " + Calendar.getInstance().getTime());
		try {
			// These four settings go onto the shared context before any node is created, so every
			// node built in this run sees the caller's target format, mode, content list and
			// revisions. On a reused instance they replace the values from the previous activate
			// call.
			this.activationContext.setTargetFormat(target);
			this.activationContext.setMode(mode);
			this.activationContext.setDocumentContent(docContent);
			this.activationContext.setRevisions(revisions);

 			// The root node frames the whole run: its behavior's beginProduction is called once
 			// per element, and its endProduction once after all elements.
 			NodeInstance rootNode = new NodeInstance();
 			rootNode.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.other.RootNode.RootType");
 			rootNode.setContext(this.activationContext);
 			// The root metadata parameters are fixed literals. Several are empty strings, and the
 			// two date entries are constant text, not values read from the clock.
 			rootNode.setParameter("releaseNotes", "");
 			rootNode.setParameter("creationDate", "Wed Aug 31 10:34:16 CEST 2011");
 			rootNode.setParameter("description", "");

			// Stores a fixed, opaque string under the key "templateparameters". Nothing in this
			// class reads or interprets it.
			rootNode.setParameter("templateparameters", "rO0ABXNyABNqYXZhLnV0aWwuQXJyYXlMaXN0eIHSHZnHYZ0DAAFJAARzaXpleHAAAAAKdwQAAAAK\r\nc3IAQGNvbS5tb2RlbGlvc29mdC5kb2N1bWVudHB1Ymxpc2hlci5hcGkudGVtcGxhdGUuVGVtcGxh\r\ndGVQYXJhbWV0ZXIiKHJ0CO6rHQIABVoAC3Byb3BhZ2F0aW9uTAAMZGVmYXVsdFZhbHVldAASTGph\r\ndmEvbGFuZy9TdHJpbmc7TAALZGVzY3JpcHRpb25xAH4AA0wADmVmZmVjdGl2ZVZhbHVlcQB+AANM\r\nAARuYW1lcQB+AAN4cAF0AAhEb2N1bWVudHQADkRvY3VtZW50IHRpdGxldAAAdAAFVGl0bGVzcQB+\r\nAAIBdAAHU3ViamVjdHQAEERvY3VtZW50IHN1YmplY3RxAH4AB3EAfgAKc3EAfgACAXQACENhdGVn\r\nb3J5dAARRG9jdW1lbnQgY2F0ZWdvcnlxAH4AB3EAfgANc3EAfgACAXQABURyYWZ0dAAPRG9jdW1l\r\nbnQgc3RhdHVzcQB+AAd0AAZTdGF0dXNzcQB+AAIBdAARRG9jdW1lbnRQdWJsaXNoZXJ0AA9Eb2N1\r\nbWVudCBhdXRob3JxAH4AB3QABkF1dGhvcnNxAH4AAgF0AAMxLjB0ABBEb2N1bWVudCB2ZXJzaW9u\r\ncQB+AAd0AAdWZXJzaW9uc3EAfgACAXQAC01vZGVsaW9zb2Z0dAAQRG9jdW1lbnQgY29tcGFueXEA\r\nfgAHdAAHQ29tcGFueXNxAH4AAgFxAH4AB3QAEERvY3VtZW50IGFkZHJlc3NxAH4AB3QAB0FkZHJl\r\nc3NzcQB+AAIBcQB+AAd0ABJEb2N1bWVudCBjb3B5cmlnaHRxAH4AB3QACUNvcHlyaWdodHNxAH4A\r\nAgF0AAEzdAAmTWF4aW11bSBkZXB0aCBvZiB0aGUgdGFibGUgb2YgY29udGVudHNxAH4AB3QACVRP\r\nQyBEZXB0aHg=");

 			rootNode.setParameter("modificationDate", "Tue Aug 30 14:50:27 CEST 2011");
 			// baseFile and targetFile are set to empty strings here. They are set again a few
 			// lines below with the caller's arguments.
 			rootNode.setParameter("baseFile", "");
 			rootNode.setParameter("targetFile", "");
 			rootNode.setParameter("version", "");
 			// The caller's target and base file paths are the last parameters written onto the
 			// root node.
 			rootNode.setParameter("targetFile", targetFile);
 			rootNode.setParameter("baseFile", baseFile);

 			//########################################################################
 			// Main loop

 			int maxIndex = elements.size();
 			// The behavior is fetched once for the whole loop and cast to the concrete
 			// RootBehavior, not to IProductionBehavior. If the root type returns some other
 			// behavior, the ClassCastException is caught below and wrapped with code "1".
 			RootBehavior rootBehavior = (RootBehavior) rootNode.getNodeType().getNodeBehavior();
 			// Elements are handled in list order, each with its position and the list size. For
 			// three elements, index runs 0, 1, 2 with maxIndex 3, and the same numbers go to both
 			// the root behavior and processElement.
 			for (int index = 0; index < maxIndex; index++) {
 				// A new top-level IterationContext is made for each element, so contexts pushed
 				// while handling one element never carry over to the next.
 				IterationContext iterationContext = new IterationContext( elements.get(index) );

 				// The element is cast from ModelElement to MObject, the type that every navigation
 				// and production call below takes.
 				MObject elt = (MObject) elements.get(index);
 				// titleLevel is stored as an integer on each element's iteration context. Nothing
 				// else in this class reads it back.
 				iterationContext.setParameter("titleLevel", titleLevel);

 				// Begin production
 				rootBehavior.beginProduction(rootNode, elt, index, maxIndex, iterationContext);

 				// Body
 				this.processElement(elt, index, maxIndex, iterationContext);
 			}
 			// End Production
 			if ( rootBehavior.endProduction(rootNode, null) ) {
 				// endProduction runs once, after the loop, with a null iteration context. With an
 				// empty element list there is no beginProduction call at all, but this call still
 				// happens. A true result adds one to the production count.
 				this.activationContext.incrementProductionCount();
 			}
		}
		catch(TemplateNodeException e) {
			// TemplateNodeExceptions from deeper steps pass through unchanged, so their code still
			// names the step that actually failed.
			throw e;
		}
		catch(Exception e) {
			// Any other exception is printed, logged, and rethrown as a TemplateNodeException with
			// code "1" and the cause's localized message. The completion log line and the true
			// return are then skipped.
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("1", "Explorer", e.getLocalizedMessage());
		}
		logger.info("Explorer completed at" + Calendar.getInstance().getTime());

		// The method returns true whenever it returns normally. Failures show up only as thrown
		// exceptions.
		return true;
	}

	//-------------------------------------------------------------------------
	private void processElement( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Order matters here. The element's top section is fully produced and closed before its
		// explorer children are walked, so the child sections come after that section's begin/end
		// pair, not inside it.
		try {
 			//#############################################################
 			//  $Name + description field
 			this.processTopSection(elt, index, maxIndex, iterationContext);

 			//#############################################################
 			//  Explorer children

 			this.processExplorerChildren(elt, index, maxIndex, iterationContext);

 		}
		catch(TemplateNodeException e) {
			// Rethrowing unchanged keeps the inner step's code. Only other exception types get
			// code "1" here, the same code activate uses.
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processExplorerChildren( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Lists an element's explorer children and hands each one to processSubElement for its own
		// section. This method is entered from processElement for each top-level element, and
		// again from processSubFilteredElements for every filtered item. The walk therefore
		// recurses once per model level and stops where navigation returns an empty list.
		try {
 			//-------------------------------------------#
 			// processExplorerChildren

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.ExplorerNode.ExplorerType");
 			node.setContext(this.activationContext);
 			// Both the input and the output metaclass are MObject, the base type of every object
 			// handled in this class.
 			node.setInputMetaclass(MObject.class);
			node.setOutputMetaclass(MObject.class);
 			// sort is false and sequenceMode is true. Every navigation node in this class gets
 			// this same pair.
 			node.setParameter("sort", false);
 			node.setParameter("sequenceMode", true);

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			// The navigator gets the parent's index and maxIndex. The returned list then sets new
 			// positions: for two children, processSubElement sees index 0 and then 1, each time
 			// with maxIndex 2.
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				// A context for the current child is pushed before it is processed and popped
				// after, so nested steps see the child as the innermost context. Each iteration
				// must keep its addContext and removeContext paired; this is the same push and pop
				// pattern every navigation loop below uses.
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				// items.size() supplies the sibling count that the called step receives as
 				// maxIndex.
 				this.processSubElement(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			// Failures here get code "1_2", which separates the explorer walk from the top-section
			// branch, coded "2".
			throw new TemplateNodeException("1_2", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processTopSection( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// A thin wrapper around processTopSectionBody that gives the top-section branch its own
		// error code, "2".
		try {
 			//-------------------------------------------#
 			// processTopSection

 			this.processTopSectionBody(elt, index, maxIndex, iterationContext);

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("2", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processTopSectionBody( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Opens a section for a top-level element, fills it with that element's filtered content,
		// then closes it. beginProduction has to come before the body and endProduction after it,
		// so everything processFilteredElements writes falls inside this section.
		try {
 			//-------------------------------------------#
 			// processTopSectionBody

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.SectionNode.SectionType");
 			node.setContext(this.activationContext);
 			// The section starts on a new page, has no numbering, shows an icon, and is kept even
 			// when empty. Its text is the literal "$Name", passed to the section node as is.
 			node.setParameter("startOnNewPage", true);
 			node.setParameter("text", "$Name");
 			node.setParameter("removeEmptySection", false);
 			// Top sections use style "Titre n". The sub-sections made in processSubSection use
 			// "Titre n+1" but are otherwise set up identically.
 			node.setParameter("sectionStyle", "Titre n");
 			node.setParameter("numbering", false);
 			node.setParameter("showIcon", true);
 			node.setParameter("alternativeText", "");
 			// Both section-producing methods in this class turn bookmarking on for their section
 			// node.
 			node.setBookmark(true);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

			// Body
			this.processFilteredElements(elt, index, maxIndex, iterationContext);


 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				// The production count rises only when endProduction returns true. A false result
 				// is not counted and causes no error.
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("2_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processFilteredElements( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Filters a top-level element into ModelElement items, with an empty name filter and
		// "None" for both stereotype settings. For each item it writes four blocks in a fixed
		// order: description notes, properties, products, and diagrams. Unlike
		// processSubFilteredElements, it writes no class, realization or generalization lines and
		// does not walk explorer children.
		try {
 			//-------------------------------------------#
 			// processFilteredElements

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.FilterNode.FilterType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(ModelElement.class);
			node.setOutputMetaclass(ModelElement.class);
 			node.setParameter("sort", false);
 			// The empty nameFilter and the "None" stereotype values are shared by all three filter
 			// nodes in this class: this one, processSubFilteredElements and processDiagramFilter.
 			node.setParameter("nameFilter", "");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("parentFilterStereotype", "None");
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				// Each filtered item is the innermost context while its four blocks run, and is
				// popped afterwards.
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
				// All four calls get the same item, position and count. For example, the second of
				// five filtered items is passed with index 1 and maxIndex 5 to each of them.
				this.processNoteDescription(item, itemIndex, items.size(), iterationContext);
				this.processProperties(item, itemIndex, items.size(), iterationContext);
				this.processProducts(item, itemIndex, items.size(), iterationContext);
				this.processDiagrams(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			// The error code "2_1_1" extends the caller's "2_1", showing that this filter sits
			// inside the top section body.
			throw new TemplateNodeException("2_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processNoteDescription( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Navigates from a model element to its notes named "description" and writes each note's
		// content as a paragraph. processSubNoteDescription and processDiagramNote use the same
		// navigation settings. They differ only in error codes and in which paragraph method they
		// call, and those paragraph methods are set up alike.
		try {
 			//-------------------------------------------#
 			// processNoteDescription

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.NoteNavigationNode.NoteNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(ModelElement.class);
			node.setOutputMetaclass(Note.class);
 			// The note is looked up by the literal name "description".
 			node.setParameter("noteName", "description");
 			node.setParameter("sort", false);
 			node.setParameter("sequenceMode", true);

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				// Each note found becomes the current item for its own paragraph.
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				this.processNoteContent(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("2_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processNoteContent( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Writes one paragraph per note, with text "$Content", style "Normal" and character style
		// "None". Nothing is produced between begin and end, so the paragraph holds only what the
		// paragraph node itself produces. It is kept when empty because removeEmptyParagraph is
		// false.
		try {
 			//-------------------------------------------#
 			// processNoteContent

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ParagraphNode.ParagraphType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "$Content");
 			node.setParameter("paragraphStyle", "Normal");
 			node.setParameter("characterStyle", "None");
 			node.setParameter("removeEmptyParagraph", false);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("2_1_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processSubElement( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// A wrapper that gives the sub-element branch error code "3". Its only step is the
		// sub-section for one explorer child.
		try {
 			//#############################################################
 			//  $Name + description field
 			this.processSubSection(elt, index, maxIndex, iterationContext);

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("3", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processSubSection( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Produces the section for one explorer child and places all of that child's content
		// between beginProduction and endProduction, including deeper explorer children. This
		// differs from the top level, where children are walked only after the section has closed.
		try {
 			//-------------------------------------------#
 			// processSubSection

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.SectionNode.SectionType");
 			node.setContext(this.activationContext);
 			node.setParameter("startOnNewPage", true);
 			node.setParameter("text", "$Name");
 			node.setParameter("removeEmptySection", false);
 			// This is the same setup as the top section, except for the style "Titre n+1".
 			node.setParameter("sectionStyle", "Titre n+1");
 			node.setParameter("numbering", false);
 			node.setParameter("showIcon", true);
 			node.setParameter("alternativeText", "");
 			node.setBookmark(true);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

			// Body
			this.processSubFilteredElements(elt, index, maxIndex, iterationContext);


 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("3_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processSubFilteredElements( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// For each filtered item, writes eight blocks in a fixed order: the class line with its
		// stereotypes, description notes, realizations, generalizations, properties, products,
		// diagrams, and then the item's own explorer children. The last call recurses into
		// processExplorerChildren, so each model level is written inside its parent's section. An
		// item with no explorer children ends the recursion on that branch.
		try {
 			//-------------------------------------------#
 			// processSubFilteredElements

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.FilterNode.FilterType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(ModelElement.class);
			node.setOutputMetaclass(ModelElement.class);
 			node.setParameter("sort", false);
 			node.setParameter("nameFilter", "");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("parentFilterStereotype", "None");
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
				// The calls run in this order for each item, so each block starts only after the
				// block before it has finished producing.
				this.processClassParagraph(item, itemIndex, items.size(), iterationContext);
				this.processSubNoteDescription(item, itemIndex, items.size(), iterationContext);
				this.processRealizationParagraph(item, itemIndex, items.size(), iterationContext);
				this.processGeneralizationParagraph(item, itemIndex, items.size(), iterationContext);
				this.processProperties(item, itemIndex, items.size(), iterationContext);
				this.processProducts(item, itemIndex, items.size(), iterationContext);
				this.processDiagrams(item, itemIndex, items.size(), iterationContext);
 				// The recursion point: the item's explorer children are walked with the item's own
 				// position, and each child comes back here through processSubElement,
 				// processSubSection and processSubFilteredElements.
 				this.processExplorerChildren(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("3_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processClassParagraph( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Opens a paragraph with text "$Class" and style "Texte", writes the element's stereotype
		// labels inside it, then closes it. removeEmptyParagraph is true here, unlike in the note
		// paragraphs.
		try {
 			//-------------------------------------------#
 			// processClassParagraph

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ParagraphNode.ParagraphType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "$Class");
 			node.setParameter("paragraphStyle", "Texte");
 			node.setParameter("characterStyle", "Policepardfaut");
 			node.setParameter("removeEmptyParagraph", true);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

			// Body
			this.processStereotypes(elt, index, maxIndex, iterationContext);


 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			// This block logs without calling printStackTrace. The stereotype, sub-note,
			// realization, generalization, product and product-name steps do the same, whereas the
			// top, explorer, diagram and property steps also print the stack trace.
			logger.error(e);
			throw new TemplateNodeException("3_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processStereotypes( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Follows the "Extension" relation from a ModelElement to its Stereotype items. It writes
		// one labelled list entry per stereotype, inside the class paragraph that the caller has
		// opened.
		try {
 			//-------------------------------------------#
 			// processStereotypes

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.SmartNavigationNode.SmartNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(ModelElement.class);
			node.setOutputMetaclass(Stereotype.class);
 			node.setParameter("sort", false);
 			node.setParameter("outputStereotype", "None");
 			node.setParameter("relation", "Extension");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				// Each stereotype gets its own list node, with its position among the stereotypes
 				// as index and maxIndex.
 				this.processStereotypeLabel(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processStereotypeLabel( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Writes one entry of a comma-separated list. Its text is built here in Java from
		// getLabel, not left as a placeholder. For a stereotype labelled "entity" the text is
		// "<<entity>>". The start separator is a single space, the separator is ", " and the end
		// separator is empty.
		try {
 			//-------------------------------------------#
 			// processStereotypeLabel

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.CommaSeparatedListNode.CommaSeparatedListType");
 			node.setContext(this.activationContext);
 			// getLabel runs while the node is being set up, on the current stereotype item passed
 			// in as elt.
 			node.setParameter("text", "<<" + getLabel(elt) + ">>");
 			node.setParameter("startSeparator", " ");
 			node.setParameter("characterStyle", "Policepardfaut");
 			node.setParameter("separator", ", ");
 			node.setParameter("endSeparator", "");

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}

	/**
	 * A stereotype gets its label from the metamodel extensions service; any other object falls
	 * back to getName(). In this class it is called only with items from the Extension navigation,
	 * so the fallback is reached only if that navigation returns something other than a
	 * Stereotype.
	 */
	private String getLabel(MObject elt) {
		if (elt instanceof Stereotype) {
		Stereotype stereo = (Stereotype) elt;
		return metamodelExtensions.getLabel(stereo);
		}
		return elt.getName();
	}
	
	//-------------------------------------------------------------------------
	private void processSubNoteDescription( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// The same description-note navigation as processNoteDescription, used for explorer
		// children. Failures carry code "3_1_1_2".
		try {
 			//-------------------------------------------#
 			// processSubNoteDescription

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.NoteNavigationNode.NoteNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(ModelElement.class);
			node.setOutputMetaclass(Note.class);
 			node.setParameter("noteName", "description");
 			node.setParameter("sort", false);
 			node.setParameter("sequenceMode", true);

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				this.processSubNoteContent(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_2", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processSubNoteContent( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Uses the same paragraph settings as processNoteContent; its failures carry code
		// "3_1_1_2_1".
		try {
 			//-------------------------------------------#
 			// processSubNoteContent

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ParagraphNode.ParagraphType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "$Content");
 			node.setParameter("paragraphStyle", "Normal");
 			node.setParameter("characterStyle", "None");
 			node.setParameter("removeEmptyParagraph", false);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_2_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processRealizationParagraph( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Places the "Implements" line in a paragraph with empty text, style "Texte" and
		// removeEmptyParagraph true. The realization lists are written between this paragraph's
		// begin and end.
		try {
 			//-------------------------------------------#
 			// processRealizationParagraph

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ParagraphNode.ParagraphType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "");
 			node.setParameter("paragraphStyle", "Texte");
 			node.setParameter("characterStyle", "Policepardfaut");
 			node.setParameter("removeEmptyParagraph", true);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

			// Body
			this.processRealizations(elt, index, maxIndex, iterationContext);


 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_3", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processRealizations( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Starting from a NameSpace, follows "Realized" to InterfaceRealization items and starts
		// one "Implements: " list for each realization found.
		try {
 			//-------------------------------------------#
 			// processRealizations

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.SmartNavigationNode.SmartNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(NameSpace.class);
			node.setOutputMetaclass(InterfaceRealization.class);
 			node.setParameter("sort", false);
 			node.setParameter("outputStereotype", "None");
 			node.setParameter("relation", "Realized");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				// A list node is built for each realization. A class with two realizations
 				// therefore gets two list nodes, each holding the interfaces navigated from its
 				// own realization.
 				this.processRealizationList(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_3_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processRealizationList( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Opens a comma-separated list with start text "Implements: " and separator ", ", fills it
		// with interface references, then closes it. The entries are produced between begin and
		// end.
		try {
 			//-------------------------------------------#
 			// processRealizationList

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.CommaSeparatedListNode.CommaSeparatedListType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "");
 			node.setParameter("startSeparator", "Implements: ");
 			node.setParameter("characterStyle", "Policepardfaut");
 			node.setParameter("separator", ", ");
 			node.setParameter("endSeparator", "");

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

			// Body
			this.processInterfaces(elt, index, maxIndex, iterationContext);


 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_3_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processInterfaces( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Starting from one InterfaceRealization, follows "Implemented" to its Interface items.
		// Each one becomes a reference inside the enclosing list.
		try {
 			//-------------------------------------------#
 			// processInterfaces

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.SmartNavigationNode.SmartNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(InterfaceRealization.class);
			node.setOutputMetaclass(Interface.class);
 			node.setParameter("sort", false);
 			node.setParameter("outputStereotype", "None");
 			node.setParameter("relation", "Implemented");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				this.processInterfaceReference(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_3_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processInterfaceReference( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Produces a reference to the current interface with empty text.
		// processSuperTypeReference, its counterpart, passes "$Name" instead.
		try {
 			//-------------------------------------------#
 			// processInterfaceReference

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ReferenceNode.ReferenceType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "");

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_3_1_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processGeneralizationParagraph( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// The generalization counterpart of processRealizationParagraph: empty text, style
		// "Texte", removed when empty, with the "Inherits from: " lists written inside it.
		try {
 			//-------------------------------------------#
 			// processGeneralizationParagraph

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ParagraphNode.ParagraphType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "");
 			node.setParameter("paragraphStyle", "Texte");
 			node.setParameter("characterStyle", "Policepardfaut");
 			node.setParameter("removeEmptyParagraph", true);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

			// Body
			this.processGeneralizations(elt, index, maxIndex, iterationContext);


 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_4", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processGeneralizations( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Starting from a NameSpace, follows "Parent" to Generalization items. Each one starts its
		// own "Inherits from: " list.
		try {
 			//-------------------------------------------#
 			// processGeneralizations

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.SmartNavigationNode.SmartNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(NameSpace.class);
			node.setOutputMetaclass(Generalization.class);
 			node.setParameter("sort", false);
 			node.setParameter("outputStereotype", "None");
 			node.setParameter("relation", "Parent");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				this.processGeneralizationList(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			// Codes extend the caller's code with a suffix: processGeneralizationParagraph is
			// "3_1_1_4", this step is "3_1_1_4_1", and its list is "3_1_1_4_1_1".
			throw new TemplateNodeException("3_1_1_4_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processGeneralizationList( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Opens a comma-separated list with start text "Inherits from: " and separator ", ", and
		// fills it with super-type references.
		try {
 			//-------------------------------------------#
 			// processGeneralizationList

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.CommaSeparatedListNode.CommaSeparatedListType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "");
 			node.setParameter("startSeparator", "Inherits from: ");
 			node.setParameter("characterStyle", "Policepardfaut");
 			node.setParameter("separator", ", ");
 			node.setParameter("endSeparator", "");

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

			// Body
			this.processSuperTypes(elt, index, maxIndex, iterationContext);


 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_4_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processSuperTypes( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Starting from a Generalization, follows "SuperType" to the NameSpace it points at. For
		// example, if class B generalizes A, the parent navigation above yields one
		// Generalization, and this step yields A for the reference.
		try {
 			//-------------------------------------------#
 			// processSuperTypes

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.SmartNavigationNode.SmartNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(Generalization.class);
			node.setOutputMetaclass(NameSpace.class);
 			node.setParameter("sort", false);
 			node.setParameter("outputStereotype", "None");
 			node.setParameter("relation", "SuperType");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				this.processSuperTypeReference(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_4_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processSuperTypeReference( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Produces a reference to the current super type with text "$Name".
		try {
 			//-------------------------------------------#
 			// processSuperTypeReference

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ReferenceNode.ReferenceType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "$Name");

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("3_1_1_4_1_1_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processDiagrams( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// A wrapper with error code "4". It is called for filtered items at both levels, and for
		// each product diagram found by processProducts.
		try {
 			//#############################################################
 			//  Diagrams
 			this.processDiagramFilter(elt, index, maxIndex, iterationContext);

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("4", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processDiagramFilter( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Filters the given element to AbstractDiagram items, with both metaclasses set to
		// AbstractDiagram, and gives each item a diagram block. When called from processProducts,
		// the element is itself a diagram returned by the Product navigation.
		try {
 			//-------------------------------------------#
 			// processDiagramFilter

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.FilterNode.FilterType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(AbstractDiagram.class);
			node.setOutputMetaclass(AbstractDiagram.class);
 			node.setParameter("sort", false);
 			node.setParameter("nameFilter", "");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("parentFilterStereotype", "None");
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				this.processDiagramItem(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("4_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processDiagramItem( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		try {
 			//-------------------------------------------#
 			// processDiagramItem

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			// The diagram node gets paragraph style "Normal" and the caption "$Name".
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.DiagramNode.DiagramType");
 			node.setContext(this.activationContext);
 			node.setParameter("paragraphStyle", "Normal");
 			node.setParameter("caption", "$Name");

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("4_1_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processDiagramNote( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// The same description-note navigation, applied to a product diagram. It is reached only
		// from processProducts, and its failures carry code "4_1_2".
		try {
 			//-------------------------------------------#
 			// processDiagramNote

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.NoteNavigationNode.NoteNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(ModelElement.class);
			node.setOutputMetaclass(Note.class);
 			node.setParameter("noteName", "description");
 			node.setParameter("sort", false);
 			node.setParameter("sequenceMode", true);

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				this.processDiagramNoteContent(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("4_1_2", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processDiagramNoteContent( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Uses the same paragraph settings as the other note-content methods; its failures carry
		// code "4_1_2_1".
		try {
 			//-------------------------------------------#
 			// processDiagramNoteContent

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ParagraphNode.ParagraphType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "$Content");
 			node.setParameter("paragraphStyle", "Normal");
 			node.setParameter("characterStyle", "None");
 			node.setParameter("removeEmptyParagraph", false);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("4_1_2_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processProperties( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// A wrapper with error code "5" around one generic property block for each item.
		try {
 			//#############################################################
 			//  Properties
 			this.processPropertyItem(elt, index, maxIndex, iterationContext);

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("5", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processPropertyItem( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Creates a generic property node with no parameters set. What it writes depends only on
		// the element, its position and the iteration context passed to beginProduction.
		try {
 			//-------------------------------------------#
 			// processPropertyItem

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.GenericPropertyNode.GenericPropertyType");
 			node.setContext(this.activationContext);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error(e);
			throw new TemplateNodeException("5_1", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processProducts( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Follows the "Product" relation from a ModelElement to AbstractDiagram items. For each
		// diagram found it writes the name as a paragraph, then the diagram's description notes,
		// then its diagrams through processDiagrams. processDiagrams never calls back into this
		// method, so this branch does not recurse.
		try {
 			//#############################################################
 			//  Products
 			//    Product smart navigation
 			//      Product name

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.navigation.SmartNavigationNode.SmartNavigationType");
 			node.setContext(this.activationContext);
 			node.setInputMetaclass(ModelElement.class);
			node.setOutputMetaclass(AbstractDiagram.class);
 			node.setParameter("sort", false);
 			node.setParameter("outputStereotype", "None");
 			node.setParameter("relation", "Product");
 			node.setParameter("sequenceMode", true);
 			node.setParameter("inputStereotype", "None");

 			// Get navigation behavior
 			INavigationBehavior navigator = (INavigationBehavior) node.getNodeType().getNodeBehavior();
 			List<? extends MObject> items = navigator.navigate(node, elt, index, maxIndex, iterationContext);

 			for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
				iterationContext.addContext( new IterationContext( items.get(itemIndex) ));
				MObject item = items.get(itemIndex);
 				// The three blocks for each product diagram run in this order, with the diagram
 				// pushed as the innermost context.
 				this.processProductName(item, itemIndex, items.size(), iterationContext);
 				this.processDiagramNote(item, itemIndex, items.size(), iterationContext);
 				this.processDiagrams(item, itemIndex, items.size(), iterationContext);
				iterationContext.removeContext();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			// Failures here get the top-level code "6", not a suffix of the diagram codes.
			throw new TemplateNodeException("6", "Explorer", e.getLocalizedMessage());

		}
	}


	//-------------------------------------------------------------------------
	private void processProductName( MObject  elt, int index, int maxIndex, IterationContext iterationContext) throws TemplateNodeException {
		// Writes one paragraph holding "$Name" in style "Soustitre". It is kept even when empty
		// because removeEmptyParagraph is false.
		try {
 			//-------------------------------------------#
 			// processProductName

 			// Node flow creation
 			NodeInstance node = new NodeInstance();
 			node.setNodeTypeClass("com.ralvodex.module.documentpublisher.nodes.production.ParagraphNode.ParagraphType");
 			node.setContext(this.activationContext);
 			node.setParameter("text", "$Name");
 			node.setParameter("paragraphStyle", "Soustitre");
 			node.setParameter("characterStyle", "None");
 			node.setParameter("removeEmptyParagraph", false);

 			// Get production behavior
 			IProductionBehavior producer = (IProductionBehavior) node.getNodeType().getNodeBehavior();

 			// Begin Production
 			producer.beginProduction(node, elt, index, maxIndex, iterationContext);

 			// End Production
 			if ( producer.endProduction(node, iterationContext) ) {
 				this.activationContext.incrementProductionCount();
 			}

 		}
		catch(TemplateNodeException e) {
			throw e;
		}
		catch(Exception e) {
			logger.error(e);
			throw new TemplateNodeException("6_1", "Explorer", e.getLocalizedMessage());

		}
	}



}

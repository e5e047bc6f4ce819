/*
 * Presents and edits one parameter declaration model through SWT and JFace widgets, and redraws a
 * preview zone after each change. The widgets are built once. setModel then fills them from the
 * model with listeners detached, reattaches the listeners and calls refresh. From then on, every
 * edit is handled by handleEvent or selectionChanged. Each handler copies one widget value into
 * the model and calls refresh. refresh decides visibility and enabled state from the model flags
 * for no code, manual declaration, multiplicity and returned parameters.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.parameteredition;

import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.IPreviewZone;
import com.ralvodex.module.cxxdesigner.impl.gui.shared.TypeLabelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * The composite registers itself as the single SWT listener and JFace selection listener for all
 * of its editable widgets. Both handlers therefore work out which widget changed by comparing the
 * event source against the fields.
 */
public class ParameterDeclarationComposite extends Composite implements Listener, ISelectionChangedListener {
	/**
	 * The model currently edited. It is null when there is nothing to show, and refresh then hides
	 * every widget. The two event handlers read it without a null check.
	 */
	private IParameterDeclarationModel model;
	/**
	 * This zone is refreshed at the start of every refresh call that has a model, so it reflects
	 * each edit as soon as it reaches the model.
	 */
	private IPreviewZone previewZone;

	/**
	 * When this box is checked, refresh hides every other widget and leaves only this checkbox
	 * visible.
	 */
	private Button noCodeButton;

	private Label declarationLabel;
	private Text declarationText;

	private Label umlNameLabel;
	private Text umlNameText;

	private Label cxxNameLabel;
	private Text cxxNameText;

	private Label typeLibraryLabel;
	/**
	 * This is a read-only combo whose items are the engine's libraries plus "Default". Changing
	 * its selection reloads the items of collectionTypeCombo.
	 */
	private ComboViewer libraryCombo;

	private Group typeDefinitionGroup;
	private Label prefixLabel;
	private Text prefixText;
	private Button constButton;
	private Label typeLabel;
	/**
	 * The input holds GeneralClass objects shown through TypeLabelProvider, and getSelectedType
	 * casts the selection back to that type.
	 */
	private ComboViewer typeCombo;
	private Label pointerKindLabel;
	/**
	 * This combo is created without READ_ONLY, so the user may type a pointer kind that is not in
	 * the list. For that reason its Modify event and raw text are used rather than its selection.
	 */
	private ComboViewer pointerKindCombo;

	private Group collectionDefinitionGroup;
	private Label collectionPrefixLabel;
	private Text collectionPrefixText;
	private Button collectionConstButton;
	private Label collectionTypeLabel;
	private ComboViewer collectionTypeCombo;
	private Label collectionPointerKindLabel;
	private ComboViewer collectionPointerKindCombo;
	private Label collectionArgumentsLabel;
	private Text collectionArgumentsText;
	/**
	 * This box toggles manual declaration mode. In that mode refresh enables only declarationText
	 * and disables the generated type and collection fields.
	 */
	private Button declarationButton;
	private Label minMultiplicityLabel;
	private Text minMultiplicityText;
	private Label maxMultiplicityLabel;
	private Text maxMultiplicityText;
	private Label multiplicityLabel;

	/**
	 * The preview zone must be stored before setModel runs, because setModel ends with refresh.
	 * The widgets must exist first, because setModel writes to every one of them.
	 */
	public ParameterDeclarationComposite(Composite parent, IParameterDeclarationModel model, IPreviewZone previewZone) {
		super(parent, SWT.NONE);

		this.previewZone = previewZone;
		createContent();
		setModel(model);
	}

	public IParameterDeclarationModel getModel() {
		return model;
	}

	/**
	 * The order matters. init calls setText and setSelection on widgets, and with listeners
	 * attached those calls would come back through the handlers as edits and be written into the
	 * model. Removing first also keeps repeated setModel calls from registering this listener
	 * twice on the same widget.
	 */
	public void setModel(IParameterDeclarationModel model) {
		this.model = model;
		removeListeners();
		init();
		addListeners();
		refresh();
	}

	/**
	 * This list must match addListeners widget for widget and event for event. Otherwise each
	 * setModel call leaves one more registration behind, and the handler then runs more than once
	 * per edit.
	 */
	private void removeListeners() {
		noCodeButton.removeListener(SWT.Selection, this);
		constButton.removeListener(SWT.Selection, this);
		declarationButton.removeListener(SWT.Selection, this);
		umlNameText.removeListener(SWT.Modify, this);
		cxxNameText.removeListener(SWT.Modify, this);
		libraryCombo.removeSelectionChangedListener(this);
		prefixText.removeListener(SWT.Modify, this);
		declarationText.removeListener(SWT.Modify, this);
		minMultiplicityText.removeListener(SWT.Modify, this);
		maxMultiplicityText.removeListener(SWT.Modify, this);
		typeCombo.getCombo().removeListener(SWT.Modify, this);
		pointerKindCombo.getCombo().removeListener(SWT.Modify, this);
		typeCombo.removeSelectionChangedListener(this);
		collectionPrefixText.removeListener(SWT.Modify, this);
		collectionConstButton.removeListener(SWT.Selection, this);
		collectionPointerKindCombo.getCombo().removeListener(SWT.Modify, this);
		collectionTypeCombo.removeSelectionChangedListener(this);
		collectionArgumentsText.removeListener(SWT.Modify, this);
	}

	/**
	 * Initialize the field content for the given model.
	 */
	protected void init() {
		// No model ? Nothing to do
		if (model == null)
			return;

		noCodeButton.setSelection(model.isNoCode());
		umlNameText.setText(model.getUMLName());
		cxxNameText.setText(model.getCxxName());

		// The engine's libraries for the current variant, plus the added "Default" entry, make up
		// the library choices.
		Set<String> libraries = CxxEngine.getInstance().getAllLibraries(CxxUtils.getInstance().getVariant());
		libraries.add("Default");
		libraryCombo.setInput(libraries);
		// If the model's library is not among the items, the selection comes back empty. The code
		// then writes the library name straight into the combo text. The same
		// select-then-fall-back-to-text pattern is used for the pointer kind and collection type
		// combos.
		libraryCombo.setSelection(new StructuredSelection(model.getLibrary()));
		if (libraryCombo.getSelection().isEmpty())
			libraryCombo.getCombo().setText(model.getLibrary());
		declarationText.setText(model.getDeclaration());
		declarationButton.setSelection(model.isManualDeclaration());
		prefixText.setText(model.getPrefix());
		constButton.setSelection(model.isConst());

		// The type list always offers the ten built-in UML types taken from the modeling session.
		IUMLTypes umlTypes = CxxDesignerModule.getInstance().getModuleContext().getModelingSession().getModel()
				.getUmlTypes();
		List<GeneralClass> types = new ArrayList<GeneralClass>();
		types.add(umlTypes.getBOOLEAN());
		types.add(umlTypes.getBYTE());
		types.add(umlTypes.getCHAR());
		types.add(umlTypes.getDOUBLE());
		types.add(umlTypes.getFLOAT());
		types.add(umlTypes.getINTEGER());
		types.add(umlTypes.getLONG());
		types.add(umlTypes.getSHORT());
		types.add(umlTypes.getSTRING());
		types.add(umlTypes.getUNDEFINED());
		// A type outside the built-ins, such as a model class, is appended so that it can still be
		// shown as selected. A null type adds nothing and leaves the combo with no selection.
		GeneralClass type = model.getType();
		if (type!=null && !types.contains(type))
			types.add(type);
		typeCombo.setInput(types);
		if (type!=null)
			typeCombo.setSelection(new StructuredSelection(type));

		// CLI models get the CLI pointer kind list and all other models the standard one. The
		// collection pointer kind combo below follows the same rule.
		if (model.isCLI()) 
			pointerKindCombo.setInput(IParameterDeclarationModel.cliPointerKind);
		else
			pointerKindCombo.setInput(IParameterDeclarationModel.pointerKind);
		pointerKindCombo.setSelection(new StructuredSelection(model.getPointerKind()));
		if (pointerKindCombo.getSelection().isEmpty())
			pointerKindCombo.getCombo().setText(model.getPointerKind());

		collectionPrefixText.setText(model.getCollectionPrefix());
		collectionConstButton.setSelection(model.isCollectionConst());

		// Collection types depend on the model's library. selectionChanged reloads this list
		// whenever the library combo changes.
		collectionTypeCombo.setInput(CxxEngine.getInstance().getAllCollections(model.getLibrary()));
		collectionTypeCombo.setSelection(new StructuredSelection(model.getCollectionType()));
		if (collectionTypeCombo.getSelection().isEmpty())
			collectionTypeCombo.getCombo().setText(model.getCollectionType());

		if (model.isCLI()) 
			collectionPointerKindCombo.setInput(IParameterDeclarationModel.cliPointerKind);
		else
			collectionPointerKindCombo.setInput(IParameterDeclarationModel.pointerKind);
		collectionPointerKindCombo.setSelection(new StructuredSelection(model.getCollectionPointerKind()));
		if (collectionPointerKindCombo.getSelection().isEmpty())
			collectionPointerKindCombo.getCombo().setText(model.getCollectionPointerKind());
		collectionArgumentsText.setText(model.getCollectionArguments());
		minMultiplicityText.setText(model.getMinMultiplicity());
		maxMultiplicityText.setText(model.getMaxMultiplicity());

	}

	/**
	 * Create contents of the composite.
	 */
	private void createContent() {
		// The main grid has five columns. Each row fills it with one of two patterns: a label
		// spanning 2 columns plus a field spanning 3, or the declaration row's label, checkbox and
		// 3-column text.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		setLayout(gridLayout);

		noCodeButton = new Button(this, SWT.CHECK);
		// The no-code checkbox spans all five columns, so it sits alone on the first row.
		noCodeButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 5, 1));
		noCodeButton.setText(CxxMessages.getString("gui.edition.parameter.nocode"));

		declarationLabel = new Label(this, SWT.NONE);
		declarationLabel.setText(CxxMessages.getString("gui.edition.parameter.manualdeclaration"));
		declarationLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		
		// The checkbox has empty text because declarationLabel in the column before it acts as its
		// caption.
		declarationButton = new Button(this, SWT.CHECK);
		declarationButton.setText("");

		declarationText = new Text(this, SWT.BORDER);
		declarationText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));

		umlNameLabel = new Label(this, SWT.NONE);
		umlNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		umlNameLabel.setText(CxxMessages.getString("gui.edition.parameter.umlname"));
				
		umlNameText = new Text(this, SWT.BORDER);
		umlNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

		cxxNameLabel = new Label(this, SWT.NONE);
		cxxNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		cxxNameLabel.setText(CxxMessages.getString("gui.edition.parameter.cxxname"));

		cxxNameText = new Text(this, SWT.BORDER);
		cxxNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

		multiplicityLabel = new Label(this, SWT.NONE);
		multiplicityLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		multiplicityLabel.setText(CxxMessages.getString("gui.edition.parameter.multiplicity"));
		
		// The min and max fields share the 3 field columns through a nested 4-column grid: min
		// label, min text, max label, max text. Zero margins keep its edges aligned with the other
		// fields.
		Composite multiplicityComposite = new Composite(this, SWT.NONE);
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.marginHeight = 0;
		gridLayout_1.marginWidth = 0;
		gridLayout_1.numColumns = 4;
		multiplicityComposite.setLayout(gridLayout_1);
		multiplicityComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		
		minMultiplicityLabel = new Label(multiplicityComposite, SWT.NONE);
		minMultiplicityLabel.setText(CxxMessages.getString("gui.edition.parameter.multiplicitymin"));
				
		minMultiplicityText = new Text(multiplicityComposite, SWT.BORDER);
		minMultiplicityText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		maxMultiplicityLabel = new Label(multiplicityComposite, SWT.NONE);
		maxMultiplicityLabel.setText(CxxMessages.getString("gui.edition.parameter.multiplicitymax"));
				
		maxMultiplicityText = new Text(multiplicityComposite, SWT.BORDER);
		maxMultiplicityText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		typeLibraryLabel = new Label(this, SWT.NONE);
		typeLibraryLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
		typeLibraryLabel.setText(CxxMessages.getString("gui.edition.parameter.typelibrary"));

		// The library combo is read-only, so the user can only pick an existing entry. Its items
		// and selection are set in init.
		libraryCombo = new ComboViewer(this, SWT.READ_ONLY);
		libraryCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		libraryCombo.setContentProvider(new ArrayContentProvider());

		// Both definition groups span all five columns and use their own 4-column grid. One row is
		// the prefix label, prefix text and a const box spanning 2. The next row is the type
		// label, type combo, pointer label and pointer combo.
		typeDefinitionGroup = new Group(this, SWT.NONE);
		typeDefinitionGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1));
		GridLayout typeGridLayout = new GridLayout();
		typeGridLayout.numColumns = 4;
		typeDefinitionGroup.setLayout(typeGridLayout);
		typeDefinitionGroup.setText(CxxMessages.getString("gui.edition.parameter.typedefinition"));

		prefixLabel = new Label(typeDefinitionGroup, SWT.NONE);
		// Both groups use the same 91-pixel width hint for their prefix labels, so their first
		// columns line up vertically.
		prefixLabel.setLayoutData(new GridData(91, SWT.DEFAULT));
		prefixLabel.setText(CxxMessages.getString("gui.edition.parameter.prefix"));

		prefixText = new Text(typeDefinitionGroup, SWT.BORDER);
		prefixText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		constButton = new Button(typeDefinitionGroup, SWT.CHECK);
		constButton.setText(CxxMessages.getString("gui.edition.parameter.const"));
		constButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		typeLabel = new Label(typeDefinitionGroup, SWT.NONE);
		typeLabel.setLayoutData(new GridData());
		typeLabel.setText(CxxMessages.getString("gui.edition.parameter.type"));

		// The ViewerSorter orders the items by their label text rather than by the order in which
		// init added them.
		typeCombo = new ComboViewer(typeDefinitionGroup, SWT.READ_ONLY);
		typeCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		typeCombo.setContentProvider(new ArrayContentProvider());
		typeCombo.setLabelProvider(new TypeLabelProvider());
		typeCombo.setSorter(new ViewerSorter());

		pointerKindLabel = new Label(typeDefinitionGroup, SWT.NONE);
		pointerKindLabel.setText(CxxMessages.getString("gui.edition.parameter.pointer"));
		// The SWT.NONE style leaves this combo editable. Compare the READ_ONLY type combo above.
		pointerKindCombo = new ComboViewer(typeDefinitionGroup, SWT.NONE);
		pointerKindCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		pointerKindCombo.setContentProvider(new ArrayContentProvider());
		pointerKindCombo.setSorter(new ViewerSorter());

		collectionDefinitionGroup = new Group(this, SWT.NONE);
		collectionDefinitionGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1));
		GridLayout collectionGridLayout = new GridLayout();
		collectionGridLayout.numColumns = 4;
		collectionDefinitionGroup.setLayout(collectionGridLayout);
		collectionDefinitionGroup.setText(CxxMessages.getString("gui.edition.parameter.collectiondefinition"));

		collectionPrefixLabel = new Label(collectionDefinitionGroup, SWT.NONE);
		collectionPrefixLabel.setLayoutData(new GridData(91, SWT.DEFAULT));
		collectionPrefixLabel.setText(CxxMessages.getString("gui.edition.parameter.prefix"));

		collectionPrefixText = new Text(collectionDefinitionGroup, SWT.BORDER);
		collectionPrefixText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		collectionConstButton = new Button(collectionDefinitionGroup, SWT.CHECK);
		collectionConstButton.setText(CxxMessages.getString("gui.edition.parameter.const"));
		collectionConstButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		collectionTypeLabel = new Label(collectionDefinitionGroup, SWT.NONE);
		collectionTypeLabel.setLayoutData(new GridData());
		collectionTypeLabel.setText(CxxMessages.getString("gui.edition.parameter.type"));

		// Collection types are plain strings, and getSelectedCollectionType casts the selection to
		// String.
		collectionTypeCombo = new ComboViewer(collectionDefinitionGroup, SWT.READ_ONLY);
		collectionTypeCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		collectionTypeCombo.setContentProvider(new ArrayContentProvider());
		collectionTypeCombo.setLabelProvider(new TypeLabelProvider());
		collectionTypeCombo.setSorter(new ViewerSorter());

		collectionPointerKindLabel = new Label(collectionDefinitionGroup, SWT.NONE);
		collectionPointerKindLabel.setText(CxxMessages.getString("gui.edition.parameter.pointer"));
		collectionPointerKindCombo = new ComboViewer(collectionDefinitionGroup, SWT.NONE);
		collectionPointerKindCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		collectionPointerKindCombo.setContentProvider(new ArrayContentProvider());
		collectionPointerKindCombo.setSorter(new ViewerSorter());

		// The arguments label and text fill only 2 of the group's 4 columns, so this last row is
		// left partly empty.
		collectionArgumentsLabel = new Label(collectionDefinitionGroup, SWT.NONE);
		collectionArgumentsLabel.setText(CxxMessages.getString("gui.edition.parameter.arguments"));
		collectionArgumentsText = new Text(collectionDefinitionGroup, SWT.BORDER);
		collectionArgumentsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * Not every widget uses the same event. Text fields and checkboxes report Modify or Selection.
	 * The library and collection type combos report only JFace selection changes. The pointer kind
	 * combos report only Modify on the underlying Combo. The type combo is registered for both.
	 */
	private void addListeners() {
		noCodeButton.addListener(SWT.Selection, this);
		constButton.addListener(SWT.Selection, this);
		declarationButton.addListener(SWT.Selection, this);
		umlNameText.addListener(SWT.Modify, this);
		cxxNameText.addListener(SWT.Modify, this);
		libraryCombo.addSelectionChangedListener(this);
		prefixText.addListener(SWT.Modify, this);
		declarationText.addListener(SWT.Modify, this);
		minMultiplicityText.addListener(SWT.Modify, this);
		maxMultiplicityText.addListener(SWT.Modify, this);
		// The type combo has a Modify listener here and a selection listener just below. Both
		// routes end in model.setType with the viewer's current selection.
		typeCombo.getCombo().addListener(SWT.Modify, this);
		pointerKindCombo.getCombo().addListener(SWT.Modify, this);
		typeCombo.addSelectionChangedListener(this);
		collectionPrefixText.addListener(SWT.Modify, this);
		collectionConstButton.addListener(SWT.Selection, this);
		collectionPointerKindCombo.getCombo().addListener(SWT.Modify, this);
		collectionTypeCombo.addSelectionChangedListener(this);
		collectionArgumentsText.addListener(SWT.Modify, this);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event)
	 */
	@Override
	public void handleEvent(Event event) {
		// Dispatch uses widget identity. For viewers the comparison is against getCombo(), because
		// SWT events carry the Combo, not the ComboViewer. Each branch copies exactly one widget
		// value into the model. Any other source is logged as unhandled. refresh runs afterwards
		// in every case.
		if (event.widget.equals(noCodeButton))
			model.setNoCode(noCodeButton.getSelection());
		else if (event.widget.equals(umlNameText))
			model.setUMLName(umlNameText.getText());
		else if (event.widget.equals(cxxNameText))
			model.setCxxName(cxxNameText.getText());
		else if (event.widget.equals(declarationText)) 
			model.setDeclaration(declarationText.getText());
		else if (event.widget.equals(prefixText))
			model.setPrefix(prefixText.getText());
		else if (event.widget.equals(constButton))
			model.setConst(constButton.getSelection());
		else if (event.widget.equals(collectionConstButton))
			model.setCollectionConst(collectionConstButton.getSelection());
		else if (event.widget.equals(collectionArgumentsText))
			model.setCollectionArguments(collectionArgumentsText.getText());
		else if (event.widget.equals(collectionPrefixText))
			model.setCollectionPrefix(collectionPrefixText.getText());
		else if (event.widget.equals(pointerKindCombo.getCombo()))
			model.setPointerKind(pointerKindCombo.getCombo().getText());
		else if (event.widget.equals(collectionPointerKindCombo.getCombo()))
			model.setCollectionPointerKind(collectionPointerKindCombo.getCombo().getText());
		else if (event.widget.equals(declarationButton)) 
			model.setManualDeclaration(declarationButton.getSelection());
		else if (event.widget.equals(minMultiplicityText)) 
			model.setMinMultiplicity(minMultiplicityText.getText());
		else if (event.widget.equals(maxMultiplicityText)) 
			model.setMaxMultiplicity(maxMultiplicityText.getText());
		else if (event.widget.equals(typeCombo.getCombo()))
			model.setType(getSelectedType());
		else
			CxxDesignerModule.getInstance().getModuleContext().getLogService()
			.error("unhandled component: " + event.widget);
		// refresh runs after each edit because several setters change flags that refresh reads,
		// such as no code and manual declaration.
		refresh();
	}

	/**
	 * The selection is cast to StructuredSelection and its first element to GeneralClass, which
	 * matches the items set in init. An empty selection gives null, and the model then receives a
	 * null type.
	 */
	private GeneralClass getSelectedType() {
		StructuredSelection selection = (StructuredSelection) typeCombo.getSelection();
		if (!selection.isEmpty())
			return (GeneralClass) selection.getFirstElement();
		return null;
	}

	/**
	 * Unlike getSelectedType, an empty selection here gives an empty string rather than null.
	 */
	private String getSelectedCollectionType() {
		StructuredSelection selection = (StructuredSelection) collectionTypeCombo.getSelection();
		if (!selection.isEmpty())
			return (String) selection.getFirstElement();
		return "";
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// This handler covers only the three viewers with selection listeners. Like handleEvent,
		// it ends with refresh.
		if (event.getSource().equals(typeCombo)) {
			GeneralClass type = getSelectedType();
			model.setType(type);
		} else if (event.getSource().equals(collectionTypeCombo)) {
			String collectionType = getSelectedCollectionType();
			model.setCollectionType(collectionType);
		} else if (event.getSource().equals(libraryCombo)) {
			// Changing the library stores it in the model and replaces the collection type items
			// with those of the new library. It then tries to keep the model's current collection
			// type. For example, if that type is missing from the new library's list, the
			// selection is empty and the old name is written back as the combo text. An empty
			// library selection passes "" both to the model and to the engine lookup.
			String libraryType = getSelectedLibraryType();
			model.setLibrary(libraryType);
			collectionTypeCombo.setInput(CxxEngine.getInstance().getAllCollections(libraryType));
			collectionTypeCombo.setSelection(new StructuredSelection(model.getCollectionType()));
			if (collectionTypeCombo.getSelection().isEmpty())
				collectionTypeCombo.getCombo().setText(model.getCollectionType());
		} else
			CxxDesignerModule.getInstance().getModuleContext().getLogService()
			.error("unhandled component: " + event.getSource());
		refresh();
	}

	/**
	 * Produces one of three layouts. With no model, everything is hidden. With no code checked,
	 * only the no-code checkbox is shown. Otherwise the main fields are shown, and the enabled
	 * state and collection group depend on the model flags.
	 */
	public void refresh() {
		// No model ? Nothing to display
		if (model == null) {
			// This branch returns before the preview zone refresh, so the preview is not updated
			// when the model is cleared.
			noCodeButton.setVisible(false);
			constButton.setVisible(false);
			declarationLabel.setVisible(false);
			declarationButton.setVisible(false);
			declarationText.setVisible(false);
			libraryCombo.getCombo().setVisible(false);
			pointerKindCombo.getCombo().setVisible(false);
			pointerKindLabel.setVisible(false);
			prefixLabel.setVisible(false);
			prefixText.setVisible(false);
			typeCombo.getCombo().setVisible(false);
			typeLabel.setVisible(false);
			typeLibraryLabel.setVisible(false);
			multiplicityLabel.setVisible(false);
			maxMultiplicityLabel.setVisible(false);
			maxMultiplicityText.setVisible(false);
			minMultiplicityLabel.setVisible(false);
			minMultiplicityText.setVisible(false);
			cxxNameLabel.setVisible(false);
			cxxNameText.setVisible(false);
			umlNameLabel.setVisible(false);
			umlNameText.setVisible(false);
			typeDefinitionGroup.setVisible(false);
			collectionDefinitionGroup.setVisible(false);
			collectionArgumentsLabel.setVisible(false);
			collectionArgumentsText.setVisible(false);
			collectionConstButton.setVisible(false);
			collectionPointerKindCombo.getCombo().setVisible(false);
			collectionPointerKindLabel.setVisible(false);
			collectionPrefixLabel.setVisible(false);
			collectionPrefixText.setVisible(false);
			collectionTypeCombo.getCombo().setVisible(false);
			collectionTypeLabel.setVisible(false);
			return;
		} else
			// Refresh the preview zone
			previewZone.refresh();

		// The no-code checkbox is the only widget visible in every layout that has a model.
		noCodeButton.setVisible(true);
		// This list mirrors the null-model list except that noCodeButton stays visible, so the
		// user can uncheck it and bring the other fields back.
		if (model.isNoCode()) {
			constButton.setVisible(false);
			declarationLabel.setVisible(false);
			declarationButton.setVisible(false);
			declarationText.setVisible(false);
			libraryCombo.getCombo().setVisible(false);
			pointerKindCombo.getCombo().setVisible(false);
			pointerKindLabel.setVisible(false);
			prefixLabel.setVisible(false);
			prefixText.setVisible(false);
			typeCombo.getCombo().setVisible(false);
			typeLabel.setVisible(false);
			typeLibraryLabel.setVisible(false);
			multiplicityLabel.setVisible(false);
			maxMultiplicityLabel.setVisible(false);
			maxMultiplicityText.setVisible(false);
			minMultiplicityLabel.setVisible(false);
			minMultiplicityText.setVisible(false);
			cxxNameLabel.setVisible(false);
			cxxNameText.setVisible(false);
			umlNameLabel.setVisible(false);
			umlNameText.setVisible(false);
			typeDefinitionGroup.setVisible(false);
			collectionDefinitionGroup.setVisible(false);
			collectionArgumentsLabel.setVisible(false);
			collectionArgumentsText.setVisible(false);
			collectionConstButton.setVisible(false);
			collectionPointerKindCombo.getCombo().setVisible(false);
			collectionPointerKindLabel.setVisible(false);
			collectionPrefixLabel.setVisible(false);
			collectionPrefixText.setVisible(false);
			collectionTypeCombo.getCombo().setVisible(false);
			collectionTypeLabel.setVisible(false);
		} else {
			// These widgets are visible whenever code is generated, whatever the manual
			// declaration flag says.
			constButton.setVisible(true);
			cxxNameLabel.setVisible(true);
			cxxNameText.setVisible(true);
			declarationLabel.setVisible(true);
			declarationButton.setVisible(true);
			declarationText.setVisible(true);
			multiplicityLabel.setVisible(true);
			maxMultiplicityLabel.setVisible(true);
			maxMultiplicityText.setVisible(true);
			minMultiplicityLabel.setVisible(true);
			minMultiplicityText.setVisible(true);

			// In manual mode the user types the whole declaration. All generated parts are
			// disabled but stay visible: the C++ name, library, prefix, type, const, pointer kind
			// and every collection field. The UML name is not in this list.
			if (model.isManualDeclaration()) {
				declarationText.setEnabled(true);
				cxxNameText.setEnabled(false);
				libraryCombo.getCombo().setEnabled(false);
				prefixLabel.setEnabled(false);
				prefixText.setEnabled(false);
				typeLabel.setEnabled(false);
				typeCombo.getCombo().setEnabled(false);
				constButton.setEnabled(false);
				pointerKindLabel.setEnabled(false);
				pointerKindCombo.getCombo().setEnabled(false);
				collectionPrefixLabel.setEnabled(false);
				collectionPrefixText.setEnabled(false);
				collectionTypeLabel.setEnabled(false);
				collectionTypeCombo.getCombo().setEnabled(false);
				collectionConstButton.setEnabled(false);
				collectionPointerKindLabel.setEnabled(false);
				collectionPointerKindCombo.getCombo().setEnabled(false);
				collectionArgumentsLabel.setEnabled(false);
				collectionArgumentsText.setEnabled(false);
			} else {
				// The else branch inverts each setting: the declaration text is locked and every
				// generated field becomes editable again.
				declarationText.setEnabled(false);
				cxxNameText.setEnabled(true);
				libraryCombo.getCombo().setEnabled(true);
				prefixLabel.setEnabled(true);
				prefixText.setEnabled(true);
				typeLabel.setEnabled(true);
				typeCombo.getCombo().setEnabled(true);
				constButton.setEnabled(true);
				pointerKindLabel.setEnabled(true);
				pointerKindCombo.getCombo().setEnabled(true);
				collectionPrefixLabel.setEnabled(true);
				collectionPrefixText.setEnabled(true);
				collectionTypeLabel.setEnabled(true);
				collectionTypeCombo.getCombo().setEnabled(true);
				collectionConstButton.setEnabled(true);
				collectionPointerKindLabel.setEnabled(true);
				collectionPointerKindCombo.getCombo().setEnabled(true);
				collectionArgumentsLabel.setEnabled(true);
				collectionArgumentsText.setEnabled(true);
			}

			// The type definition group and the library and UML name fields are shown for every
			// parameter that has code. Only the collection group depends on multiplicity.
			libraryCombo.getCombo().setVisible(true);
			pointerKindCombo.getCombo().setVisible(true);
			pointerKindLabel.setVisible(true);
			prefixLabel.setVisible(true);
			prefixText.setVisible(true);
			typeCombo.getCombo().setVisible(true);
			typeDefinitionGroup.setVisible(true);
			typeLabel.setVisible(true);
			typeLibraryLabel.setVisible(true);
			umlNameLabel.setVisible(true);
			umlNameText.setVisible(true);

			// The collection group is shown only when the model reports a multiple parameter.
			// Otherwise it and all of its children are hidden, though their values stay in the
			// model.
			if (model.isMultiple()) {
				collectionDefinitionGroup.setVisible(true);
				collectionArgumentsLabel.setVisible(true);
				collectionArgumentsText.setVisible(true);
				collectionConstButton.setVisible(true);
				collectionPointerKindCombo.getCombo().setVisible(true);
				collectionPointerKindLabel.setVisible(true);
				collectionPrefixLabel.setVisible(true);
				collectionPrefixText.setVisible(true);
				collectionTypeCombo.getCombo().setVisible(true);
				collectionTypeLabel.setVisible(true);
			} else {
				collectionDefinitionGroup.setVisible(false);
				collectionArgumentsLabel.setVisible(false);
				collectionArgumentsText.setVisible(false);
				collectionConstButton.setVisible(false);
				collectionPointerKindCombo.getCombo().setVisible(false);
				collectionPointerKindLabel.setVisible(false);
				collectionPrefixLabel.setVisible(false);
				collectionPrefixText.setVisible(false);
				collectionTypeCombo.getCombo().setVisible(false);
				collectionTypeLabel.setVisible(false);
			}
			// This runs after the manual-declaration block, so for a returned parameter both name
			// fields end up disabled whatever that block set. For other parameters the C++ name
			// stays disabled in manual mode.
			if (model.isReturned()) {
				umlNameText.setEnabled(false);
				cxxNameText.setEnabled(false);
			} else {
				umlNameText.setEnabled(true);
				cxxNameText.setEnabled(!model.isManualDeclaration());
			}
		}
	}
	/**
	 * Returns the selected library name, or an empty string when nothing is selected.
	 * selectionChanged passes that empty string on to the model and to the engine.
	 */
	private String getSelectedLibraryType() {
		StructuredSelection selection = (StructuredSelection) libraryCombo.getSelection();
		if (!selection.isEmpty())
			return (String) selection.getFirstElement();
		return "";
	}
}

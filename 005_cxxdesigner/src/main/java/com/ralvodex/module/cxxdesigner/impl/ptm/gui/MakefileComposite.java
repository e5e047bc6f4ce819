/*
 * Shows an editor for the makefile build targets of a PTM model. A checkbox tree on the left lists
 * the targets, and three groups on the right edit the selected target's name, description, output
 * file, type, platform, makefile path and compiler and linker options. The constructor builds the
 * widgets, fills them from the model and only then attaches listeners, so the initial fill writes
 * nothing back. Afterwards, SWT Modify and Selection events reach handleEvent and combo changes
 * reach selectionChanged; both write into the target currently selected in the tree. Whether the
 * fields can be edited depends on whether a target is selected and on whether its artifact is
 * modifiable.
 */
package com.ralvodex.module.cxxdesigner.impl.ptm.gui;

import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.ptm.model.MakefileTargetModel;
import com.ralvodex.module.cxxdesigner.impl.ptm.model.ManifestationContentProvider;
import com.ralvodex.module.cxxdesigner.impl.ptm.model.PTMModel;
import com.ralvodex.module.cxxdesigner.impl.ptm.utils.ImageManager;
import com.ralvodex.module.cxxdesigner.impl.ptm.utils.ModelTreeLabelProvider;

import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;
import org.modelio.metamodel.uml.statik.Artifact;

/*
 * Assistant to define the build elements of a component.
 * <p>
 * It contains elements to specify the build command lines and the resulting
 * build artifact name.
 */
public class MakefileComposite extends CompletableComposite implements Listener, ISelectionChangedListener {
	/**
	 * PTM model that supplies the target list, creates and removes targets, and has
	 * updateAllRegistered called after each handled event.
	 */
	private PTMModel model;
	/**
	 * Artifact compared with each target's getTarget() to choose the target selected first; when
	 * it is null, the first target in the list is selected.
	 */
	private Artifact initialSelectedItem;

	/**
	 * Checkbox tree of targets: each check mark mirrors a target's active flag, and the tree
	 * selection decides which target the edit fields read from and write to.
	 */
	private ContainerCheckedTreeViewer buildTargets;
	private Text executablePathText;
	/**
	 * Holds the raw keys "exe" and "lib"; the chosen key is stored on the selected target as its
	 * type.
	 */
	private ComboViewer typeCombo;
	/**
	 * Holds three raw platform keys; the chosen key is stored on the selected target as its
	 * platform.
	 */
	private ComboViewer platformCombo;
	private Text nameText;
	private Text makefilePathText;
	private Button pathButton;
	private Text compilerOptionsText;
	private Text linkerOptionsText;
	/**
	 * Adds a new target; the selection never disables it.
	 */
	private ToolItem createButton;
	/**
	 * Removes the selected target; it is disabled together with the edit fields when nothing is
	 * selected.
	 */
	private ToolItem deleteButton;
	private Text descriptionText;
	/**
	 * Left column holding the tree and toolbar; only the three right-hand groups below are toggled
	 * by setEnabled.
	 */
	private Group targetsGroup;
	private Group makefileGroup;
	private Group generationGroup;
	private Group targetGroup;

	/*
	 * Constructor.
	 * <p>
	 * Initializes the information contained in the widgets.
	 * @param parentComposite the parent composite containing this
	 * component
	 * @param model the PTM model
	 * @param initialSelectedItem the artifact whose build target is selected first, may be null
	 */
	public MakefileComposite(Composite parentComposite, PTMModel model, Artifact initialSelectedItem) {
		super(parentComposite, SWT.NONE);
		this.model = model;
		this.initialSelectedItem = initialSelectedItem;
		// createContent fills the widgets from the model and attaches listeners, so both fields
		// must be assigned before it runs.
		createContent();
	}

	/*
	 * Creates the information part of the view.
	 * <p>
	 * Add the widgets to the view.
	 */
	public void createContent() {
		// Groups are placed with form attachments given as a percentage of the composite plus a
		// pixel offset; for example, (30, 0) ends the targets group at 30% of the width.
		setLayout(new FormLayout());

		targetsGroup = new Group(this, SWT.NONE);
		targetsGroup.setLayout(new FormLayout());
		FormData fd_targetsGroup = new FormData();
		fd_targetsGroup.top = new FormAttachment(0, 5);
		fd_targetsGroup.left = new FormAttachment(0, 5);
		fd_targetsGroup.bottom = new FormAttachment(100, -5);
		fd_targetsGroup.right = new FormAttachment(30, 0);
		targetsGroup.setLayoutData(fd_targetsGroup);
		targetsGroup.setText(CxxMessages.getString("gui.build.targets")); //$NON-NLS-1$

		// The tree's input is the makefile list, expanded by ManifestationContentProvider; a
		// ContainerCheckedTreeViewer also keeps parent and child check marks consistent.
		buildTargets = new ContainerCheckedTreeViewer(targetsGroup);
		buildTargets.setContentProvider(new ManifestationContentProvider());
		buildTargets.setLabelProvider(new ModelTreeLabelProvider());
		FormData fd_tree = new FormData();
		fd_tree.right = new FormAttachment(100, -5);
		fd_tree.left = new FormAttachment(0, 5);
		fd_tree.bottom = new FormAttachment(100, -5);
		buildTargets.getTree().setLayoutData(fd_tree);
		
		ToolBar toolBar = new ToolBar(targetsGroup, SWT.NONE);
		// The tree's top can only be attached once the toolbar exists, which puts it 5 pixels
		// below the toolbar and lets it stretch to the group's bottom.
		fd_tree.top = new FormAttachment(toolBar, 5, SWT.DEFAULT);
		FormData fd_toolBar = new FormData();
		fd_toolBar.right = new FormAttachment(100, -5);
		fd_toolBar.top = new FormAttachment(0, 5);
		fd_toolBar.left = new FormAttachment(0, 5);
		toolBar.setLayoutData(fd_toolBar);

		createButton = new ToolItem(toolBar, SWT.NONE);
		createButton.setImage(ImageManager.getInstance().getIcon("make")); //$NON-NLS-1$

		deleteButton = new ToolItem(toolBar, SWT.NONE);
		deleteButton.setImage(ImageManager.getInstance().getIcon("delete")); //$NON-NLS-1$

		// All three right-hand groups are created before any of their layout data, because the
		// target group's bottom attaches to the generation group and the generation group's bottom
		// attaches to the makefile group.
		targetGroup = new Group(this, SWT.NONE);
		generationGroup = new Group(this, SWT.NONE);
		makefileGroup = new Group(this, SWT.NONE);

		targetGroup.setLayout(new GridLayout(2, false));
		FormData fd_targetGroup = new FormData();
		fd_targetGroup.right = new FormAttachment(100, -5);
		fd_targetGroup.top = new FormAttachment(0, 5);
		fd_targetGroup.left = new FormAttachment(targetsGroup, 5);
		// The makefile group is pinned to the bottom and the generation group sits directly above
		// it, so this group takes all the remaining height and the multi-line description grows
		// with the window.
		fd_targetGroup.bottom = new FormAttachment(generationGroup, -5);
		targetGroup.setLayoutData(fd_targetGroup);
		targetGroup.setText(CxxMessages.getString("gui.build.targetGroup")); //$NON-NLS-1$

		Label nameLabel = new Label(targetGroup, SWT.NONE);
		nameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		nameLabel.setText(CxxMessages.getString("gui.build.name")); //$NON-NLS-1$

		nameText = new Text(targetGroup, SWT.BORDER);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		Label descriptionLabel = new Label(targetGroup, SWT.NONE);
		descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		descriptionLabel.setText(CxxMessages.getString("gui.build.description")); //$NON-NLS-1$

		descriptionText = new Text(targetGroup, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
		descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		generationGroup.setLayout(new GridLayout(2, false));
		FormData fd_generationGroup = new FormData();
		fd_generationGroup.right = new FormAttachment(100, -5);
		fd_generationGroup.bottom = new FormAttachment(makefileGroup, -5);
		fd_generationGroup.left = new FormAttachment(targetsGroup, 5);
		generationGroup.setLayoutData(fd_generationGroup);
		generationGroup.setText(CxxMessages.getString("gui.build.generationGroup")); //$NON-NLS-1$

		Label filenameLabel = new Label(generationGroup, SWT.NONE);
		filenameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		filenameLabel.setText(CxxMessages.getString("gui.build.filename")); //$NON-NLS-1$

		executablePathText = new Text(generationGroup, SWT.BORDER);
		executablePathText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		Label typeLabel = new Label(generationGroup, SWT.NONE);
		typeLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		typeLabel.setText(CxxMessages.getString("gui.build.type")); //$NON-NLS-1$

		typeCombo = new ComboViewer(generationGroup);
		typeCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		// One label provider serves both combos and turns each value into the message key
		// "gui.build." plus the value, so "exe" is shown from "gui.build.exe" and "Linux" from
		// "gui.build.Linux"; it has no images and keeps no listeners.
		ILabelProvider labelProvider = new ILabelProvider() {

			@Override
			public void removeListener(ILabelProviderListener listener) {

			}

			@Override
			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			@Override
			public void dispose() {

			}

			@Override
			public void addListener(ILabelProviderListener listener) {

			}

			@Override
			public String getText(Object elt) {
				return CxxMessages.getString("gui.build." + elt); //$NON-NLS-1$
			}

			@Override
			public Image getImage(Object element) {
				return null;
			}
		};
		typeCombo.setLabelProvider(labelProvider);
		typeCombo.setContentProvider(new ArrayContentProvider());
		// These raw strings are the values stored on a target; only the shown label is translated,
		// and the first entry is the fallback used when a target's type does not match.
		String[] types = new String[] { "exe", "lib" }; //$NON-NLS-1$ //$NON-NLS-2$
		typeCombo.setInput(types);

		Label platformLabel = new Label(generationGroup, SWT.NONE);
		platformLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		platformLabel.setText(CxxMessages.getString("gui.build.platform")); //$NON-NLS-1$

		platformCombo = new ComboViewer(generationGroup);
		platformCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		platformCombo.setLabelProvider(labelProvider);
		platformCombo.setContentProvider(new ArrayContentProvider());
		// As with types, the first entry, "Windows", is the fallback written into a target whose
		// platform does not match any entry.
		String[] platforms = new String[] { "Windows", "Linux", "Unix" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		platformCombo.setInput(platforms);

		makefileGroup.setLayout(new GridLayout(2, false));
		FormData fd_makefileGroup = new FormData();
		fd_makefileGroup.right = new FormAttachment(100, -5);
		fd_makefileGroup.bottom = new FormAttachment(100, -5);
		fd_makefileGroup.left = new FormAttachment(targetsGroup, 5);
		makefileGroup.setLayoutData(fd_makefileGroup);
		makefileGroup.setText(CxxMessages.getString("gui.build.makefile")); //$NON-NLS-1$

		Label pathLabel = new Label(makefileGroup, SWT.NONE);
		pathLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		pathLabel.setText(CxxMessages.getString("gui.build.path")); //$NON-NLS-1$

		makefilePathText = new Text(makefileGroup, SWT.BORDER);
		makefilePathText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		Label compilerOptionsLabel = new Label(makefileGroup, SWT.NONE);
		compilerOptionsLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		compilerOptionsLabel.setText(CxxMessages.getString("gui.build.compilerOptions")); //$NON-NLS-1$

		compilerOptionsText = new Text(makefileGroup, SWT.BORDER);
		compilerOptionsText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		Label linkerOptionsLabel = new Label(makefileGroup, SWT.NONE);
		linkerOptionsLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		linkerOptionsLabel.setText(CxxMessages.getString("gui.build.linkerOptions")); //$NON-NLS-1$

		linkerOptionsText = new Text(makefileGroup, SWT.BORDER);
		linkerOptionsText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		// populate the widgets with the data
		getDataFromModel();

		// add listeners to the modified widgets
		addListeners();
	}

	/*
	 * Gets the data from the PTM model.
	 * <p>
	 * Populate the different widgets of the composite with the PTM data.
	 */
	@Override
	public void getDataFromModel() {
		// Check marks are applied right after the input is set, so the tree shows each target's
		// active flag before any selection is made.
		List<MakefileTargetModel> makefiles = model.getMakefiles();
		buildTargets.setInput(makefiles);
		updateCheckBoxes(makefiles);

		if (!makefiles.isEmpty()) {
			// The default is the first target; the loop below has no break, so if several targets
			// share the initial artifact, the last one wins.
			MakefileTargetModel itemToSelect = makefiles.get(0);

			if (initialSelectedItem != null) {
				for (MakefileTargetModel currentItem : makefiles) {
					if (initialSelectedItem.equals(currentItem.getTarget())) {
						itemToSelect = currentItem;
					}
				}
			}

			// A programmatic selection sends no SWT.Selection to the tree, so the fields are
			// filled explicitly by the next call.
			buildTargets.setSelection(new StructuredSelection(itemToSelect));
			getDataFromMakefileModel(itemToSelect);
			activateContextualPart(true);
		} else {
			// With no targets, the edit fields and the delete button are disabled, leaving only
			// the create button usable.
			activateContextualPart(false);
		}
		// This runs after getDataFromMakefileModel, so the model's own artifact has the final say
		// over the enabled state set from the selected target's artifact; with no artifact,
		// everything stays editable.
		Artifact target = model.getTarget();

		if (target != null) {
			setEnabled(target.getStatus().isModifiable());
		} else {
			setEnabled(true);
		}
	}

	/*
	 * Updates the widgets when the user selects a build target.
	 * <p>
	 * Display the information related to the target selected by the user in the
	 * build configuration tree.
	 * @param makefile the makefile whose information is displayed in the
	 * composite
	 */
	private void getDataFromMakefileModel(MakefileTargetModel makefile) {
		// Each field is set only when its text differs, since setText raises SWT.Modify. Once the
		// listeners are attached, that re-enters handleEvent and stores the value into the
		// selected target. A null value clears the field.
		String tmpValue = makefile.getExecutablePath() != null ? makefile.getExecutablePath() : ""; //$NON-NLS-1$

		if (tmpValue != null) {
			if (!tmpValue.equals(executablePathText.getText())) {
				executablePathText.setText(tmpValue);
			}
		}
		tmpValue = makefile.getName() != null ? makefile.getName() : ""; //$NON-NLS-1$

		if (tmpValue != null) {
			if (!nameText.getText().equals(tmpValue)) {
				nameText.setText(tmpValue);
			}
		}
		tmpValue = makefile.getMakefilePath() != null ? makefile.getMakefilePath() : ""; //$NON-NLS-1$

		if (tmpValue != null) {
			if (!makefilePathText.getText().equals(tmpValue)) {
				makefilePathText.setText(tmpValue);
			}
		}
		tmpValue = makefile.getCompilerOptions() != null ? makefile.getCompilerOptions() : ""; //$NON-NLS-1$

		if (tmpValue != null) {
			if (!compilerOptionsText.getText().equals(tmpValue)) {
				compilerOptionsText.setText(tmpValue);
			}
		}
		tmpValue = makefile.getLinkerOptions() != null ? makefile.getLinkerOptions() : ""; //$NON-NLS-1$

		if (tmpValue != null) {
			if (!linkerOptionsText.getText().equals(tmpValue)) {
				linkerOptionsText.setText(tmpValue);
			}
		}
		tmpValue = makefile.getDescription() != null ? makefile.getDescription() : ""; //$NON-NLS-1$

		if (tmpValue != null) {
			if (!descriptionText.getText().equals(tmpValue)) {
				descriptionText.setText(tmpValue);
			}
		}
		// When the combo ends up with no selection, for example for a stored type "dll" that is
		// not among its values, index 0 ("exe") is selected. That value is then written back into
		// the target by hand, because a programmatic select sends no selection event.
		String type = makefile.getType();

		if (type != null) {
			typeCombo.setSelection(new StructuredSelection(type));
		}

		if (typeCombo.getSelection().isEmpty()) {
			typeCombo.getCombo().select(0);
			makefile.setType(((StructuredSelection) typeCombo.getSelection()).getFirstElement().toString());
		}
		// Same fallback for the platform: a value missing from the combo becomes "Windows" and is
		// stored on the target.
		String platform = makefile.getPlatform();

		if (platform != null) {
			platformCombo.setSelection(new StructuredSelection(platform));
		}

		if (platformCombo.getSelection().isEmpty()) {
			platformCombo.getCombo().select(0);
			makefile.setPlatform(((StructuredSelection) platformCombo.getSelection()).getFirstElement().toString());
		}
		// The enabled state of the right-hand groups follows whether this target's artifact is
		// modifiable, or stays enabled when it has none.
		Artifact target = makefile.getTarget();

		if (target != null) {
			setEnabled(target.getStatus().isModifiable());
		} else {
			setEnabled(true);
		}
	}

	/**
	 * Copies each listed target's active flag into its check mark; it is called after the tree
	 * input is set.
	 */
	private void updateCheckBoxes(List<MakefileTargetModel> makefiles) {
		for (MakefileTargetModel element : makefiles) {
			buildTargets.setChecked(element, element.isActive());
		}
	}

	/*
	 * User action management.
	 * <p>
	 * Performs an action depending on the selected element.
	 * @param event the event corresponding to the action
	 */
	@Override
	public void handleEvent(Event event) {
        // The selection is read before any create or delete below, so the delete and field
        // branches act on the target that was selected when the event arrived.
        TreeSelection selection = (TreeSelection) buildTargets.getSelection();

        // Clicking a check box also raises SWT.Selection on the tree; in both cases the clicked
        // item's check state becomes the target's active flag, and its values are loaded into the
        // fields.
        if (event.widget.equals(buildTargets.getTree())) {
            TreeItem treeItem = (TreeItem) event.item;

            if (treeItem != null) {
                MakefileTargetModel makefile = (MakefileTargetModel) treeItem.getData();

                makefile.setActive(treeItem.getChecked());
                getDataFromMakefileModel(makefile);
            }
            // Refreshes even when event.item is null, so labels and check marks stay in step with
            // the model.
            buildTargets.refresh();
        } else if (event.widget.equals(createButton)) {
            // The new target's check mark is set both through the viewer and, after the refresh,
            // directly on its top-level tree item found by the loop below.
            MakefileTargetModel newModel = model.createMakefile(null);

            buildTargets.setChecked(newModel, newModel.isActive());
            buildTargets.refresh();
            for (TreeItem item : buildTargets.getTree().getItems()) {
                if (newModel.equals(item.getData())) {
                    item.setChecked(newModel.isActive());
                    break;
                }
            }
        }

        // The contextual part ends enabled only if a target was selected and not just deleted; for
        // example, after a create with nothing selected, it stays disabled.
        boolean activate = true;

        if (!selection.isEmpty()) {
            MakefileTargetModel selectedElement = (MakefileTargetModel) selection.getFirstElement();

            if (event.widget.equals(deleteButton)) {
                model.removeMakefile(selectedElement);
                buildTargets.refresh();
                activate = false;
            } else if (event.widget.equals(executablePathText)) {
                // Each Modify event, one per keystroke, writes the field's full text into the
                // selected target.
                selectedElement.setExecutablePath(executablePathText.getText());
            } else if (event.widget.equals(nameText)) {
                selectedElement.setName(nameText.getText());
                // The refresh lets the tree pick up the renamed target right away.
                buildTargets.refresh();
            } else if (event.widget.equals(makefilePathText)) {
                selectedElement.setMakefilePath(makefilePathText.getText());
            } else if (event.widget.equals(pathButton)) {
                String directory = chooseDirectory();

                if (directory != null) {
                    makefilePathText.setText(directory);
                }
            } else if (event.widget.equals(compilerOptionsText)) {
                selectedElement.setCompilerOptions(compilerOptionsText.getText());
            } else if (event.widget.equals(linkerOptionsText)) {
                selectedElement.setLinkerOptions(linkerOptionsText.getText());
            } else if (event.widget.equals(descriptionText)) {
                selectedElement.setDescription(descriptionText.getText());
            }
        } else {
            activate = false;
        }

        activateContextualPart(activate);
        // Called for every handled event, including ones that changed nothing, such as an edit
        // made with no selection.
        model.updateAllRegistered();
    }

	/**
	 * Combo changes arrive here instead of handleEvent. A change is ignored when no target is
	 * selected in the tree or when the combo selection is empty, and in that case the model is not
	 * asked to update its registered listeners.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		TreeSelection treeSelection = (TreeSelection) buildTargets.getSelection();
		MakefileTargetModel selectedElement = (MakefileTargetModel) treeSelection.getFirstElement();

		if (selectedElement != null) {
			StructuredSelection selection = (StructuredSelection) event.getSelection();
			if (event.getSource().equals(typeCombo)) {
				if (!selection.isEmpty()) {
					selectedElement.setType(selection.getFirstElement().toString());
				}
			} else if (event.getSource().equals(platformCombo)) {
				if (!selection.isEmpty()) {
					selectedElement.setPlatform(selection.getFirstElement().toString());
				}
			}
		}
	}

	/*
	 * Specifies the enabled state of the contextual edition part of the view
	 * (delete button and build target fields)
	 * @param active specifies if the contextual part of the view is editable
	 */
	private void activateContextualPart(boolean active) {
		// The create button and the tree are not touched here, so a new target can always be
		// added.
		deleteButton.setEnabled(active);
		executablePathText.setEnabled(active);
		typeCombo.getCombo().setEnabled(active);
		platformCombo.getCombo().setEnabled(active);
		nameText.setEnabled(active);
		makefilePathText.setEnabled(active);
		compilerOptionsText.setEnabled(active);
		linkerOptionsText.setEnabled(active);
		descriptionText.setEnabled(active);
	}

	@Override
	public boolean isPageComplete() {
		// No field is checked: the page counts as complete even with no targets or with empty
		// fields.
		return true;
	}

	private void addListeners() {
		// The tree and both tool items report SWT.Selection and the text fields report SWT.Modify,
		// all to handleEvent; the combos use the JFace selection listener and reach
		// selectionChanged.
		buildTargets.getTree().addListener(SWT.Selection, this);
		executablePathText.addListener(SWT.Modify, this);
		nameText.addListener(SWT.Modify, this);
		makefilePathText.addListener(SWT.Modify, this);
		compilerOptionsText.addListener(SWT.Modify, this);
		linkerOptionsText.addListener(SWT.Modify, this);
		createButton.addListener(SWT.Selection, this);
		deleteButton.addListener(SWT.Selection, this);
		descriptionText.addListener(SWT.Modify, this);
		typeCombo.addSelectionChangedListener(this);
		platformCombo.addSelectionChangedListener(this);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the three right-hand groups are toggled and super is not called, so the targets
		// tree and its toolbar stay usable even when the artifact is not modifiable.
		makefileGroup.setEnabled(enabled);
		generationGroup.setEnabled(enabled);
		targetGroup.setEnabled(enabled);
	}
}

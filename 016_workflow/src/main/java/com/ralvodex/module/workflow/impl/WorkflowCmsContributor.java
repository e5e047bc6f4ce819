/*
 * Reacts to version-control commits and updates of the model. After a commit, buildNotif gathers
 * workflow transitions made since each assignment's base date and resets those dates inside a
 * transaction. onCommitSuccess then posts the result as XML to the project's workflow notification
 * endpoint; request failures are logged, not rethrown. After an update, the history changes of
 * updated and created elements are grouped by workflow and their base dates are reset. The changes
 * are then shown in a modeless dialog. fromModule creates a contributor only when the module's
 * project has a project client.
 */
package com.ralvodex.module.workflow.impl;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.model.history.HistoryEntry;
import com.ralvodex.module.workflow.ui.dialogs.PanelDialog;
import com.ralvodex.module.workflow.ui.panels.history.HistoryEntryLabelProvider;
import com.garvato.constellation.modelio.api.exchangedata.workflow.TransitionNotification;
import com.garvato.constellation.modelio.api.exchangedata.workflow.WorkflowNotification;
import com.garvato.modelio.api.constellation.IConstellationProjectServices;
import com.garvato.modelio.cms.api.ICommitResult;
import com.garvato.modelio.cms.api.IUpdateDetails;
import com.garvato.modelio.cms.api.contrib.AbstractCmsContributor;
import com.garvato.modelio.platform.constellation.ConstellationProjectClient;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BinaryOperator;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.gproject.gproject.GProject;
import org.modelio.vcore.smkernel.mapi.MObject;

class WorkflowCmsContributor extends AbstractCmsContributor {

	private IModule module;
	private ConstellationProjectClient constellationCli;

	protected WorkflowCmsContributor(IModule module, ConstellationProjectClient constellationCli) {
		this.module = module;
		this.constellationCli = constellationCli;
	}

	@Override
	public String getId() {
		// The id is the simple class name, "WorkflowCmsContributor".
		return getClass().getSimpleName();
	}

	@Override
	public String getLabel() {
		return "Workflow";
	}

	@Override
	public void onCommitSuccess(ICommitResult commitResult) {
		WorkflowNotification notif = buildNotif(commitResult);
		if (notif == null) {
			return;
		}

		// For project id 42 this targets the REST root plus
		// "ProjectConnection/projects/42/workflow/notification".
		WebTarget webTarget = constellationCli.restRootTarget().path("ProjectConnection/projects/{id}/workflow").path("notification").resolveTemplate("id", constellationCli.getProjectId());

		try {
			webTarget
				.request()
				.post(Entity.xml(notif), Void.class);
		} catch (WebApplicationException e) {
			// HTTP error responses are logged with the URI, the message and the response body read
			// as a string.
			module.getModuleContext().getLogService().error(String.format("<%s> request failed with %s: %s", webTarget.getUri(), e.getMessage(), e.getResponse().readEntity(String.class)));
		} catch (RuntimeException e) {
			// Other runtime failures are logged twice: first as a one-line summary, then as the
			// exception itself.
			module.getModuleContext().getLogService().error(String.format("<%s> request failed: %s", webTarget.getUri(), e));
			module.getModuleContext().getLogService().error(e);
		}
	}

	private WorkflowNotification buildNotif(ICommitResult commitResult) {
		// An empty commit yields null, so no request is sent. A non-empty commit with no new
		// transitions still yields a notification with an empty transition list.
		if (commitResult.isEmpty()) {
			return null;
		}

		// Added and modified elements are checked; deleted ones are not.
		Collection<MObject> elements = new ArrayList<>(commitResult.getAddedElements());
		elements.addAll(commitResult.getModifiedElements());

		module
				.getModuleContext()
				.getModelioServices()
				.getService(IConstellationProjectServices.class);


		// update base dates
		IModelingSession modelingSession = module.getModuleContext().getModelingSession();
		// Resetting base dates modifies the model, so the work runs inside a transaction that is
		// committed before the notification is returned.
		try (ITransaction transaction = modelingSession.createTransaction("Update workflow base dates")) {
			WorkflowNotification notif = new WorkflowNotification();
			notif.setAuthor(constellationCli.getLogin());
			// The commit date is the most recent fragment commit date: dates are sorted newest
			// first and the first is taken.
			notif.setCommitDate(commitResult
				.getFragments()
				.stream()
				.map(f -> f.getCommitDate())
				.sorted(Comparator.<Date>reverseOrder())
				.findFirst()
				.get());
			notif.setProjetId(constellationCli.getProjectId());
			for (MObject obj : elements) {
				// Elements for which tryGet gives null carry no workflow and are skipped.
				WorkflowElementModel wel = WorkflowElementModel.tryGet(obj);
				if (wel != null) {
					for (WorkflowAssignment ass : wel.getAssignments()) {
						// The old base date is read before setBaseDate resets it. Reading it
						// afterwards would lose the cutoff that separates new history entries from
						// those already notified.
						Instant baseDate = ass.getBaseDate();
						ass.setBaseDate();
						for (HistoryEntry entry : ass.getHistory().getEntries()) {
							// Only entries with a transition and strictly later than the old base
							// date are reported; an entry exactly at the base date is excluded.
							if (entry.getTransition() != null && entry.getWhen().isAfter(baseDate)) {
								TransitionNotification tn = new TransitionNotification();
								tn.setDescription(entry.getMessage());
								tn.setObjectId(obj.getUuid());
								tn.setObjectName(obj.getName());
								// Converts the entry's Instant into a Date by epoch milliseconds.
								tn.setTransitionDate(new Date(entry.getWhen().toEpochMilli()));
								tn.setTransitionUuid(entry.getTransition().uuid);

								notif.getTransitions().add(tn);
							}
						}
					}
				}
			}

			transaction.commit();
			return notif;
		}
	}

	public static Optional<WorkflowCmsContributor> fromModule(IModule module){
		GProject project = GProject.getProject(module.getModuleContext().getModel());
		// The contributor is created only if the project has a client; otherwise the Optional is
		// empty.
		return ConstellationProjectClient.fromProject(project).map((client) -> {
			return new WorkflowCmsContributor(module, client);
		});
	}

	@Override
    public void onUpdateSuccess(IUpdateDetails updateResult) {
		IModelingSession modelingSession = module.getModuleContext().getModelingSession();
		Display display = Display.getDefault();
		HistoryEntryLabelProvider prov = new HistoryEntryLabelProvider(modelingSession, display);

		// Joins two styled strings with a newline. It mutates and returns the first string, so the
		// reduction accumulates into one string.
		BinaryOperator<StyledString> styledStringJoiner = (first, second) -> {
			first.append("\n");
			first.append(second);
			return first;
		};

		// Bold dialog font taken from the display's JFace resource manager; the styler paints
		// workflow names in dark red with it.
		Font boldFont = JFaceResources.getResources(display).get(JFaceResources.getDialogFontDescriptor().withStyle(SWT.BOLD));
		StyledString.Styler workflowStyler = new StyledString.Styler() {
			@Override
			public void applyStyles(TextStyle textStyle) {
				textStyle.foreground = display.getSystemColor(SWT.COLOR_DARK_RED);
				textStyle.font = boldFont;
			}
		};

		// Names of workflows whose heading has already been emitted.
		List<String> workflows =  new ArrayList<>();

		StyledString ss;
		try (ITransaction t = modelingSession.createTransaction("Reset base date")) {
			// The stream is lazy, so the map step, including every setBaseDate call, runs only
			// during reduce, inside this transaction and before t.commit.
			ss = Stream.concat(updateResult.getUpdatedElements().stream(), updateResult.getCreatedElements().stream())
				.map(WorkflowElementModel::tryGet)
				.filter(Objects::nonNull)
				.flatMap(wel -> wel.getAssignments().stream())
				.filter(ass -> ass.getWorkflow() != null)
				.sorted((o1,o2) -> o1.getWorkflow().getElement().compareTo(o2.getWorkflow().getElement()))
				.map(ass -> {
					// Sorting by workflow element keeps assignments of the same workflow together.
					// Only the first one with changes gets a heading. For two changed assignments
					// of workflow "Review" the text is "\nReview:\n" plus the first changes, then
					// a newline and the second changes.
					try {
						StyledString changes = prov.getStyledText(ass);
						// Null changes are dropped by the later filter and do not record the
						// workflow name, so the next assignment of that workflow with changes gets
						// the heading.
						if (changes == null) {
							return changes;
						}

						String workflow = ass.getWorkflow().getElement().getName();
						if (workflows.contains(workflow)) {
							return changes;
						}

						workflows.add(workflow);
						return new StyledString(workflow, workflowStyler).insert('\n', 0).append(":\n").append(changes);
					} finally {
						// The finally block resets the base date even when there are no changes or
						// the label provider throws.
						ass.setBaseDate();
					}
					})
				.filter(Objects::nonNull)
				.reduce(styledStringJoiner)
				.orElse(null);
			t.commit();
		}

		// ss is null when no assignment had changes, and then no dialog is shown.
		if (ss != null) {
			StyledString text = ss;
			// asyncExec queues the dialog on the display's UI thread, where SWT widgets must be
			// created.
			display.asyncExec(() -> PanelDialog.create(PanelDialog.newBasicPanel(parent -> {
				Composite top = new Composite(parent, SWT.NONE);
				top.setLayout(new FillLayout());
				StyledText st = new StyledText(top, SWT.BORDER | SWT.MULTI);
				st.setText(text.getString());
				// Copies the styled string's style ranges onto the StyledText, so the headings
				// keep their bold dark-red look.
				st.setStyleRanges(text.getStyleRanges());
				return top;
			}))
				.withTitle(Messages.getString("WorkflowCmsContributor.dlg.titles"))
				.withMessage(Messages.getString("WorkflowCmsContributor.dlg.message"))
				.modeless()
				.build()
				.open()
				);
		}
	}
}

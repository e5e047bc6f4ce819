package com.ralvodex.module.documentpublisher.utils.modelio;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.AbsoluteBendpoint;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.InvalidDestinationPointException;
import org.modelio.api.modelio.diagram.InvalidPointsPathException;
import org.modelio.api.modelio.diagram.InvalidSourcePointException;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.DeploymentDiagram;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Lays out a deployment diagram around one artifact. Each call uses a fresh instance so the record
 * of displayed artifacts starts empty.
 */
public class DiagramCreator {
	
	/**
	 * Every artifact unmasked during one run. It is checked before recursing, so an artifact
	 * reached twice, or through a manifestation cycle, is placed only once.
	 */
	private List<Artifact> unmasked;

	private DiagramCreator() {
		this.unmasked = new ArrayList<>();
	}

	/**
	 * Create or update a deployment diagram for a specified Artifact
	 * 
	 * This diagram is composed by several artifacts linked by manifestations or nested relationships
	 * 
	 * @param source
	 *            Artifact element
	 */
	public static void createDeploymentDiagram(final Artifact source) {
		DiagramCreator dc = new DiagramCreator();

		final IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
		final IUmlModel model = session.getModel();

		final List<DeploymentDiagram> list = new ArrayList<>();
		for (final AbstractDiagram diagram : source.getProduct()) {
			if (diagram instanceof DeploymentDiagram) {
				if (diagram.getName().equals(source.getName())) {
					list.add((DeploymentDiagram) diagram);
				}
			}
		}
		try (ITransaction t = session.createTransaction(I18nMessageService.getString("documentPublisher.transaction.createDiagram"))) {
			// A diagram is reused only when exactly one deployment diagram owned by the source has
			// its name. With none or several matches, a new one is created.
			final DeploymentDiagram diag = list.size() == 1 ? list.get(0)
					: model.createDeploymentDiagram(source.getName(), source, null);

			//Fill the diagram only if not locked or readonly
			if (diag.getStatus().isModifiable()) {
				try (IDiagramHandle rep = DocumentPublisherModule.getInstance().getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(diag)) {

					//mask all elements in the diagram
					for (IDiagramNode node : rep.getDiagramNode().getNodes())
						node.mask();

					//By default, the source artifact is displayed
					final AbsoluteBendpoint startAbsoluteBendpoint = new AbsoluteBendpoint(10,10);
					dc.unmaskArtifact(rep, source, startAbsoluteBendpoint, true);

					// Save and close the diagram
					rep.save();
					rep.close();
					// Commit is reached only when the diagram is modifiable. Otherwise the
					// transaction closes through try-with-resources without a commit.
					t.commit();
				}

				//Open the modified diagram
				DocumentPublisherModule.getInstance().getModuleContext().getModelioServices().getEditionService().openEditor(diag);
			}
		} catch (Exception e) {
			// Every failure, including an invalid link path, is logged and swallowed, and the
			// editor is then not opened.
			DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}

	private Rectangle unmaskArtifact(IDiagramHandle rep, Artifact artifact, Point origin, boolean unmaskManif) throws InvalidDestinationPointException,
	InvalidPointsPathException, InvalidSourcePointException {
		return unmaskArtifact(rep, artifact, new AbsoluteBendpoint(origin), unmaskManif);
	}

	/**
	 * Returns the bounds of the artifact node, with the height raised to that of its manifested
	 * column when the column is taller. The width is never widened.
	 */
	private Rectangle unmaskArtifact(IDiagramHandle rep, Artifact artifact, AbsoluteBendpoint origin, boolean unmaskManif)
			throws InvalidDestinationPointException, InvalidPointsPathException, InvalidSourcePointException {

		// Recorded before any recursion so that nested or manifested calls skip this artifact.
		unmasked.add(artifact);

		//unmask the artifact
		final IDiagramNode dn = (IDiagramNode) rep.unmask(artifact, origin.x, origin.y).get(0);

		//Artifact base rectangle
		final Rectangle baseRect = dn.getBounds();
		// Nested artifacts start 5 px right of the node's left edge, just below its first height.
		// For example origin (10,10) and height 40 give (15,50).
		AbsoluteBendpoint newAbsoluteBendpoint = new AbsoluteBendpoint(origin.x + 5, origin.y + baseRect.height);

		//Unmask nested artifact
		//Nested Artifact are those that have a nested relationship with the current artifact
		newAbsoluteBendpoint = unmaskNestedArtifacts(rep, artifact, newAbsoluteBendpoint);

		// Fits when any owned artifact exists, even if none of them was stereotyped and unmasked.
		if (artifact.getOwnedElement(Artifact.class).size() > 0) {
			//Resize the diagram node according to newly added artifacts
			dn.fitToContent();
		}

		// Bounds are read again because fitToContent may have changed them.
		final Rectangle realBaseRect = dn.getBounds();

		if (unmaskManif) {
			//Unmask manifested elements
			//Manifested elements are those that have a 'manif' relationship with the current artifact
			newAbsoluteBendpoint.x = realBaseRect.x + realBaseRect.width + 200;
			newAbsoluteBendpoint.y = realBaseRect.y;
			final Rectangle newRect = unmaskManifestedElements(rep, artifact, newAbsoluteBendpoint);
			if (newRect.height > realBaseRect.height) {
				realBaseRect.height = newRect.height;
			}
		}

		return realBaseRect;
	}

	/**
	 * The link is first shown with its default route and is rerouted only when the target lies
	 * wholly right of the source. Both ends must already be displayed, or get(0) fails.
	 */
	private void unmaskManifestation(IDiagramHandle rep, Dependency manif)
			throws InvalidDestinationPointException, InvalidPointsPathException, InvalidSourcePointException {
		final IDiagramLink link = (IDiagramLink) rep.unmask(manif, 0, 0).get(0);

		//dest element and its rectangle
		final ModelElement dest = manif.getDependsOn();
		final Rectangle destRect = ((IDiagramNode) rep.getDiagramGraphics(dest).get(0)).getBounds();

		//source element and its rectangle
		final ModelElement source = manif.getImpacted();
		final Rectangle sourceRect = ((IDiagramNode) rep.getDiagramGraphics(source).get(0)).getBounds();

		//Build the path
		final List<AbsoluteBendpoint> path = new ArrayList<>();
		if (destRect.x > sourceRect.x + sourceRect.width) {
			//dest is on the right of the source rectangle
			final AbsoluteBendpoint destAbsoluteBendpoint = new AbsoluteBendpoint(destRect.x, destRect.y + (destRect.height / 2));
			// A straight link is used when the target's mid-height is above the source's bottom.
			// For example source y=10, h=40 gives bottom 50, and target y=20, h=20 gives mid 30,
			// so the link is straight.
			if (destAbsoluteBendpoint.y < sourceRect.y + sourceRect.height) {
				//set a straight horizontal link
				final AbsoluteBendpoint sourceAbsoluteBendpoint = new AbsoluteBendpoint(sourceRect.x + sourceRect.width, destAbsoluteBendpoint.y);

				path.add(sourceAbsoluteBendpoint);
				path.add(destAbsoluteBendpoint);
			} else {
				//set an L shaped link starting from the bottom of the source
				final AbsoluteBendpoint sourceAbsoluteBendpoint = new AbsoluteBendpoint(sourceRect.x + (sourceRect.width / 2), sourceRect.y + sourceRect.height);
				// The corner is below the source centre at the target's mid-height, which gives a
				// down-then-right path.
				final AbsoluteBendpoint interAbsoluteBendpoint = new AbsoluteBendpoint(sourceAbsoluteBendpoint.x, destAbsoluteBendpoint.y);

				path.add(sourceAbsoluteBendpoint);
				path.add(interAbsoluteBendpoint);
				path.add(destAbsoluteBendpoint);
			}

			final LinkPath linkPath = new LinkPath(path);


			link.setPath(linkPath);
		}

	}

	private Rectangle unmaskManifestedElements(IDiagramHandle rep, Artifact artifact, AbsoluteBendpoint origin)
			throws InvalidDestinationPointException, InvalidPointsPathException, InvalidSourcePointException {

		// Zero-size column rectangle at the origin. Its height grows by each element's height plus
		// a 5 px gap, and its width stays 0.
		Rectangle baseRect = new Rectangle();
		baseRect.setLocation(origin);

		Rectangle newRect = new Rectangle();
		newRect.setLocation(baseRect.getLocation());

		final IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
		final Stereotype manifStereotype = session.findElementById(Stereotype.class, "d5bccf8e-79b3-48df-8c79-09200aa52d19");

		
		// A copy of the dependency list is iterated rather than the live model list.
		for (Dependency m : new ArrayList<>(artifact.getDependsOnDependency())) {
			if (m.getExtension().contains(manifStereotype)) {
				final ModelElement target = m.getDependsOn();
				boolean unmaskLink;
				
				if (target instanceof Artifact) {
					// An already displayed artifact is not moved, and the next element is offset
					// from the previous newRect.
					if ( ! unmasked.contains(target)) {
						newRect = unmaskArtifact(rep, (Artifact) target, newRect.getLocation(), true);
					}
					//else : already displayed, nothing to do
					
					unmaskLink = true;
				} else {
					//let automatic placing being organized (-1,-1)
					newRect.height = -1;
					newRect.width = -1;

					// If unmasking fails, the target is shown at (0,0) and its link is shown
					// without routing.
					try {
						final IDiagramNode rec = (IDiagramNode) rep.unmask(target, newRect.x, newRect.y).get(0);

						if (rec != null) {
							rec.setBounds(newRect);
							newRect = rec.getBounds();
							unmaskLink = true;
						} else {
							unmaskLink = false;
						}
					} catch (Exception e) {
						//unmask at default location
						rep.unmask(target, 0, 0);
						//model error
						unmaskLink = false;
					}
				}

				// Routing needs both ends on the diagram, so it is skipped when the target could
				// not be placed.
				if (unmaskLink) {
					//unmask the link
					this.unmaskManifestation(rep, m);
				} else {
					//unmask the link without layout
					rep.unmask(m, 0, 0);
				}

				//increase base rect height
				baseRect.height += newRect.height + 5;
				//use y location for next manifested element
				newRect.y += newRect.height + 5;
			} 
		}

		return baseRect;
	}

	/**
	 * Display Artifacts having nested relationship
	 * 
	 * @param rep
	 *            current diagram handle
	 * @param artifact
	 *            current artifact to check
	 * @param origin
	 *            absolute location point to start location
	 * @return last displayed artifact location
	 * @throws InvalidDestinationPointException
	 * @throws InvalidPointsPathException
	 * @throws InvalidSourcePointException
	 */
	private AbsoluteBendpoint unmaskNestedArtifacts(IDiagramHandle rep, Artifact artifact, AbsoluteBendpoint origin)
			throws InvalidDestinationPointException, InvalidPointsPathException, InvalidSourcePointException {

		// Copied so that the caller's point is not changed.
		AbsoluteBendpoint newAbsoluteBendpoint = new AbsoluteBendpoint(origin);

		for (Artifact m : artifact.getOwnedElement(Artifact.class)) {
			// Only document-stereotyped children not yet displayed are shown, and their
			// manifestations are not unmasked.
			if (m.isStereotyped(DocumentPublisherDocument.MdaTypes.STEREOTYPE_ELT) && ! unmasked.contains(m)) {
				newAbsoluteBendpoint.y += 5;
				final Rectangle newRect = unmaskArtifact(rep, m, newAbsoluteBendpoint, false);
				// Children stack with a 5 px gap. For example y=50 and child height 30 put the
				// child at 55, and the next one at 90.
				newAbsoluteBendpoint.y = newRect.y + newRect.height;
			}
		}

		return newAbsoluteBendpoint;
	}



}

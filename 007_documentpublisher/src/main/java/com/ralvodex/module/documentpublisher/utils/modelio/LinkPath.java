/*
 * Holds a link route as a mutable list of draw2d absolute bendpoints behind Modelio's link path
 * interface, with the deprecated Point methods converting to and from that list; DiagramCreator
 * builds one from a two- or three-point route and hands it to a link's setPath.
 */
package com.ralvodex.module.documentpublisher.utils.modelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.draw2d.AbsoluteBendpoint;
import org.eclipse.draw2d.geometry.Point;
import org.modelio.api.modelio.diagram.ILinkPath;

public class LinkPath implements ILinkPath {
	List<AbsoluteBendpoint> points = new ArrayList<>();
	
	public LinkPath() {
	}
	
	public LinkPath(Collection<AbsoluteBendpoint> points) {
		// The points are copied, so later changes to the caller's collection do not reach this
		// path.
		this.points.addAll(points);
	}

	@Deprecated
	@Override
	public List<Point> getPoints() {
		// Build the old way point list
		List<Point> oldPoints = new ArrayList<>();
		
		// Each call builds a new Point list, so editing the result leaves the path unchanged.
		for (AbsoluteBendpoint p : this.points) {
			oldPoints.add(new Point(p.x, p.y));
		}
		
		return oldPoints;
	}

	@Deprecated
	@Override
	public void movePoint(int index, Point point) {
		this.movePoint(index, point.x, point.y);
	}

	@Override
	public void removePoint(int index) {
		this.points.remove(index);
	}

	@Deprecated
	@Override
	public void setPoints(Collection<Point> points) {
		this.points.clear();
		
		for (Point p : points) {
			this.points.add(new AbsoluteBendpoint(p.x, p.y));
		}
	}

	@Override
	public String toString() {
		return points.toString();
	}

	@Override
	public Collection<AbsoluteBendpoint> getBendpoints() {
		// Returns the internal list itself, so caller edits change this path.
		return this.points;
	}

	@Override
	public void movePoint(int index, AbsoluteBendpoint point) {
		// The index must already exist; set replaces a point and never appends.
		this.points.set(index, point);
	}

	@Override
	public void setBendpoints(Collection<AbsoluteBendpoint> points) {
		this.points.clear();
		this.points.addAll(points);
	}

	@Override
	public void movePoint(int index, int x, int y) {
		this.movePoint(index, new AbsoluteBendpoint(x, y));
	}
	
}

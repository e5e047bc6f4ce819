/*
 * Lays out Markdown table cells as a flat, row-major list of children, with numHeaders columns per
 * row. When a cell is appended, any columns skipped since the last appended cell are first padded
 * with empty cells, so that children run through columns 0..numHeaders-1 in order. Publishing
 * walks this list twice. It writes an HTML table first, then a pipe table with an empty header
 * row. For the pipe table, each cell's output is captured by temporarily swapping the document's
 * print stream.
 */
package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractTable;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.table.Column;
import org.odftoolkit.simple.table.Table;

/**
 * Generation script implementation for a Markdown report table.
 */
class MkdTable extends AbstractTable {

	/**
	 * Column of the last appended cell; -1 before any cell, so the first expected column is 0.
	 */
	private int lastInsertedColumn = -1;

	/**
	 * Constructor.
	 * 
	 * @param document
	 *            the attached writer
	 * @param parent
	 *            the output parent
	 * @param tableStyle
	 *            the table style
	 */
	public MkdTable(AbstractDocument document, IOutput parent, IStyle tableStyle) {
		super(document, parent, tableStyle);
	}

	private void layoutCell(MkdCell cell) {
		int cellIndex = cell.getIndex();
		fillMissingCells(cellIndex);
		// The column is taken modulo numHeaders: with 3 headers, a cell index of 4 records column
		// 1.
		this.lastInsertedColumn = cellIndex % numHeaders;
	}

	private void fillMissingCells(int cellIndex) {
		int nextCellIndex = getExpectedNextCellIndex();

		// if some columns are missing on the current line
		int targetIndex = cellIndex % numHeaders;
		// A target at or before the expected column means the cell starts the next row. For
		// example, with 3 headers and last column 1, the next expected column is 2. A new cell at
		// index 0 gives target 3, so one empty cell fills column 2.
		if (targetIndex < nextCellIndex)
			targetIndex += numHeaders;
		for (int index = nextCellIndex; index < targetIndex; index++) {
			// Padding cells are added straight to the children, bypassing appendOutput, so they
			// never change lastInsertedColumn; layoutCell sets it afterwards.
			getChildren().add(new MkdCell(document, this, index % numHeaders, IDocumentWriter.Alignment.NONE));
		}
	}

	private int getExpectedNextCellIndex() {
		int nextCellIndex = this.lastInsertedColumn + 1;
		// Wraps past the last column: with 3 headers, a last column of 2 gives 3, which becomes 0.
		if (nextCellIndex >= numHeaders)
			nextCellIndex = nextCellIndex % numHeaders;
		return nextCellIndex;
	}

	private Table createGenTable(TextDocument genContext) {
		lastInsertedColumn = -1;
		Table tb = Table.newTable(genContext, 1, numHeaders);
		for (Column col : tb.getColumnList()) {
			col.setUseOptimalWidth(true);
		}
		return tb;
	}

	private Table revert(TextDocument output, Table sourceGenTable) {
		return null;
	}

	@Override
	public void publish(Object context) throws DocumentPublisherGenerationException {
		PrintStream out = ((MkdDocument) context).getPrintStream();
		out.println("\n<table>\n");
		for (IOutput child : this.getChildren()) {
			// The cast holds because appendOutput pads only with MkdCell children.
			MkdCell cell = (MkdCell) child;
			int cellIndex = cell.getIndex();
			if (cellIndex == 0) {
				out.println("<tr>");
			}
			out.print("<td>");
			cell.publish(context);
			out.println("</td>");
			if (cellIndex == numHeaders - 1) {
				out.println("</tr>");
			}
		}
		out.println("\n</table>\n");
		
		out.println("Github table rendering:\n");		

		// empty header row, then the separator row
		for (int n = 0; n <= numHeaders; n++) {
			out.print("|");
		}
		out.println("");
		for (int n = 0; n < numHeaders; n++) {
			out.print("|---");
		}
		out.println("|");
		
		for (IOutput child : this.getChildren()) {
			MkdCell cell = (MkdCell) child;
			int cellIndex = cell.getIndex();
			if (cellIndex == 0) {
				out.print("|");
			}
			// The cell's output is buffered so that newlines can be replaced by spaces, because a
			// pipe-table row must stay on one line.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try (PrintStream ps = new PrintStream(baos)) {
				// the cell writes through the document: point it at the buffer for the time of the cell
				PrintStream main = ((MkdDocument) context).setPrintStream(ps);
				cell.publish(context);
				((MkdDocument) context).setPrintStream(main);
				ps.close();
				out.printf("%s|", baos.toString().replaceAll("\n", " "));
			}
			if (cellIndex == numHeaders - 1) {
				out.println("");
			}
		}

	}

	public int getCurrentTableNbLine() {
		int cellCount = getChildren().size();
		// Counts a partly filled last row as a full line: 7 cells with 3 headers give 1 + 2 = 3
		// lines, while 6 cells give 2.
		if ((cellCount % numHeaders) == 0) {
			return cellCount / numHeaders;
		}
		return 1 + cellCount / numHeaders;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractTable#appendOutput(com.ralvodex.
	 * module.documentpublisher.core.api.rt.writer.output.IOutput)
	 */
	@Override
	public void appendOutput(IOutput output) throws DocumentPublisherGenerationException {
		// Padding runs before super.appendOutput, so the empty cells precede this cell in the
		// children list.
		if (output instanceof MkdCell) {
			layoutCell((MkdCell) output);
		}
		super.appendOutput(output);
	}
}

/*
 * Renders text spans as Markdown text, either to any print stream or to a document's current
 * stream. Both dispatchers test the span types in a fixed order and route each span to the
 * matching overload. Only the document variant can handle image spans, because it needs the
 * document to register the image. Spans of no known kind are written as their plain text.
 */
package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.BookmarkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.HyperlinkTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.ImageSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.RoundtripTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.StyledTextSpan;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.span.TextSpan;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

class MkdGenHelper {

    /**
     * Used where no document is at hand, such as when building image captions, so image spans
     * produce nothing here.
     */
    public static void appendText(PrintStream out, TextSpan chunk) {
        // The first matching type test wins, which matters only if one of these span classes
        // extends another.
        if (chunk instanceof StyledTextSpan) {
            appendText(out, (StyledTextSpan)chunk);
        }
        else if (chunk instanceof BookmarkTextSpan) {
            appendText(out, (BookmarkTextSpan)chunk);
        }
        else if (chunk instanceof HyperlinkTextSpan) {
            appendText(out, (HyperlinkTextSpan)chunk);
        }else if (chunk instanceof RoundtripTextSpan) {
            appendText(out, (RoundtripTextSpan)chunk);
        }
        else if (chunk instanceof ImageSpan) {
        }
        else {
            out.printf("%s", chunk.getText());
        }
    }
    /**
     * Styling is dropped; only the raw text is written.
     */
    public static void appendText(PrintStream out, StyledTextSpan chunk) {
        out.printf("%s", chunk.getText());
    }
    /**
     * Bookmarks produce no output.
     */
    public static void appendText(PrintStream out, BookmarkTextSpan chunk) {
    }
    public static void appendText(PrintStream out, HyperlinkTextSpan chunk) {
        // Example: text "Home" with href "index.md" becomes [Home](index.md).
        out.printf("[%s](%s)", chunk.getText(), chunk.getHref());
    }
    public static void appendText(PrintStream out, RoundtripTextSpan chunk) {
        // Example: text "abc" with marker "m1" becomes @abc@m1.
        out.printf("@%s@%s", chunk.getText(), chunk.getMarkerId());
    }
    private static void appendImage(PrintStream out, String ref) {
        out.printf("![%s]", ref);
    }

    public static void appendText(MkdDocument document, TextSpan chunk) {

        if (chunk instanceof StyledTextSpan) {
            appendText(document.getPrintStream(), (StyledTextSpan)chunk);
        }
        else if (chunk instanceof BookmarkTextSpan) {
            appendText(document.getPrintStream(), (BookmarkTextSpan)chunk);
        }
        else if (chunk instanceof HyperlinkTextSpan) {
            appendText(document.getPrintStream(), (HyperlinkTextSpan)chunk);
        }else if (chunk instanceof RoundtripTextSpan) {
            appendText(document.getPrintStream(), (RoundtripTextSpan)chunk);
        }
        else if (chunk instanceof ImageSpan) {
            ImageSpan is = (ImageSpan)chunk;

            is.getHref().getScheme();
            // Only the path part of the URI is used, so file:/tmp/a.png gives /tmp/a.png. A URI
            // with no path gives null and falls through to the reference branch.
            String s = is.getHref().getPath();
            Path p = s != null ? Paths.get(s) : null;
            // Local files are copied next to the document, other images are referenced by URI
            if (p != null && Files.exists(p)) {
                // Inline images are registered with an empty title, so their definitions carry no
                // title.
                String ref = document.registerImageFile(p, "");
                appendImage(document.getPrintStream(), ref);
            }
            else {
                String ref = document.registerImageRef(is.getHref(), "");
                appendImage(document.getPrintStream(), ref);
            }

        }
        else {
            document.getPrintStream().printf("%s", chunk.getText());
        }
    }

}

/*
 * Builds the Markdown output for a whole document. save creates a fresh output folder named after
 * the target file, opens the output file inside it and publishes every child into that stream.
 * During publishing, images are registered in order and given keys such as img1 and img2. After
 * the body, publish writes one reference-style link definition per registered image, copying local
 * image files into the output folder. The counters and the descriptor list are reset at the start
 * of each publish, so keys restart at img1 on every run. close releases the stream and forgets the
 * file, so save must come before close.
 */
package com.ralvodex.module.documentpublisher.engine.generation.mkd;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.vbasic.files.FileUtils;

/**
 * MKD Document implementation.
 */
class MkdDocument extends AbstractDocument {

    /**
     * Both counters start at 1, so they hold the number of the next table or image rather than how
     * many were registered.
     */
    private int tableIndex = 1;
    private int imageIndex = 1;

    /**
     * Set by save and by setPrintStream; null before save and again after close.
     */
    private PrintStream outputStream;

    /**
     * Folder that holds the output file and the copied images; save derives it from the target
     * file name.
     */
    private Path outputDir;

    private Path outputFile;

    /**
     * Registration order decides both the image keys and the order of the link definitions written
     * at the end of publish.
     */
    private List<MkdImageDescriptor> imageDescriptors = new ArrayList<> ();

    @Override
    public int getTableIndex() {
        return this.tableIndex ;
    }

    @Override
    public int getImageIndex() {
        return this.imageIndex ;
    }

    /**
     * One registered image: either a local file to copy (imageSource) or a URI to reference as is
     * (imageUri). Each constructor leaves the other field null, and publish tests imageSource to
     * choose between them.
     */
    private static class MkdImageDescriptor {

        private final String imageKey;
        private final String imageTitle;
        private final Path imageSource;

		private final URI imageUri;

        public MkdImageDescriptor(String imageKey, String imageTitle, Path imagePath) {
            this.imageKey = imageKey;
            this.imageTitle = imageTitle;
            this.imageSource = imagePath;
            this.imageUri = null;
        }
        public String getImageKey() {
            return this.imageKey;
        }
        public String getImageTitle() {
            return this.imageTitle;
        }
        public Path getImageSource() {
            return this.imageSource;
        }
		public MkdImageDescriptor(String imageKey, String imageTitle, URI imageUri) {
            this.imageKey = imageKey;
            this.imageTitle = imageTitle;
            this.imageSource = null;
            this.imageUri = imageUri;
		}
		public URI getImageUri() {
			return this.imageUri;
		}
    }

    /**
     * Constructor
     *
     * @param styleMapper      document styles map
     * @param i18nService      a helper service allowing to localize text messages
     * @param stylesheet       the stylesheet (not used)
     */
    MkdDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) {
        super(styleMapper, i18nService, null);
    }

    @Override
    public void save(String targetFile) throws DocumentPublisherGenerationException {
        try {
            Path initialTargetFile = Paths.get(targetFile);
            // Example: target /tmp/out/doc.mkd gives the folder /tmp/out/doc_mkd. A target with no
            // parent folder makes getParent return null, and the resulting exception is wrapped
            // below.
            this.outputDir = initialTargetFile.getParent().resolve(Objects.toString(initialTargetFile.getFileName()).replace(".mkd", "_mkd"));
			// Deleting the folder first means images copied by an earlier run do not linger beside
			// the new output.
			FileUtils.delete(this.outputDir);
			FileUtils.createDir(this.outputDir.toFile());
            // The output file keeps the target's name inside the new folder, e.g.
            // /tmp/out/doc_mkd/doc.mkd.
            this.outputFile = outputDir.resolve(initialTargetFile.getFileName());
            if (Files.exists(this.outputFile))
                Files.delete(this.outputFile);
            this.outputStream = new PrintStream(outputFile.toFile());
            System.out.printf("Output file: '%s'\n", outputFile.toString());
            if (this.outputStream != null) {
                // The stream is passed as context, but publish does not use its argument; it
                // writes through the field and hands itself to the children.
                this.publish(this.outputStream);
                this.outputStream.flush();
            }
        }
        catch (Exception e) {
            // Any failure is wrapped here with its cause kept, including I/O errors and image copy
            // failures raised during publish.
            throw new DocumentPublisherGenerationException("MKD: Unable to save file",  e);
        }
    }

    @Override
    public void close() throws DocumentPublisherGenerationException {
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
        }
        catch (Exception e) {
            throw new DocumentPublisherGenerationException("MKD: Unable to close file",  e);
        }
        finally {
            // Clearing the fields in finally leaves the document without a stream even when close
            // fails, so getPrintStream returns null afterwards.
            this.outputStream = null;
            this.outputFile = null;
        }
    }

    @Override
    public void appendTableOfTables() throws DocumentPublisherGenerationException {
    }

    @Override
    public void appendRevisionTable(List<Revision> history) throws DocumentPublisherGenerationException {
    }

    @Override
    public void appendTableOfContents(int tocDepth) throws DocumentPublisherGenerationException {
    }

    @Override
    public void appendTableOfFigures() throws DocumentPublisherGenerationException {
    }

    @Override
    public void setMetadata(String name, String value) {
    }

    @Override
    public String registerImageFile(Path imagePath, String imageTitle) {
        // The key comes from the counter, so the third image registered in a publish run gets
        // "img3". File and URI registrations share this counter, so within one run no two images
        // get the same key.
        String imageRef = "img"+this.imageIndex;
        MkdImageDescriptor image = new MkdImageDescriptor(imageRef, imageTitle, imagePath);
        imageDescriptors.add(image);
        this.imageIndex++;
        return imageRef;
    }

    @Override
    public void registerTable() {
        // Only advances the counter; nothing is written for the table here.
        this.tableIndex++;
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        // Reset so that a repeated publish does not keep descriptors or numbering from the
        // previous run.
        this.imageDescriptors = new ArrayList<> ();
        this.imageIndex = 1;
        this.tableIndex = 1;

        for (IOutput child : this.getChildren()) {
            child.publish(this);
        }

        // The line break ends the body, so the link definitions start on a line of their own.
        this.outputStream.append('\n');
        for (MkdImageDescriptor img: this.imageDescriptors) {
            if (img.imageSource==null) {
                // A URI image becomes a line such as "[img2]: " followed by the URI in ASCII form.
                this.outputStream.printf("[%s]: %s",img.getImageKey(),img.getImageUri().toASCIIString());
            }
            else {
                // The copy's name starts with the image key, so sources in different folders with
                // the same name end up as different files.
                Path localImage = outputDir.resolve(img.getImageKey() + "_" + img.getImageSource().getFileName());
                try {
                    // REPLACE_EXISTING lets the copy overwrite a file of the same name. A failed
                    // copy stops the whole publish.
                    Files.copy(img.getImageSource(),localImage,StandardCopyOption.REPLACE_EXISTING );
                } catch (IOException e) {
                    throw new DocumentPublisherGenerationException("MKD: Unable to copy image " + img.getImageSource(), e);
                }
                // The definition names only the copied file, which is a path relative to the
                // output file's folder, e.g. [img1]: img1_logo.png.
                this.outputStream.printf("[%s]: %s",img.getImageKey(),Objects.toString(localImage.getFileName()));
            }
            // The title is added only when it is non-null and non-empty, giving for example
            // [img1]: img1_logo.png "Logo".
            if (img.imageTitle != null && !img.imageTitle.isEmpty()) {
                this.outputStream.printf(" \"%s\"",img.getImageTitle());
            }
            this.outputStream.append('\n');
        }
    }

    @Override
    public String registerImageRef(URI imageUri, String imageTitle) {
        String imageRef = "img"+this.imageIndex;
        MkdImageDescriptor image = new MkdImageDescriptor(imageRef, imageTitle, imageUri);
        imageDescriptors.add(image);
        this.imageIndex++;
        return imageRef;
    }

    /**
     * @return the output stream
     */
    public PrintStream getPrintStream() {
        return this.outputStream;
    }

    /**
     * @return the stream written to until now.
     */
    PrintStream setPrintStream(PrintStream outputStream) {
        // Lets a caller redirect output for a while and then restore the earlier stream with a
        // second call.
        PrintStream previous = this.outputStream;
        this.outputStream = outputStream;
        return previous;
    }
}

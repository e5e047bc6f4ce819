/*
 * Writes a new jar that merges the base jar's entries, each template resource file under its
 * deployment name, and the contents of the jar that provides each node type's class. A jar shared
 * by several node types is copied only once, and the manifest of every copied jar is left out.
 */
package com.ralvodex.module.templateeditor.editor.packaging;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.utils.TemplateNodeLoader;
import com.ralvodex.module.templateeditor.editor.model.TemplateResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

class JarManipulator {

	public static void makeJar(File baseJar, String outputJar, Set<INodeType> types, TemplateNodeLoader loader, List<TemplateResource> resourceFiles) throws IOException {
		// Holds the absolute paths of node-type jars already copied; a type for which the loader
		// finds no jar (null) adds nothing.
		Set<String> fileSet = new HashSet<String>();
		try (FileOutputStream fos = new FileOutputStream(outputJar)) {
			try (JarOutputStream out = new JarOutputStream(fos)) {
				addJarContent(out, baseJar);
				for (TemplateResource resourceFile : resourceFiles) {
					packageFile(resourceFile,out);
				}
				for (INodeType type : types) {
					File jarFile = loader.getJarFromNodeType(type.getClass());
					if (jarFile != null && !fileSet.contains(jarFile.getAbsolutePath())) {
						addJarContent(out, jarFile);
						fileSet.add(jarFile.getAbsolutePath());
					}
				}
				out.closeEntry(); // close the last entry
				out.close();
			}	
		}
	}

	private static void packageFile(TemplateResource resourceFile,
			JarOutputStream out) throws FileNotFoundException, IOException {
		try (FileInputStream in = new FileInputStream(resourceFile.getResourceFile())) {

			// Add ZIP entry to output stream.
			out.putNextEntry(new ZipEntry(resourceFile.getDeploymentName()));

			// Transfer bytes from the file to the ZIP file
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			// Complete the entry
			out.closeEntry();
			in.close();
		}

	}

	/**
	 * Copies every entry except the manifest into out, one byte at a time. ZipOutputStream rejects
	 * a repeated entry name, so two source jars holding the same path make the whole build fail
	 * with an exception.
	 */
	private static void addJarContent(JarOutputStream out, File jarFile) throws IOException {
		try (JarFile jar = new JarFile(jarFile)) {
			Enumeration<JarEntry> files = jar.entries();
			while (files.hasMoreElements()) {
				JarEntry entry = files.nextElement();
				String fileName = entry.getName();
				if (!fileName.equals("META-INF/MANIFEST.MF")) {
					// The compressed size is cleared because the data is recompressed on write;
					// keeping the source jar's value would make the stream report a size mismatch
					// when the entry closes.
					entry.setCompressedSize(-1);
					out.putNextEntry(entry);
					try (InputStream entryInputStream = jar.getInputStream(entry)) {
						int read = entryInputStream.read();
						while (read != -1) {
							out.write(read);
							read = entryInputStream.read();
						}
					}
				}
			}
			jar.close();
		}	
	}

}

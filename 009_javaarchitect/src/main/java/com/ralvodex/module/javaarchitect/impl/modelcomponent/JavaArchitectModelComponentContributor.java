/*
 * Lists what a model component built from this module carries. It adds generated Java source files
 * and jar artifacts as exported files, and adds the note and tag types of the module's profiles.
 * The constructor reads the component and the generator's contributor configuration, and that
 * configuration decides which of the two file kinds getFiles includes. Each exported file gets a
 * path relative to the project root when it lies under that root. The contributor declares no
 * elements and no dependency stereotypes.
 */
package com.ralvodex.module.javaarchitect.impl.modelcomponent;

import com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile;
import com.ralvodex.module.javaarchitect.generation.code.JavaCodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnitResolverConfig;
import com.ralvodex.module.javaarchitect.generation.jpms.JpmsCodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.jpms.ModuleInfoCodeUnit;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.modelio.api.modelio.mc.AbstractModelComponentContributor;
import org.modelio.gproject.ramc.core.model.IModelComponent;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.vcore.smkernel.mapi.MObject;

public class JavaArchitectModelComponentContributor extends AbstractModelComponentContributor {
	/**
	 * Taken from the generator when the object is built, and never replaced afterwards; it
	 * supplies the source and jar switches and the jar output directory.
	 */
	private IModelComponentContributorConfig config;

	private IModelComponent mc;

	public JavaArchitectModelComponentContributor(JavaArchitectModule module, IModelComponent mc) {
		super(module);
		this.mc = mc;
		this.config = module.getGenerator().getConfig(IModelComponentContributorConfig.class);
	}

	/**
	 * Trims the artifact's file name and strips one trailing ".jar". If nothing is left, it uses
	 * the element name. A relative result is placed under the configured jar path, and ".jar" is
	 * always added back. For example "lib/a.jar" becomes "<jarPath>/lib/a.jar", and a file name of
	 * ".jar" on an element named "core" becomes "<jarPath>/core.jar".
	 */
	private Path getFilename(JarFile jarFile) {
		StringBuilder result = new StringBuilder();
		
		String jarFilePath = jarFile.getElement().getFileName().trim();
		if (jarFilePath.endsWith(".jar")) {
			jarFilePath = jarFilePath.substring(0, jarFilePath.length()-4);
		}
		if (jarFilePath.isEmpty()) {
			jarFilePath = jarFile.getElement().getName();
		}
		if (! new File(jarFilePath).isAbsolute()) {
			result.append(config.getJarPath().toString());
			result.append(File.separatorChar);
		}
		result.append(jarFilePath);
		result.append(".jar");
		return Paths.get(result.toString());
	}

	/**
	 * Walks the tree depth first. A JarFile artifact is taken as is. Any other artifact is
	 * followed through the elements its manifestations utilize. Any other tree element is searched
	 * through its owned elements.
	 */
	private List<JarFile> getJarArtifacts(ModelTree modeltree) {
		List<JarFile> ret = new ArrayList<>();

		if (JarFile.canInstantiate(modeltree)) {
			ret.add(JarFile.instantiate((Artifact) modeltree));
		} else if (modeltree instanceof Artifact) {
			for (Manifestation manif : ((Artifact) modeltree).getUtilized()) {
				ModelElement utilizedElement = manif.getUtilizedElement();
				if (utilizedElement instanceof ModelTree) {
					ret.addAll(getJarArtifacts((ModelTree) utilizedElement));
				}
			}
		} else {
			for (ModelTree ownedElement : modeltree.getOwnedElement()) {
				ret.addAll(getJarArtifacts(ownedElement));
			}
		}

		return ret;
	}

	private String getGenRoot() {
		// Backslashes become slashes and a trailing slash is added, so the prefix test in
		// buildEntry matches on either platform's separators.
		return getModule().getModuleContext().getProjectStructure().getPath().toString().replace("\\", "/") + "/";
	}

	/**
	 * When the jar lies under the project root, the export path is the rest of the path after the
	 * root. For example, root "/proj/" and "/proj/lib/a.jar" give "lib/a.jar". Otherwise the
	 * parent directory text is removed, so "/opt/x/a.jar" gives "/a.jar". The substring is cut
	 * from the original string, which is safe because the separator swap keeps the length.
	 */
	private IModelComponentContributor.ExportedFileEntry buildEntry(JarFile jarFile, String genRoot) {
		Path jarPath = getFilename(jarFile);
		String exportPath = jarPath.toString();
		if (jarPath.toString().replace("\\", "/").startsWith(genRoot)) {
			exportPath = exportPath.substring(genRoot.length());
		} else if (jarPath.getParent() != null) {
			exportPath = exportPath.replace(jarPath.getParent().toString(), "");
		}
		return new IModelComponentContributor.ExportedFileEntry(jarPath, exportPath);
	}

	@Override
	public Set<Stereotype> getDependencyStereotypes() {
		return Collections.emptySet();
	}

	@Override
	public Set<MObject> getElements() {
		return new HashSet<MObject>();
	}

	private Set<Component> getExportedModules() {

		Set<Component> exportedModules = new HashSet<>();

		final JpmsCodeUnitResolver codeUnitResolver = new JpmsCodeUnitResolver(getModule().getGenerator().getConfig(ICodeUnitResolverConfig.class));
		for (Object codeUnit : codeUnitResolver.resolve(new ArrayList<>(mc.getExportedElements()), null)) {
			ModuleInfoCodeUnit moduleInfoCodeUnit = (ModuleInfoCodeUnit) codeUnit;
			exportedModules.add((Component) moduleInfoCodeUnit.getPrimaryElement());
		}

		return exportedModules;
	}

	@Override
	public Set<IModelComponentContributor.ExportedFileEntry> getFiles() {
		Set<IModelComponentContributor.ExportedFileEntry> files = new HashSet<>();

		String genRoot = getGenRoot();
		
		if (config.mustIncludeSources()) {
			JavaCodeUnitResolver codeUnitResolver = getModule().getGenerator().getGenerationCodeUnitResolver();
			try {
				// Code units are resolved from the component's exported elements, so only their
				// generated files are listed.
				for (ICodeUnit codeUnit : codeUnitResolver.resolve(new ArrayList<>(mc.getExportedElements()), null)) {
					files.add(buildEntry(codeUnit, genRoot));
				}
			} catch (InterruptedException e) {
				// The interrupt flag is restored and the loop stops; the sources already
				// collected, plus any jars, are still returned.
				Thread.currentThread().interrupt();
			}
		}

		if (config.mustIncludeJars()) {
			// Jars are searched starting from the component's own artifact.
			for (JarFile jarFile : getJarArtifacts(mc.getArtifact())) {
				files.add(buildEntry(jarFile, genRoot));
			}
		}

		return files;
	}

	@Override
	public Set<NoteType> getNoteTypes() {
		Set<NoteType> noteTypes = new HashSet<>();

		for (Profile p : getModule().getModuleContext().getModel().getOwnedProfile()) {
			// The JavaCompatibility profile is excluded; every other owned profile contributes
			// note types from both its metaclass references and its stereotypes.
			if (p.getName().equals("JavaCompatibility")) continue;
			for (MetaclassReference metaclassReference : p.getOwnedReference()) {
				for (NoteType noteType : metaclassReference.getDefinedNoteType()) {
					noteTypes.add(noteType);
				}
			}
			for (Stereotype stereotype : p.getDefinedStereotype()) {
				for (NoteType noteType : stereotype.getDefinedNoteType()) {
					noteTypes.add(noteType);
				}
			}
		}

		return noteTypes;
	}

	@Override
	public Set<TagType> getTagTypes() {
		Set<TagType> tagTypes = new HashSet<>();

		for (Profile p : getModule().getModuleContext().getModel().getOwnedProfile()) {
			// The same profile exclusion and the same two sources as getNoteTypes apply here, for
			// tag types.
			if (p.getName().equals("JavaCompatibility")) continue;
			for (MetaclassReference metaclassReference : p.getOwnedReference()) {
				for (TagType tagType : metaclassReference.getDefinedTagType()) {
					tagTypes.add(tagType);
				}
			}
			for (Stereotype stereotype : p.getDefinedStereotype()) {
				for (TagType tagType : stereotype.getDefinedTagType()) {
					tagTypes.add(tagType);
				}
			}
		}

		return tagTypes;
	}

	@Override
	public JavaArchitectModule getModule() {
		return (JavaArchitectModule) super.getModule();
	}

	/**
	 * Applies the same root-relative export rule as the jar overload, using the code unit's file
	 * path.
	 */
	private IModelComponentContributor.ExportedFileEntry buildEntry(ICodeUnit codeUnit, String genRoot) {
		Path filePath = codeUnit.getFilePath();
		String exportPath = filePath.toString();
		if (filePath.toString().replace("\\", "/").startsWith(genRoot)) {
			exportPath = exportPath.substring(genRoot.length());
		} else if (filePath.getParent() != null) {
			exportPath = exportPath.replace(filePath.getParent().toString(), "");
		}
		return new IModelComponentContributor.ExportedFileEntry(filePath, exportPath);
	}

}

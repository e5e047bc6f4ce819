/*
 * Loads template classes from jar files, each through its own URLClassLoader created in
 * getTemplateClassFromJar, which every lookup and install goes through. Templates are listed from
 * the configured template directory or from the built-in French and English directories. Lookup by
 * name falls back from the configured directory to the built-in ones, then to a table of older
 * names. Installing copies a validated jar into the template directory. A loader that produced a
 * template is left open for that template's class, so callers that drop templates close those
 * loaders themselves.
 */
package com.ralvodex.module.documentpublisher.engine.parser;

import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.utils.ResourcesManager;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

public class TemplateLoader {
    
    /**
     * Returned by installTemplate() when the dialog is cancelled, and treated like null as a
     * template name.
     */
    private static final String EMPTY = "";
    
    /**
     * Failures are logged and rethrown unchecked, so a caller can tell that the copy failed.
     */
    private void copyFile(String source, String destination) {
        
        // All four resources are closed in reverse order even when the transfer fails; opening the
        // output stream creates or truncates the destination.
        try (FileInputStream fileInputStream = new FileInputStream(source);
             FileChannel in = fileInputStream.getChannel();
             FileOutputStream fileOutputStream  = new FileOutputStream(destination); 
             FileChannel out = fileOutputStream.getChannel()){
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
            throw new UncheckedIOException(e);
        }
    }

    /**
     * For example "org/acme/tpl/Book.class" becomes "org.acme.tpl.Book": slashes turn to dots,
     * lastIndexOf then finds no slash and keeps the whole name, and the ".class" suffix is cut.
     */
    private String getClassName(String jarEntryName) {
        String nsp = jarEntryName;
        nsp = nsp.replaceAll("/", "\\.");
        String chainDelimiter = "/";
        int index = nsp.lastIndexOf(chainDelimiter);
        nsp = nsp.substring(index + 1);
        final String classExtension = ".class";
        if(nsp.endsWith(classExtension)) {
            nsp = nsp.substring(0, nsp.length() - classExtension.length());
        }
        return nsp;
    }
    
    /**
     * Returns null, without throwing, when the jar has no ITemplate class.
     */
    public ITemplate getTemplate(File jarFile) throws InvalidTemplateException {
        return getTemplateClassFromJar(jarFile);
    }
    
    /**
     * Instantiate a class which implements ITemplate interface with the name of the template
     * @param templateName the name of the template
     * @return the implementation of the template
     * @throws InvalidTemplateException if templateName is not a valid template
     */
    public ITemplate getTemplate(String templateName) throws InvalidTemplateException {
        // A null or empty name skips both searches and, matching no key of the name table, ends in
        // the exception.
        if (templateName != null && ! templateName.equals(EMPTY)) {
            ITemplate found = null;
            // Only the first matching template is kept; every other one, later duplicates
            // included, has its class loader closed here, and close failures are ignored.
            for (ITemplate tpt : getTemplates()) {
                if (found == null && templateName.equals(tpt.getTemplateName())) {
                    found = tpt;
                    continue;
                }
                try {
                    ((URLClassLoader)tpt.getClass().getClassLoader()).close();
                } catch (Exception e) {
                    // does nothing
                }
            }
            if (found != null) {
                return found;
            }
            // Reached only when the configured directory has no match; getAllTemplates puts the
            // current language first, so it wins when both languages share a name.
            for (ITemplate tpt : getAllTemplates()) {
                if (found == null && templateName.equals(tpt.getTemplateName())) {
                    found = tpt;
                    continue;
                }
                try {
                    ((URLClassLoader)tpt.getClass().getClassLoader()).close();
                } catch (Exception e) {
                    // does nothing
                }
            }
            if (found != null) {
                return found;
            }
        }
        // Older names map to current ones: "Exigences" finds nothing above, maps to "Requirements"
        // and is looked up again; no value is also a key, so this recurses at most once.
        Map<String, String> templateNameMapping = new HashMap<>();
        templateNameMapping.put("AnalyseEtConception", "AnalysisAndDesign");
        templateNameMapping.put("CarnetDeDiagrammes", "DiagramNotebook");
        templateNameMapping.put("CasUtilisation", "UseCases");
        templateNameMapping.put("DictionnaireEtendu", "ExtendedDictionary");
        templateNameMapping.put("DictionnaireSimple", "SimpleDictionary");
        templateNameMapping.put("Exigences", "Requirements");
        templateNameMapping.put("Objectifs", "Goals");
        templateNameMapping.put("ReglesMetier", "BusinessRules");
        templateNameMapping.put("Risques", "Risks");
        templateNameMapping.put("Livre", "Book");
        templateNameMapping.put("MatriceDeTracabilite", "TraceabilityMatrix");
        templateNameMapping.put("Processus", "Process");
        templateNameMapping.put("ProprietesDesDictionnaires", "DictionaryProperties");
        templateNameMapping.put("ProprietesDesExigences", "RequirementsProperties");
        templateNameMapping.put("ProprietesDesObjectifs", "GoalsProperties");
        templateNameMapping.put("ProprietesDesReglesMetier", "BusinessRulesProperties");
        templateNameMapping.put("ReferenceDeployment", "DeploymentReference");
        templateNameMapping.put("ReferenceClasses", "ClassReference");
        
        String mappedName = templateNameMapping.get(templateName);
        if (mappedName != null) {
            return getTemplate(mappedName);
        }
        
        throw new InvalidTemplateException("Invalid template");
    }

    /**
     * Every class entry is loaded, and each class assignable to ITemplate is instantiated with its
     * no-argument constructor, so with several the last in jar order is returned; any class that
     * fails to load or instantiate, an abstract implementation included, makes the whole jar
     * invalid.
     */
    private ITemplate getTemplateClassFromJar(File jar) throws InvalidTemplateException {

        ITemplate ret = null;
        URLClassLoader loader = null;
        try(JarInputStream jarStream = new JarInputStream(new FileInputStream(jar))) {

            loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, this.getClass().getClassLoader());

            JarEntry jarEntry = jarStream.getNextJarEntry();
            while( jarEntry !=null ){
                if (jarEntry.getName().endsWith(".class")) {  
                	String className = getClassName(jarEntry.getName());
                    Class<?> entryClass = loader.loadClass(className);
                    if (ITemplate.class.isAssignableFrom(entryClass)) {
                        ret = (ITemplate) entryClass.newInstance();
                    }
                }
                jarEntry = jarStream.getNextJarEntry();
            }
        } catch (IOException e) {
            DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
            // Clearing ret makes the finally block close the loader even when an earlier entry had
            // already produced an instance; the same holds below, where failures are wrapped
            // without logging.
            ret = null;
            InvalidTemplateException e2 = new InvalidTemplateException();
            e2.addSuppressed(e);
            throw e2;
        } catch (ClassNotFoundException | NoClassDefFoundError | IllegalAccessException | InstantiationException | InstantiationError e) {
            ret = null;
            InvalidTemplateException e2 = new InvalidTemplateException();
            e2.addSuppressed(e);
            throw e2;
        } finally {
            // A loader that yields no template is closed here, as nothing else would close it.
            if (ret == null && loader != null) {
                try {
                    loader.close();
                } catch (IOException e) {
                    DocumentPublisherModule.getInstance().getModuleContext().getLogService().error(e);
                }
            }
        }
        
        // Null here means the jar was read without error but has no ITemplate class, and its
        // loader is already closed.
        return ret;
    }
    
	/**
	 * Instantiate all classes which implements ITemplate interface.
	 * 
	 * Find all jars of the template directory. Each jar corresponds to a class implementing 
	 * ITemplate.
	 *  
	 * @return  a list of ITemplate
	 */
	public List<ITemplate> getTemplates() {
		
		return getTemplates(new File(getCurrentTemplatePath()));
	}
	
	
	
	/**
	 * Shows a file dialog limited to "*.jar" and installs the chosen jar; returns EMPTY when the
	 * dialog is cancelled.
	 */
	public String installTemplate() throws InvalidTemplateException {
        
		Display display = Display.getCurrent();
        // may be null if outside the UI thread
        if (display == null)
           display = Display.getDefault();
        
        FileDialog dialog = new FileDialog(display.getActiveShell());
        String[] filterExtensions = { "*.jar" };
        dialog.setFilterExtensions(filterExtensions);
        
        String result = dialog.open();
        
        if (result != null) {
            return installTemplate(new File(result));
        }
        return EMPTY;
    }

    /**
     * Copy the template to the template directory.
     * 
     * @param newTemplate the jar containing the template
     * @return the name of the template
     * @throws InvalidTemplateException if newTemplate is not a valid template
     */
    public String installTemplate(File newTemplate) throws InvalidTemplateException {

        String result = EMPTY;
        // Loading first means an invalid jar is never copied; try-with-resources skips closing a
        // null resource, so the null check throws normally, and a valid template is closed when
        // the block ends.
        try (ITemplate tpt = getTemplateClassFromJar(newTemplate)){
            if ( tpt == null) {
                throw new InvalidTemplateException();
            } 
            result = tpt.getTemplateName();
            String destination = getCurrentTemplatePath();
            File templateDir = new File(destination);
            templateDir.mkdirs();
            // The jar keeps its own file name, so installing a jar with the same name as an
            // existing one replaces that file.
            destination = destination + File.separator + newTemplate.getName();
            String source = newTemplate.getAbsolutePath();
            // Canonical paths are compared, so the same file reached through a different path
            // spelling is not copied onto itself.
            try {
                if(!new File(source).getCanonicalFile().equals(new File(destination).getCanonicalFile())) {
                    copyFile(source, destination);
                }
            } catch (IOException | UncheckedIOException e) {
                InvalidTemplateException e2 = new InvalidTemplateException();
                e2.addSuppressed(e);
                throw e2;
            }
        }

        return result;
    }
    
    
    /**
     * Any exception while reading the module's language gives "en".
     */
    private String getCurrentLanguage() {
        String language;
        try {
            language = DocumentPublisherModule.getInstance().getModuleContext().getModelioContext().getLanguage();
        } catch (Exception e) {
            language = "en";
        }
        return language;
    }
    
    /**
     * Return all default templates defined in resources directory, for all language.
     * 
     * @return a list of all default templates defined in resources directory
     */
    public List<ITemplate> getAllTemplates() {
        // Both language directories are fully loaded on each call, leaving a class loader open for
        // every template returned.
        String frTemplatesPath = getDefaultTemplatePath("fr");
        String enTemplatesPath = getDefaultTemplatePath("en");
        List<ITemplate> frTemplates = getTemplates(new File(frTemplatesPath));
        List<ITemplate> enTemplates = getTemplates(new File(enTemplatesPath));
        List<ITemplate> allTemplates = new ArrayList<>();
        if (getCurrentLanguage().equals("fr")) {
            allTemplates.addAll(frTemplates);
            allTemplates.addAll(enTemplates);
        } else {
            allTemplates.addAll(enTemplates);
            allTemplates.addAll(frTemplates);
        }
        
        return allTemplates;
    }
    
    private String getDefaultTemplatePath(String language) {
        // Built-in templates sit under res/generated/doctemplates/<language> below the module
        // resource path, with macros expanded.
        String path = ResourcesManager.getInstance().getRessource("documentPublisherPath") + "/" + "res/generated/doctemplates";
        path = path + "/" + language;
        // expand path 
        path = ResourcesManager.getInstance().expandMacros(path, null);
        
        return path;
    }
    
    private List<ITemplate> getTemplates(File templatePath) {
        // A missing directory is created for later installs; listFiles returns null when the path
        // is still not a readable directory, which the check below covers.
        if (! templatePath.isDirectory()){
            templatePath.mkdirs();
        }
        List<ITemplate> res = new ArrayList<>();
        File[] files = templatePath.listFiles(pathname -> pathname.isFile() && pathname.getName().endsWith(".jar"));
        
        if (files != null) {
            for (File file : files) {
                
                try {
                    // Jars that throw or hold no template are skipped silently.
                    ITemplate tmp = getTemplateClassFromJar(file);
                    if (tmp != null) {
                        res.add(tmp);
                    }
                } catch (InvalidTemplateException e) {
                    // ignore
                }
                
            }
        }
        
        return res;
    }
    
    private String getCurrentTemplatePath() {
        // A missing or empty TemplatePath resource falls back to the current language's built-in
        // directory.
        String destination = ResourcesManager.getInstance().getRessource("TemplatePath");
        if (destination == null || destination.equals(EMPTY)) {
            destination = getDefaultTemplatePath(getCurrentLanguage());
        }
        // expand path 
        destination = ResourcesManager.getInstance().expandMacros(destination, null);
        
        return destination;
    }
}

/*
 * Holds the string keys under which documentation parameters are stored, plus Format. Format maps
 * an output format id to its user-facing labels, file extensions and filters through message keys.
 * It also reads the default stylesheet for its id from the configuration of a peer module looked
 * up by name, expanding a module-directory placeholder in the result.
 */
package com.ralvodex.module.workflow.handlers.commands.documentation;

import com.ralvodex.module.workflow.i18n.Messages;
import com.ralvodex.module.workflow.impl.WorkflowModule;

import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;

class DocParameters {
    /**
     * Keys under which the documentation parameters are stored in a string map; the values are the
     * user's input as strings.
     */
    public static final String Title = "Title";
    public static final String Address = "Address";
    public static final String Author = "Author";
    public static final String Category = "Category";
    public static final String Copyright = "Copyright";
    public static final String PARAM_TARGETFORMAT = "FORMAT";
    public static final String PARAM_STYLESHEET = "STYLESHEET";
    public static final String PARAM_TARGETFILE = "TARGET";
    public static final String PARAM_OPEN_AFTER_GENERATE = "open_generated";
    public static final String Status = "Status";
    public static final String Subject = "Subject";
    public static final String Version = "Version";
    public static final String TOCDepth = "TOC Depth";
 
    

    /**
     * Section switches, stored in the map as Yes or No by the generation dialog.
     */
    public static final String WorkflowOverview = "Workflow overview";
    public static final String ElementsInventory = "Elements inventory";
    public static final String StateReport = "State report";
    public static final String History = "History";
    public static final String Statistics = "Statistics";
    public static final String Workflow = "Workflow";

    /**
     * Creates a new Format on each call without checking the id against IDS.
     */
    public static Format getFormat(String formatId) {
        return new Format(formatId);
    }

    public static class Format {
        

        public static String ODT = "ODT";
        public static String HTML = "HTML";
        public static String OPENXML = "OPENXML";
        
        /**
         * Known format ids. getDefaultStyleSheet handles these three and falls back to the HTML
         * setting for anything else.
         */
        public static final String[] IDS = new String[] {ODT, HTML, OPENXML};
        
        public final String id;
        
        public Format(String id) {
            this.id = id;
        }
        
        /**
         * Every message key is built from the id, so a format with id HTML reads
         * $DocParameters.Format.HTML.label, and likewise for the other suffixes.
         */
        public String getLabel() {
            return Messages
                    .getString("$DocParameters.Format." + this.id + ".label");
        }
      

        public String getExtensionFilterLabel() {
            return Messages.getString(
                    "$DocParameters.Format." + this.id + ".filter.label", this.getExtensionFilter());
        }

        public String getStylesheetExtensionFilterLabel() {
            return Messages.getString(
                    "$DocParameters.Format." + this.id + ".stylesheet.filter.label", this.getStylesheetExtension());
        }
        
        public String getStylesheetExtensionFilter() {
            return "*." + this.getStylesheetExtension();
        }
        
        public String getStylesheetExtension() {
            return Messages.getString("$DocParameters.Format." + this.id + ".stylesheet.extension");
        }


        /**
         * Prefixes the extension message with a wildcard, so an extension message of odt gives
         * *.odt.
         */
        public String getExtensionFilter() {
            return "*." + this.getExtension();
        }


        public String getExtension() {
            return Messages.getString("$DocParameters.Format." + this.id + ".extension");
        }
        
        public String getDefaultStyleSheet() {
            // When no peer module of that name is available, no configuration is read and no
            // stylesheet path is produced.
            IPeerModule docModule = WorkflowModule.getInstance().getModuleContext().getModelioServices().getModuleService().getPeerModule("DocumentPublisher");
            if(docModule==null) return "";
            IModuleAPIConfiguration docParameters = docModule.getConfiguration();
            String ret;
            switch(this.id) {
            case "ODT":
                ret = docParameters.getParameterValue("ODTStylesheet");
                break;
            case "OPENXML":
                ret = docParameters.getParameterValue("DOCXStylesheet");
                break;
            case "HTML":
            default:
                ret = docParameters.getParameterValue("HTMLStylesheet");
            }          
            // The configured path may contain $MODULE_DIR, which is replaced by the peer module's
            // resources path. For example, $MODULE_DIR/styles/a.css becomes that directory
            // followed by /styles/a.css.
            return ret.replace("$MODULE_DIR", docParameters.getModuleResourcesPath().toString()); 
        }
    }

}

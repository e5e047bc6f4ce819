/*
 * Holds the string keys of the documentation-generation parameter map that the panel and the
 * command share. It also holds a Format helper that turns a format id into labels, file extensions
 * and default stylesheet locations. Every Format text is read from message resources under keys
 * built from the id, so an id works only if matching entries exist. Default stylesheet values come
 * from the configuration of a peer module looked up by name; when that module is absent they come
 * back as an empty string.
 */
package com.ralvodex.module.privacizmodel.handlers.commands.documentation;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;

import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;

public class DocParameters {


    /**
     * Thin wrapper around a format id with no other state, so getFormat can build a fresh instance
     * on each call and two instances for the same id behave the same.
     */
    public static class Format {

        public final  String id;

        public Format(String id) {
            this.id = id;
        }

        public String getLabel() {
            return Messages.getString("$DocParameters.Format." + id + ".label");
        }

        public String getExtensionFilterLabel() {
            // The extension filter built by getExtensionFilter is passed as a message argument, so
            // the label can show the pattern it describes.
            return Messages.getString("$DocParameters.Format." + id + ".filter.label", getExtensionFilter());
        }

        public String getStylesheetExtensionFilterLabel() {
            return Messages.getString("$DocParameters.Format." + id + ".stylesheet.filter.label", getStylesheetExtension());
        }

        /**
         * Prefixes "*." to the stylesheet extension entry, giving the glob form that the file
         * dialog expects. The panel splits the result on ';', so an entry holding several patterns
         * becomes several filters.
         */
        public String getStylesheetExtensionFilter() {
            return "*." + getStylesheetExtension();
        }

        public String getStylesheetExtension() {
            return Messages.getString("$DocParameters.Format." + id + ".stylesheet.extension");
        }

        public String getExtensionFilter() {
            return "*." + getExtension();
        }

        public String getExtension() {
            return Messages.getString("$DocParameters.Format." + id + ".extension");
        }

        /**
         * Returns "" when the peer module is missing, before any template is chosen. Otherwise it
         * picks a template path by id: ODT and OPENXML have their own entries, while HTML and any
         * unknown id share the css entry.
         */
        public String getDefaultStyleSheet() {
            IPeerModule docModule = PrivacizModelModule.getInstance()
                    .getModuleContext()
                    .getModelioServices()
                    .getModuleService()
                    .getPeerModule("DocumentPublisher");
            if ( docModule == null) {
                return "";
            }

            IModuleAPIConfiguration docParameters = docModule.getConfiguration();

            String ret;
            switch (this.id) {
            case "ODT":
                ret = "$TEMPLATE/default.odt";
                break;
            case "OPENXML":
                ret = "$TEMPLATE/default.docx";
                break;
            case "HTML":
            default :
                ret = "$TEMPLATE/default.css";
                break;
            }
            ret = ret.replace("$MODULE_DIR", docParameters.getModuleResourcesPath().toString());
            return ret;
        }

        /**
         * Absolute path of the res/style folder under the peer module's resources, which the panel
         * uses as the stylesheet dialog's starting directory; "" when the module is not found.
         */
        public String getDefaultStyleSheetPath() {
           IPeerModule docModule = PrivacizModelModule.getInstance()
                   .getModuleContext()
                   .getModelioServices()
                   .getModuleService()
                   .getPeerModule("DocumentPublisher");
           if ( docModule == null) {
               return "";
           }

           IModuleAPIConfiguration docParameters = docModule.getConfiguration();
           return docParameters.getModuleResourcesPath().resolve("res/style/").toFile().getAbsolutePath();
        }

         /**
          * IDS takes the values these fields hold at class initialization. Its order (ODT, HTML,
          * OPENXML) is the order of choices in the panel's format combo.
          */
         public static String ODT = "ODT";
        public static String HTML = "HTML";
        public static String OPENXML = "OPENXML";

        public static final String[] IDS = {
                ODT,
                HTML,
                OPENXML
        };

    }
    /**
     * Title param
     */
    public static final String Title = "Title";
    /**
     * Address param
     */
    public static final String Address = "Address";
    /**
     * Author param
     */
    public static final String Author = "Author";

    /**
     * Category param
     */
    public static final String Category = "Category";

    /**
     * Copyright param
     */
    public static final String Copyright = "Copyright";

    /**
     * Keys for the selected format id, the stylesheet path and the full output file path. The
     * panel rebuilds the output path from its directory field and the title on each apply.
     */
    public static final String PARAM_TARGETFORMAT = "FORMAT";
    public static final String PARAM_STYLESHEET = "STYLESHEET";
    public static final String PARAM_TARGETFILE = "TARGET";

    /**
     * Generated document opening param
     */
    public static final String PARAM_OPEN_AFTER_GENERATE = "open_generated";

    /**
     * Status param
     */
    public static final String Status = "Status";

    /**
     * Subject param
     */
    public static final String Subject = "Subject";

    /**
     * Version param
     */
    public static final String Version = "Version";
    
    /**
     * The panel writes this key as the fixed value "4" on every apply.
     */
    public static final String TOCDepth = "TOC Depth";

    /**
     * Option: Enable/disable PersonalData FocusDiagram.
     */
    public static final String PersonalDataFocus = "PersonalData FocusDiagram";

    /**
     * Option: Enable/disable Process FocusDiagram.
     */
    public static final String ProcessFocus = "Process FocusDiagram";

    /**
     * Option: Enable/disable Participant FocusDiagram.
     */
    public static final String ParticipantFocus = "Participant FocusDiagram";

    /**
     * Option: Enable/disable DataBreach FocusDiagram.
     */
    public static final String DataBreachFocus = "DataBreach FocusDiagram";

    /**
     * Option: Company/Organization
     */
    public static final String Company = "Company";

    /**
     * No validation is done: an unknown id still yields a Format, and its message lookups use that
     * id as given.
     */
    public static Format getFormat(String formatId) {
        return new Format(formatId);
    }

}

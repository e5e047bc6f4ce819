// Stand-in for the external cpp2xml C++ parser: its configuration, read from the reverse configuration
// file (<reverseConfig granularity=".."> with <files><file>, <includePaths><path>, <macros><macro name value>,
// <extensions><ignore> elements; README "C++ reverse configuration").
package cpp2xml;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReverseConfigModel {
    /** The files to parse, in order. */
    public final List<File> files = new ArrayList<>();

    /** Where included files are looked for, after the including file's own directory. */
    public final List<File> includePaths = new ArrayList<>();

    /** The macros defined before any file is read (name to value, the value may be empty). */
    public final Map<String, String> macros = new LinkedHashMap<>();

    /** Compiler extension keywords that are skipped, with the parenthesised group that may follow them. */
    public final Set<String> ignored = new LinkedHashSet<>();

    /** COMPLETE (members and operation bodies), STRUCTURAL (members) or SIMPLE (types only). */
    public String granularity = "COMPLETE";

    /**
     * Reads the configuration; null leaves the defaults (nothing to parse, complete granularity).
     */
    public void readOptions(InputStream in) throws Exception {
        if (in == null) {
            return;
        }
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        if (!root.getAttribute("granularity").isEmpty()) {
            this.granularity = root.getAttribute("granularity");
        }
        for (String text : texts(root, "file")) {
            this.files.add(new File(text));
        }
        for (String text : texts(root, "path")) {
            this.includePaths.add(new File(text));
        }
        this.ignored.addAll(texts(root, "ignore"));
        NodeList macros = root.getElementsByTagName("macro");
        for (int i = 0; i < macros.getLength(); i++) {
            Element m = (Element) macros.item(i);
            this.macros.put(m.getAttribute("name"), m.getAttribute("value"));
        }
    }

    private static List<String> texts(Element root, String tag) {
        List<String> res = new ArrayList<>();
        NodeList nodes = root.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            res.add(nodes.item(i).getTextContent().trim());
        }
        return res;
    }

    public int getFileNumber() {
        return this.files.size();
    }
}

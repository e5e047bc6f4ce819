// Stand-in for the external cpp2xml C++ parser: a small parser of C++ declarations (namespaces, classes,
// structs, unions, enums, bases, attributes, operations and their bodies; #define/#undef/#ifdef/#ifndef/
// #if defined/#else/#endif; includes looked up but not read) that writes what it finds as XML:
// <cpp2xml><file path><namespace name>, <class name kind><base name visibility>, <attribute name type
// visibility static>, <operation name visibility static virtual abstract const><return type/>
// <parameter name type passing/><body>..</body></operation>, <enum name><literal name value/>, and, for
// operations defined outside their class, <body owner="A::B" name="f">..</body> (README).
package cpp2xml;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class Driver {
    private static final Set<String> SPECIFIERS = Set.of("static", "virtual", "inline", "explicit", "mutable", "extern", "constexpr", "friend",
            "register", "typename");

    private List<String> tokens;

    private int pos;

    private XMLStreamWriter xml;

    private ReverseConfigModel config;

    /** Parses every configured file and writes the XML of their declarations. */
    public void translate(ReverseConfigModel model, OutputStream out, IReverseProgressBar progress) throws Exception {
        this.config = model;
        this.xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
        this.xml.writeStartDocument("UTF-8", "1.0");
        this.xml.writeStartElement("cpp2xml");
        int done = 0;
        for (File f : model.files) {
            progress.setMainText(f.getName());
            this.tokens = tokenize(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), f, progress);
            this.pos = 0;
            this.xml.writeStartElement("file");
            this.xml.writeAttribute("path", f.getPath());
            scope(null);
            this.xml.writeEndElement();
            progress.setValue(++done);
        }
        this.xml.writeEndElement();
        this.xml.writeEndDocument();
        this.xml.flush();
        progress.dispose();
    }

    /** Splits the text into tokens, running the preprocessor lines as it goes. */
    private List<String> tokenize(String text, File file, IReverseProgressBar progress) {
        String s = text;
        Map<String, String> macros = new HashMap<>(this.config.macros);
        Deque<boolean[]> conds = new ArrayDeque<>(); // {active, a branch was taken}
        List<String> res = new ArrayList<>();
        int i = 0;
        boolean lineStart = true;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\n') {
                lineStart = true;
                i++;
            } else if (Character.isWhitespace(c)) {
                i++;
            } else if (s.startsWith("//", i)) {
                i = s.indexOf('\n', i) < 0 ? s.length() : s.indexOf('\n', i);
            } else if (s.startsWith("/*", i)) {
                i = s.indexOf("*/", i + 2) < 0 ? s.length() : s.indexOf("*/", i + 2) + 2;
            } else if (c == '#' && lineStart) {
                int end = i;
                while (end < s.length() && s.charAt(end) != '\n') {
                    end += s.charAt(end) == '\\' ? 2 : 1;
                }
                String[] w = s.substring(i + 1, Math.min(end, s.length())).replaceAll("/\\*.*?\\*/|//.*", "").replace("\\\n", " ").trim().split("\\s+", 3);
                boolean active = conds.isEmpty() || conds.peek()[0];
                switch (w[0]) {
                case "ifdef", "ifndef" -> {
                    boolean v = active && macros.containsKey(w[1]) == w[0].equals("ifdef");
                    conds.push(new boolean[] { v, v, active });
                }
                case "if" -> {
                    boolean v = active && condition(w, macros);
                    conds.push(new boolean[] { v, v, active });
                }
                case "elif", "else" -> {
                    if (!conds.isEmpty()) {
                        boolean[] top = conds.peek();
                        top[0] = top[2] && !top[1] && (w[0].equals("else") || condition(w, macros));
                        top[1] |= top[0];
                    }
                }
                case "endif" -> conds.poll();
                case "define" -> {
                    if (active) {
                        // a function-like macro is known (#ifdef) but not replaced
                        macros.put(w[1].replaceAll("\\(.*", ""), w[1].contains("(") ? null : w.length > 2 ? w[2] : "");
                    }
                }
                case "undef" -> macros.remove(w[1]);
                case "include" -> {
                    if (active) {
                        progress.setIncludeText(include(w[1], file));
                    }
                }
                default -> {
                }
                }
                i = end;
            } else {
                lineStart = false;
                int start = i;
                if (Character.isJavaIdentifierStart(c)) {
                    while (i < s.length() && Character.isJavaIdentifierPart(s.charAt(i))) {
                        i++;
                    }
                } else if (Character.isDigit(c)) {
                    while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '.')) {
                        i++;
                    }
                } else if (c == '"' || c == '\'') {
                    i++;
                    while (i < s.length() && s.charAt(i) != c) {
                        i += s.charAt(i) == '\\' ? 2 : 1;
                    }
                    i++;
                } else {
                    i += s.startsWith("::", i) ? 2 : 1;
                }
                String t = s.substring(start, Math.min(i, s.length()));
                if (!conds.isEmpty() && !conds.peek()[0]) {
                    continue;
                }
                if (this.config.ignored.contains(t) || "".equals(macros.get(t))) {
                    // an extension keyword or a macro defined empty: gone, with its (...) group
                    while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                        i++;
                    }
                    if (i < s.length() && s.charAt(i) == '(') {
                        for (int depth = 0; i < s.length(); i++) {
                            depth += s.charAt(i) == '(' ? 1 : s.charAt(i) == ')' ? -1 : 0;
                            if (depth == 0) {
                                i++;
                                break;
                            }
                        }
                    }
                    continue;
                }
                String value = macros.get(t);
                if (value != null && Character.isJavaIdentifierStart(t.charAt(0)) && !value.matches(".*\\b" + t + "\\b.*")) {
                    // an object-like macro: its value is read in its place
                    s = s.substring(0, start) + ' ' + value + ' ' + s.substring(i);
                    i = start;
                    continue;
                }
                res.add(t);
            }
        }
        return res;
    }

    /** The value of an #if / #elif line: [!]name, [!]defined(name) or a number. */
    private static boolean condition(String[] w, Map<String, String> macros) {
        String e = String.join(" ", w).substring(w[0].length()).trim();
        boolean neg = e.startsWith("!");
        String name = e.replaceAll("[!()]|defined", "").trim();
        return name.matches("\\w+") && !name.matches("\\d+") ? (macros.containsKey(name) && !"0".equals(macros.get(name))) != neg : !e.equals("0");
    }

    /** Where an included file is found: beside the including file, then in the include paths. */
    private String include(String spec, File file) {
        String name = spec.replaceAll("[\"<>]", "");
        List<File> dirs = new ArrayList<>();
        dirs.add(file.getAbsoluteFile().getParentFile());
        dirs.addAll(this.config.includePaths);
        for (File d : dirs) {
            if (new File(d, name).isFile()) {
                return new File(d, name).getPath();
            }
        }
        return name + " (not found)";
    }

    private String peek() {
        return this.pos < this.tokens.size() ? this.tokens.get(this.pos) : "";
    }

    private String at(int offset) {
        return this.pos + offset < this.tokens.size() ? this.tokens.get(this.pos + offset) : "";
    }

    private String next() {
        return this.pos < this.tokens.size() ? this.tokens.get(this.pos++) : "";
    }

    /** Skips a balanced group starting at the current token (an open bracket) and returns its inner text. */
    private String skipGroup(String open, String close) {
        StringBuilder sb = new StringBuilder();
        int depth = 0;
        while (this.pos < this.tokens.size()) {
            String t = next();
            depth += t.equals(open) ? 1 : t.equals(close) ? -1 : 0;
            if (depth == 0) {
                break;
            }
            if (depth > 1 || !t.equals(open)) {
                append(sb, t);
            }
        }
        return sb.toString();
    }

    /** The declarations of a namespace (className null) or of a class body, up to its closing brace. */
    private void scope(String className) throws XMLStreamException {
        String visibility = className == null ? "public" : className.startsWith("class ") ? "private" : "public";
        while (this.pos < this.tokens.size() && !peek().equals("}")) {
            String t = peek();
            if (t.equals(";")) {
                next();
            } else if (className != null && (t.equals("public") || t.equals("protected") || t.equals("private")) && at(1).equals(":")) {
                visibility = next();
                next();
            } else if (t.equals("namespace")) {
                next();
                String name = peek().equals("{") ? "" : next();
                while (!peek().equals("{") && !peek().equals(";") && !peek().isEmpty()) {
                    next();
                }
                if (next().equals("{")) {
                    this.xml.writeStartElement("namespace");
                    this.xml.writeAttribute("name", name);
                    scope(null);
                    next();
                    this.xml.writeEndElement();
                }
            } else if (t.equals("extern") && at(1).startsWith("\"")) {
                next();
                next();
                if (peek().equals("{")) {
                    next();
                    scope(null);
                    next();
                }
            } else if (t.equals("template")) {
                next();
                skipGroup("<", ">");
            } else if (t.equals("using") || t.equals("typedef") || t.equals("friend") || t.equals("static_assert")) {
                skipStatement();
            } else if (t.equals("class") || t.equals("struct") || t.equals("union")) {
                classOrVariable(visibility);
            } else if (t.equals("enum")) {
                enumeration(visibility);
            } else {
                member(className, visibility);
            }
        }
    }

    private void skipStatement() {
        while (this.pos < this.tokens.size() && !peek().equals(";")) {
            if (peek().equals("{")) {
                skipGroup("{", "}");
            } else {
                next();
            }
        }
        next();
    }

    private void classOrVariable(String visibility) throws XMLStreamException {
        int start = this.pos;
        String kind = next();
        String name = "";
        while (!peek().equals("{") && !peek().equals(":") && !peek().equals(";") && !peek().isEmpty()) {
            String t = next();
            if (!t.equals("final") && !t.equals("::") && Character.isJavaIdentifierStart(t.charAt(0))) {
                name = t;
            } else if (t.equals("<") || t.equals("(") || t.equals("*") || t.equals("&")) {
                break;
            }
        }
        if (!peek().equals("{") && !peek().equals(":")) {
            // a forward declaration, or a variable of an elaborated type
            this.pos = start;
            skipStatement();
            return;
        }
        this.xml.writeStartElement("class");
        this.xml.writeAttribute("name", name);
        this.xml.writeAttribute("kind", kind);
        this.xml.writeAttribute("visibility", visibility);
        if (next().equals(":")) {
            while (!peek().equals("{") && !peek().isEmpty()) {
                String baseVisibility = kind.equals("class") ? "private" : "public";
                StringBuilder base = new StringBuilder();
                while (!peek().equals(",") && !peek().equals("{") && !peek().isEmpty()) {
                    String t = next();
                    if (t.equals("public") || t.equals("protected") || t.equals("private")) {
                        baseVisibility = t;
                    } else if (t.equals("<")) {
                        this.pos--;
                        append(base, "<" + skipGroup("<", ">") + ">");
                    } else if (!t.equals("virtual")) {
                        append(base, t);
                    }
                }
                if (peek().equals(",")) {
                    next();
                }
                this.xml.writeEmptyElement("base");
                this.xml.writeAttribute("name", base.toString());
                this.xml.writeAttribute("visibility", baseVisibility);
            }
            next();
        }
        scope(kind + " " + name);
        next();
        this.xml.writeEndElement();
        skipStatement();
    }

    private void enumeration(String visibility) throws XMLStreamException {
        int start = this.pos;
        next();
        if (peek().equals("class") || peek().equals("struct")) {
            next();
        }
        String name = peek().equals("{") || peek().equals(":") ? "" : next();
        while (!peek().equals("{") && !peek().equals(";") && !peek().isEmpty()) {
            next();
        }
        if (!peek().equals("{")) {
            this.pos = start;
            skipStatement();
            return;
        }
        next();
        this.xml.writeStartElement("enum");
        this.xml.writeAttribute("name", name);
        this.xml.writeAttribute("visibility", visibility);
        while (!peek().equals("}") && !peek().isEmpty()) {
            String literal = next();
            StringBuilder value = new StringBuilder();
            if (peek().equals("=")) {
                next();
                while (!peek().equals(",") && !peek().equals("}") && !peek().isEmpty()) {
                    append(value, next());
                }
            }
            if (peek().equals(",")) {
                next();
            }
            this.xml.writeEmptyElement("literal");
            this.xml.writeAttribute("name", literal);
            this.xml.writeAttribute("value", value.toString());
        }
        next();
        this.xml.writeEndElement();
        skipStatement();
    }

    /** An attribute or an operation (declared or defined); at namespace level, only bodies of class operations. */
    private void member(String className, String visibility) throws XMLStreamException {
        List<String> head = new ArrayList<>();
        List<List<String>> params = null;
        List<String> after = new ArrayList<>();
        String body = null;
        while (this.pos < this.tokens.size()) {
            String t = peek();
            if (t.equals(";") || t.equals("}")) {
                break;
            } else if (t.equals("{")) {
                body = skipGroup("{", "}");
                break;
            } else if (t.equals("(") && params == null && !head.contains("=")) {
                params = parameters(skipGroupTokens("(", ")"));
            } else if (t.equals("<") && params == null && !head.contains("operator")) {
                head.add("<" + skipGroup("<", ">") + ">");
            } else if (t.equals(":") && params != null) {
                // constructor initialisers: up to the body
                while (!peek().equals("{") && !peek().isEmpty()) {
                    next();
                }
            } else {
                (params == null ? head : after).add(next());
            }
        }
        if (peek().equals(";")) {
            next();
        }
        String kindOfScope = className == null ? "" : className.substring(className.indexOf(' ') + 1);
        if (params != null) {
            operation(className, kindOfScope, visibility, head, params, after, body);
        } else if (className != null && !head.isEmpty()) {
            attributes(visibility, head);
        }
    }

    private void operation(String className, String cls, String visibility, List<String> head, List<List<String>> params, List<String> after, String body)
            throws XMLStreamException {
        int n = head.size() - 1;
        if (n < 0) {
            return;
        }
        String name = head.get(n);
        int k = head.lastIndexOf("operator");
        if (k >= 0) {
            name = String.join("", head.subList(k, head.size()));
            n = k;
        } else if (n > 0 && head.get(n - 1).equals("~")) {
            name = "~" + name;
            n--;
        }
        // A::B::f: the qualified owner
        StringBuilder owner = new StringBuilder();
        while (n >= 2 && head.get(n - 1).equals("::")) {
            owner.insert(0, owner.length() == 0 ? head.get(n - 2) : head.get(n - 2) + "::");
            n -= 2;
        }
        List<String> type = new ArrayList<>(head.subList(0, n));
        boolean isStatic = type.remove("static");
        boolean isVirtual = type.remove("virtual");
        type.removeIf(SPECIFIERS::contains);
        if (className == null || owner.length() > 0) {
            if (owner.length() > 0 && body != null && this.config.granularity.equals("COMPLETE")) {
                this.xml.writeStartElement("body");
                this.xml.writeAttribute("owner", owner.toString());
                this.xml.writeAttribute("name", name);
                this.xml.writeCharacters(body);
                this.xml.writeEndElement();
            }
            return;
        }
        if (this.config.granularity.equals("SIMPLE")) {
            return;
        }
        this.xml.writeStartElement("operation");
        this.xml.writeAttribute("name", name);
        this.xml.writeAttribute("visibility", visibility);
        this.xml.writeAttribute("static", String.valueOf(isStatic));
        this.xml.writeAttribute("virtual", String.valueOf(isVirtual || after.contains("override")));
        this.xml.writeAttribute("abstract", String.valueOf(String.join(" ", after).contains("= 0")));
        this.xml.writeAttribute("const", String.valueOf(after.contains("const")));
        String returned = text(type);
        if (!returned.isEmpty() && !returned.equals("void") && !name.equals(cls) && !name.startsWith("~")) {
            this.xml.writeEmptyElement("return");
            this.xml.writeAttribute("type", returned);
        }
        for (List<String> p : params) {
            p.removeIf(SPECIFIERS::contains);
            int eq = p.indexOf("=");
            List<String> decl = eq < 0 ? p : p.subList(0, eq);
            if (decl.isEmpty() || decl.equals(List.of("void")) || decl.equals(List.of("..."))) {
                continue;
            }
            String last = decl.get(decl.size() - 1);
            boolean named = decl.size() > 1 && Character.isJavaIdentifierStart(last.charAt(0)) && !decl.get(decl.size() - 2).equals("::")
                    && !(decl.size() == 2 && (decl.get(0).equals("unsigned") || decl.get(0).equals("const") || decl.get(0).equals("signed")));
            String ptype = text(named ? decl.subList(0, decl.size() - 1) : decl);
            this.xml.writeEmptyElement("parameter");
            this.xml.writeAttribute("name", named ? last : "p" + (params.indexOf(p) + 1));
            this.xml.writeAttribute("type", ptype);
            this.xml.writeAttribute("passing", (ptype.endsWith("&") || ptype.endsWith("*")) && !ptype.startsWith("const") ? "inout" : "in");
        }
        if (body != null && this.config.granularity.equals("COMPLETE")) {
            this.xml.writeStartElement("body");
            this.xml.writeCharacters(body);
            this.xml.writeEndElement();
        }
        this.xml.writeEndElement();
    }

    private void attributes(String visibility, List<String> head) throws XMLStreamException {
        if (this.config.granularity.equals("SIMPLE")) {
            return;
        }
        boolean isStatic = head.contains("static");
        List<String> base = new ArrayList<>();
        List<String> declarator = new ArrayList<>();
        boolean first = true;
        boolean init = false;
        head.add(",");
        for (String t : head) {
            if (t.equals(",")) {
                int k = declarator.size() - 1;
                while (k >= 0 && !Character.isJavaIdentifierStart(declarator.get(k).charAt(0))) {
                    k--;
                }
                if (k < 0) {
                    return;
                }
                String pointers = "";
                for (int j = k - 1; j >= 0 && (declarator.get(j).equals("*") || declarator.get(j).equals("&")); j--) {
                    pointers = declarator.get(j) + pointers;
                }
                if (first) {
                    base.addAll(declarator.subList(0, k));
                    base.removeIf(SPECIFIERS::contains);
                    while (!base.isEmpty() && (base.get(base.size() - 1).equals("*") || base.get(base.size() - 1).equals("&"))) {
                        base.remove(base.size() - 1);
                    }
                    first = false;
                }
                this.xml.writeEmptyElement("attribute");
                this.xml.writeAttribute("name", declarator.get(k));
                this.xml.writeAttribute("type", text(base) + pointers);
                this.xml.writeAttribute("visibility", visibility);
                this.xml.writeAttribute("static", String.valueOf(isStatic));
                declarator.clear();
                init = false;
            } else if (t.equals("=") || t.equals("[")) {
                init = true;
            } else if (!init) {
                declarator.add(t);
            }
        }
    }

    private List<String> skipGroupTokens(String open, String close) {
        List<String> res = new ArrayList<>();
        int depth = 0;
        while (this.pos < this.tokens.size()) {
            String t = next();
            depth += t.equals(open) ? 1 : t.equals(close) ? -1 : 0;
            if (depth == 0) {
                break;
            }
            if (depth > 1 || !t.equals(open)) {
                res.add(t);
            }
        }
        return res;
    }

    /** Splits parameter tokens at the commas outside brackets. */
    private static List<List<String>> parameters(List<String> tokens) {
        List<List<String>> res = new ArrayList<>();
        List<String> cur = new ArrayList<>();
        int depth = 0;
        for (String t : tokens) {
            depth += t.equals("<") || t.equals("(") ? 1 : t.equals(">") || t.equals(")") ? -1 : 0;
            if (t.equals(",") && depth == 0) {
                res.add(cur);
                cur = new ArrayList<>();
            } else {
                cur.add(t);
            }
        }
        if (!cur.isEmpty()) {
            res.add(cur);
        }
        return res;
    }

    /** Tokens as C++ text: a space between two words only. */
    private static String text(List<String> tokens) {
        StringBuilder sb = new StringBuilder();
        for (String t : tokens) {
            append(sb, t);
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String t) {
        if (sb.length() > 0 && Character.isJavaIdentifierPart(sb.charAt(sb.length() - 1)) && Character.isJavaIdentifierPart(t.charAt(0))) {
            sb.append(' ');
        }
        sb.append(t);
    }
}

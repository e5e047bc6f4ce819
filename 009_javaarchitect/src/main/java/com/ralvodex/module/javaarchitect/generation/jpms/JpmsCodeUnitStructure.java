/*
 * Builds the text of a Java module declaration from model elements and hand-written clause
 * strings. Four nested zone classes collect exports, opens, requires and services entries. Each
 * zone's generate call turns its entries into sorted, deduplicated clause lines, and the exports,
 * opens and provides zones parse manual expressions through a shared regex-based ManualParser.
 * Free text goes into header, main and footer buffers through appendInZone. save then writes
 * header, the computed import zone, main and footer, in that order, to a file in the charset given
 * at construction.
 */
package com.ralvodex.module.javaarchitect.generation.jpms;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.AbstractCodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ImportZone;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.generation.utils.JavaPackageNameComparator;
import com.ralvodex.module.javaarchitect.generation.utils.Sys;

import java.io.IOException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.CompletionException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Package;

/**
 * Holds one instance of each zone; callers reach them through the getters and fill them before
 * calling their generate methods.
 */
public class JpmsCodeUnitStructure extends AbstractCodeUnitStructure {

	/**
	 * Collects plain and qualified exports, either as model packages and modules or as raw
	 * strings; qualified model entries stay in exportTo until generate copies them into
	 * manualExportTo as names.
	 */
	static class ExportZone {
	    final Collection<String> manualExport = new ArrayList<>();
	    final Collection<Package> export = new ArrayList<>();
        final Map<Package,Collection<JpmsModule>> exportTo = new HashMap<>();
        final Map<String,Collection<String>> manualExportTo = new HashMap<>();
        private final static ManualParser manualParser = new ManualParser("exports","to");
        
		public void add(Package from, JpmsModule to) {
			this.exportTo.computeIfAbsent(from, k -> new ArrayList<>()).add(to);
		}

		public void add(Package from) {
			this.export.add(from);
		}

		/**
		 * Accepts "exports a.b", "a.b" or "exports a.b to m1, m2", with an optional trailing
		 * semicolon. Text that does not match raises MalformedURLException.
		 */
		public void addManualExpr(String exportExpr) throws MalformedURLException {
			manualParser.parse(exportExpr, 
					from -> this.addManual(from), 
					(from,to) -> this.addManual(from, to));
		}
		
		public void addManual(String from, String to) {
			this.manualExportTo.computeIfAbsent(from, k -> new ArrayList<>()).add(to);
		}

		public void addManual(String from) {
			this.manualExport.add(from);
		}

		/**
		 * Returns simple exports first, then qualified ones, joined by a line break. Because each
		 * clause already starts with Sys.EOL, a non-empty simple block and a qualified block end
		 * up separated by an empty line. Returns the empty string when nothing was added.
		 */
		public String generate(INamespaceSolver nsSolver) {
		    final StringJoiner j = new StringJoiner(Sys.EOL);

		    // Folds each model pair into manualExportTo as strings, so both kinds share the
		    // qualified output. This runs on every call, so a second call appends the same targets
		    // again; the distinct step further down keeps the text unchanged.
		    for (Map.Entry<Package,Collection<JpmsModule>> en : this.exportTo.entrySet()) {
		        final String fromStr = nsSolver.getFullName(en.getKey());
		        for (JpmsModule to : en.getValue()) {
		            this.addManual(fromStr, to.computeJavaName());
		        }
		    }

		    // Packages resolving to null or empty are dropped by resolve. Sorting before distinct
		    // makes a name given both as a package and as a string appear once, e.g. a.b twice
		    // gives one "exports a.b;".
		    final String s = Stream.concat(
		            resolve(this.export, nsSolver), 
		            this.manualExport.stream())
		            .sorted(JavaPackageNameComparator.INSTANCE)
		            .distinct()
		            .map(clause -> Sys.EOL + "exports " + clause + ";")
		            .collect(Collectors.joining());
		    if (!s.isEmpty()) {
		        j.add(s);
		    }
		    
		    // Qualified clauses come out in HashMap iteration order, not sorted by source package;
		    // only the targets inside one clause are sorted and deduplicated.
		    StringBuilder ss = new StringBuilder();
		    for (Map.Entry<String,Collection<String>> en : this.manualExportTo.entrySet()) {
		        final String h = Sys.EOL + "exports " + en.getKey() + " to ";
		        ss.append(prettyPrintClauses(h,
                        en.getValue().stream()
                        .sorted(JavaPackageNameComparator.INSTANCE)
                        .distinct()));
		    }
		    if (ss.length()>0)
		        j.add(ss);
		    
            return j.toString();
		}

	}

	/**
	 * Parses a clause of the form "[verb] name [toKeyword t1, t2...] [;]" where each name is a
	 * dotted sequence of Java identifiers; verb and keyword are regex-quoted so they match
	 * literally.
	 */
	static class ManualParser {
	    private static String javaIdRegex = "\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*";
	    private static String javaNsRegex = "("+javaIdRegex+"(\\."+javaIdRegex+")*)"; // (a.b.c)

        private final Pattern manualPattern;;
        
	    public ManualParser(String verb, String toKeyword) {
	        super();
	        String qverb = Pattern.quote(verb);
	        String qto = Pattern.quote(toKeyword);
            // Group from takes the dotted name; group to captures everything after the keyword
            // made of identifier characters, dots, whitespace or commas, so "exports a.b to m1,
            // m2;" yields from "a.b" and to " m1, m2". A semicolon inside the target list makes
            // the whole match fail.
            this.manualPattern = Pattern.compile("\\s*(?:"+qverb+"\\s+)?(?<from>"+javaNsRegex+")(?:\\s+"+qto+"(?<to>\\s+[\\p{javaJavaIdentifierPart}\\.\\s,]+))?\\s*;?\\s*");
        }

        /**
         * Calls simpleConsumer with the name when no target list is present, otherwise
         * fromToConsumer with each listed target; input that does not match raises
         * MalformedURLException naming the pattern.
         */
        public void parse(String expr, Consumer<String> simpleConsumer, BiConsumer<String,String> fromToConsumer) throws MalformedURLException {
            Matcher m = this.manualPattern.matcher(expr);
            if (m.matches()) {
                String from = m.group("from");
                String toExpr = m.group("to");
                if (toExpr != null) {
                    // Splitting " m1, m2" on commas with surrounding whitespace gives " m1" and
                    // "m2", which trim to m1 and m2; an empty piece, as from "a,,b", fails the
                    // match below.
                    for (String aTarget : sepPattern.split(toExpr)) {
                        // Reuses m for the target, so from has to be read before this point. The
                        // whole trimmed target must be one dotted name, so "m1 m2" is rejected.
                        m = nsPattern.matcher(aTarget.trim());
                        if (!m.matches())
                            throw new MalformedURLException(aTarget + " does not match " + nsPattern.pattern());
                        do {
                            try {
                                fromToConsumer.accept(from, m.group(1));
                            } catch (CompletionException e) {
                                // A CompletionException from the consumer is rethrown as
                                // MalformedURLException with the original as cause, giving callers
                                // one checked type; other runtime exceptions pass through
                                // unchanged.
                                throw (MalformedURLException) new MalformedURLException(e.getLocalizedMessage()).initCause(e);
                            }
                        } while (m.find());
                    }
                } else {
                    simpleConsumer.accept(from);
                }
            } else
                throw new MalformedURLException(expr + " does not match " + this.manualPattern.pattern());
        }

        private static final Pattern nsPattern = Pattern.compile(javaNsRegex);

        private static final Pattern sepPattern = Pattern.compile("\\s*,\\s*");

	}
	
    /**
     * Same structure as ExportZone for opens clauses: unqualified opens from packages or strings,
     * and qualified ones keyed by source package name.
     */
    static class OpensZone {
        private final Collection<String> manualOpens = new ArrayList<>();
        private final Collection<Package> opens = new ArrayList<>();
        private final Map<Package,Collection<JpmsModule>> opensTo = new HashMap<>();
        private final Map<String,Collection<String>> manualOpensTo = new HashMap<>();
        private final static ManualParser manualParser = new ManualParser("opens","to");

        public void addOpensTo(Package from, JpmsModule to) {
            this.opensTo.computeIfAbsent(from, k -> new ArrayList<>()).add(to);
        }

        public void addOpens(Package from) {
            this.opens.add(from);
        }

        public void addManual(String from, String to) {
            this.manualOpensTo.computeIfAbsent(from, k -> new ArrayList<>()).add(to);
        }

        public void addManual(String from) {
            this.manualOpens.add(from);
        }

        /**
         * Same layout as ExportZone.generate. Here the model pairs are folded into manualOpensTo
         * after the simple block is built, which leaves the result the same because that block
         * reads only opens and manualOpens. Each call re-adds the pairs; distinct hides the
         * repeats.
         */
        public String generate(INamespaceSolver nsSolver) {
            final StringJoiner j = new StringJoiner(Sys.EOL);
            final String s = Stream
                    .concat(JpmsCodeUnitStructure.resolve(this.opens, nsSolver), this.manualOpens.stream())
                    .sorted(JavaPackageNameComparator.INSTANCE).distinct()
                    .map(clause -> Sys.EOL + "opens " + clause + ";").collect(Collectors.joining());
            if (!s.isEmpty())
                j.add(s);
            
            for (Map.Entry<Package,Collection<JpmsModule>> en : this.opensTo.entrySet()) {
                final String fromStr = nsSolver.getFullName(en.getKey());
                for (JpmsModule to : en.getValue()) {
                    this.addManual(fromStr, to.computeJavaName());
                }
            }
            
            StringBuilder ss = new StringBuilder();
            for (Map.Entry<String,Collection<String>> en : this.manualOpensTo.entrySet()) {
                final String h = Sys.EOL + "opens " + en.getKey() + " to ";
                ss.append(prettyPrintClauses(h,
                        en.getValue().stream()
                        .sorted(JavaPackageNameComparator.INSTANCE)
                        .distinct()));
            }
            if (ss.length()>0)
                j.add(ss);

            return j.toString();
        }

        public void addManualExpr(String opensExpr) throws MalformedURLException {
            manualParser.parse(opensExpr, 
                    from -> this.addManual(from), 
                    (from,to) -> this.addManual(from, to));
            
        }

    }

	/**
	 * Keeps requires clauses in two slot arrays: one whose lines are wrapped in $GENERATED marker
	 * comments, and one for user entries. Within an array each slot holds one combination of
	 * static, transitive and generated flags.
	 */
	static class RequiresZone {
		/**
		 * Eight slots cover every value RequiresClause.index can return, 0 to 7.
		 */
		private final RequiresClause[] generatedRequires = new RequiresClause[8];
		private final RequiresClause[] userRequires = new RequiresClause[8];

		/**
		 * Accepts "requires static transitive a.b;", "transitive a.b" or "a.b", with modifiers in
		 * any order; the name allows only letters, digits and dots, so an underscore fails the
		 * match.
		 */
		private static final Pattern manualPattern = Pattern.compile(
		        "\\s*(?:requires\\s+)?" // 'requires' may be prefixed
		        + "(?:"
		              + "(?:"
		                + "(?<transitive>transitive)"
		                + "|(?<static>static)"
		              + ")\\s+"
		            + ")*" // 'static' or 'transitive' flags
				+ "(?<name>[\\p{Alnum}\\.]+)"
				+ "\\s*;?\\s*");

		/**
		 * Passes isGenerated false, so the entry lands in a user slot and prints with a plain ";"
		 * suffix.
		 */
		public void addManual(String ns, boolean isTransitive, boolean isStatic) {
			RequiresClause.get(this.userRequires, isTransitive, isStatic, false).manualRequires.add(ns);
		}

		public void addManualExpr(String rawLine) throws MalformedURLException {
			final Matcher m = manualPattern.matcher(rawLine);
			if (m.matches()) {
				this.addManual(m.group("name"), m.group("transitive")!=null, m.group("static")!=null);
			} else
				throw new MalformedURLException(rawLine+" does not match "+manualPattern.pattern());
		}
		
		/**
		 * Emits generated slots in index order inside a marker-comment block, then the user slots.
		 * The joiner is replaced by one holding just that block so user lines follow it; with no
		 * generated clauses there is no block. Example: one generated a.b and one user c.d give
		 * the start marker, the a.b requires line, the end marker, then "requires c.d;".
		 */
		public String generate() {
			StringJoiner j = new StringJoiner(Sys.EOL);

			for (RequiresClause requiresClause : this.generatedRequires) {
				if (requiresClause != null) {
					final String s = requiresClause.generate();
					if (!s.isEmpty())
						j.add(s);
				}
			}

			if (j.length() > 0) {
				final String prefix = "//$GENERATED: Automatically generated dependencies, any modification will be overwritten on generation." + j.toString()
						+ Sys.EOL + "//$GENERATED: End of generated dependencies";

				j = new StringJoiner(Sys.EOL);
				j.add(prefix);
			}

			for (RequiresClause requiresClause : this.userRequires) {
				if (requiresClause != null) {
					final String s = requiresClause.generate();
					if (!s.isEmpty())
						j.add(s);
				}
			}

			return j.toString();
		}

		/**
		 * isGenerated both picks the array and sets the slot's generated bit, so add(m, true,
		 * false, true) lands in generatedRequires[5] and prints with the "Generated by Modelio"
		 * comment.
		 */
		public void add(JpmsModule ns, boolean isTransitive, boolean isStatic, boolean isGenerated) {
			RequiresClause.get((isGenerated) ? this.generatedRequires : this.userRequires, isTransitive, isStatic, isGenerated).required.add(ns);
		}

		/**
		 * Uses the generated array but a slot without the generated bit, so the line sits inside
		 * the marker block yet ends with a plain ";"; static alone gives slot 2.
		 */
		public void addGenerated(String ns, boolean isTransitive, boolean isStatic) {
			RequiresClause.get(this.generatedRequires, isTransitive, isStatic, false).manualRequires.add(ns);
		}

		private static class RequiresClause {
			private final boolean isStatic;
			private final boolean isTransitive;
			final boolean isGenerated;
			final Collection<String> manualRequires = new ArrayList<>();
			final Collection<JpmsModule> required = new ArrayList<>();

			public RequiresClause(boolean isTransitive, boolean isStatic, boolean isGenerated) {
				this.isTransitive = isTransitive;
				this.isStatic = isStatic;
				this.isGenerated = isGenerated;
			}

			/**
			 * Packs the flags as bits, static 2, transitive 4, generated 1, so static plus
			 * transitive plus generated gives 7.
			 */
			private static int index(boolean isTransitive, boolean isStatic, boolean isGenerated) {
				return (isStatic ? 2 : 0) + (isTransitive ? 4 : 0) + (isGenerated ? 1 : 0);
			}

			/**
			 * Creates the slot on first use and returns the same instance afterwards, so all names
			 * with equal flags in one array share one clause.
			 */
			public static RequiresClause get(RequiresClause[] array, boolean isTransitive, boolean isStatic, boolean isGenerated) {
				final int index = index(isTransitive, isStatic, isGenerated);
				RequiresClause clause = array[index];
				if (clause == null) {
					clause = new RequiresClause(isTransitive, isStatic, isGenerated);
					array[index] = clause;
				}
				return clause;
			}

			/**
			 * static is always written before transitive, whatever order the manual text used.
			 */
			private String generatePrefix() {
				final StringBuilder s = new StringBuilder(Sys.EOL + "requires");
				if (this.isStatic)
					s.append(" static");
				if (this.isTransitive)
					s.append(" transitive");
				return s.toString();
			}

			private String generateSuffix() {
				if (this.isGenerated)
					return "; // Generated by Modelio";
				else
					return ";";
			}

			/**
			 * Merges resolved module names and string names, sorts and deduplicates them, one line
			 * per name each starting with Sys.EOL; modules whose Java name is null or empty are
			 * skipped. An empty slot yields an empty string.
			 */
			public String generate() {
				final String prefix = generatePrefix();
				final String suffix = generateSuffix();
				return Stream.concat(
						JpmsCodeUnitStructure.resolveModules(this.required), 
						this.manualRequires.stream())
						.sorted(JavaPackageNameComparator.INSTANCE)
						.distinct()
						.map(clause -> prefix + " " + clause + suffix)
						.collect(Collectors.joining());
			}
		}

	}

	

    /**
     * Collects uses clauses and provides-with clauses, each from model classes or from strings.
     */
    static class ServicesZone {

        private final Collection<String> manualUses = new ArrayList<>();
        private final Collection<GeneralClass> uses = new ArrayList<>();
        
        private final Map<GeneralClass, Collection<GeneralClass>> providesWith = new HashMap<>();
        private final Map<String, Collection<String>> manualProvidesWith = new HashMap<>();
        private static final ManualParser manualProvidesParser = new ManualParser("provides", "with");

        public void addUse(GeneralClass used) {
            this.uses.add(used);
        }

        public void addManualUse(String used) {
            this.manualUses.add(used);
        }

        public void addProvides(GeneralClass provided, GeneralClass implementation) {
            this.providesWith.computeIfAbsent(provided, k -> new ArrayList<>()).add(implementation);
        }

        public void addManualProvides(String provided, String implementation) {
            this.manualProvidesWith.computeIfAbsent(provided, k -> new ArrayList<>()).add(implementation);
        }

        /**
         * A provides expression needs a with list; without one the simple consumer throws
         * IllegalArgumentException, which the parser does not convert, so callers may see that or
         * MalformedURLException.
         */
        public void addManualProvidesWithExpr(String providesExpr) throws MalformedURLException {
            manualProvidesParser.parse(providesExpr, 
                    from -> { throw new IllegalArgumentException(from + " provided with no implementation"); }, 
                    (from,to) -> this.addManualProvides(from, to));
            
        }

        /**
         * Layout matches the exports zone: sorted uses lines, then provides clauses with sorted,
         * deduplicated, aligned implementations. Both service and implementation names come from
         * nsSolver.getFullName, and each call re-adds the model pairs to manualProvidesWith.
         */
        public String generate(INamespaceSolver nsSolver) {
            final StringJoiner j = new StringJoiner(Sys.EOL);
            final String s = Stream
                    .concat(JpmsCodeUnitStructure.resolve(this.uses, nsSolver), this.manualUses.stream())
                    .sorted(JavaPackageNameComparator.INSTANCE).distinct()
                    .map(clause -> Sys.EOL + "uses " + clause + ";")
                    .collect(Collectors.joining());
            if (!s.isEmpty())
                j.add(s);
            
            for (Map.Entry<GeneralClass,Collection<GeneralClass>> en : this.providesWith.entrySet()) {
                final String fromStr = nsSolver.getFullName(en.getKey());
                for (GeneralClass to : en.getValue()) {
                    this.addManualProvides(fromStr, nsSolver.getFullName(to));
                }
            }
            
            StringBuilder ss = new StringBuilder();
            for (Map.Entry<String,Collection<String>> en : this.manualProvidesWith.entrySet()) {
                final String h = Sys.EOL + "provides " + en.getKey() + " with ";
                ss.append(prettyPrintClauses(h,
                        en.getValue().stream()
                        .sorted(JavaPackageNameComparator.INSTANCE)
                        .distinct()));
            }
            if (ss.length()>0)
                j.add(ss);

            return j.toString();
        }

    }

	/**
	 * Joins clauses with a separator of a comma, a newline and header.length()-2 spaces, then ends
	 * with ";". For a 16-character header the separator is ",\n" plus 14 spaces. A header shorter
	 * than two characters would make the array writes throw.
	 */
	static private String prettyPrintClauses(String header, Stream<String> clauses) {
		final char[] indent = new char[header.length()];
		Arrays.fill(indent, ' ');
		indent[0] = ',';
		indent[1] = '\n';
		final String sindent = new String(indent);
		return header + clauses.collect(Collectors.joining(sindent)) + ";";
	}


	/**
	 * Maps each element to its full name through the solver and drops null or empty names, so an
	 * unresolved element produces no clause.
	 */
	private static Stream<String> resolve(Collection<? extends NameSpace> col, INamespaceSolver nsSolver) {
		return col.stream().map(elt -> nsSolver.getFullName(elt))
				.filter(namespace -> namespace != null && !namespace.isEmpty());
	}

    /**
     * Same filtering, using each module's computed Java name.
     */
    private static Stream<String> resolveModules(Collection<? extends JpmsModule> col) {
        return col.stream().map(elt -> elt.computeJavaName())
                .filter(namespace -> namespace != null && !namespace.isEmpty());
    }

	private final ExportZone exportZone = new ExportZone();
	private final StringBuilder footerZone = new StringBuilder();
	private final StringBuilder headerZone = new StringBuilder();
	private final ImportZone importZone = new ImportZone();

	private final StringBuilder mainZone = new StringBuilder();

    private final OpensZone opensZone = new OpensZone();

    private final RequiresZone requiresZone = new RequiresZone();

    private final ServicesZone servicesZone = new ServicesZone();
    /**
     * Used by save to encode the output file.
     */
    private Charset charset;

	public JpmsCodeUnitStructure(Charset charset) {
        this.charset = charset;
	}
	
	/**
	 * Appends the text indented; the private overload routes it to the zone.
	 */
	@Override
	public void appendInZone(String text, ICodeUnitStructure.CodeUnitZone zone) {
		this.appendInZone(text, zone, true);
	}

	public ExportZone getExportZone() {
		return this.exportZone;
	}

	@Override
	public ImportZone getImportZone() {
		return this.importZone;
	}

	@Override
	public String getMainZoneContent() {
		return this.mainZone.toString();
	}
	
    public OpensZone getOpensZone() {
        return this.opensZone;
    }

    public RequiresZone getRequiresZone() {
        return this.requiresZone;
    }

    public ServicesZone getServicesZone() {
        return this.servicesZone;
    }
    
	/**
	 * Writes the four parts in order and closes the writer through try-with-resources even when an
	 * append fails; the import zone text is computed at save time from nsSolver.
	 */
	@Override
	public void save(Path outputPath, INamespaceSolver nsSolver) throws IOException {
		try (Writer out = Files.newBufferedWriter(outputPath, this.charset)) {
			out.append(this.headerZone);
			out.append(this.importZone.computeImportZone(nsSolver));
			out.append(this.mainZone);
			out.append(this.footerZone);
		}
	}

	/**
	 * Adds one line break to the zone without indentation.
	 */
	@Override
	public void appendSeparatorInZone(ICodeUnitStructure.CodeUnitZone zone) {
		this.appendInZone(Sys.EOL, zone, false);
	}

	/**
	 * Only HEADER, MAIN and FOOTER are accepted; any other zone throws IllegalArgumentException,
	 * after the text has already been indented.
	 */
	private void appendInZone(String text, ICodeUnitStructure.CodeUnitZone zone, boolean indent) {
		final String toAppend = (indent) ? indent(text) : text;
		switch (zone) {
		case HEADER:
			this.headerZone.append(toAppend);
			break;
		case MAIN:
			this.mainZone.append(toAppend);
			break;
		case FOOTER:
			this.footerZone.append(toAppend);
			break;
		default:
			throw new IllegalArgumentException(zone + " is not avaiable.");
		}
	}

}

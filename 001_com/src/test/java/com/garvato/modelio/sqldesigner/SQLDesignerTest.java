/*
 * Exercises the module end to end on a Host that loads it, with local MariaDB and PostgreSQL
 * servers holding a shop database for the reverse and script tests. All tests share one host,
 * module and model, set up once in start(), so each test makes its own package under Root with a
 * name no other test uses. Model changes go through inTransaction or the module's own commands.
 * SWT dialogs opened by a command are driven from display timers scheduled before the blocking
 * call. Generated scripts are run back on the servers between two drops of their tables.
 */
package com.garvato.modelio.sqldesigner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Relationship;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.utils.PMResourcesManager;
import com.garvato.modelio.sqldesigner.api.ConnectionData;
import com.garvato.modelio.sqldesigner.api.DiagramConfiguration;
import com.garvato.modelio.sqldesigner.api.Filter;
import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;
import com.garvato.modelio.sqldesigner.impl.SQLDesignerSession;
import com.garvato.modelio.sqldesigner.sqlgenerator.commande.SQLGeneratorCommand;
import com.garvato.modelio.sqldesigner.sqlgenerator.gui.SQLGeneratorData;
import com.garvato.modelio.sqldesigner.sqlreverse.SQLReverseFactory;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversCommand;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversService;
import com.garvato.modelio.sqldesigner.sqltable.commande.SQLDiagramCommand;
import com.garvato.modelio.sqldesigner.sqltable.commande.SQLDiagramContributor;
import com.garvato.modelio.sqldesigner.sqltable.commande.SQLDiagramCustomization;
import com.garvato.modelio.sqldesigner.sqltable.commande.tools.ForeignKeyDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.tools.ForeignKeyLinkDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.tools.ForeignPrimaryKeyDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.tools.ForeignPrimaryKeyLinkDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.tools.PrimaryKeyDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.commande.tools.TableDiagramCommande;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.ForeignPrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.MLDFactory;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.PrimaryKey;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.SQLColumn;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.Table;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.TableConstraint;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;
import com.garvato.modelio.sqldesigner.sqltable.utils.TMResourcesManager;
import com.garvato.modelio.sqldesigner.tablemodel.utils.TracabilityManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.host.DiagramService;
import org.modelio.host.EditionService;
import org.modelio.host.Host;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The SQLDesigner module as the host makes it. Its start stops at the licence check, so each job begins
 * behind it: the resource managers get the module as the start would give it after the check.
 */
class SQLDesignerTest {
    /**
     * The wizard test and the wrong-password test compare the URL the module builds from host,
     * port and database against this exact string, so its form must match.
     */
    static final String MARIADB = "jdbc:mariadb://127.0.0.1:3306/shop";

    static final String POSTGRESQL = "jdbc:postgresql://127.0.0.1:5432/shop";

    /**
     * Set once in start() and shared by every test.
     */
    static Host host;

    /**
     * What the host printed while starting, read by the licence test.
     */
    static String started;

    static SQLDesignerModule module;

    @BeforeAll
    static void start() throws Exception {
        // The host prints into this buffer so the start messages can be checked afterwards.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        module = (SQLDesignerModule) host.modules.get("SQLDesigner").module;
        // Every test below relies on these two calls, which give the resource managers the module
        // as start would after the licence check.
        TMResourcesManager.instance().setJMDAC(module);
        PMResourcesManager.instance().setJMDAC(module);
    }

    /**
     * The commit runs only when the step returns. An exception from the step propagates, and the
     * transaction is closed uncommitted.
     */
    static <T> T inTransaction(Supplier<T> step) {
        try (ITransaction t = module.getModuleContext().getModelingSession().createTransaction("test")) {
            T res = step.get();
            t.commit();
            return res;
        }
    }

    static Package newPackage(String name) throws Exception {
        // The package is made by a host action and then looked up by its path.
        host.action("new", "Package", "Root/" + name);
        return (Package) host.find("Root/" + name);
    }

    /**
     * Returns the first composition child of that class carrying the SQLDesigner stereotype, or
     * null, on which the callers' later calls fail.
     */
    static <T extends ModelElement> T child(ModelTree owner, Class<T> type, String stereotype) {
        for (MObject e : owner.getCompositionChildren()) {
            if (type.isInstance(e) && ((ModelElement) e).isStereotyped("SQLDesigner", stereotype)) {
                return type.cast(e);
            }
        }
        return null;
    }

    @Test
    void startIsRefusedByTheLicenceCheck() {
        // The start must have stopped at the licence check, so the host never started the module.
        assertTrue(started.contains("module SQLDesigner: not started"), started);
        assertTrue(started.contains("could not start: no licence"), started);
        assertEquals(ILicenseInfos.Status.NO_LICENSE, module.getLicenseInfos().getStatus());
    }

    @Test
    void startAfterTheLicenceCheckDeploysTheJdkModelComponent() throws Exception {
        // what start() does after checkLicense(): the resource managers have the module (start above), then these
        Method install = SQLDesignerSession.class.getDeclaredMethod("installJDKRamc");
        install.setAccessible(true);
        install.invoke(module.getLifeCycleHandler());
        module.registerContributions();
        List<String> components = new ArrayList<>();
        module.getModuleContext().getModelioServices().getModelComponentService().getModelComponents()
                .forEach(c -> components.add(c.getName() + " " + c.getVersion()));
        // Components are compared as name plus version, so the deployed JDK component must carry
        // exactly that version.
        assertTrue(components.contains("JDK 8.191.02"), components.toString());
    }

    @Test
    void diagramCommandMakesADatabaseWithItsDiagram() throws Exception {
        Package shop = newPackage("Diagrams");
        SQLDiagramCommand command = new SQLDiagramCommand();
        // A plain package is accepted. After the command, the new database is its child: MySQL,
        // named DataBase1, with its diagram opened first in the edition service.
        assertTrue(command.accept(List.of(shop), module));
        command.actionPerformed(List.of(shop), module);
        Package db = child(shop, Package.class, "DataBase");
        assertTrue(db.isStereotyped("SQLDesigner", "DataBaseMySQL"));
        assertEquals("DataBase1", db.getName());
        StaticDiagram diagram = child(db, StaticDiagram.class, "DataBaseDiagram");
        assertEquals(diagram, ((EditionService) module.getModuleContext().getModelioServices().getEditionService()).opened.get(0));
        // Making the database also deploys the MySQL types package at the model root.
        assertNotNull(host.find("Root/MySQL/VARCHAR"));
        assertTrue(command.accept(List.of(db), module));

        // the diagram wizard, registered as a started module does it, adds a diagram to a database
        module.registerContributions();
        DiagramService diagrams = (DiagramService) module.getModuleContext().getModelioServices().getDiagramService();
        // Takes the first contributor of the first registered list, which assumes this wizard is
        // the one registered there.
        SQLDiagramContributor wizard = (SQLDiagramContributor) diagrams.contributors.values().iterator().next().get(0);
        assertEquals("Database diagram", wizard.getLabel());
        // The wizard returns the new diagram, so the database then holds two diagrams.
        assertEquals(StaticDiagram.class, wizard.actionPerformed(db, "second", "").getMClass().getJavaInterface());
        assertEquals(2, db.getCompositionChildren().stream().filter(StaticDiagram.class::isInstance).count());
    }

    @Test
    void diagramWizardIsNotOfferedOnAnAttribute() throws Exception {
        Package shop = newPackage("WizardOwners");
        host.action("new", "Class", "Root/WizardOwners/Order");
        host.action("new", "Attribute", "Root/WizardOwners/Order/id");
        SQLDiagramContributor wizard = new SQLDiagramContributor();
        wizard.initialize(module);
        assertTrue(wizard.accept(shop));
        // The wizard accepts a package but refuses an attribute of a class.
        assertFalse(wizard.accept((ModelElement) host.find("Root/WizardOwners/Order/id")));
    }

    @Test
    void paletteAndToolsBuildTablesKeysAndLinks() throws Exception {
        PaletteRoot palette = new PaletteRoot();
        new SQLDiagramCustomization().fillPalette(palette);
        List<String> tools = new ArrayList<>();
        for (PaletteEntry drawer : palette.getChildren()) {
            for (PaletteEntry e : ((PaletteContainer) drawer).getChildren()) {
                tools.add(e.getLabel());
            }
        }
        // Drawers are flattened in order, so the assertion fixes both which tools appear and their
        // order.
        assertEquals(List.of("Select", "Marquee", "TableDiagramCommande", "PrimaryKeyDiagramCommande", "DataBaseAttributeDiagramCommande",
                "ForeignKeyDiagramCommande", "ForeignPrimaryKeyDiagramCommande", "ForeignKeyLinkDiagramCommande", "ForeignPrimaryKeyLinkDiagramCommande",
                "TableConstraintDiagramCommande", "CREATE_DRAWING_TEXT", "CREATE_DRAWING_NOTE", "CREATE_DRAWING_IMAGE", "CREATE_DRAWING_RECTANGLE",
                "CREATE_DRAWING_ELLIPSE", "CREATE_DRAWING_LINE"), tools);

        Package owner = newPackage("Tools");
        // Each creation runs in its own transaction, so later steps see it committed.
        DataBase db = inTransaction(() -> MLDFactory.createDataBase(owner, SQLTYPE.Postgre));
        StaticDiagram diagram = inTransaction(() -> MLDFactory.createDataBaseDiagram(db)).getElement();
        IDiagramHandle h = module.getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(diagram);
        TableDiagramCommande tableTool = new TableDiagramCommande();
        tableTool.initialize(module, java.util.Map.of());
        // The database is unmasked on the diagram to get a graphic to drop tables on.
        IDiagramGraphic dbGraphic = h.unmask(db.getElement(), 0, 0).get(0);
        assertTrue(tableTool.acceptElement(h, dbGraphic));
        tableTool.actionPerformed(h, dbGraphic, new Rectangle(10, 10, 200, 100));
        tableTool.actionPerformed(h, dbGraphic, new Rectangle(300, 10, 200, 100));
        List<Table> tables = db.getTables();
        // Tables are named by creation order: Table1, then Table2.
        assertEquals(List.of("Table1", "Table2"), List.of(tables.get(0).getName(), tables.get(1).getName()));

        PrimaryKeyDiagramCommande pkTool = new PrimaryKeyDiagramCommande();
        pkTool.initialize(module, java.util.Map.of());
        ForeignKeyDiagramCommande fkTool = new ForeignKeyDiagramCommande();
        fkTool.initialize(module, java.util.Map.of());
        IDiagramGraphic customer = h.getDiagramGraphics(tables.get(0).getElement()).get(0);
        IDiagramGraphic order = h.getDiagramGraphics(tables.get(1).getElement()).get(0);
        // The key tool refuses the database graphic, so keys go on table graphics only.
        assertFalse(pkTool.acceptElement(h, dbGraphic));
        pkTool.actionPerformed(h, customer, new Rectangle(10, 30, 100, 20));
        fkTool.actionPerformed(h, order, new Rectangle(300, 30, 100, 20));
        PrimaryKey pk = tables.get(0).getPrimaryKey().get(0);
        ForeignKey fk = tables.get(1).getForeignKey().get(0);
        // A new PostgreSQL primary key is typed integer and is not null by default.
        assertEquals("integer", pk.getType().getName());
        assertTrue(pk.isNotNull());

        ForeignKeyLinkDiagramCommande linkTool = new ForeignKeyLinkDiagramCommande();
        linkTool.initialize(module, java.util.Map.of());
        IDiagramGraphic pkGraphic = h.getDiagramGraphics(pk.getElement()).get(0);
        IDiagramGraphic fkGraphic = h.getDiagramGraphics(fk.getElement()).get(0);
        // The link tool accepts only a drag from the foreign key to the primary key, not the
        // reverse.
        assertFalse(linkTool.acceptSecondElement(h, pkGraphic, fkGraphic));
        assertTrue(linkTool.acceptSecondElement(h, fkGraphic, pkGraphic));
        linkTool.actionPerformed(h, fkGraphic, pkGraphic);
        assertEquals(pk, fk.getForeignKeyLink().get(0).getPrimaryKey());
        // Once linked, the referenced table is listed first in the referencing table's
        // getJoinTable, and the foreign key takes the primary key's type.
        assertEquals(tables.get(0).getElement(), tables.get(1).getJoinTable().get(0).getElement());
        assertEquals("integer", fk.getType().getName());

        // a foreign key in the primary key, drawn and linked the same way; the script of the drawing runs in PostgreSQL
        ForeignPrimaryKeyDiagramCommande fpkTool = new ForeignPrimaryKeyDiagramCommande();
        fpkTool.initialize(module, java.util.Map.of());
        // The foreign primary key goes in the order table, below the plain foreign key.
        fpkTool.actionPerformed(h, order, new Rectangle(300, 50, 100, 20));
        ForeignPrimaryKey fpk = tables.get(1).getForeignPrimaryKey().get(0);
        ForeignPrimaryKeyLinkDiagramCommande fpkLinkTool = new ForeignPrimaryKeyLinkDiagramCommande();
        fpkLinkTool.initialize(module, java.util.Map.of());
        fpkLinkTool.actionPerformed(h, h.getDiagramGraphics(fpk.getElement()).get(0), pkGraphic);
        assertEquals("integer", fpk.getType().getName());
        File file = File.createTempFile("drawn", ".sql");
        module.getPeerModule().generateSQLDataBase(new SQLGeneratorData(db, file));
        // Table2 references Table1, so the drop lists it first. The names are quoted because the
        // tool's names keep capitals, which PostgreSQL folds to lower case when they are unquoted.
        execute(POSTGRESQL, script(file, "DROP TABLE IF EXISTS \"Table2\", \"Table1\""));
    }

    /** Runs the statements in one connection to the database. */
    static void execute(String url, List<String> statements) throws SQLException {
        // Statements run in order on one connection; the first failure throws, and the rest do not
        // run.
        try (Connection c = DriverManager.getConnection(url, "sqldesigner", "sqldesigner"); Statement s = c.createStatement()) {
            for (String statement : statements) {
                s.execute(statement);
            }
        }
    }

    /** The statements of a generated script, between two drops of the tables it makes (what an earlier run left, then cleaning up). */
    static List<String> script(File file, String drop) throws Exception {
        List<String> res = new ArrayList<>(List.of(drop));
        // A script is cut at each semicolon followed by a line feed. A;, line feed, B;, line feed
        // gives A, B and a blank piece that is dropped. A semicolon that ends the file with no
        // line feed stays in the last statement.
        for (String statement : Files.readString(file.toPath()).split(";\n")) {
            if (!statement.isBlank()) {
                res.add(statement);
            }
        }
        res.add(drop);
        return res;
    }

    /**
     * Referencing tables come before the tables they reference.
     */
    static final String DROP_KEY_TABLES = "DROP TABLE IF EXISTS key_line_note, key_order_line, key_order, key_product, key_category";

    /**
     * Tables with serial keys, foreign keys, a composite key made of two foreign keys (key_order_line) and a foreign key of
     * two columns referring to it (key_line_note).
     */
    static void createKeyTables(String url, String keyType) throws Exception {
        // keyType must be the type SERIAL gives id on that server: BIGINT UNSIGNED on a
        // MySQL-family server, INTEGER on PostgreSQL. That way each foreign key column has the
        // type of the column it refers to.
        execute(url, List.of(DROP_KEY_TABLES, "CREATE TABLE key_category (id SERIAL PRIMARY KEY, name VARCHAR(40) NOT NULL DEFAULT 'misc')",
                "CREATE TABLE key_product (id SERIAL PRIMARY KEY, category_id " + keyType + " NOT NULL REFERENCES key_category(id), price DECIMAL(10,2) DEFAULT 0)",
                "CREATE TABLE key_order (id SERIAL PRIMARY KEY)",
                "CREATE TABLE key_order_line (order_id " + keyType + " REFERENCES key_order(id), product_id " + keyType
                        + " REFERENCES key_product(id), quantity INTEGER NOT NULL, PRIMARY KEY (order_id, product_id))",
                "CREATE TABLE key_line_note (id SERIAL PRIMARY KEY, order_id " + keyType + " NOT NULL, product_id " + keyType + " NOT NULL, note VARCHAR(80), "
                        + "CONSTRAINT fk_note_line FOREIGN KEY (order_id, product_id) REFERENCES key_order_line(order_id, product_id))"));
    }

    /** The key tables reversed by the peer into a new package. */
    static DataBase reverseKeyTables(SQLTYPE type, String name) throws Exception {
        Package target = newPackage(name);
        boolean mysql = type == SQLTYPE.MySQL;
        // MySQL is filtered by catalogue and PostgreSQL by the public schema. The table pattern
        // key% takes only the key tables.
        module.getPeerModule().reverseSQLDataBase(name, target, new ConnectionData(type, "127.0.0.1", mysql ? "3306" : "5432", "shop", "sqldesigner",
                "sqldesigner"), new Filter(mysql ? "shop" : "", mysql ? "" : "public", "key%"), new DiagramConfiguration(true, true, true));
        return new DataBase(child(target, Package.class, "DataBase"));
    }

    @Test
    void reversedSerialForeignAndCompositeKeysGenerateScriptsThatTheDatabasesRun() throws Exception {
        // Both servers run the same steps in turn, each with its own URL and key type.
        for (SQLTYPE type : List.of(SQLTYPE.MySQL, SQLTYPE.Postgre)) {
            String url = type == SQLTYPE.MySQL ? MARIADB : POSTGRESQL;
            createKeyTables(url, type == SQLTYPE.MySQL ? "BIGINT UNSIGNED" : "INTEGER");
            DataBase db = reverseKeyTables(type, "Keys" + type);
            File file = File.createTempFile("keys", ".sql");
            module.getPeerModule().generateSQLDataBase(new SQLGeneratorData(db, file));
            String sql = Files.readString(file.toPath());
            String q = type == SQLTYPE.MySQL ? "`" : "\"";
            // Serial keys must come back as auto-increment or identity columns, with no sequence
            // call in the script.
            assertFalse(sql.contains("nextval"), sql);
            // q is the identifier quote of the kind: a backtick for MySQL, a double quote for
            // PostgreSQL.
            assertTrue(sql.contains("PRIMARY KEY (" + q + "order_id" + q + ", " + q + "product_id" + q + ")"), sql);
            // The two-column foreign key keeps its constraint name and both columns on both sides.
            assertTrue(sql.contains("CONSTRAINT " + q + "fk_note_line" + q + " FOREIGN KEY (" + q + "order_id" + q + ", " + q + "product_id" + q + ") REFERENCES "
                    + q + "key_order_line" + q + " (" + q + "order_id" + q + ", " + q + "product_id" + q + ");"), sql);
            // the script makes the tables again in place of those reversed, and a new category takes the next id
            List<String> run = script(file, DROP_KEY_TABLES);
            // Inserted just before the final drop, so it runs on the recreated tables and fails if
            // the id column lost its generated default.
            run.add(run.size() - 1, "INSERT INTO key_category (name) VALUES ('tea')");
            execute(url, run);
        }
    }

    /** Makes the test tables of a database server: customer and orders, with keys, a unique column, a default. */
    static void createTables(String url, String autoIncrement) throws Exception {
        try (Connection c = DriverManager.getConnection(url, "sqldesigner", "sqldesigner"); Statement s = c.createStatement()) {
            // orders references customer, so it is dropped first.
            s.execute("DROP TABLE IF EXISTS orders");
            s.execute("DROP TABLE IF EXISTS customer");
            // autoIncrement is each server's syntax for a generated key.
            s.execute("CREATE TABLE customer (id INTEGER " + autoIncrement + " PRIMARY KEY, name VARCHAR(80) NOT NULL, email VARCHAR(120) UNIQUE)");
            s.execute("CREATE TABLE orders (id INTEGER PRIMARY KEY, customer_id INTEGER NOT NULL REFERENCES customer(id), "
                    + "total DECIMAL(10,2) DEFAULT 0)");
        }
    }

    /** The reversed database holds both tables, their keys, the foreign key link, not null, unique and types. */
    static void checkReversed(Package db, String varchar) {
        DataBase database = new DataBase(db);
        // get() throws when a table is missing, which fails the test.
        Table customer = database.getTables().stream().filter(t -> t.getName().equals("customer")).findFirst().get();
        Table orders = database.getTables().stream().filter(t -> t.getName().equals("orders")).findFirst().get();
        assertEquals("id", customer.getPrimaryKey().get(0).getName());
        SQLColumn name = customer.getSQLColumn().stream().filter(c -> c.getName().equals("name")).findFirst().get();
        assertEquals(varchar, name.getType().getName());
        // Lengths come back as strings.
        assertEquals("80", name.getLength());
        assertTrue(name.isNotNull());
        assertTrue(customer.getSQLColumn().stream().filter(c -> c.getName().equals("email")).findFirst().get().isUnique());
        ForeignKey fk = orders.getForeignKey().get(0);
        assertEquals("customer_id", fk.getName());
        assertEquals(customer.getPrimaryKey().get(0), fk.getForeignKeyLink().get(0).getPrimaryKey());
        StaticDiagram diagram = child(db, StaticDiagram.class, "DataBaseDiagram");
        IDiagramHandle h = module.getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(diagram);
        // The reversed diagram must show the foreign key link.
        assertFalse(h.getDiagramGraphics(fk.getForeignKeyLink().get(0).getElement()).isEmpty());
    }

    static List<Control> controls(Composite parent, List<Control> res) {
        // Only visible controls are kept, depth first in child order, and hidden composites are
        // skipped with their children. So the Text indexes used by the wizard steps count visible
        // fields only.
        for (Control c : parent.getChildren()) {
            if (c.isVisible()) {
                res.add(c);
                if (c instanceof Composite) {
                    controls((Composite) c, res);
                }
            }
        }
        return res;
    }

    static <T extends Control> List<T> find(Shell shell, Class<T> type) {
        List<T> res = new ArrayList<>();
        controls(shell, new ArrayList<>()).stream().filter(type::isInstance).forEach(c -> res.add(type.cast(c)));
        return res;
    }

    static void type(Text text, String value) {
        text.setText(value);
        // FocusOut is sent by hand so that listeners which read the field on focus loss take the
        // value.
        text.notifyListeners(SWT.FocusOut, new org.eclipse.swt.widgets.Event());
    }

    static void press(Shell shell, String label) {
        // The mnemonic & is removed, and the first button whose label starts with the text is
        // taken; get() throws when none does.
        Button b = find(shell, Button.class).stream().filter(x -> x.getText().replace("&", "").startsWith(label)).findFirst().get();
        // A check button is ticked before the selection event, as a click would do.
        if ((b.getStyle() & SWT.CHECK) != 0) {
            b.setSelection(true);
        }
        b.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
    }

    @Test
    void reverseWizardReadsAMariaDbDatabase() throws Exception {
        createTables(MARIADB, "AUTO_INCREMENT");
        Package target = newPackage("Reversed");
        Display display = Display.getDefault();
        List<String> seen = new ArrayList<>();
        List<Runnable> steps = new ArrayList<>();
        // The steps share the shell found in the first step through this one-slot array, since
        // lambdas need an effectively final holder.
        Shell[] shell = new Shell[1];
        // Each step runs on the UI thread from a timer while actionPerformed below blocks in the
        // wizard.
        steps.add(() -> {
            // The active shell when there is one, else the last shell opened.
            shell[0] = display.getActiveShell() != null ? display.getActiveShell() : display.getShells()[display.getShells().length - 1];
            type(find(shell[0], Text.class).get(0), "ShopDB");
            press(shell[0], "Next");
        });
        steps.add(() -> {
            List<Text> texts = find(shell[0], Text.class);
            type(texts.get(0), "127.0.0.1");
            type(texts.get(1), "3306");
            type(texts.get(2), "shop");
            // The fourth field shows the URL built from the three fields typed before it. It is
            // recorded and compared with MARIADB at the end.
            seen.add(texts.get(3).getText());
            type(texts.get(4), "sqldesigner");
            type(texts.get(5), "sqldesigner");
            press(shell[0], "Test");
        });
        steps.add(() -> {
            // Records the success report, or no report, so the final list check shows a failed
            // connection test.
            seen.add(find(shell[0], org.eclipse.swt.widgets.Label.class).stream().map(l -> l.getText()).filter(t -> t.contains("succeeded"))
                    .findFirst().orElse("no report"));
            press(shell[0], "Next");
        });
        steps.add(() -> {
            type(find(shell[0], Text.class).get(0), "shop");
            press(shell[0], "Search");
        });
        steps.add(() -> {
            press(shell[0], "Select all");
            press(shell[0], "Next");
        });
        steps.add(() -> press(shell[0], "Finish"));
        // The one-slot array lets the runnable schedule itself again.
        Runnable[] next = new Runnable[1];
        // Each step schedules the next one 300 ms later. A failing step is recorded and the shell
        // closed, so the blocking command returns instead of hanging.
        next[0] = () -> {
            try {
                if (!steps.isEmpty()) {
                    steps.remove(0).run();
                    display.timerExec(300, next[0]);
                }
            } catch (RuntimeException e) {
                seen.add(e.toString());
                shell[0].close();
            }
        };
        // Scheduled before the command, since actionPerformed does not return until the wizard
        // closes.
        display.timerExec(500, next[0]);
        SQLReversCommand command = new SQLReversCommand();
        assertTrue(command.accept(List.of(target), module));
        command.actionPerformed(List.of(target), module);
        // Any recorded exception text makes this list differ, so the test fails.
        assertEquals(List.of(MARIADB, "Connection to the MySQL database succeeded."), seen);
        Package db = child(target, Package.class, "DataBaseMySQL");
        assertEquals("ShopDB", db.getName());
        checkReversed(db, "VARCHAR");
    }

    @Test
    void peerReversesAPostgreSqlDatabase() throws Exception {
        createTables(POSTGRESQL, "GENERATED BY DEFAULT AS IDENTITY");
        Package target = newPackage("PeerReversed");
        module.getPeerModule().reverseSQLDataBase("Shop", target, new ConnectionData(SQLTYPE.Postgre, "127.0.0.1", "5432", "shop", "sqldesigner",
                "sqldesigner"), new Filter("", "public", "%"), new DiagramConfiguration(true, true, true));
        // The PostgreSQL database package is found by the stereotype name the module gives it.
        Package db = child(target, Package.class, "DataBasePostgrey9");
        assertEquals("Shop", db.getName());
        checkReversed(db, "varchar");
        assertTrue(new DataBase(db).getTables().stream().filter(t -> t.getName().equals("customer")).findFirst().get().getPrimaryKey().get(0)
                .isAutogenerated());
    }

    /** A reverse through the peer with no database name in the connection connects to the server and reads the filter's catalogue. */
    @Test
    void peerReversesWithNoDatabaseName() throws Exception {
        createTables(MARIADB, "AUTO_INCREMENT");
        Package target = newPackage("NoDatabaseName");
        // The database name is left empty; the catalogue in the filter selects shop.
        module.getPeerModule().reverseSQLDataBase("Shop", target, new ConnectionData(SQLTYPE.MySQL, "127.0.0.1", "3306", "", "sqldesigner",
                "sqldesigner"), new Filter("shop", "", "%"), new DiagramConfiguration(true, true, true));
        Package db = child(target, Package.class, "DataBaseMySQL");
        assertNotNull(db);
        checkReversed(db, "VARCHAR");
    }

    /** A reversed table keeps its own columns when its name, as a pattern, matches another table's, and its key of two columns listed out of name order is no unique constraint. */
    @Test
    void reversedTableKeepsItsColumnsAndItsKey() throws Exception {
        // In a LIKE pattern, _ matches any single character, so the name pattern_stock also
        // matches patternxstock. The test checks that the code column of that table is not mixed
        // into pattern_stock.
        execute(MARIADB, List.of("DROP TABLE IF EXISTS pattern_stock, patternxstock", "CREATE TABLE pattern_stock (shop_id INTEGER, item_id INTEGER, PRIMARY KEY (shop_id, item_id))",
                "CREATE TABLE patternxstock (code INTEGER)"));
        Package target = newPackage("Stock");
        module.getPeerModule().reverseSQLDataBase("Stock", target, new ConnectionData(SQLTYPE.MySQL, "127.0.0.1", "3306", "shop", "sqldesigner",
                "sqldesigner"), new Filter("shop", "", "pattern%"), new DiagramConfiguration(true, true, true));
        DataBase db = new DataBase(child(target, Package.class, "DataBase"));
        Table stock = db.getTables().stream().filter(t -> t.getName().equals("pattern_stock")).findFirst().get();
        // Names are sorted, so only the set of columns is checked.
        assertEquals(List.of("item_id", "shop_id"), stock.getSQLColumn().stream().map(SQLColumn::getName).sorted().toList());
        assertTrue(stock.getConstraints().stream().noneMatch(TableConstraint::isUnique));
    }

    @Test
    void generationWritesTheScriptOfEachKindOfDatabase() throws Exception {
        Package owner = newPackage("Generated");
        File dir = Files.createTempDirectory("sql").toFile();
        // One database per kind that SQLTYPE.getTypes returns, all in the same package and named
        // after their kind.
        for (SQLTYPE type : SQLTYPE.getTypes()) {
            DataBase db = inTransaction(() -> {
                DataBase d = MLDFactory.createDataBase(owner, type);
                d.setName("shop" + type);
                Table customer = MLDFactory.createTable(d);
                customer.setName("customer");
                PrimaryKey id = MLDFactory.createPrimaryKey(customer);
                id.isAutogenerated(true);
                SQLColumn name = MLDFactory.createDataBaseAttribute(customer);
                name.setName("name");
                name.setFieldNotNull(true);
                name.setFieldUnique(true);
                Table orders = MLDFactory.createTable(d);
                orders.setName("orders");
                MLDFactory.createPrimaryKey(orders);
                ForeignKey fk = MLDFactory.createForeignKey(orders, id);
                fk.setName("customer_id");
                // The cascade link is what puts ON DELETE CASCADE in the script checked below.
                MLDFactory.createForeignKeyCascadeLink(fk, id);
                return d;
            });
            File file = new File(dir, type + ".sql");
            // An anonymous class rather than a lambda, so it can reschedule itself with this. It
            // retries every 100 ms until a shell is active, then types the file path and presses
            // OK.
            Display.getDefault().timerExec(300, new Runnable() {
                @Override
                public void run() {
                    Shell dialog = Display.getDefault().getActiveShell();
                    if (dialog == null) {
                        // the dialog is not shown yet
                        Display.getDefault().timerExec(100, this);
                        return;
                    }
                    type(find(dialog, Text.class).get(0), file.getPath());
                    press(dialog, "OK");
                }
            });
            // Blocks in the dialog until the timer above presses OK; then the file is read.
            new SQLGeneratorCommand().actionPerformed(List.of(db.getElement()), module);
            String sql = Files.readString(file.toPath());
            // The identifier quote of each kind: a backtick for MySQL, a bracket for SQL Server, a
            // double quote for the rest.
            String q = type == SQLTYPE.MySQL ? "`" : type == SQLTYPE.SQLServer ? "[" : "\"";
            assertTrue(sql.contains("CREATE TABLE " + q + "customer"), sql);
            assertTrue(sql.contains(q + "name") && sql.contains("NOT NULL"), sql);
            assertTrue(sql.contains("UNIQUE (" + q + "name"), sql);
            // The keys were left unnamed, yet the script must show a primary key on a column named
            // id1.
            assertTrue(sql.contains("PRIMARY KEY (" + q + "id1"), sql);
            // Each kind writes its own generated-key clause.
            assertTrue(sql.contains(type == SQLTYPE.MySQL ? "AUTO_INCREMENT" : type == SQLTYPE.SQLServer ? "IDENTITY(1,1)" : "GENERATED BY DEFAULT AS IDENTITY"),
                    sql);
            assertTrue(sql.contains("FOREIGN KEY (" + q + "customer_id") && sql.contains("REFERENCES " + q + "customer") && sql.contains("ON DELETE CASCADE"),
                    sql);
        }
    }

    @Test
    void generationIntoAMissingFolderFails() throws Exception {
        Package owner = newPackage("Unwritten");
        DataBase db = inTransaction(() -> MLDFactory.createDataBase(owner, SQLTYPE.Postgre));
        File file = new File(Files.createTempDirectory("sql").toFile(), "missing/shop.sql");
        // The missing folder is not created, and the failed write comes out as
        // UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> module.getPeerModule().generateSQLDataBase(new SQLGeneratorData(db, file)));
    }

    @Test
    void persistentModelBecomesADatabaseAndBack() throws Exception {
        Package owner = newPackage("Persistent");
        var session = module.getModuleContext().getModelingSession();
        var types = session.getModel().getUmlTypes();
        // Customer is keyed by an integer code and Order by a long number, with one relationship
        // between them, all made in the same transaction.
        RootDataModel model = inTransaction(() -> {
            RootDataModel m = RootDataModel.create(session, owner, "Sales");
            Entity customer = m.addEntity(session, "Customer");
            customer.addAttribute(session, "code", types.getINTEGER(), true);
            customer.addAttribute(session, "name", types.getSTRING(), false);
            Entity order = m.addEntity(session, "Order");
            order.addAttribute(session, "number", types.getLONG(), true);
            Relationship.create(session, order, "1", customer, "*", false);
            return m;
        });
        DataBase db = module.getPeerModule().transformModelToDabaBase(model, SQLTYPE.MySQL);
        assertEquals("Sales", db.getName());
        // Tables come in the order of the entities.
        Table customer = db.getTables().get(0);
        Table order = db.getTables().get(1);
        assertEquals("code", customer.getPrimaryKey().get(0).getName());
        // With the MySQL map, integer gives INT, string gives VARCHAR and long gives BIGINT.
        assertEquals("INT", customer.getPrimaryKey().get(0).getType().getName());
        assertEquals("VARCHAR", customer.getDataBaseAttribute().get(0).getType().getName());
        assertEquals("BIGINT", order.getPrimaryKey().get(0).getType().getName());
        ForeignKey fk = order.getForeignKey().get(0);
        // The foreign key is named after the referenced table and its key column: Customer and
        // code give customer_code.
        assertEquals("customer_code", fk.getName());
        assertEquals(customer.getPrimaryKey().get(0), fk.getForeignKeyLink().get(0).getPrimaryKey());
        // a second run updates the same database
        assertEquals(db.getElement(), module.getPeerModule().transformModelToDabaBase(model, SQLTYPE.MySQL).getElement());
        // The rerun leaves one foreign key on Order instead of adding a second.
        assertEquals(1, order.getForeignKey().size());

        Package copyOwner = newPackage("Copy");
        // A hand-made database with no traces, so the reverse makes a new model named after it.
        DataBase copy = inTransaction(() -> {
            DataBase d = MLDFactory.createDataBase(copyOwner, SQLTYPE.MySQL);
            d.setName("Back");
            Table c = MLDFactory.createTable(d);
            c.setName("Customer");
            PrimaryKey code = MLDFactory.createPrimaryKey(c);
            code.setName("code");
            MLDFactory.createDataBaseAttribute(c).setName("name");
            Table o = MLDFactory.createTable(d);
            o.setName("Order");
            MLDFactory.createPrimaryKey(o).setName("number");
            MLDFactory.createForeignKeyLink(MLDFactory.createForeignKey(o, code), code);
            return d;
        });
        RootDataModel back = module.getPeerModule().transformDabaBaseToModel(copy);
        assertEquals("Back", back.getName());
        Entity backCustomer = back.getEntities().stream().filter(e -> e.getName().equals("Customer")).findFirst().get();
        assertEquals("code", backCustomer.getIdentifier().get(0).getElement().getName());
        // A primary key made by the factory maps back to the UML INTEGER type.
        assertEquals(types.getINTEGER(), backCustomer.getIdentifier().get(0).getElement().getType());
        Relationship r = back.getRelationships().get(0);
        // Role 0 belongs to Order, the table holding the foreign key; its opposite entity is
        // Customer.
        assertEquals("Customer", r.getRole().get(0).getOpositeEntity().getName());
        assertEquals("Order", r.getRole().get(0).getEntity().getName());
    }

    @Test
    void databaseToDataModelTwiceGivesOneRelationshipPerForeignKey() throws Exception {
        createKeyTables(MARIADB, "BIGINT UNSIGNED");
        DataBase db = reverseKeyTables(SQLTYPE.MySQL, "Twice");
        RootDataModel model = module.getPeerModule().transformDabaBaseToModel(db);
        // The second run finds the model by its trace and returns the same element.
        assertEquals(model.getElement(), module.getPeerModule().transformDabaBaseToModel(db).getElement());
        // key_product to key_category; key_order_line, whose key is its two foreign keys, to key_order and key_product;
        // key_line_note to key_order_line by one foreign key of two columns, traced to both
        List<String> relationships = new ArrayList<>();
        model.getRelationships().forEach(r -> relationships.add(r.getElement().getName()));
        relationships.sort(null);
        // Four relationships, each named after a key column: category_id from key_product,
        // order_id and product_id from key_order_line, and order_id again from key_line_note's
        // two-column key.
        assertEquals(List.of("category_id", "order_id", "order_id", "product_id"), relationships);
        Relationship note = model.getRelationships().stream().filter(r -> r.getRole().get(0).getEntity().getName().equals("key_line_note")).findFirst().get();
        assertEquals(List.of("order_id", "product_id"), TracabilityManager.getSQLElement(note.getElement()).stream().map(ModelElement::getName).sorted().toList());
        Entity line = model.getEntities().stream().filter(e -> e.getName().equals("key_order_line")).findFirst().get();
        // The other columns of key_order_line are foreign keys, which become relationships, so
        // quantity is the only attribute.
        assertEquals(List.of("quantity"), line.getElement().getOwnedAttribute().stream().map(Attribute::getName).toList());
    }

    @Test
    void keysAndColumnFlagsFollowTheRules() throws Exception {
        Package owner = newPackage("Rules");
        Table table = inTransaction(() -> MLDFactory.createTable(MLDFactory.createDataBase(owner, SQLTYPE.MySQL)));
        inTransaction(() -> MLDFactory.createPrimaryKey(table));
        // A single primary key makes no table constraint. A second one makes one composite primary
        // key constraint over both.
        assertTrue(table.getConstraints().isEmpty());
        PrimaryKey second = inTransaction(() -> MLDFactory.createPrimaryKey(table));
        TableConstraint composite = table.getConstraints().get(0);
        assertTrue(composite.isPrimaryKey());
        assertEquals(2, composite.getColumns().size());
        inTransaction(() -> {
            second.getElement().delete();
            // After a key is deleted, fixModel removes the composite constraint again.
            table.fixModel();
            return null;
        });
        assertTrue(table.getConstraints().isEmpty());

        SQLColumn column = inTransaction(() -> MLDFactory.createDataBaseAttribute(table));
        inTransaction(() -> {
            column.isAutogenerated(true);
            column.setFieldNotNull(true);
            return null;
        });
        // The two flags are kept as one combined stereotype, which falls back to PropertyAuto when
        // not null is cleared.
        assertTrue(column.getElement().isStereotyped("SQLDesigner", "PropertyNotNullAuto"));
        assertTrue(column.isAutogenerated() && column.isNotNull());
        inTransaction(() -> {
            column.setFieldNotNull(false);
            return null;
        });
        assertTrue(column.getElement().isStereotyped("SQLDesigner", "PropertyAuto"));
        assertFalse(column.isNotNull());
    }

    @Test
    void reverseWithAWrongPasswordMakesNothing() throws Exception {
        SQLReversData data = new SQLReversData();
        data.setType(SQLTYPE.MySQL);
        data.setIp("127.0.0.1");
        data.setPort("3306");
        data.setDatabase("shop");
        // The URL is built from the type, host, port and database that were set.
        assertEquals(MARIADB, data.getConnectionURL());
        data.setLogin("sqldesigner");
        data.setPassword("wrong");
        data.setDbName("Bad");
        data.setSelectedTables(List.of("shop.customer"));
        // The connection test itself fails with SQLException on a wrong password.
        assertThrows(SQLException.class, () -> new SQLReverseFactory(SQLTYPE.MySQL).createDatabaseConnection(MARIADB, "sqldesigner", "wrong").testConnection());
        Package target = newPackage("Failed");
        // The reverse service returns null and leaves the target package empty.
        assertNull(new SQLReversService(data, target, module).revers(null));
        assertTrue(target.getOwnedElement().isEmpty());
    }

    @Test
    void ramcContributionExportsTheDataTypeTags() {
        List<String> tags = new ArrayList<>();
        module.getModelComponentContributor().getTagTypes().forEach(t -> tags.add(t.getName()));
        tags.sort(null);
        // Exactly the three data type tags, compared sorted.
        assertEquals(List.of("sql.mld.databasetype.length", "sql.mld.databasetype.precision", "sql.mld.databasetype.scale"), tags);
    }

    @Test
    void proxiesFindTheirTypesAndWrapTheDatabaseModel() throws Exception {
        module.registerContributions();
        Package owner = newPackage("Proxies");
        DataBase db = inTransaction(() -> MLDFactory.createDataBase(owner, SQLTYPE.Oracle));
        // The Oracle proxy accepts an Oracle database, and the MySQL proxy returns null for it.
        assertTrue(com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBaseOracle.canInstantiate(db.getElement()));
        assertNull(com.ralvodex.module.sqldesigner.api.mld.standard.package_.DataBaseMySQL.instantiate(db.getElement()));
        Table table = inTransaction(() -> MLDFactory.createTable(db));
        Attribute auto = inTransaction(() -> {
            PrimaryKey pk = MLDFactory.createPrimaryKey(table);
            pk.isAutogenerated(true);
            return pk.getElement();
        });
        assertFalse(com.ralvodex.module.sqldesigner.api.mld.standard.attribute.PropertyAuto.canInstantiate(auto));
        Attribute column = inTransaction(() -> {
            SQLColumn c = MLDFactory.createDataBaseAttribute(table);
            c.isAutogenerated(true);
            return c.getElement();
        });
        var proxy = com.ralvodex.module.sqldesigner.api.mld.standard.attribute.PropertyAuto.safeInstantiate(column);
        inTransaction(() -> {
            proxy.setSqlMldPropertyautoType("sequence");
            return null;
        });
        assertEquals("sequence", proxy.getSqlMldPropertyautoType());
        // The Reference proxy accepts a reference link between two columns.
        Dependency link = inTransaction(() -> MLDFactory.createReferenceLink(new SQLColumn(column), new SQLColumn(auto)).getElement());
        assertTrue(com.ralvodex.module.sqldesigner.api.mld.infrastructure.dependency.Reference.canInstantiate(link));
    }
}

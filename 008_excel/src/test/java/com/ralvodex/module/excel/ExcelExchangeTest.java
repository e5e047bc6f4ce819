/*
 * Exercises the ExcelExchange module end to end inside a host that is started once for the whole
 * class. Each test types model elements through host script lines and runs the module's Export
 * command into a temporary directory. It then reads and edits the workbook with Apache POI, writes
 * it back, runs Import, and checks both the text the host printed and the model itself. All tests
 * share one host, one model session and one output buffer, so each works under its own root
 * element and file name, and run() returns only the output its own script added. The last two
 * tests call the table, exporter and report dialog classes directly instead of going through a
 * script.
 */
package com.ralvodex.module.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvato.modelio.analyst.model.IAnalystModel;
import com.ralvodex.module.excel.impl.Exporter;
import com.ralvodex.module.excel.report.Report;
import com.ralvodex.module.excel.report.ReportDialog;
import com.ralvodex.module.excel.report.ReportEntry.ReportMessageType;
import com.ralvodex.module.excel.tables.ActorTable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.navigation.INavigationService;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.relationships.dependency.Serving;
import org.modelio.host.NavigationService;
import org.modelio.host.User;
import org.modelio.metamodel.analyst.AnalystPropertyTable;
import org.modelio.metamodel.analyst.Requirement;
import org.modelio.metamodel.analyst.RequirementContainer;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyEnumerationLitteral;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The module as the host makes it, its commands run from host scripts: the "answer" lines type the file names
 * in the file dialogs (the save dialog adds the ".xlsx" of its filter) and close the message and report dialogs.
 */
class ExcelExchangeTest {
    /**
     * Shared by every test and never restarted, so elements made by one test stay in the session
     * for the next; this is why each test uses its own name under Root.
     */
    static Host host;

    /**
     * Collects everything the host and System.out print during the whole run; it is never cleared,
     * and run() reads only what comes after the size it had before the script.
     */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        // Autoflush makes each println land in out at once, so the size that run() reads before a
        // script and the text it reads after the script are both up to date.
        host = new Host(new PrintStream(out, true));
        host.start();
    }

    /** Runs host actions; what they print and what the dialogs showed. */
    static String run(String script) throws Exception {
        // Marks where this script's output will start: if 500 bytes are already there, the
        // returned text is out.toString().substring(500).
        int from = out.size();
        PrintStream system = System.out;
        // Code that prints straight to System.out, not through the host's stream, is captured in
        // the same buffer; the finally block puts the real stream back even when the script
        // throws.
        System.setOut(new PrintStream(out, true));
        try {
            host.run(new BufferedReader(new StringReader(script)));
        } finally {
            System.setOut(system);
        }
        return out.toString().substring(from);
    }

    /** Rows of the first sheet by their first cell's text. */
    static Map<String, Row> rows(XSSFWorkbook workbook, String sheet) {
        // Rows are keyed by the text of cell 0, so the header row is in the map under its first
        // header, and a later row with the same name replaces an earlier one; a row with no cell 0
        // makes getCell return null and this loop fail.
        Map<String, Row> res = new HashMap<>();
        for (Row row : workbook.getSheet(sheet)) {
            res.put(row.getCell(0).getStringCellValue(), row);
        }
        return res;
    }

    /**
     * The whole workbook is loaded into memory, so the file stream can close on return; the caller
     * owns the workbook and either closes it or hands it to write, which does.
     */
    static XSSFWorkbook read(Path file) throws Exception {
        try (InputStream in = Files.newInputStream(file)) {
            return new XSSFWorkbook(in);
        }
    }

    /**
     * Closes the workbook after saving, so the caller must not touch it afterwards.
     */
    static void write(XSSFWorkbook workbook, Path file) throws Exception {
        try (OutputStream o = Files.newOutputStream(file)) {
            workbook.write(o);
        }
        workbook.close();
    }

    /**
     * Looks only at row 0 and compares the header text exactly; a missing header fails the test
     * with an AssertionError that names it, instead of returning -1.
     */
    static int column(Sheet sheet, String header) {
        for (Cell c : sheet.getRow(0)) {
            if (c.getStringCellValue().equals(header)) {
                return c.getColumnIndex();
            }
        }
        throw new AssertionError("no column " + header);
    }

    @Test
    void hostStartsTheModuleWithItsCommands() throws Exception {
        String text = run("modules\n");
        assertTrue(text.contains("ExcelExchange 1.0.0: started"), text);
        assertTrue(text.contains("command.Export = com.ralvodex.module.excel.impl.commands.Export"), text);
    }

    @Test
    void exportWritesTheUseCasesWithTheirIdsAndImportOfTheSameFileChangesNothing() throws Exception {
        Path file = dir.resolve("Sales.xlsx");
        // Each answer line is placed before the run line whose dialog consumes it.
        String text = run("new Package Root/Sales\nnew UseCase Root/Sales/Order\nnew UseCase Root/Sales/Pay\n"
                + "note Root/Sales/Order ModelerModule description Orders a product\n"
                + "answer " + dir.resolve("Sales") + "\nrun ExcelExchange Export Root/Sales\n");
        // Export ends by having the desktop open the written file, which the host reports as this
        // line.
        assertTrue(text.contains("desktop: open " + file), text);
        MObject order = host.find("Root/Sales/Order");
        try (XSSFWorkbook workbook = read(file)) {
            // The Table Template custom property names the table kind that wrote the workbook;
            // import reads it back to decide how to read the sheet, as the refusal tests below
            // show.
            assertEquals("UseCaseTable", workbook.getProperties().getCustomProperties().getProperty("Table Template").getLpwstr());
            Sheet sheet = workbook.getSheet("Sales");
            int description = column(sheet, "description");
            // a note type column carries the note type's id, a row its element's id
            assertEquals(host.session.noteType("ModelerModule", "description").getUuid(),
                    sheet.getRow(0).getCell(description).getCellComment().getString().getString());
            // rows() looks rows up by their name cell, so Order's row is found whatever order the
            // export wrote the rows in.
            Row row = rows(workbook, "Sales").get("Order");
            assertEquals(order.getUuid(), row.getCell(0).getCellComment().getString().getString());
            assertEquals("Orders a product", row.getCell(description).getStringCellValue());
            // Three rows: the header, Order and Pay.
            assertEquals(3, sheet.getPhysicalNumberOfRows());
        }
        // Counting every object in the session shows that the reimport created nothing, not just
        // that it reported nothing.
        int before = host.session.all().size();
        // The first answer picks the file in the open dialog; the empty answer closes the report
        // that follows.
        text = run("answer " + file + "\nanswer\nrun ExcelExchange Import Root/Sales\n");
        assertTrue(text.contains("The import changed nothing in the model."), text);
        assertEquals(before, host.session.all().size());
    }

    @Test
    void importAppliesChangedCellsCreatesNewRowsAndDeletesRemovedOnes() throws Exception {
        Path file = dir.resolve("Billing.xlsx");
        run("new Package Root/Billing\nnew UseCase Root/Billing/Invoice\nnew UseCase Root/Billing/Remind\n"
                + "answer " + dir.resolve("Billing") + "\nrun ExcelExchange Export Root/Billing\n");
        XSSFWorkbook workbook = read(file);
        Sheet sheet = workbook.getSheet("Billing");
        Map<String, Row> rows = rows(workbook, "Billing");
        // The precondition cell was empty at export, so it does not exist yet and must be created.
        rows.get("Invoice").createCell(column(sheet, "precondition")).setCellValue("An order is paid");
        // Renaming keeps the element id comment on cell 0, so import matches this row to Invoice
        // and renames it instead of creating a new element.
        rows.get("Invoice").getCell(0).setCellValue("Send invoice");
        // A row that is missing from the sheet makes import delete its element.
        sheet.removeRow(rows.get("Remind"));
        // The new row has no id comment in cell 0, which makes import create a use case for it.
        Row added = sheet.createRow(sheet.getLastRowNum() + 1);
        added.createCell(0).setCellValue("Refund");
        added.createCell(column(sheet, "description")).setCellValue("Pays back");
        write(workbook, file);

        // Fetched before import, because after the rename the Root/Billing/Invoice path no longer
        // finds it.
        MObject invoice = host.find("Root/Billing/Invoice");
        // The tree line after Import prints the content of Root/Billing, which the last two checks
        // use.
        String text = run("answer " + file + "\nanswer\nrun ExcelExchange Import Root/Billing\ntree Root/Billing\n");
        // the report dialog lists what the import did
        assertTrue(text.contains("Remind deleted"), text);
        assertTrue(text.contains("Refund created"), text);
        assertTrue(text.contains("Send invoice: precondition changed"), text);
        assertEquals("Send invoice", invoice.getName());
        assertEquals("An order is paid", ((ModelElement) invoice).getNoteContent("ModelerModule", "precondition"));
        assertEquals("Pays back", ((ModelElement) host.find("Root/Billing/Refund")).getNoteContent("ModelerModule", "description"));
        assertTrue(text.contains("UseCase Refund"), text);
        assertFalse(text.contains("UseCase Remind"), text);
    }

    @Test
    void importLeavesACellWithoutAHeaderAndAppliesTheOthers() throws Exception {
        Path file = dir.resolve("Shipping.xlsx");
        run("new Package Root/Shipping\nnew UseCase Root/Shipping/Pack\n"
                + "answer " + dir.resolve("Shipping") + "\nrun ExcelExchange Export Root/Shipping\n");
        XSSFWorkbook workbook = read(file);
        Sheet sheet = workbook.getSheet("Shipping");
        Row pack = rows(workbook, "Shipping").get("Pack");
        pack.getCell(0).setCellValue("Pack parcel");
        // a remark typed beside the table, in a column that has no header
        pack.createCell(sheet.getRow(0).getLastCellNum() + 1).setCellValue("check with the warehouse");
        write(workbook, file);

        // Fetched before import, since the rename changes its path.
        MObject element = host.find("Root/Shipping/Pack");
        String text = run("answer " + file + "\nanswer\nrun ExcelExchange Import Root/Shipping\n");
        assertTrue(text.contains("Pack parcel"), text);
        assertEquals("Pack parcel", element.getName());
    }

    @Test
    void importOnAnElementOfAnotherKindIsRefusedAndChangesNothing() throws Exception {
        Path file = dir.resolve("Other.xlsx");
        run("new Package Root/Other\nnew UseCase Root/Other/Ship\nanswer " + dir.resolve("Other") + "\nrun ExcelExchange Export Root/Other\n");
        try (XSSFWorkbook workbook = read(file)) {
            // Relabelling the workbook as an AnalystTable makes it claim a table kind that does
            // not match the package it is imported on.
            workbook.getProperties().getCustomProperties().getProperty("Table Template").setLpwstr("AnalystTable");
            write(workbook, file);
        }
        String text = run("answer " + file + "\nanswer\nrun ExcelExchange Import Root/Other\n");
        assertTrue(text.contains("This workbook is imported on an element of type AnalystContainer"), text);
        assertNotNull(host.find("Root/Other/Ship"));
        // No element other than Ship was created under Root/Other, so the refused import left the
        // package as it was.
        assertNull(((Package) host.find("Root/Other")).getOwnedElement().stream().filter(e -> !e.getName().equals("Ship")).findAny().orElse(null));
    }

    @Test
    void importReadsTheTemplateOfAnXlsWorkbookAndRefusesAWorkbookWithoutOne() throws Exception {
        run("new Package Root/Legacy\n");
        Path xls = dir.resolve("Legacy.xls");
        // An .xls workbook keeps its custom properties in the document summary information, not in
        // the OOXML properties the xlsx tests use, so this checks that import reads the template
        // from there.
        try (org.apache.poi.hssf.usermodel.HSSFWorkbook workbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook()) {
            workbook.createInformationProperties();
            org.apache.poi.hpsf.CustomProperties properties = new org.apache.poi.hpsf.CustomProperties();
            properties.put("Table Template", "UseCaseTable");
            workbook.getDocumentSummaryInformation().setCustomProperties(properties);
            Sheet sheet = workbook.createSheet("Legacy");
            sheet.createRow(0).createCell(0).setCellValue("Name");
            // Archive's row has no id comment, so it is new and import creates it.
            sheet.createRow(1).createCell(0).setCellValue("Archive");
            try (OutputStream o = Files.newOutputStream(xls)) {
                workbook.write(o);
            }
        }
        String text = run("answer " + xls + "\nanswer\nrun ExcelExchange Import Root/Legacy\n");
        assertTrue(text.contains("Archive created"), text);
        assertNotNull(host.find("Root/Legacy/Archive"));

        // Bare.xlsx has no Table Template property at all.
        Path bare = dir.resolve("Bare.xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            workbook.createSheet("Legacy").createRow(0).createCell(0).setCellValue("Name");
            write(workbook, bare);
        }
        text = run("answer " + bare + "\nanswer\nrun ExcelExchange Import Root/Legacy\n");
        assertTrue(text.contains("The workbook names no known table template"), text);
    }

    @Test
    void importCreatesTheRowsNamedByANumberOrLeftWithoutAName() throws Exception {
        // Three import targets, one per table template: a package, a requirement container, and a
        // model whose business folder receives new business actors.
        run("new Package Root/Years\nnew RequirementContainer Root/Goals\nnew Model Root/Plan\nnew BusinessFolder Root/Plan/Business\n");
        // Each triple holds the template, the sheet name and the element the import runs on.
        String[][] imports = { { "UseCaseTable", "Years", "Root/Years" }, { "AnalystTable", "Goals", "Root/Goals" }, { "ArchiMateTable", "BusinessActor", "Root/Plan" } };
        for (String[] i : imports) {
            Path file = dir.resolve(i[1] + "Numbers.xlsx");
            try (XSSFWorkbook workbook = new XSSFWorkbook()) {
                workbook.getProperties().getCustomProperties().addProperty("Table Template", i[0]);
                Sheet sheet = workbook.createSheet(i[1]);
                sheet.createRow(0).createCell(0).setCellValue("Name");
                sheet.getRow(0).createCell(1).setCellValue("Definition");
                // The name is a numeric cell, and import must read it as the text 2024.
                sheet.createRow(1).createCell(0).setCellValue(2024);
                // a row whose name cell was never typed in
                sheet.createRow(2).createCell(1).setCellValue("to be named");
                write(workbook, file);
            }
            String text = run("answer " + file + "\nanswer\nrun ExcelExchange Import " + i[2] + "\n");
            assertTrue(text.contains("2024 created"), text);
        }
        // Two elements: 2024 and the one made for the unnamed row, so a missing name does not make
        // import skip the row.
        assertEquals(2, ((Package) host.find("Root/Years")).getOwnedElement().size());
        assertNotNull(host.find("Root/Goals/2024"));
        assertNotNull(host.find("Root/Plan/Business/2024"));
    }

    /**
     * Creates the element with no owner, so callers set one or attach the element afterwards;
     * every call in this class sits inside an open transaction.
     */
    static <T extends MObject> T make(Class<T> metaclass, String name) {
        T e = host.session.create(metaclass, null);
        e.setName(name);
        return e;
    }

    static PropertyDefinition property(PropertyTableDefinition table, String name, PropertyBaseType baseType) {
        // An enumeration needs EnumeratedPropertyType so that literals can be added to it; every
        // other base type uses plain PropertyType.
        Class<? extends PropertyType> kind = baseType == PropertyBaseType.ENUMERATE ? EnumeratedPropertyType.class : PropertyType.class;
        PropertyType type = make(kind, name);
        type.setBaseType(baseType);
        PropertyDefinition def = make(PropertyDefinition.class, name);
        def.setType(type);
        def.setDefaultValue("");
        def.setOwner(table);
        return def;
    }

    @Test
    void analystExportListsTheContainersPropertiesAndImportSetsCreatesAndDeletes() throws Exception {
        run("new RequirementContainer Root/Reqs\n");
        RequirementContainer reqs = (RequirementContainer) host.find("Root/Reqs");
        PropertyDefinition priority;
        PropertyDefinition effort;
        // Everything made in this block commits together at t.commit(), and the try closes the
        // transaction after that.
        try (ITransaction t = host.session.createTransaction("analyst")) {
            // One table definition with three properties types the container's property table; the
            // requirements made through IAnalystModel have their own property tables, which are
            // set below.
            PropertyTableDefinition type = make(PropertyTableDefinition.class, "RequirementProperties");
            priority = property(type, "Priority", PropertyBaseType.ENUMERATE);
            for (String literal : new String[] { "High", "Low" }) {
                ((EnumeratedPropertyType) priority.getType()).getLitteral().add(make(PropertyEnumerationLitteral.class, literal));
            }
            effort = property(type, "Effort", PropertyBaseType.INTEGER);
            property(type, "Rationale", PropertyBaseType.RICHTEXT);
            AnalystPropertyTable table = make(AnalystPropertyTable.class, "Reqs");
            table.setType(type);
            reqs.setAnalystProperties(table);
            IAnalystModel model = (IAnalystModel) host.services.getService(IAnalystModel.class);
            Requirement login = model.createRequirement("Login", reqs);
            login.setDefinition("Users log in");
            login.getAnalystProperties().setProperty(priority, "High");
            // Effort is stored as the string 3 and exported as a number, which is read back as
            // 3.0.
            login.getAnalystProperties().setProperty(effort, "3");
            model.createRequirement("Logout", reqs).getAnalystProperties().setProperty(priority, "Low");
            t.commit();
        }
        Path file = dir.resolve("Reqs.xlsx");
        run("answer " + dir.resolve("Reqs") + "\nrun ExcelExchange Export Root/Reqs\n");
        XSSFWorkbook workbook = read(file);
        assertEquals("AnalystTable", workbook.getProperties().getCustomProperties().getProperty("Table Template").getLpwstr());
        Sheet sheet = workbook.getSheet("Reqs");
        // rich text properties get no column; an enumeration gets its drop-down list
        assertEquals(4, sheet.getRow(0).getPhysicalNumberOfCells());
        assertEquals(1, sheet.getDataValidations().size());
        // The Parameters sheet holds the enumeration literals; High, the first literal, is in its
        // second row.
        assertEquals("High", workbook.getSheet("Parameters").getRow(1).getCell(0).getStringCellValue());
        Map<String, Row> rows = rows(workbook, "Reqs");
        assertEquals(3.0, rows.get("Login").getCell(column(sheet, "Effort")).getNumericCellValue());
        rows.get("Login").getCell(column(sheet, "Priority")).setCellValue("Low");
        rows.get("Login").getCell(column(sheet, "Definition")).setCellValue("Users log in with a password");
        sheet.removeRow(rows.get("Logout"));
        Row added = sheet.createRow(sheet.getLastRowNum() + 1);
        added.createCell(0).setCellValue("Reset");
        added.createCell(column(sheet, "Definition")).setCellValue("Users reset their password");
        write(workbook, file);

        String text = run("answer " + file + "\nanswer\nrun ExcelExchange Import Root/Reqs\n");
        assertTrue(text.contains("Logout deleted"), text);
        Requirement login = (Requirement) host.find("Root/Reqs/Login");
        assertEquals("Low", login.getAnalystProperties().getProperty(priority));
        assertEquals("Users log in with a password", login.getDefinition());
        Requirement reset = (Requirement) host.find("Root/Reqs/Reset");
        assertEquals("Users reset their password", reset.getDefinition());
        // Login and Reset remain once Logout is deleted.
        assertEquals(2, reqs.getOwnedRequirement().size());
    }

    @Test
    void archimateExportHasASheetPerMetaclassAndImportCreatesLinksAndTheirEnds() throws Exception {
        run("new Model Root/Arch\nnew BusinessFolder Root/Arch/Business\nnew ApplicationFolder Root/Arch/Application\n"
                + "new BusinessActor Root/Arch/Business/Clerk\nnew ApplicationComponent Root/Arch/Application/CRM\n"
                + "link Archimate.Serving Root/Arch/Application/CRM Root/Arch/Business/Clerk serves\n"
                + "answer " + dir.resolve("Arch") + "\nrun ExcelExchange Export Root/Arch\n");
        Path file = dir.resolve("Arch.xlsx");
        XSSFWorkbook workbook = read(file);
        // The workbook has one sheet per metaclass, and the first of them is Access.
        assertEquals("Access", workbook.getSheetName(0));
        Row serves = rows(workbook, "Serving").get("serves");
        // A link row holds its name in column 0, the source name in column 1 and the target's
        // metaclass in column 4; the new row below follows this layout.
        assertEquals("CRM", serves.getCell(1).getStringCellValue());
        assertEquals("BusinessActor", serves.getCell(4).getStringCellValue());
        assertNotNull(rows(workbook, "BusinessActor").get("Clerk"));
        rows(workbook, "BusinessActor").get("Clerk").getCell(0).setCellValue("Desk clerk");
        Sheet serving = workbook.getSheet("Serving");
        Row link = serving.createRow(serving.getLastRowNum() + 1);
        // The cells are name, source, source metaclass, target and target metaclass; Manager does
        // not exist yet, so import must create it as a BusinessActor.
        String[] cells = { "supports", "CRM", "ApplicationComponent", "Manager", "BusinessActor" };
        for (int c = 0; c < cells.length; c++) {
            link.createCell(c).setCellValue(cells[c]);
        }
        write(workbook, file);

        String text = run("answer " + file + "\nanswer\nrun ExcelExchange Import Root/Arch\n");
        assertTrue(text.contains("Link supports created from CRM to Manager"), text);
        assertEquals("Desk clerk", ((Folder) host.find("Root/Arch/Business")).getContent().get(0).getName());
        // the new end goes to its layer's folder
        MObject manager = host.find("Root/Arch/Business/Manager");
        // CRM is the only content of the Application folder, so the new link is found among its
        // Serving relations by name.
        Relationship supports = ((Folder) host.find("Root/Arch/Application")).getContent().get(0).getRelatedTo(Serving.class).stream()
                .filter(r -> r.getName().equals("supports")).findFirst().orElseThrow();
        assertEquals(manager, supports.getTo());
    }

    @Test
    void nomenclatureExportsTheMatrixLinesAndImportChangesTheirDescriptions() throws Exception {
        run("new Model Root/Map\nnew BusinessFolder Root/Map/Business\nnew BusinessActor Root/Map/Business/Buyer\n"
                + "new BusinessRole Root/Map/Business/Approver\n");
        MatrixDefinition matrix;
        try (ITransaction t = host.session.createTransaction("matrix")) {
            // A matrix owned by Root/Map whose lines query lists Buyer and Approver explicitly;
            // exporting the matrix writes those lines.
            matrix = make(MatrixDefinition.class, "Roles");
            matrix.setOwner((ModelElement) host.find("Root/Map"));
            QueryDefinition lines = make(QueryDefinition.class, "lines");
            lines.getAdded().add((ModelElement) host.find("Root/Map/Business/Buyer"));
            lines.getAdded().add((ModelElement) host.find("Root/Map/Business/Approver"));
            matrix.setLinesDefinition(lines);
            t.commit();
        }
        Path file = dir.resolve("Roles.xlsx");
        run("answer " + dir.resolve("Roles") + "\nrun ExcelExchange Export Root/Map/Roles\n");
        XSSFWorkbook workbook = read(file);
        assertEquals("NomenclatureArchiMateTable", workbook.getProperties().getCustomProperties().getProperty("Table Template").getLpwstr());
        Map<String, Row> rows = rows(workbook, "Roles");
        // Column 1 holds each line's metaclass; column 2, written below, is the description.
        assertEquals("BusinessRole", rows.get("Approver").getCell(1).getStringCellValue());
        rows.get("Buyer").createCell(2).setCellValue("Buys for the company");
        write(workbook, file);

        run("answer " + file + "\nanswer\nrun ExcelExchange Import Root/Map/Roles\n");
        assertEquals("Buys for the company", ((ModelElement) host.find("Root/Map/Business/Buyer")).getNoteContent("ModelerModule", "description"));
    }

    @Test
    void actorTableWritesOneRowPerBusinessActorWithItsLinks() throws Exception {
        run("new Model Root/Org\nnew BusinessFolder Root/Org/Business\nnew BusinessActor Root/Org/Business/Seller\n"
                + "new BusinessRole Root/Org/Business/Closer\nlink Archimate.Assignment Root/Org/Business/Seller Root/Org/Business/Closer\n");
        ActorTable table = new ActorTable();
        // The table is used directly, without a command: init takes the root element and a fresh
        // Report.
        table.init((ModelElement) host.find("Root/Org"), new Report());
        Path file = dir.resolve("Actors.xlsx");
        // The main window is opened before the export, as in the report dialog test.
        User.mainWindow();
        assertTrue(new Exporter(file.toFile(), table).export());
        try (XSSFWorkbook workbook = read(file)) {
            Row seller = rows(workbook, "Acteurs").get("Seller");
            // The Assignment link from Seller to Closer puts Closer in Seller's roles column.
            assertEquals("Closer", seller.getCell(column(workbook.getSheet("Acteurs"), "Rôles")).getStringCellValue());
        }
    }

    @Test
    void reportDialogListsTheEntriesAndSelectingOneShowsItsDescriptionAndNavigates() throws Exception {
        run("new Package Root/Report\n");
        MObject element = host.find("Root/Report");
        Report report = new Report();
        report.addEntry(ReportMessageType.MODIFICATION, "Report: name changed", "Old value: A", element);
        report.addEntry(ReportMessageType.MODIFICATION, "Report: name changed", "Old value: A", element);
        // An error entry with no element; its row is the one checked for an image.
        report.addEntry(ReportMessageType.ERROR, "Bad link", "", null);
        Display display = Display.getDefault();
        User.mainWindow();
        String[] seen = new String[3];
        // The dialog is driven from a timer on the display, because showReport is called on this
        // thread and the checks after it read what the timer recorded. The timer retries every 200
        // ms until a visible ReportDialog shell is open, then reads it and closes it.
        display.timerExec(200, new Runnable() {
            @Override
            public void run() {
                Shell dialog = null;
                for (Shell shell : display.getShells()) {
                    // Keeps the last visible shell whose data is a ReportDialog.
                    dialog = shell.isVisible() && shell.getData() instanceof ReportDialog ? shell : dialog;
                }
                if (dialog == null) {
                    display.timerExec(200, this);
                    return;
                }
                Table table = find(dialog, Table.class);
                seen[0] = String.valueOf(table.getItemCount());
                // select() alone fires no listeners in SWT, so the Selection event is sent by hand
                // with the first item.
                table.select(0);
                Event e = new Event();
                e.item = table.getItem(0);
                table.notifyListeners(SWT.Selection, e);
                seen[1] = find(dialog, Text.class).getText();
                // Row 1 is the error entry.
                seen[2] = String.valueOf(table.getItem(1).getImage() != null);
                dialog.close();
            }
        });
        ReportDialog.showReport(report);
        // equal entries are kept once
        assertEquals("2", seen[0]);
        assertEquals("Old value: A", seen[1]);
        assertEquals("true", seen[2]);
        // Selecting the entry navigated to its element, which the host's navigation service
        // records as current.
        assertEquals(element, ((NavigationService) host.services.getService(INavigationService.class)).current);
    }

    /**
     * Searches depth-first in child order and returns the first control of the given type, or null
     * when no descendant is one.
     */
    static <T> T find(org.eclipse.swt.widgets.Composite c, Class<T> type) {
        for (org.eclipse.swt.widgets.Control child : c.getChildren()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof org.eclipse.swt.widgets.Composite) {
                T found = find((org.eclipse.swt.widgets.Composite) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

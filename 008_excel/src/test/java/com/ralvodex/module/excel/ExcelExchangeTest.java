package com.ralvodex.module.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import org.modelio.host.Host;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The module as the host makes it, its commands run from host scripts: the "answer" lines type the file names
 * in the file dialogs (the save dialog adds the ".xlsx" of its filter) and close the message and report dialogs.
 */
class ExcelExchangeTest {
    static Host host;

    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        host = new Host(new PrintStream(out, true));
        host.start();
    }

    /** Runs host actions; what they print and what the dialogs showed. */
    static String run(String script) throws Exception {
        int from = out.size();
        PrintStream system = System.out;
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
        Map<String, Row> res = new HashMap<>();
        for (Row row : workbook.getSheet(sheet)) {
            res.put(row.getCell(0).getStringCellValue(), row);
        }
        return res;
    }

    static XSSFWorkbook read(Path file) throws Exception {
        try (InputStream in = Files.newInputStream(file)) {
            return new XSSFWorkbook(in);
        }
    }

    static void write(XSSFWorkbook workbook, Path file) throws Exception {
        try (OutputStream o = Files.newOutputStream(file)) {
            workbook.write(o);
        }
        workbook.close();
    }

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
        String text = run("new Package Root/Sales\nnew UseCase Root/Sales/Order\nnew UseCase Root/Sales/Pay\n"
                + "note Root/Sales/Order ModelerModule description Orders a product\n"
                + "answer " + dir.resolve("Sales") + "\nrun ExcelExchange Export Root/Sales\n");
        assertTrue(text.contains("desktop: open " + file), text);
        MObject order = host.find("Root/Sales/Order");
        try (XSSFWorkbook workbook = read(file)) {
            assertEquals("UseCaseTable", workbook.getProperties().getCustomProperties().getProperty("Table Template").getLpwstr());
            Sheet sheet = workbook.getSheet("Sales");
            int description = column(sheet, "description");
            // a note type column carries the note type's id, a row its element's id
            assertEquals(host.session.noteType("ModelerModule", "description").getUuid(),
                    sheet.getRow(0).getCell(description).getCellComment().getString().getString());
            Row row = rows(workbook, "Sales").get("Order");
            assertEquals(order.getUuid(), row.getCell(0).getCellComment().getString().getString());
            assertEquals("Orders a product", row.getCell(description).getStringCellValue());
            assertEquals(3, sheet.getPhysicalNumberOfRows());
        }
        int before = host.session.all().size();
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
        rows.get("Invoice").createCell(column(sheet, "precondition")).setCellValue("An order is paid");
        rows.get("Invoice").getCell(0).setCellValue("Send invoice");
        sheet.removeRow(rows.get("Remind"));
        Row added = sheet.createRow(sheet.getLastRowNum() + 1);
        added.createCell(0).setCellValue("Refund");
        added.createCell(column(sheet, "description")).setCellValue("Pays back");
        write(workbook, file);

        MObject invoice = host.find("Root/Billing/Invoice");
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
    void importOnAnElementOfAnotherKindIsRefusedAndChangesNothing() throws Exception {
        Path file = dir.resolve("Other.xlsx");
        run("new Package Root/Other\nnew UseCase Root/Other/Ship\nanswer " + dir.resolve("Other") + "\nrun ExcelExchange Export Root/Other\n");
        try (XSSFWorkbook workbook = read(file)) {
            workbook.getProperties().getCustomProperties().getProperty("Table Template").setLpwstr("AnalystTable");
            write(workbook, file);
        }
        String text = run("answer " + file + "\nanswer\nrun ExcelExchange Import Root/Other\n");
        assertTrue(text.contains("This workbook is imported on an element of type AnalystContainer"), text);
        assertNotNull(host.find("Root/Other/Ship"));
        assertNull(((Package) host.find("Root/Other")).getOwnedElement().stream().filter(e -> !e.getName().equals("Ship")).findAny().orElse(null));
    }
}

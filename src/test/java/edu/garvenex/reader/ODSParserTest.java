/*
 * Tests that ODSParser turns a spreadsheet into labelled text and splits that text into chunks.
 * Each test builds a fresh document with spreadsheet(), which saves the document and loads it
 * back. The tests then compare getText() with expected(), which assembles the text from
 * per-language labels. They also check the chunks from getTextSplitted() against the length limit
 * and the word boundaries.
 */
package edu.garvenex.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.odftoolkit.odfdom.doc.OdfDocument;
import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;
import org.odftoolkit.odfdom.dom.element.table.TableTableRowElement;
import org.odftoolkit.odfdom.dom.element.text.TextSoftPageBreakElement;
import org.odftoolkit.odfdom.pkg.OdfFileDom;

public class ODSParserTest {

    /**
     * At roughly 116 characters this cell is longer than the 100-character chunk limit, so it must
     * be split, and it contains no newline.
     */
    private static final String LONG = "Una frase bastante larga que ocupa mas de cien caracteres"
            + " para ver como se parte en trozos de texto hablado al final";

    /** A saved spreadsheet: a header row, a data row, a soft page break and a row with a long cell. */
    private static OdfDocument spreadsheet() throws Exception {
        OdfSpreadsheetDocument doc = OdfSpreadsheetDocument.newSpreadsheetDocument();
        // Removing the default sheet leaves the built table as the only one, which is why
        // expected() has a single table label.
        doc.getTableList().get(0).remove();
        // The arguments give 3 rows, 2 columns, 1 header row and no header column, so row 0 gets
        // the header label.
        OdfTable table = OdfTable.newTable(doc, 3, 2, 1, 0);
        table.getCellByPosition(0, 0).setStringValue("Nombre");
        table.getCellByPosition(1, 0).setStringValue("Edad");
        table.getCellByPosition(0, 1).setStringValue("Ana");
        table.getCellByPosition(1, 1).setStringValue("30");
        table.getCellByPosition(0, 2).setStringValue(LONG);
        TableTableRowElement last = table.getRowByIndex(2).getOdfElement();
        last.getParentNode().insertBefore(
                new TextSoftPageBreakElement((OdfFileDom) last.getOwnerDocument()), last);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        // Saving and reloading means the parser reads the page break element as it appears in a
        // stored file.
        return OdfDocument.loadDocument(new ByteArrayInputStream(out.toByteArray()));
    }

    /** The text of {@link #spreadsheet()} with the given labels. */
    private static String expected(String table, String header, String row, String cell) {
        // The trailing cell label belongs to the long row's second cell, which is empty, and the
        // page-break mark follows the data row's last cell.
        return table + header + "\n" + row + cell + "Nombre\n" + cell + "Edad\n"
                + "\n" + row + cell + "Ana\n" + cell + "30\nPAGE-BREAK-MARK"
                + "\n" + row + cell + LONG + "\n" + cell;
    }

    @Test
    public void labelsTableHeaderRowsCellsAndPageBreakInSpanishAndCatalan() throws Exception {
        assertEquals(expected("tabla, ", "cabecera, ", "fila, ", "celda, "),
                new ODSParser(spreadsheet(), "ES").getText());
        assertEquals(expected("taula, ", "capçalera, ", "fila, ", "cel·la, "),
                new ODSParser(spreadsheet(), "CA").getText());
    }

    @Test
    public void unsupportedOrNullLanguageFallsBackToEnglish() throws Exception {
        String english = expected("table, ", "header, ", "row, ", "cell, ");
        assertEquals(english, new ODSParser(spreadsheet(), "FR").getText());
        // A null language gives the same English labels as the unsupported code FR.
        assertEquals(english, new ODSParser(spreadsheet(), null).getText());
    }

    @Test
    public void longCellIsSplitIntoChunksOfAtMost100CharactersBetweenWords() throws Exception {
        ODSParser parser = new ODSParser(spreadsheet(), "ES");
        String[] chunks = parser.getTextSplitted();
        Set<String> words = new HashSet<>();
        for (String chunk : chunks) {
            assertTrue(chunk, chunk.length() <= 100);
            words.addAll(Arrays.asList(chunk.trim().split(" ")));
        }
        // The joined chunks must equal the text minus its newlines, so the chunks hold no newlines
        // and drop nothing else.
        assertEquals(parser.getText().replace("\n", ""), String.join("", chunks));
        // Every whole word of LONG must turn up in some chunk, which shows the cuts fall between
        // words.
        assertTrue(words.containsAll(Arrays.asList(LONG.split(" "))));
    }
}

/*
 * Turns the spreadsheet body of an ODF document into flat, readable text, with a short label for
 * each table, header block, row and cell. The constructor picks the four labels for the requested
 * language from static maps, sends each child of the first office:spreadsheet element through
 * recurse, and appends the results to text. It then breaks text into textSplitted. Both fields are
 * filled once during construction, and the setters can replace them later. The content must hold
 * at least one office:spreadsheet element.
 */
package edu.garvenex.reader;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.xerces.dom.TextImpl;
import org.odftoolkit.odfdom.doc.OdfDocument;
import org.odftoolkit.odfdom.dom.OdfContentDom;
import org.odftoolkit.odfdom.dom.element.table.TableTableCellElement;
import org.odftoolkit.odfdom.dom.element.table.TableTableElement;
import org.odftoolkit.odfdom.dom.element.table.TableTableHeaderRowsElement;
import org.odftoolkit.odfdom.dom.element.table.TableTableRowElement;
import org.odftoolkit.odfdom.dom.element.text.TextSoftPageBreakElement;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ODSParser extends ODFParser {

    private static final Logger log = Logger.getLogger(ODSParser.class.getName());
    private String documentName;
    private OdfDocument odfDocument;

    //
    // Depending on the document language we will use different labels
    //

    public String[] getTextSplitted() {
        return textSplitted;
    }

    public void setTextSplitted(String[] textSplitted) {
        this.textSplitted = textSplitted;
    }

    private String[] textSplitted;
    private String text = "";
    /**
     * Each map is keyed by the same codes: ES, EN and CA. Every label ends in ", " so that
     * consecutive labels and cell text read as a list.
     */
    private static final Map<String, String> tableMap;
    private static final Map<String, String> rowMap;
    private static final Map<String, String> cellMap;
    private static final Map<String, String> headerMap;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public String toString() {
        // Includes the whole extracted text, which can be very long for large sheets.
        return "ODFParser{" +
                "documentName='" + documentName + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    // language + table name, e.g "ES" = "tabla, "
    private String languageDependentTableName;

    // language + row name, e.g "ES" = "fila, "
    private String languageDependentRowName;
    // language + cell name, e.g "ES" = "celda, "
    private String languageDependentCellName;

    // language + header name, e.g "ES" = "cabecera, "
    private String languageDependentHeaderName;

    //
    // Building constant label maps keyed by the document language (ES, EN...)
    //
    static{

        Map<String, String> tmpMap = new HashMap<>();
        tmpMap.put("ES","tabla, ");
        tmpMap.put("EN","table, ");
        tmpMap.put("CA","taula, ");
        tableMap = Collections.unmodifiableMap(tmpMap);

        tmpMap = new HashMap<>();
        tmpMap.put("ES","fila, ");
        tmpMap.put("EN","row, ");
        tmpMap.put("CA","fila, ");
        rowMap = Collections.unmodifiableMap(tmpMap);

        tmpMap = new HashMap<>();
        tmpMap.put("ES","celda, ");
        tmpMap.put("EN","cell, ");
        tmpMap.put("CA","cel·la, ");
        cellMap = Collections.unmodifiableMap(tmpMap);

        tmpMap = new HashMap<>();
        tmpMap.put("ES","cabecera, ");
        tmpMap.put("EN","header, ");
        tmpMap.put("CA","capçalera, ");
        headerMap = Collections.unmodifiableMap(tmpMap);

    }

    public ODSParser(OdfDocument odfDocument, String language) throws Exception {

        OdfContentDom odfContentDom = odfDocument.getContentDom();
        String documentLanguage = language;

        //
        // Fall back to English when the language is not supported
        //

        if (!rowMap.containsKey(language))
            documentLanguage = "EN";


        // Only rowMap is checked for the fallback, so an unsupported language, or null, becomes
        // EN. All four maps share the same keys, so none of these lookups returns null.
        languageDependentTableName = tableMap.get(documentLanguage);
        languageDependentRowName = rowMap.get(documentLanguage);
        languageDependentCellName = cellMap.get(documentLanguage);
        languageDependentHeaderName = headerMap.get(documentLanguage);


        NodeList spreadsheetNodes = odfContentDom.getRootElement().getElementsByTagName("office:spreadsheet");

        // Only the first spreadsheet element is read. Each child subtree is flattened by recurse
        // and appended in document order.
        for (int i = 0; i < spreadsheetNodes.item(0).getChildNodes().getLength(); i++) {
            text = text + recurse(spreadsheetNodes.item(0).getChildNodes().item(i));
        }
        // Break the text into chunks of up to 100 characters at word boundaries
        this.textSplitted = text.replaceAll("(.{0,100})\\b", "$1\n").split("\n");


    }


    @Override
    public String recurse(Node node) {
        // Works as a pre-order walk: the node's own label or text comes first, then each child's
        // result in turn. For example, an EN row whose two cells hold paragraphs "a" and "b"
        // yields "\nrow, cell, a\ncell, b\n". Paragraph elements add nothing themselves, and only
        // their text nodes do.
        StringBuilder innerText = new StringBuilder("");
        String ENDLN = "\n";

        if (node instanceof TextImpl) {
            // Every text node is followed by a newline, so each cell's text ends its own line.
            innerText.append(node.getTextContent() + ENDLN);
        } else if (node instanceof TextSoftPageBreakElement) {
            innerText.append("PAGE-BREAK-MARK");
        } else if (node instanceof TableTableElement) {
            innerText.append(languageDependentTableName);
        } else if (node instanceof TableTableHeaderRowsElement) {
            innerText.append(languageDependentHeaderName);
        } else if (node instanceof TableTableRowElement) {
            // The newline before the row label starts each row on a fresh line, even when the
            // previous cell produced no text.
            innerText.append(ENDLN + languageDependentRowName);
        } else if (node instanceof TableTableCellElement) {
            innerText.append(languageDependentCellName);
        }


        // Text nodes have no children, so recursion stops at them.
        if (node.hasChildNodes()) {
            for (int i = 0; i < node.getChildNodes().getLength(); i++) {
                innerText.append(recurse(node.getChildNodes().item(i)));
            }
        }

        return innerText.toString();
    }

}

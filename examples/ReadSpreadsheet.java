import edu.garvenex.reader.ODSParser;
import org.odftoolkit.odfdom.doc.OdfDocument;

/**
 * Reads an .ods file and prints the text ODSParser makes of it, then each chunk on its own line.
 * Usage: ReadSpreadsheet FILE.ods [ES|CA|EN]
 */
public class ReadSpreadsheet {

    public static void main(String[] args) throws Exception {
        ODSParser parser = new ODSParser(OdfDocument.loadDocument(args[0]), args.length > 1 ? args[1] : null);
        System.out.println(parser.getText());
        for (String chunk : parser.getTextSplitted()) {
            System.out.println(chunk);
        }
    }
}

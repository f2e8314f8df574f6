package org.kk.aelogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * The formatting behind AELImpl's xml, json, date, fs and byte2Hex calls.
 */
public class AELUtils {
    private static final String[] SIZE_UNITS = {"KB", "MB", "GB"};

    /**
     * Indents xml one element per line. Malformed xml throws.
     */
    public static String formatXML(String xml) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Sets a four-space indent step, which the xml test expects.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        StringWriter writer = new StringWriter();
        transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
        // The xml declaration is written with no line break after it.
        return writer.toString().replaceFirst("\\?>", "?>\n");
    }

    /**
     * Indents a JSON object or array. Any other text gives "", and text that does not parse throws.
     */
    public static String formatJson(String json) throws JSONException {
        // Trimming lets padded input such as " [1,2] " still match on its first bracket.
        String trimmed = json.trim();
        if (trimmed.startsWith("{")) {
            return new JSONObject(trimmed).toString(4);
        } else if (trimmed.startsWith("[")) {
            return new JSONArray(trimmed).toString(4);
        } else {
            return "";
        }
    }

    public static String getDateString(long millis) {
        // A new formatter each call, so none is shared between threads; the default time zone is
        // read at each call.
        return new SimpleDateFormat(AELConfig.DATE_FORMAT, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A byte count in B, KB, MB or GB, base 1024, e.g. "512 B" or "1.50 KB".
     */
    public static String formatFileSize(long bytes) {
        // Whole bytes carry no decimals; negative counts also land here.
        if (bytes < 1024) {
            return bytes + " B";
        }
        // Dividing by 1024.0 keeps the fraction, e.g. 1536 / 1024.0 = 1.5, shown as "1.50 KB".
        double size = bytes / 1024.0;
        int unit = 0;
        // Units stop at GB, so 5 TiB gives "5120.00 GB".
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps '.' as the decimal mark whatever the device locale.
        return String.format(Locale.US, "%.2f %s", size, SIZE_UNITS[unit]);
    }

    /**
     * Upper-case two-digit hex pairs joined by ':', e.g. "0A:1B:FF".
     */
    public static String byte2HexFormatted(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                hex.append(':');
            }
            // Masking turns a negative byte into 0..255, so (byte) 0xFF prints "FF", not
            // "FFFFFFFF".
            hex.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return hex.toString();
    }
}

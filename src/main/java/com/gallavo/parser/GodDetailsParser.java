package com.gallavo.parser;

import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class GodDetailsParser {
    private String TAG = "GodDetailsParser";
    private final String TABLE_NODE = "Set1";
    private String songlink = "";
    public String tempUrl[];

    public GodDetailsParser() {

    }

    /**
     * Returns the SongLink value of each Set1 element in document order, or null when parsing
     * fails.
     */
    public String[] parseGodDetailParser(String result) {
        try {
            DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
            // Refuse DTDs so the response cannot pull in external entities
            try {
                docfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // feature not supported by this parser
            }
            // Entity references stay unexpanded, which together with the DTD ban keeps content
            // limited to the response itself.
            docfactory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = docfactory.newDocumentBuilder();
            InputSource inStr = new InputSource();
            inStr.setCharacterStream(new StringReader(result));
            Document doc = docBuilder.parse(inStr);
            Element root = doc.getDocumentElement();
            root.normalize();
            NodeList rootNode = root.getElementsByTagName(TABLE_NODE);
            // Sized to the number of Set1 elements.
            tempUrl = new String[rootNode.getLength()];
            for (int x = 0; x < rootNode.getLength(); x++) {
                if (rootNode != null) {
                    songlink = getValue((Element) rootNode.item(x), "SongLink");
                    Log.v("1song link", "<<<<<<<<<<<" + songlink);
                    tempUrl[x] = songlink;
                    Log.v("tempUrl", "<<<<<<<<<<<" + x + ">>>>>>>" + tempUrl[x]);
                }
            }

        } catch (Exception e) {

            // The caller gets null, not a partly filled array or one from an earlier call.
            Log.e(TAG, "===============================" + e);
            tempUrl = null;
        }
        return tempUrl;
    }

    public String getValue(Element item, String name) {
        NodeList nodes = item.getElementsByTagName(name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }

}

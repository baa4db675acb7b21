/*
 * Serializes a DOM tree to a byte stream through an identity JAXP transformer, setting its output
 * properties before the single transform call.
 */
package com.ixnora.util;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * XML helpers.
 */
public class XMLUtilities {

    /**
     * Writes a DOM document, indented, as UTF-8 to the stream; the stream is flushed, not closed.
     */
    public static void printDocument(Document doc, OutputStream out) throws IOException, TransformerException {
        // A new factory and transformer on each call, so no Transformer instance is shared between
        // threads.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // INDENT alone leaves the indent step to the implementation; this key asks for two spaces
        // where the transformer recognises it.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        transformer.transform(new DOMSource(doc), new StreamResult(out));
        out.flush();
    }
}

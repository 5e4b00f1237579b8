/* Stand-in of the host server's document handler of an XML import: a SAX handler that keeps the text of the
   element that ended last (getElementValue). */
package com.cyrinor.beehive.core.capi.impex;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParseDocumentHandler extends DefaultHandler
{
    private StringBuilder text = new StringBuilder();
    private String elementValue;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        text = new StringBuilder();
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        elementValue = text.toString().trim();
        text = new StringBuilder();
    }

    /** The text of the element that ended last. */
    public String getElementValue()
    {
        return elementValue;
    }
}

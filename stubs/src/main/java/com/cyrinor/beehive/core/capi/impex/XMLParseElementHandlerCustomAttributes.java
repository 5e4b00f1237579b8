/* Stand-in of the host server's handler of the custom attributes of an import element: reads
   <custom-attribute name=".." dt:dt=".." xml:lang="..">value</custom-attribute> (or several <value> of a
   multiple attribute) into the element, through the text that the document handler keeps. */
package com.cyrinor.beehive.core.capi.impex;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class XMLParseElementHandlerCustomAttributes
{
    private final XMLParseDocumentHandler documentHandler;
    private Controller controller;
    private String name;
    private String dataType;
    private String language;
    private int importMode;
    private List<XMLElementCustomAttributeValue> values;

    public XMLParseElementHandlerCustomAttributes(XMLParseDocumentHandler documentHandler)
    {
        this.documentHandler = documentHandler;
    }

    public void prepare(Controller controller)
    {
        this.controller = controller;
    }

    public void startCustomAttribute(String localName, Attributes attributes)
    {
        if ("custom-attribute".equals(localName))
        {
            name = null;
            dataType = "string";
            language = null;
            importMode = controller.getDefaultImportMode();
            values = null;
            for (int i = 0; i < attributes.getLength(); i++)
            {
                switch (attributes.getLocalName(i))
                {
                    case "name":
                        name = attributes.getValue(i);
                        break;
                    case "dt":
                        dataType = attributes.getValue(i);
                        break;
                    case "lang":
                        language = attributes.getValue(i);
                        break;
                    case "import-mode":
                        importMode = ImportMode.parseMode(attributes.getValue(i));
                        break;
                    default:
                        break;
                }
            }
        }
        else if ("value".equals(localName) && values == null)
        {
            values = new ArrayList<>();
        }
    }

    public void endCustomAttribute(String localName, Element element)
    {
        if ("value".equals(localName))
        {
            values.add(new XMLElementCustomAttributeValue(documentHandler.getElementValue(),
                            XMLElement.resolveSingleType(dataType), UpdateMode.ADD));
        }
        else if ("custom-attribute".equals(localName))
        {
            String lang = language != null ? language : controller.getDefaultLocaleID();
            if (values == null)
            {
                element.setCustomAttribute(name, lang, language != null, XMLElement.resolveSingleType(dataType), importMode,
                                documentHandler.getElementValue());
            }
            else
            {
                element.setCustomAttribute(name, lang, language != null, XMLElement.resolveMultipleType(dataType), importMode,
                                values.iterator());
            }
        }
    }
}

/* Stand-in of the host server's error of an import file of a format version that the import does not read. */
package com.cyrinor.beehive.core.capi.impex;

import org.xml.sax.SAXException;

public class XMLParseInvalidVersionException extends SAXException
{
    private static final long serialVersionUID = 1L;

    public XMLParseInvalidVersionException(String message)
    {
        super(message);
    }
}

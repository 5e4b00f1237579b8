/* Stand-in of the host server's signal that ends the parsing of an import file early (a requested state of the
   import's controller). */
package com.cyrinor.beehive.core.capi.impex;

import org.xml.sax.SAXException;

public class XMLParseAbortException extends SAXException
{
    private static final long serialVersionUID = 1L;

    public XMLParseAbortException()
    {
        super("The parsing was ended on request.");
    }
}

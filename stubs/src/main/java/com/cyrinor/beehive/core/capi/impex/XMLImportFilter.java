/* Stand-in of the host server's ImpEx import filter: a SAX filter between the parser and an import's
   content handler, with the controller of the import run; AttributesWrapper lets it change attribute
   values that it passes on. */
package com.cyrinor.beehive.core.capi.impex;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.XMLFilterImpl;

public abstract class XMLImportFilter extends XMLFilterImpl
{
    protected Controller controller;

    public void setController(Controller controller)
    {
        this.controller = controller;
    }

    /** A copy of the attributes of an element whose values the filter may change. */
    public static class AttributesWrapper extends AttributesImpl
    {
        public AttributesWrapper(Attributes attributes)
        {
            super(attributes);
        }
    }

    /** Prepares the filter for the run of the controller; false if it cannot run. */
    public boolean prepare(Controller controller)
    {
        setController(controller);
        return true;
    }
}

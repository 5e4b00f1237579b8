/* Stand-in of the host's extension point of the product import's parsing of product relations: an
   extension reads the XML elements inside a product that it recognizes (checkElementExtension) into elements
   of its own, which it adds to the product relation element. */
package com.cyrinor.beehive.xcs.capi.impex.product.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.XMLParseDocumentHandler;
import com.cyrinor.beehive.xcs.internal.impex.product.ElementProductRelation;

import org.xml.sax.Attributes;

public interface XMLParseContentHandlerProductRelationExtension
{
    boolean prepareExtension(Controller controller, XMLParseDocumentHandler documentHandler);

    /** Whether the extension reads the element of that name and what it holds. */
    boolean checkElementExtension(String localName);

    void startElementExtension(String localName, Attributes attributes);

    /** Ends an element; true when the extension's outermost element ends. */
    boolean endElementExtension(String localName, ElementProductRelation productRelation);

    boolean finishExtension();
}

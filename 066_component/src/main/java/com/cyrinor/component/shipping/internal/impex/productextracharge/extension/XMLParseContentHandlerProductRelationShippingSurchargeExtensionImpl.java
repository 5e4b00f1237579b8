/*
 * Collects shipping surcharge entries from a product's XML during an ImpEx import and attaches
 * them to the product relation being parsed. The document handler calls prepareExtension first,
 * which stores the controller and document handler and checks whether the repository of the
 * current domain belongs to an organization. After that, startElementExtension and
 * endElementExtension are driven by start and end tags, and boolean flags record which of
 * shippingsurcharges, shippingsurcharge, shippingmethod-id, region-id and custom-attributes is
 * open. Each shippingsurcharge builds one charge element, which is filled from child text and
 * custom attributes and handed to the ElementProductRelation at its end tag. In an organization
 * repository the block is refused instead, and finishExtension then logs an error and reports
 * failure.
 */
package com.cyrinor.component.shipping.internal.impex.productextracharge.extension;

import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.impex.XMLParseDocumentHandler;
import com.cyrinor.beehive.core.capi.impex.XMLParseElementHandlerCustomAttributes;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.impex.product.extension.XMLParseContentHandlerProductRelationExtension;
import com.cyrinor.beehive.xcs.internal.impex.product.ElementProductRelation;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.shipping.internal.impex.productextracharge.DTDProductShippingSurcharge;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingCharge;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingChargeOverride;
import com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingSurcharge;

import org.xml.sax.Attributes;

/**
 * This ImpEx extension is responsible for handling all shipping surcharge elements 
 * to a product.
 */
public class XMLParseContentHandlerProductRelationShippingSurchargeExtensionImpl implements
                XMLParseContentHandlerProductRelationExtension, DTDProductShippingSurcharge
{

    /**
     * Flags for the elements that are currently open; start tags set them and the matching end
     * tags clear them, so shippingmethod-id, region-id and custom-attributes are only honoured
     * inside a shippingsurcharge within shippingsurcharges.
     */
    private boolean wShippingSurcharges                    = false;
    private boolean wShippingSurcharge                     = false;
    private boolean wShippingMethodId                      = false;
    private boolean wRegionId                      = false;
    private boolean wShippingChargeCustomAttributes        = false;

    /**
     * The charge being built for the open shippingsurcharge element; a new instance replaces it at
     * each shippingsurcharge start tag, and it is handed to the product relation at the end tag.
     */
    private ElementProductRelationShippingCharge productShippingSurchargeElement = null;
    private XMLParseElementHandlerCustomAttributes customAttributesHandler;
    private XMLParseDocumentHandler documentHandler;
    private MVCatalogMgr mVCatalogMgr = null;

    private Controller controller;
    
    /**
     * Organization state set by prepareExtension; foundChargeInOrganization is raised by
     * checkElementExtension when a shippingsurcharges block appears in an organization repository,
     * and finishExtension reads it.
     */
    private boolean inOrganization = false;
    private String organizationName;
    private boolean foundChargeInOrganization = false;
    
    /**
     * Default construtor.
     */
    public XMLParseContentHandlerProductRelationShippingSurchargeExtensionImpl() {
        this.organizationName = null;
        // The catalog manager is looked up once per instance and is later used to find the
        // repository of the import domain.
        this.mVCatalogMgr = (MVCatalogMgr)NamingMgr.getInstance().lookupManager(MVCatalogMgr.class.getName());
    }


    /**
     * Prepare the extension.
     *
     * @param controller current protocol controller object
     * @param documentHandlerForCustomAttr to use for handling the custom attributes
     * @return boolean success
     */
    public boolean prepareExtension(Controller controller, XMLParseDocumentHandler documentHandlerForCustomAttr) {
        // The custom attributes handler is built on the document handler passed here, and
        // endElementExtension also reads element text from that handler, so this method must run
        // before any element events.
        customAttributesHandler = new XMLParseElementHandlerCustomAttributes(documentHandlerForCustomAttr);
        customAttributesHandler.prepare(controller);
        this.controller = controller;
        documentHandler = documentHandlerForCustomAttr;
        
        // A null repository, or any other type code, counts as being outside an organization and
        // clears the organization state left by an earlier import.
        Repository rep = mVCatalogMgr.getRepositoryByRepositoryDomain(controller.getCurrentDomain());
        // type code 21 marks an organization repository
        if ((rep != null) && (rep.getTypeCode() == 21)){ 
        	inOrganization = true;
        	organizationName = rep.getOwningDomain().getDomainName();
        } else{
        	inOrganization = false;
        	foundChargeInOrganization = false;
        	organizationName = null;
        }
        return true;
    }


    /**
     * XML parser calls this method when it encounters the start of an element.
     * <pre> &lt;!ELEMENT shippingsurcharges (shippingsurcharge)* &gt;</pre>
     *
     * @param localName name of the xml element
     * @param attributes attributes of the xml element
     */
    public void startElementExtension(String localName, Attributes attributes) {
        if (localName.equals("shippingsurcharges")) {
            this.wShippingSurcharges = true;
        }
        else if (this.wShippingSurcharges && localName.equals("shippingsurcharge")) {
            String domainName = null;
            boolean isTypeOverride = false;
            int shippingSurchargeImportMode = -1;

            // Only the domain, type and import-mode attributes are read and others are ignored;
            // without import-mode the mode stays -1. For example, type="Override" matches
            // case-insensitively and yields an override charge, while a missing or different type
            // yields a plain surcharge.
            int length = attributes.getLength();
            for (int i = 0; i < length; ++i) {
                if ("domain".equals(attributes.getLocalName(i))) {
                    domainName = attributes.getValue(i);
                }
                else if ("type".equals(attributes.getLocalName(i))) {
                    if ("override".equalsIgnoreCase(attributes.getValue(i))) {
                        isTypeOverride = true;
                    }
                }
                else if ("import-mode".equals(attributes.getLocalName(i))) {
                    shippingSurchargeImportMode = ImportMode.parseMode(attributes.getValue(i));
                }
            }
            if (isTypeOverride) {
                this.productShippingSurchargeElement = new ElementProductRelationShippingChargeOverride();
            }
            else {
                this.productShippingSurchargeElement = new ElementProductRelationShippingSurcharge();
            }
            this.productShippingSurchargeElement.setDomainName(domainName);
            this.productShippingSurchargeElement.setShippingChargeImportMode(shippingSurchargeImportMode);
            this.wShippingSurcharge = true;
        }
        else if (this.wShippingSurcharges && this.wShippingSurcharge && localName.equals("shippingmethod-id")) {
            this.wShippingMethodId = true;
        }
        else if (this.wShippingSurcharges && this.wShippingSurcharge && localName.equals("region-id")) {
            this.wRegionId = true;
        }
        else if (this.wShippingSurcharges && this.wShippingSurcharge && localName.equals("custom-attributes")) {
            this.wShippingChargeCustomAttributes = true;
        }
        else if (this.wShippingChargeCustomAttributes) {
            this.customAttributesHandler.startCustomAttribute(localName, attributes);
        }
    }


    /**
     * Implements {@link com.cyrinor.beehive.core.capi.impex.XMLParseContentHandlerExtension#checkElementExtension(java.lang.String)}
     * 
     * @param localName name of the xml element
     * @return boolean true if the current element processed by this extension 
     */
    public boolean checkElementExtension(String localName) {
    	// Claims only the shippingsurcharges element for this extension. In an organization
    	// repository the element is declined and remembered, so that finishExtension can fail the
    	// import.
    	boolean shippingSurchargesFound = localName.equals("shippingsurcharges");
    	if (shippingSurchargesFound && inOrganization){
    		foundChargeInOrganization = true;
    		return false;
    	}
        return shippingSurchargesFound;
    }
    
    /**
     * Involved by the document handler if the end tag of an xml element found.
     *
     * @param localName name of the xml element
     * @param productRelation element product relation
     * @return boolean true if the end of the shipping surcharges element was reached
     */
    public boolean endElementExtension(String localName, ElementProductRelation productRelation) {
        boolean returnState = false;

        // Only the closing shippingsurcharges tag returns true, which tells the caller that this
        // extension's block has ended; all other end tags return false.
        if (localName.equals("shippingsurcharges")) {
            this.wShippingSurcharges = false;
            returnState = true;
        }
        else if (this.wShippingSurcharge && localName.equals("shippingsurcharge")) {
            // The finished charge is attached to the relation passed with this end tag; its method
            // id, region id and custom attributes are already set, because the end tags of those
            // children come before this one.
            productRelation.addProductRelationExtensionElement(this.productShippingSurchargeElement);
            this.wShippingSurcharge = false;
        }
        else if (this.wShippingSurcharges && this.wShippingSurcharge && this.wShippingMethodId && localName.equals("shippingmethod-id")) {
            // The element text is read from the shared document handler when the child's end tag
            // arrives.
            this.productShippingSurchargeElement.setShippingMethodId(this.documentHandler.getElementValue());
            this.wShippingMethodId = false;
        }
        else if (this.wShippingSurcharges && this.wShippingSurcharge && this.wRegionId && localName.equals("region-id")) {
            this.productShippingSurchargeElement.setRegionId(this.documentHandler.getElementValue());
            this.wRegionId = false;
        }
        else if (this.wShippingSurcharges && this.wShippingSurcharge && this.wShippingChargeCustomAttributes && localName.equals("custom-attributes")) {
            this.wShippingChargeCustomAttributes = false;
        }
        else if (this.wShippingSurcharges && this.wShippingSurcharge && this.wShippingChargeCustomAttributes) {
            this.customAttributesHandler.endCustomAttribute(localName, this.productShippingSurchargeElement);
        }
        return returnState;
    }


    /**
     * Involved by the document handler if the parsing of the xml 
     * document has finished.
     *
     * @return boolean success
     */
    public boolean finishExtension() {
    	// A shippingsurcharges block met in an organization repository fails the whole extension.
    	// An error naming the organization, or an empty name if none was found, is logged, and
    	// false is returned before the state below is reset.
    	if (inOrganization && foundChargeInOrganization){
    		String tempOrgName = (organizationName != null) ? organizationName : "";
    		controller.getLogger().logMessage(
                    1,
                    "bc_shipping.impex.ProductShippingCharge_E_ApplyOnlyForChannels", new Object[] { tempOrgName });
    		return false;
    	}
    	
        // Clears the per-import state so the instance can be prepared again for another document.
        this.documentHandler = null;
        inOrganization = false;
        foundChargeInOrganization = false;
        organizationName = null;
        return true;
    }
}

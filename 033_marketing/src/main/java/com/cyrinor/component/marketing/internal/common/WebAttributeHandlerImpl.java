package com.cyrinor.component.marketing.internal.common;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.staging.webservice.WebAttribute;

import javax.inject.Inject;

/**
 * A concrete implementation of the web attribute handler checking that the referenced domain exists.
 * 
 */
public class WebAttributeHandlerImpl implements WebAttributeHandler {

    /**
     * The domain management service.
     */
    @Inject
    private DomainMgr domainMgr;

    /**
     * The constructor is for injecting the fields.
     */
    public WebAttributeHandlerImpl() {
        // The injected domain manager is null until this runs, so the constructor must call it
        // before any validation.
        NamingMgr.injectMembers(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String validateWebAttributes(WebAttribute[] webAttributes, String domainIdentifierFeedPropertyName) {
        String domainUUID = null;
        // The first attribute whose name matches the property name, ignoring case, wins; later
        // matches are not read.
        for (WebAttribute att : webAttributes) {
            String attName = att.getName();
            if (attName.equalsIgnoreCase(domainIdentifierFeedPropertyName)) {
                domainUUID = att.getValue();
                break;
            }
        }
        // check if domain UUID still valid
        Domain domain = domainMgr.getDomainByUUID(domainUUID);
        if (null == domain) {
            // The rejection text starts with this class so the caller can tell which handler
            // refused the attributes.
            return this.getClass() + ": domain with UUID " + domainUUID + " does not exist on target system";
        }
        return null;
    }
}

package com.cyrinor.component.catalog.orm.internal.link;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.component.catalog.capi.link.LinkTypeProvider;

/**
 * Abstract base factory to create links extensions
 *
 * @param <T> the type of the business object which is extended with the links extension.
 */
public abstract class AbstractBusinessObjectLinksExtensionFactory<T extends BusinessObject> extends
                AbstractBusinessObjectExtensionFactory<T> {

    /**
     * Injected through the setter. Subclass factories read it when they create an extension, so it
     * must be set before the first extension is created.
     */
    private LinkTypeProvider linkTypeProvider;

    /**
     * @return the linkTypeProvider
     */
    public LinkTypeProvider getLinkTypeProvider() {
        return this.linkTypeProvider;
    }

    /**
     * @param linkTypeProvider the linkTypeProvider to set
     */
    public void setLinkTypeProvider(LinkTypeProvider linkTypeProvider) {
        // Setting it later affects only extensions created afterwards.
        this.linkTypeProvider = linkTypeProvider;
    }

}

package com.cyrinor.component.service.capi.service;

/**
 * What a service tells about itself: the group of services it belongs to and whether its interfaces can be
 * configured.
 */
public interface ServiceInformation
{
    String getGroupID();

    /**
     * A Boolean, so it may be null as well as true or false.
     */
    Boolean getAreInterfacesConfigurable();
}

package com.cyrinor.component.pmc.capi.definition.pagelet;

import com.cyrinor.beehive.emf.core.ICoreElement;

/**
 * Defines if a pagelet may be included by URL or not. This interface is implemented by all pagelets which provide
 * a remote groovy web module, for example web actions.
 * 
 */
public interface Includable extends ICoreElement
{
    /**
     * Specifies if the pagelet shall be used as remote include or not. This flag shall prevent that internal pagelets, which
     * must not be included anywhere, are provided in the Preview view.
     * 
     * @return <code>false</code>, if the pagelet shall not be used as remote include.
     */
    public boolean isRemoteInclude();

    /**
     * Set the value of the <i>remoteInclude</i> attribute.
     * 
     * @param remoteInclude Set to true, it make the pagelet includable by URL
     */
    public void setRemoteInclude(boolean remoteInclude);
}

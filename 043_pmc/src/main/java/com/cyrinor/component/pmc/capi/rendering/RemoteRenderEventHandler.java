package com.cyrinor.component.pmc.capi.rendering;

/**
 * This is the remote render event handler. The render event listener, which are added to the remote handler are attached to the
 * storefront pipeline. They are executed on the storefront server node instead of the backoffice node. This can be necessary
 * e.g. in case of navigation items which are only available for the rendering process or especially for displaying the current
 * links of the site. Therefore the listener which are defined here, cannot have any storefront relation.
 */
public class RemoteRenderEventHandler extends AbstractRenderEventHandler
{
}

package com.cyrinor.component.urlrewrite.capi.configuration;

/**
 * Constants identifying specific URL Rewrite configuration variables
 */
public interface UrlRewriteConfigurationConstants
{

    /**
     * Configuration variable identifying the short path in a variables context
     */
    public static final String CFG_SHORTPATH = "shortPath";

    /**
     * Configuration variable identifying the short path pattern in a variables context
     */
    public static final String CFG_SHORTPATHMATCH = "shortPathMatch";

    /**
     * Configuration variable identifying the page designer pagelet ID in a variables context
     */
    public static final String CFG_PAGELETID = "pageletId";

    /**
     * Configuration variable identifying the start node in a variables context
     */
    public static final String CFG_STARTNODE = "startNode";

}

package com.cyrinor.component.pmc.internal.migration.cms.pagelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;

/**
 * Helper class, used to update certain pagelet attributes.
 *
 */
public class PageletUpdater
{
    /**
     * The manager is resolved once, when the class loads, and shared by all calls.
     */
    private static UserMgr userMgr = NamingMgr.getManager(UserMgr.class);

    /**
     * Updates the provided pagelet (template or component) online
     * attribute value.
     * 
     * @param pagelet to be changed
     * @param online if true, pagelet is set online.
     */
    public static void setOnline(PageletPO pagelet, boolean online)
    {
        // Only the online attribute changes. Children of a template keep their own status.
        Logger.debug(PageletUpdater.class, "Updating pagelet {}/{} online status to {}.", pagelet.getDefinitionQualifiedName(),
                                        pagelet.getUUID(), online);
        
        pagelet.setOnline(online);
    }
    
    /**
     * Updates the provided pagelet (template or component) author
     * attribute value.
     * 
     * @param pagelet to be changed
     * @param authorID id of user seen as author.
     */
    public static void setAuthorID(PageletPO pagelet, String authorID)
    {
        // An ID that cannot be resolved is ignored without any message, and the existing author
        // stays in place.
        User user = userMgr.resolveUserFromID(authorID);
        if (user != null)
        {
            Logger.debug(PageletUpdater.class, "Updating pagelet {}/{} author to {}.", pagelet.getDefinitionQualifiedName(),
                            pagelet.getUUID(), user);
            
            pagelet.setAuthor(user);
        }
    }
    
    /**
     * Updates the provided pagelet (template or component) page flag
     * attribute value.
     * 
     * @param pagelet to be migrated
     * @param page flag indicating if the pagelet is a page or component
     */
    public static void setPage(PageletPO pagelet, boolean page)
    {
        Logger.debug(PageletUpdater.class, "Updating pagelet {}/{} page flag to {}.", pagelet.getDefinitionQualifiedName(),
                        pagelet.getUUID(), page);
        
        // The flag is written straight through the attribute API, with no check against the
        // template flag, so a caller can set both flags or neither.
        pagelet.setAttributeValue(PageletPO.pageFlagAttribute, page);
    }
    
    
    /**
     * Updates the provided pagelet (template or component) template flag
     * attribute value.
     * 
     * @param pagelet to be migrated
     * @param template flag indicating if the pagelet is a template or component
     */
    public static void setTemplate(PageletPO pagelet, boolean template)
    {
        Logger.debug(PageletUpdater.class, "Updating pagelet {}/{} template flag to {}.", pagelet.getDefinitionQualifiedName(),
                        pagelet.getUUID(), template);
        
        // Like the page flag, this is a raw attribute write that does not touch existing children
        // or placeholders.
        pagelet.setAttributeValue(PageletPO.templateFlagAttribute, template);
    }
}

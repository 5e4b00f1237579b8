package com.cyrinor.component.marketing.capi.promotion;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.DomainProvider;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;

/**
 * Domain provider
 */
public class PromotionDomainProvider implements DomainProvider
{
    /**
     * site
     */
    private Domain site = null;

    /**
     * @return The site
     */
    public Domain getSite()
    {
        return this.site;
    }
    
    /**
     * @param site The site to set
     */
    public void setSite(Domain site)
    {
        this.site = site;
    }
    
    /**
     * 
     * @see com.cyrinor.beehive.core.capi.domain.DomainProvider#getDomain()
     */
    @Override
    public Domain getDomain()
    {
        // Stays null when a request exists but no site is set, the site has no name, or the site
        // name does not end in "-Site".
        Domain domain = null;
        DomainMgr domainMgr = (DomainMgr)NamingMgr.getManager(DomainMgr.class);

        // look if there is a request to get the site
        if (Request.getCurrent() == null)
        {
            // no request - get domain from current app context
            Application app = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
            domain = app.getDomain();

            // A non existing site returns the -Site appended domain by domain StoreFrontSitXXX - so the following
            // should prevent this
            String domainName = domain.getDomainName();
            // The domain name of the application. For example, domain "A" is looked up as is. A
            // name such as "A-Site" is looked up as "A". A
            // missing "Application" variable in the app context throws NullPointerException above.
            if (domainName.endsWith("-Site"))
            {
                domain = domainMgr.getDomainByName(domainName.substring(0, domainName.length() - "-Site".length()));
            }
            else
            {
                domain = domainMgr.getDomainByName(domainName);
            }
        }
        else
        {
            if ((null != this.site) && (null != this.site.getDomainName()))
            {
                // get site from provider
                String siteName = this.site.getDomainName();

                // A non existing site returns the -Site appended domain.
                if (siteName.endsWith("-Site"))
                {
                    // Only a trailing "-Site" is stripped, e.g. site "Shop-Site" resolves to the
                    // domain named "Shop".
                    domain = domainMgr.getDomainByName(siteName.substring(0, siteName.length() - "-Site".length()));
                }
            }
        }

        return domain;
    }
}

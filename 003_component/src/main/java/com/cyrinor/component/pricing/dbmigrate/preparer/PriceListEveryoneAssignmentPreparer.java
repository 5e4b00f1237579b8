package com.cyrinor.component.pricing.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListMgr;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPO;
import com.cyrinor.component.pricing.internal.pricelist.PriceListPOFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * DB migration 'preparer' for assigning price lists to the everyone usergroup.
 * Price list, that are not assigned to one or more target groups, will be assigned
 * to the everyone usergroup of the related anonymous domain.
 */
public class PriceListEveryoneAssignmentPreparer extends Preparer
{
    /**
     * Managers and factory are looked up once at class load, so NamingMgr must be ready before
     * this class is first used.
     */
    private static final PriceListMgr priceListMgr = (PriceListMgr )NamingMgr.getManager(PriceListMgr.class);
    private static final PriceListPOFactory priceListFactory = (PriceListPOFactory )NamingMgr.getInstance().lookupFactory(PriceListPO.class);
    private static final UserGroupMgr userGroupMgr = (UserGroupMgr )NamingMgr.getManager(UserGroupMgr.class);
    private static final DomainMgr domainMgr = (DomainMgr )NamingMgr.getManager(DomainMgr.class);


    /**
     * No preparations are needed.
     * @return always <code>false</code>.
     */
    public boolean prepare()
    {
        // no preparations are needed
        return false;
    }


    /**
     * Checks the parameter count of this preparer. Exactly one parameter is needed.
     * The parameter is interpreted as file name of a property file holding the
     * price type IDs that will be considered. The file can hold other keys, but
     * all keys will only be used as price type ID.
     * @return <code>true</code>, when exactly one parameter was supplied.
     */
    public boolean checkParameters()
    {
        if (getNumberOfParameters() != 1)
        {
            return false;
        }

        return true;
    }


    /**
     * Triggers the migration of everyone usergroup assignments.
     * @return <code>true</code>, when the migration was done without errors.
     */
    public boolean migrate()
    {
        InputStream in = null;
        try {

            // try to read the given file name relative to the system resources
            String path = getParameter(0);
            in = ClassLoader.getSystemResourceAsStream(path);

            // check, if an input stream could be created for the given file name
            ResourceBundle bundle = in == null ? ResourceBundle.getBundle(path) : new PropertyResourceBundle(in);

            // every price type adds a placeholder to the where clause
            List<String> args = new ArrayList<>();
            String condition = "PriceType in (";
            // Only the keys are used, as price type IDs; property values are ignored.
            Enumeration<String> en = bundle.getKeys();
            while (en.hasMoreElements())
            {
                String priceType = en.nextElement();
                condition += "?,";
                args.add(priceType);
            }
            // Cuts the trailing comma and closes the list, e.g. two keys give "PriceType in
            // (?,?)". With no keys lastIndexOf returns -1 and substring throws, so the file must
            // hold at least one key.
            condition = condition.substring(0, condition.lastIndexOf(",")) + ")";

            // get all pricelists that meet the price type condition
            ORMObjectCollection<PriceListPO> priceLists = priceListFactory.getObjectsBySQLWhere(condition, args.toArray(new String[args.size()]));
            for (Iterator iterator = priceLists.iterator(); iterator.hasNext();)
            {
                PriceList priceList = (PriceList )iterator.next();
                // Only price lists without any user group assignment get the everyone group, so
                // running the migration again leaves earlier assignments untouched.
                if (priceList.getAssignedUserGroupsCount() == 0)
                {
                    Domain anonymousDomain = getAnonymousDomain(priceList.getDomain());
                    // Price lists whose domain has no anonymous counterpart, or whose anonymous
                    // domain has no everyone group, are skipped without error.
                    if (anonymousDomain != null)
                    {
                        UserGroup everyone = userGroupMgr.getEveryoneUserGroup(anonymousDomain);
                        if (everyone != null)
                        {
                            priceListMgr.assignUserGroupToPriceList(everyone, priceList);
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            Logger.error(this, "Error while reading " + getParameter(0) + ".", e);
            return false;
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    Logger.error(this, "File " + getParameter(0) + " could not be closed.", e);
                    // A failed close makes migrate report failure even though all assignments were
                    // already made.
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * Determines the anonymous domain that relates to the given domain.
     * By default the anonymous domain will be derived by the domain name
     * followed by the string '-Anonymous'.
     * @param domain the base domain.
     * @return the related anonymous domain or <code>null</code>, when such a domain
     * does not exist.
     */
    private Domain getAnonymousDomain(Domain domain)
    {
        // make sure that the domain is loaded from the domainManager
      Domain repositoryDomain = domainMgr.getDomainByUUID(domain.getUUID());
        // The anonymous domain is found by name, e.g. domain "Shop" maps to "Shop-Anonymous"; null
        // when no such domain exists.
        return domainMgr.getDomainByName(repositoryDomain.getDomainName() + "-Anonymous");
    }

}

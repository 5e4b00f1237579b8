package com.cyrinor.component.costcenter.internal.costcenter;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.costcenter.capi.CostCenterBO;
import com.cyrinor.component.costcenter.capi.CustomerBOCostCenterExtension;
import com.cyrinor.component.costcenter.internal.orm.CostCenterPO;
import com.cyrinor.component.costcenter.internal.orm.CostCenterPOFactory;
import com.cyrinor.component.customer.capi.CustomerBO;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * The cost centers of a customer (extension "CostCenter" of customers), kept as {@link CostCenterPO}s of the
 * customer's ID. A cost center ID is taken once a customer; a new cost center is active and bears its ID as its name
 * and the given name as its display name.
 */
public class ORMCustomerBOCostCenterExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO>
                implements CustomerBOCostCenterExtension
{
    public ORMCustomerBOCostCenterExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public String getRepositoryID()
    {
        // The repository ID is the customer's ID.
        return getExtendedObject().getID();
    }

    @Override
    public CostCenterBO createCostCenterBO(String costCenterID, String name)
    {
        // A duplicate ID throws IllegalArgumentException. The check loads all of the customer's
        // cost centers.
        if (getCostCenterBOByID(costCenterID) != null)
        {
            throw new IllegalArgumentException("The customer has a cost center '" + costCenterID + "' already.");
        }
        CostCenterPO po = factory().create(getExtendedObject().getID(), costCenterID);
        // The ID is stored as the name, so getCostCenterBOByName finds a new cost center by its ID
        // until it is renamed.
        po.set("name", costCenterID);
        po.set("displayName", name);
        return costCenterBO(po);
    }

    @Override
    public Collection<CostCenterBO> getCostCenterBOs()
    {
        return factory().getCostCenterPOs(getExtendedObject().getID()).stream().map(this::costCenterBO)
                        .collect(Collectors.toList());
    }

    @Override
    public CostCenterBO getCostCenterBOByID(String costCenterID)
    {
        // A linear search over all cost centers. Null when none has the ID.
        return getCostCenterBOs().stream().filter(c -> c.getID().equals(costCenterID)).findFirst().orElse(null);
    }

    @Override
    public CostCenterBO getCostCenterBOByName(String name)
    {
        // A null name finds none. Where several share a name, the first one found is returned.
        return getCostCenterBOs().stream().filter(c -> name != null && name.equals(c.getName())).findFirst().orElse(null);
    }

    /** Removes the cost center with its assignments of buyers and users. */
    @Override
    public void deleteCostCenterBO(CostCenterBO costCenterBO)
    {
        CostCenterPO po = ((ORMCostCenterBOImpl)costCenterBO).getPersistentObject();
        // The cached instance is dropped before the persistent object is removed, so a later
        // lookup in this context does not hand back the removed cost center.
        getContext().removeCachedInstance(key(po));
        po.remove();
    }

    /** The business object of the cost center, one a context. */
    ORMCostCenterBOImpl costCenterBO(CostCenterPO po)
    {
        // Within a context, the same persistent object always yields the same instance.
        ORMCostCenterBOImpl costCenter = getContext().getCachedInstance(key(po), ORMCostCenterBOImpl.class);
        if (costCenter == null)
        {
            costCenter = new ORMCostCenterBOImpl(po, this);
            getContext().setCachedInstance(key(po), costCenter);
        }
        return costCenter;
    }

    private static String key(CostCenterPO po)
    {
        // Keyed by UUID, for example "CostCenterBO:" followed by the persistent object's UUID.
        return "CostCenterBO:" + po.getUUID();
    }

    private static CostCenterPOFactory factory()
    {
        return (CostCenterPOFactory)(Object)NamingMgr.getInstance().lookupFactory(CostCenterPO.class);
    }
}

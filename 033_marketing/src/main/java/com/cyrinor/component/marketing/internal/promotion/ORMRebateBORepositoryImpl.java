package com.cyrinor.component.marketing.internal.promotion;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.common.CloningException;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.marketing.capi.rebate.Promotion;
import com.cyrinor.component.marketing.capi.rebate.RebateMgr;
import com.cyrinor.component.marketing.internal.rebate.RebatePO;
import com.cyrinor.component.marketing.internal.rebate.RebatePOFactory;
import com.cyrinor.component.marketing.internal.rebate.RebatePOKey;
import com.cyrinor.component.promotion.capi.PromotionBO;
import com.cyrinor.component.promotion.capi.RebateBO;
import com.cyrinor.component.promotion.capi.RebateBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;

import javax.inject.Inject;

/**
 * ORMRebateBORepository
 * <P>
 * This class is responsible for the creation and the retrieval of RebateBO (BusinessObject),<br/>
 * provides this methods through the interface {@link RebateBORepository}, and through the interface<br/>
 * {@link ObjectMapper}.
 * 
 * @see RebateBORepository
 * @see ObjectMapper<RebatePO, RebateBO>
 */
public class ORMRebateBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements RebateBORepository,
        ObjectMapper<RebatePO, RebateBO>
{
    /**
     * Injected fields are filled by injectMembers after construction, so the constructor and the
     * superclass constructor must not use them.
     */
    @Inject
    private Injector injector;

    @Inject
    private RebateMgr rebateMgr;

    @Inject
    private DomainMgr domainMgr;

    /**
     * Constructor.
     * 
     * @param extensionID The extension ID.
     * @param extendedObject The extended repository object.
     */
    public ORMRebateBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * The repository ID doubles as the domain UUID when rebates are created in createRebateBO.
     */
    public String getRepositoryID()
    {
        return ((RepositoryBO) getExtendedObject()).getID();
    }

    @Override
    public RebateBO resolve(RebatePO source)
    {
        // Every call wraps the PO in a new, freshly injected BO, so two resolves of the same PO
        // give two distinct objects.
        ORMRebateBOImpl rebateBO = new ORMRebateBOImpl(source, getContext());
        injector.injectMembers(rebateBO);
        return rebateBO;
    }

    @Override
    public RebateBO getRebateBOByID(String id)
    {
        // A null id fails here with a NullPointerException before any lookup.
        checkNotNull(id, "Arguments 'id' must not be null!");

        RebatePOFactory rebatePOFactory = (RebatePOFactory) NamingMgr.getInstance().lookupFactory(RebatePO.class);
        RebatePO rebatePO = rebatePOFactory.getObjectByPrimaryKey(new RebatePOKey(id));
        // An unknown id gives null rather than an exception.
        if (rebatePO != null)
        {
            return resolve(rebatePO);
        }
        else
        {
            return null;
        }
    }

    public RebateBO createRebateBO(PromotionBO promotion, String currencyCode)
    {
        checkNotNull(promotion, "Mandatory input parameter 'promotion' must not be null!");
        checkNotNull(currencyCode, "Mandatory input parameter 'currencyCode' must not be null!");

        // The promotion must carry a PersistentObjectBOExtension whose persistent object is a
        // Promotion, or this cast fails.
        Promotion promotionPO = (Promotion) ((PersistentObjectBOExtension) promotion.getExtension(PersistentObjectBOExtension.class))
                        .getPersistentObject();

        // The rebate is created in the domain whose UUID equals this repository's ID.
        RebatePO rebatePO = (RebatePO) rebateMgr.createRebate(domainMgr.getDomainByUUID(getRepositoryID()), promotionPO, currencyCode);

        RebateBO rebateBO = resolve(rebatePO);
        // Position is the rebate count minus one. With four rebates returned it gets 3, the last
        // zero-based slot. The promotion's collection holds the rebate just created: it is added
        // when the collection was built before.
        Collection<RebateBO> rebates = promotion.getRebateBOs();
        if (rebates.stream().noneMatch(r -> r.getID().equals(rebateBO.getID())))
        {
            rebates.add(rebateBO);
        }
        rebateBO.setPosition(rebates.size() - 1);
        ((ORMRebateBOImpl) rebateBO).objectCreated();
        return rebateBO;
    }

    public RebateBO createRebateBO(RebateBO sourceRebate, boolean cfgCopyRebate) throws CloningException
    {
        checkNotNull(sourceRebate, "Mandatory input parameter 'sourceRebate' must not be null!");
        checkNotNull(cfgCopyRebate, "Mandatory input parameter 'cfg_copyRebate' must not be null!");

        PromotionBO promotion = sourceRebate.getPromotionBO();
        String currencyCode = sourceRebate.getCurrency().getMnemonic();

        // create default rebate
        final RebateBO rebateBO = createRebateBO(promotion, currencyCode);

        // Without copying, the new rebate keeps the defaults from createRebateBO and only its
        // position changes below.
        if (cfgCopyRebate)
        {
            // copy rebate from the given source rebate
            sourceRebate.copyInto(rebateBO);
        }

        // Let's select all the other rebates from the promotion and shift all their
        // positions with one in order to give the new position to the created rebate.
        Collection<RebateBO> rebates = promotion.getRebateBOs();
        int sourcePosition = sourceRebate.getPosition();
        // The new rebate is in this collection too, and its position is above the source, so the
        // loop shifts it as well.
        for (RebateBO r : rebates)
        {
            int currentPosition = r.getPosition();
            if (currentPosition > sourcePosition)
            {
                r.setPosition(currentPosition + 1);
            }
        }
        // This must follow the loop and copyInto so the new rebate ends directly after the source.
        // Example: source at 2, others at 3 and 4 become 4 and 5, and the new one gets 3.
        rebateBO.setPosition(sourcePosition + 1);

        return rebateBO;
    }

    public void deleteRebateBO(String id)
    {
        // An unknown id is a no-op, while a null id throws from getRebateBOByID.
        RebateBO rebateBO = getRebateBOByID(id);
        if (rebateBO != null)
        {
            rebateBO.delete();
        }
    }

    public void deleteRebateBO(RebateBO rebateBO)
    {
        // The rebate must not be null; there is no check here.
        rebateBO.delete();
    }

}

/*
 * Repository extension that loads and creates campaign persistent objects through
 * CampaignPOFactory and wraps each one as an ORMCampaignBOImpl. Every business object it returns
 * passes through resolve. Resolve hands the wrapper this repository and the extension's context,
 * then lets the Guice injector fill the wrapper's injected fields.
 */
package com.cyrinor.component.marketing.internal.campaign;

import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.marketing.capi.campaign.CampaignBO;
import com.cyrinor.component.marketing.capi.campaign.CampaignBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Date;

import javax.inject.Inject;

/**
 * Default Implementation of Repository.
 */
public class ORMCampaignBORepositoryImpl extends AbstractDomainRepositoryBOExtension
    implements    CampaignBORepository, ObjectMapper<CampaignPO, CampaignBO>
{
    @Inject
    private CampaignPOFactory campaignFactory;

    @Inject
    private Injector injector;

    /**
     * Instantiates a new ORM CampaignBORepositoryImpl.
     *
     * @param extensionID the extension id.
     * @param extendedObject the extended repository object.
     */
    public ORMCampaignBORepositoryImpl(String extensionID, RepositoryBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public CampaignBO getCampaignBOByID(String id)
    {
        // A missing primary key gives null rather than an exception.
        CampaignPO campaign = campaignFactory.getObjectByPrimaryKey(new CampaignPOKey(id));

        if (campaign == null)
        {
            return null;
        }
        else
        {
            return resolve(campaign);
        }
    }

    @Override
    public CampaignBO createCampaignBO(Date startDate, Date endDate)
    {
        // New campaigns are stored in this repository's domain and start enabled.
        CampaignPO campaign = campaignFactory.create(getDomain(), startDate, endDate);
        campaign.setEnabled(true);

        return resolve(campaign);
    }

    @Override
    public CampaignBO resolve(CampaignPO campaign)
    {
        ORMCampaignBOImpl ormCampaignBOImpl = new ORMCampaignBOImpl(campaign, getContext(), this);
        // Without this step the wrapper's injected services stay null, and its handler and user
        // group checks would throw NullPointerException.
        injector.injectMembers(ormCampaignBOImpl);
        return ormCampaignBOImpl;
    }
}

package com.cyrinor.component.pricing.internal.pricelist;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBO;
import com.cyrinor.component.pricing.capi.pricelist.PriceListBORepository;

import java.util.Objects;

/**
 * The PriceListToPriceListBOMapper is an ObjectMapper for price lists.
 */
public class PriceListToPriceListBOMapper implements ObjectMapper<PriceList, PriceListBO>
{

    private final PriceListBORepository repository;

    /**
     * Constructor for PriceListToPriceListBOMapper.
     * 
     * @param repository the repository for the creation of the resolved bo
     */
    public PriceListToPriceListBOMapper(PriceListBORepository repository)
    {
        // Fails at construction if the repository is null rather than later during resolve.
        Objects.requireNonNull(repository, "PriceListBORepository can not be null");
        this.repository = repository;
    }

    @Override
    public PriceListBO resolve(PriceList source)
    {
        Objects.requireNonNull(source, "PriceList can not be null");
        // Each call builds a new ORMPriceListBOImpl from the repository's context, so results are
        // not cached and two calls give different instances.
        return new ORMPriceListBOImpl(source, repository.getContext(), repository);
    }
}

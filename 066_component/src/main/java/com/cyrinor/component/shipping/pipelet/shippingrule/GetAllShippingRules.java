/*
 * Loads every ShippingRule from the repository registered as "shippingRuleRepository", sorts the
 * rules with ShippingRuleComparator, and stores an Iterator over them under "ShippingRules". A
 * null collection from the repository returns PIPELET_ERROR. An empty collection still succeeds
 * with an empty iterator and PIPELET_NEXT.
 */
package com.cyrinor.component.shipping.pipelet.shippingrule;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRule;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleComparator;
import com.cyrinor.component.shipping.capi.shippingrule.ShippingRuleRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 
 * This pipelet retrieves all the available ShippingRules.
 * 
 */
public class GetAllShippingRules extends Pipelet
{
    public static final String DN_SHIPPING_RULES = "ShippingRules";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {

        final ShippingRuleRepository shippingrulerepository = 
                        (ShippingRuleRepository)AppContextUtil.getCurrentAppContext().getApp()
                                                              .getNamedObject("shippingRuleRepository");

        Collection<ShippingRule> shippingRules = shippingrulerepository.getAll();
        if (null == shippingRules)
        {
            return PIPELET_ERROR;
        }

        // The rules are copied into an ArrayList because Collections.sort needs a List, and the
        // copy means the sort reorders only this local list, not the collection returned by
        // getAll.
        final List<ShippingRule> list = new ArrayList<>(shippingRules);

        Collections.sort(list, new ShippingRuleComparator());
        shippingRules = list;

        // An iterator is stored rather than the list, so a consumer can walk the sorted rules only
        // once per execution of this pipelet.
        dict.put(DN_SHIPPING_RULES, shippingRules.iterator());
        return PIPELET_NEXT;
    }
}

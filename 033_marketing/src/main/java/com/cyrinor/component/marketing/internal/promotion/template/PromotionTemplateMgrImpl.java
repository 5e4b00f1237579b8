package com.cyrinor.component.marketing.internal.promotion.template;

import com.google.common.base.Strings;
import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig;
import com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Default BC Promotion Template Manager implementation. It defines a list of promotion supported by the BC Promotion.<br/>
 * A promotion template configuration contains basic information about how to handle a specific type of promotion. <br/>
 * Each time a new promotion must be supported it has to be added to the list of available list of promotion template 
 * using the method addPromotionTemplate. 
 * 
 */
public class PromotionTemplateMgrImpl implements PromotionTemplateMgr
{

    /**
     * Duplicates are kept; the name lookup returns the first one added.
     */
    private final List<PromotionTemplateConfig> templateConfigs = new ArrayList<PromotionTemplateConfig>();

    public PromotionTemplateMgrImpl()
    {
        // Runs while the constructor is still executing, so the default templates are registered
        // before any caller can add its own, and they come first in iteration order.
        new PromotionTemplateInitializerImpl().initialize(this);
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr#addPromotionTemplate(com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateConfig)
     */
    @Override
    public void addPromotionTemplate(PromotionTemplateConfig promotionTemplateConfig)
    {
        // Neither null nor a repeated name is rejected.
        templateConfigs.add(promotionTemplateConfig);
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr#getPromotionTemplateConfigs()
     */
    @Override
    public Collection<PromotionTemplateConfig> getPromotionTemplateConfigs()
    {
        // The live internal list is returned, so callers see later additions and can change the
        // manager's contents.
        return templateConfigs;
    }

    /**
     * @see com.cyrinor.component.marketing.capi.promotion.template.PromotionTemplateMgr#getPromotionTemplateConfigByName(java.lang.String)
     */
    @Override
    public PromotionTemplateConfig getPromotionTemplateConfigByName(String aName)
    {
       // A null or empty name always gives null, even if a config was registered with an empty
       // name.
       if(!Strings.isNullOrEmpty(aName))
       {
          for(PromotionTemplateConfig config : this.templateConfigs)
          {
              // Calling equals on the argument keeps configs with a null name from causing a
              // NullPointerException.
              if(aName.equals(config.getName()))
              {
                  return config;
              }
          }
       
       }
       return null;
    }
}

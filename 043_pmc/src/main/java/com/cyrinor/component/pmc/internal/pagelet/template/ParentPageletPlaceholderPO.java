/*
 * Persistent placeholder that belongs to a parent pagelet template and adds no attributes of its
 * own, relying on the inherited template and target definition relations. Its override ID pairs
 * the target definition with the template, which makes it unique per template and definition.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.pmc.capi.pagelet.template.ParentPageletPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;

import java.util.StringJoiner;

public class ParentPageletPlaceholderPO extends NoneOverridingPlaceholderPO implements ParentPageletPlaceholder
{

    public ParentPageletPlaceholderPO(ORMObjectFactory factory, ParentPageletPlaceholderPOKey primaryKey)
    {
        super(factory, primaryKey);
    }

    @Override
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Loading just re-reads the stored state via refresh.
     */
    @Override
    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }


    /**
     * Definition "def1" in template "tpl3" gives "def1@tpl3".
     */
    @Override
    public String getIDForOverride()
    {
        StringJoiner j = new StringJoiner("@");
        j.add(getTargetPlaceholderDefinition().getId());

        j.add(getTemplate().getId());
        return j.toString();
    }
}

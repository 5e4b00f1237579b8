/*
 * Collects id strings in a public list that starts empty, keeps insertion order and allows
 * duplicates.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import java.util.ArrayList;
import java.util.List;

public class IDContainer
{
    public List<String> ids;

    public IDContainer()
    {
        ids = new ArrayList<String>();
    }

    public void add(String id)
    {
        ids.add(id);
    }
}

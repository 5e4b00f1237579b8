package com.cyrinor.component.pmc.internal.viewcontext;

import com.cyrinor.component.pmc.capi.viewcontext.AbstractViewContextPOKey;

/**
* The Object key class for the ViewContextPO.
* 
* @generated
*/
public class ViewContextPOKey extends AbstractViewContextPOKey
{
    /** The serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** 
     * This method initializes the ViewContextPOKey.
     * 
     * @generated
     * 
     */
    public ViewContextPOKey()
    {
        super();
    }

    /**
     * This method initializes the ViewContextPOKey.
     * 
     * @generated
     * 
     * @param UUID the UUID value
     */
    public ViewContextPOKey(String UUID)
    {
        super(UUID);
    }
}

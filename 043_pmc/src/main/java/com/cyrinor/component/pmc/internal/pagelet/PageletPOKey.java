package com.cyrinor.component.pmc.internal.pagelet;

/**
 * Class PageletPOKey.  Primary Key class for the PageletPO object, which is presented
 * by it. Each homogeneous row from the underlying persistence resource is represented
 * as individual object in PageletPO.
 * 
 */
public class PageletPOKey extends ConfigurationParameterCtnrPOKey
{

	/**
	 * Variables for serialization
	 *
	 */
    private static final long serialVersionUID = 1L;

     /**
     * Creates an empty unique identifier.
     */
    public PageletPOKey()
    {
        // The no-argument form leaves the key empty.
        super();
    }

    /**
     * Creates a new unique identifier containing the passed information.
     * 
     * @param uuid
     *            Unique identification for the Pagelet.
     */
    public PageletPOKey(String uuid)
    {
        // The key holds only the UUID; all identity lies in the superclass.
        super(uuid);
    }
}

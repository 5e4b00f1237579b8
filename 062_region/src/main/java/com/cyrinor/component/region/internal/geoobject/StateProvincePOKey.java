/*
 * Primary key for state/province objects; it only passes an empty or a UUID argument on to
 * GeoObjectPOKey.
 */
package com.cyrinor.component.region.internal.geoobject;

/** 
 * Generated primary key class
 */

 
public class StateProvincePOKey extends com.cyrinor.component.region.internal.geoobject.GeoObjectPOKey {
    	private static final long serialVersionUID = 1l; 
    
    public StateProvincePOKey() {
        super();
    }
	public StateProvincePOKey(String UUID) {
		super(UUID);
	}
	
	
}

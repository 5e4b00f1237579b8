/*
 * Models an element that carries an image as a LocalizableString reference. The image is a plain
 * reference without inverse bookkeeping, and reading it resolves a stored proxy on demand.
 * getImageURL delegates to ElementOperations with this object and a locale. The reflective
 * switches map the single IMAGE feature to these accessors.
 */
package com.cyrinor.component.pmc.internal.definition.pagelet;

import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.emf.core.impl.CoreElementImpl;
import com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletPackage;
import com.cyrinor.component.pmc.internal.definition.pagelet.util.ElementOperations;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Iconable Element</b></em>'.
 * 
 * @extends CoreElementImpl
 * 
 */
public class IconableElementImpl extends CoreElementImpl
				implements IconableElement
{

	/**
	 * The cached value of the '{@link #getImage() <em>Image</em>}' reference.
	 * 
	 * @see #getImage()
	 * 
	 * @ordered
	 */
	protected LocalizableString image;

	/**
	 * Creates a new <code>IconableElementImpl</code> instance.
	 * 
	 */
	protected IconableElementImpl()
	{
		super();
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eStaticClass()
	 */
	@Override
	protected EClass eStaticClass()
	{
		return PageletPackage.Literals.ICONABLE_ELEMENT;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement#getImage()
	 */
	public LocalizableString getImage()
	{
		// Only a non-null proxy is resolved. eResolveProxy returns the proxy itself when
		// resolution fails, in which case no notification is sent.
		if (image != null && ((EObject)image).eIsProxy())
		{
			InternalEObject oldImage = (InternalEObject)image;
			image = (LocalizableString)eResolveProxy(oldImage);
			if (image != oldImage)
			{
				// The RESOLVE notification lets listeners replace the old proxy with the resolved
				// object; it is built only when listeners exist.
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE,
									PageletPackage.ICONABLE_ELEMENT__IMAGE, oldImage, image));
			}
		}
		return image;
	}

	/**
	 * Returns the image without resolving a proxy.
	 */
	public LocalizableString basicGetImage()
	{
		return image;
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement#setImage(com.cyrinor.beehive.emf.core.LocalizableString)
	 */
	public void setImage(LocalizableString newImage)
	{
		// There is no inverse update because the image is a plain reference. A SET notification
		// fires on every call, even when the new value is the same object.
		LocalizableString oldImage = image;
		image = newImage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
							PageletPackage.ICONABLE_ELEMENT__IMAGE, oldImage, image));
	}

	/**
	 * @see com.cyrinor.component.pmc.capi.definition.pagelet.IconableElement#getImageURL(java.lang.String)
	 */
	public String getImageURL(String locale)
	{
		// The URL is computed from this element and the given locale on each call, with no
		// caching.
		return ElementOperations.calculateImageURL(this, locale);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eGet(int, boolean, boolean)
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case PageletPackage.ICONABLE_ELEMENT__IMAGE:
				// With resolve false, a proxy image is returned without being loaded.
				if (resolve)
					return getImage();
				return basicGetImage();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eSet(int, java.lang.Object)
	 */
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case PageletPackage.ICONABLE_ELEMENT__IMAGE:
				setImage((LocalizableString)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eUnset(int)
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case PageletPackage.ICONABLE_ELEMENT__IMAGE:
				// Unsetting stores null through the setter, so listeners receive a SET
				// notification.
				setImage((LocalizableString)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * @see com.cyrinor.beehive.emf.core.impl.CoreElementImpl#eIsSet(int)
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case PageletPackage.ICONABLE_ELEMENT__IMAGE:
				// The field is read directly, so checking whether the image is set never resolves
				// a proxy.
				return image != null;
		}
		return super.eIsSet(featureID);
	}

}

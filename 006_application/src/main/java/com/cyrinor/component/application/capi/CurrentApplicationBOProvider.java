package com.cyrinor.component.application.capi;

import javax.inject.Provider;

/** Wrapper Provider for {@link ApplicationBO}. */
public interface CurrentApplicationBOProvider extends Provider<ApplicationBO>{

}

/*
 * Boutique set callback: success receives the raw response JSON and the parsed set; failure
 * receives a Volley error.
 */
package com.syrivan.request.callback;

import com.android.volley.VolleyError;
import com.syrivan.launcher.model.BoutiqueSetRet;

public interface BoutiqueSetListener extends BaseListener{
    void onSuccess(String json, BoutiqueSetRet.BoutiqueSet boutiqueSet);
    void onError(VolleyError e);
}

/*
 * Stand-in for the Zhima (Sesame) credit SDK, which no registry serves here: the listener that gets
 * the outcome of CreditApp.authenticate.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

public interface ICreditListener {

    void onComplete(Bundle result);

    void onError(Bundle result);

    void onCancel();
}

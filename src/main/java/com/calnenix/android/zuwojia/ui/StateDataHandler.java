/*
 * Restores a StateDataHandler from the "SAVED_STATE_DATA_HANDLER" bundle entry, falling back to a
 * new handler when there is no bundle or unwrapping yields null.
 */
package com.calnenix.android.zuwojia.ui;

import android.os.Bundle;

import com.calnenix.android.zuwojia.BaseDataHandler;

import org.parceler.Parcels;

public class StateDataHandler extends BaseDataHandler {

    public static StateDataHandler fromBundle(Bundle savedInstanceState) {
        StateDataHandler dataHandler = null;

        if (savedInstanceState != null) {
            dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
        }

        if (dataHandler == null) {
            dataHandler = new StateDataHandler();
        }

        return dataHandler;
    }
}

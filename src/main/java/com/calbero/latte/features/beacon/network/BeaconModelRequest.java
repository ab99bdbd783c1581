/*
 * Request body that wraps a list of beacons as an array, sent with Status 1 and an empty
 * Description.
 */
package com.calbero.latte.features.beacon.network;

import com.calbero.latte.features.beacon.model.BeaconModel;

import java.util.List;

public class BeaconModelRequest {

    private int Status = 1;

    private BeaconModel[] Body;

    private String Description = "";

    public BeaconModelRequest(List<BeaconModel> beaconModels) {
        Body = beaconModels.toArray(new BeaconModel[beaconModels.size()]);
    }
}

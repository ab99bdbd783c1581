/*
 * Ranges beacons for the AltBeacon BeaconManager on behalf of a Context: the service binding calls
 * the manager makes are forwarded to that context. Once the service connects, ranging starts in a
 * region with no identifiers, which matches every beacon. Each non-empty batch is handed to the
 * RangingListener, and empty batches are dropped. Construction configures the manager before
 * BeaconFragment binds this consumer.
 */
package com.calbero.latte.features.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import java.util.Collection;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconRanger implements BeaconConsumer {

    final private Context context;
    final private BeaconManager beaconManager;

    private Region region;
    /**
     * May be null; batches arriving before setListener is called are dropped.
     */
    private RangingListener listener;

    public interface RangingListener {

        void onBeaconsRanged(Collection<Beacon> beacons);
    }

    public BeaconRanger(Context context, BeaconManager beaconManager) {

        this.context = context;
        this.beaconManager = beaconManager;

        configure();
    }

    /**
     * Adds a parser to the manager's shared list on every construction. The
     * setForegroundBetweenScanPeriod(2000L) and setForegroundScanPeriod(1100L) values are set on
     * the shared manager, so they affect all of its users.
     */
    private void configure() {

        // The parser goes into the list the manager returns. Its three i: fields become the
        // beacon's first, second and third identifiers, and BeaconFragment reads the last two.
        List<BeaconParser> beaconParsers = beaconManager.getBeaconParsers();
        BeaconParser beaconParser = new BeaconParser();
        beaconParser
                .setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");

        beaconParsers.add(beaconParser);
        beaconManager.setForegroundBetweenScanPeriod(2000L);
        beaconManager.setForegroundScanPeriod(1100L);

    }

    @Override
    public void onBeaconServiceConnect() {
        // The notifier forwards only non-empty collections, so the listener never sees an empty
        // batch; the region argument is not used.
        beaconManager.setRangeNotifier(new RangeNotifier() {

            @Override
            public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {

                if (beacons.size() > 0) {

                    if (listener != null) {
                        listener.onBeaconsRanged(beacons);
                    }
                }

            }

        });

        try {

            // Null identifiers leave the region unrestricted. If startRangingBeaconsInRegion
            // throws, the error is only printed and ranging does not start.
            region = new Region("myRangingUniqueId", null, null, null);
            beaconManager.startRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method, bindService and getApplicationContext are the BeaconConsumer hooks the manager
     * uses to reach its service through the stored context.
     */
    @Override
    public void unbindService(ServiceConnection connection) {
        context.unbindService(connection);
    }

    public void setListener(RangingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        return context.bindService(intent, conn, flags);
    }

    @Override
    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

}

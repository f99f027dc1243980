/*
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener: the stand-in's LocationClient
 * hands each fix to onReceiveLocation. Diagnostics come from the vendor's service, which the
 * stand-in does not have, so it never calls onLocDiagnosticMessage.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

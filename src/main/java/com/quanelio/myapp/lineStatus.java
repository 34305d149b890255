/*
 * Callbacks through which a line shows, clears or decides its connection between two dots.
 */
package com.quanelio.myapp;

public interface lineStatus {
    void dotConnected();

    void dotConnectCanceled();

    void connectedDot(Dot dotA, Dot dotB);
}

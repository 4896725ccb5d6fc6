// Stand-in for the car-link listener base class that the app's handler extends.
package com.commonapi.client.aidl;

public abstract class ConnectionListenerStub implements IConnectionListener {
}

// Stand-in for the car-link client library's connection listener, as the launcher holds it.
package com.connection.api.callback;

import com.commonapi.client.aidl.IConnectionListener;

public interface ConnectionListener extends IConnectionListener {
}

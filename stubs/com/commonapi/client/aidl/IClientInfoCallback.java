// Stand-in for the car-link client-info callback type.
package com.commonapi.client.aidl;

public interface IClientInfoCallback {
}

// Stand-in for the obfuscated protobuf-lite GeneratedMessageLite.Builder base.
package com.a.a;

public abstract class k {
}

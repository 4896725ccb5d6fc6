// Stand-in for the push codec type: a decoded protocol message (every com.a.a.g message is one).
package com.push.codec;

public interface PushCodec {
}

// Stand-in for the audio engine SDK's anchor point value class (byte position and time).
package com.baidu.util.a;

public class f {
    public int a;
    public int b;
}

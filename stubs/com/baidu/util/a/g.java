// Stand-in for the audio engine SDK's noise cut value class (start/end time, start/end position).
package com.baidu.util.a;

public class g {
    public long a;
    public long b;
    public long c;
    public long d;
}

// Stand-in for the audio engine SDK's ad policy value class (first insert song count, start time, max song count, minimum time, enabled).
package com.baidu.util.a;

public class e {
    public int a;
    public int b;
    public int c;
    public int d;
    public boolean e;
}

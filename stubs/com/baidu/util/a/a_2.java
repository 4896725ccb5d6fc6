// Stand-in for the audio engine SDK's ad audio value class (id, url, duration).
package com.baidu.util.a;

public class a_2 {
    public int a;
    public String b;
    public int c;
}

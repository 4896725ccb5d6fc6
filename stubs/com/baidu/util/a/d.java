// Stand-in for the audio engine SDK's data-source value class (path or url, duration, anchors, noise cuts).
package com.baidu.util.a;

import java.util.List;

public class d {
    public String a;
    public int b;
    public List<c> c;
    public List<g> d;
}

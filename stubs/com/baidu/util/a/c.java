// Stand-in for the audio engine SDK's ad anchor value class (anchor point and the ad audios played there).
package com.baidu.util.a;

import java.util.List;

public class c {
    public f a;
    public List<a_2> b;
}

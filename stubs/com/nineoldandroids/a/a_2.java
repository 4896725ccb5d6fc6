// Stand-in for the animation back-port's Animator (named a.a_2 by the code): base of the value animator.
package com.nineoldandroids.a;

public abstract class a_2 {
}

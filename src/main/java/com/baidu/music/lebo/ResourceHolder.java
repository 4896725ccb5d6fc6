/*
 * Final public class that declares no members of its own.
 */
package com.baidu.music.lebo;

public final class ResourceHolder {
}

/*
 * Holds the search text for BehaviorSearchAction. Its key starts empty, which is sent as an empty
 * key value.
 */
package com.baidu.music.lebo.logic.action;

public class Content {
    public String key = "";

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Content [\n");
        sb.append("key=" + key + "\n");
        sb.append("]");
        return sb.toString();
    }
}

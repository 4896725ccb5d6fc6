/*
 * Plain holder for the fields of one click event. BehaviorAction URL-encodes each field and
 * formats it into the click parameters.
 */
package com.baidu.music.lebo.logic.action;

public class Behavior {
    /**
     * The String fields start empty rather than null, so the URL carries empty values unless a
     * caller assigns null, which would be sent as the text null.
     */
    public String action = "";
    public String time = "";
    public String reserved = "";
    public String sub = "";
    public String pos = "";
    public String page = "";
    public String context = "";
    public String suid = "";
    public String programId = "";
    public String djId = "";
    public String classId = "";
    /**
     * source defaults to 0, while programType and place default to -1. These numbers are sent as
     * they are.
     */
    public int source = 0;
    public int programType = -1;
    public int place = -1;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Behavior [\n");
        sb.append("act=" + action + "\n");
        sb.append(", time=" + time + "\n");
        sb.append(", sub=" + sub + "\n");
        sb.append(", pos=" + pos + "\n");
        sb.append(", page=" + page + "\n");
        sb.append(", suid=" + suid + "\n");
        sb.append(", programid=" + programId + "\n");
        sb.append(", djid=" + djId + "\n");
        sb.append(", class_id=" + classId + "\n");
        sb.append(", source=" + source + "\n");
        sb.append(", program_type=" + programType + "\n");
        sb.append(", place=" + place + "\n");
        sb.append(", Context=" + context + "\n");
        sb.append("]");
        return sb.toString();
    }
}

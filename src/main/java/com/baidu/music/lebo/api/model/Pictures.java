package com.baidu.music.lebo.api.model;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class Pictures extends ArrayList<Picture> implements Serializable {
    private static final long serialVersionUID = -2937846417612279315L;
}

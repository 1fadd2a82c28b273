package com.mivaro.mobile.yunxin.ui.bean;

import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import java.io.Serializable;
import java.util.*;

public class YXBlockInfo implements Serializable {
    private String instance;

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }
}

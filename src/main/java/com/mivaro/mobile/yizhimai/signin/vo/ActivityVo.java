/*
 * Serializable description of one activity: its id, name and rule text, plus the title and content
 * used when sharing it.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class ActivityVo implements Serializable{

    public static final long serialVersionUID = -21505657388513462L;

    public String id;
    public String name;
    public String rule;
    public String shareTitle;
    public String shareContent;
}

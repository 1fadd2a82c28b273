/*
 * Pairs a list of JsbHomeCateBean with a JsbHomeEnrolls; unlike its neighbors it is not
 * Serializable.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.mivaro.mobile.snjsbhome.model.JsbHomeCateBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;

import java.util.List;

public class JsbHomeCateDataBean {
    public List<JsbHomeCateBean> cateBeans;
    public JsbHomeEnrolls enrolls;
}

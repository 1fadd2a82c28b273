/*
 * A node in a tree of strings; children starts as an empty list, so a leaf has an empty list
 * rather than null.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import java.util.ArrayList;

public class TreeNode {
    public String title = "";
    public String value = "";
    public String hint = "";
    public String desc = "";
    public ArrayList<TreeNode> children = new ArrayList<>();
}

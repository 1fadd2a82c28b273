package com.mivaro.mobile.ebuy.transaction.service.model;

import java.util.List;

/**
 * One pylons entry of a service in a quick-buy request: a list node with its sub-entries, each a
 * node and its pylons code.
 */
public class PylonsInfo {
    public String listNode;
    public String node;
    public String pylonsCode;
    public List<PylonsInfo> pylonsList;
}

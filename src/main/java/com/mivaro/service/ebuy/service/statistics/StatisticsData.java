package com.mivaro.service.ebuy.service.statistics;

import java.util.HashMap;

/**
 * What a page reports about itself: its name, URL, A/B test code, its seven layer names (and
 * the layer page name built from them) and extra values.
 */
public class StatisticsData {

    private static final int LAYER_COUNT = 7;

    private String pageName;
    private String pageUrl;
    private String testCode;
    private String layerPageName;
    private final String[] layers = new String[LAYER_COUNT];
    private HashMap<String, String> extMap;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTestCode() {
        return testCode;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }

    public void setLayerPageName(String layerPageName) {
        this.layerPageName = layerPageName;
    }

    /**
     * The layer page name, as reported beside the page name.
     */
    public String getPageLayerData() {
        return layerPageName;
    }

    /**
     * Layer index from 1 to 7; other indexes give null.
     */
    public String getLayer(int index) {
        if (index < 1 || index > LAYER_COUNT) {
            return null;
        }
        return layers[index - 1];
    }

    public void setLayer1(String layer) {
        layers[0] = layer;
    }

    public void setLayer2(String layer) {
        layers[1] = layer;
    }

    public void setLayer3(String layer) {
        layers[2] = layer;
    }

    public void setLayer4(String layer) {
        layers[3] = layer;
    }

    public void setLayer5(String layer) {
        layers[4] = layer;
    }

    public void setLayer6(String layer) {
        layers[5] = layer;
    }

    public void setLayer7(String layer) {
        layers[6] = layer;
    }

    public HashMap<String, String> getExtMap() {
        return extMap;
    }

    public void setExtMap(HashMap<String, String> extMap) {
        this.extMap = extMap;
    }
}

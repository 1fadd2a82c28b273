package com.mivaro.mmds;

public class Collector {
    public enum SCENE { OTHER }
}

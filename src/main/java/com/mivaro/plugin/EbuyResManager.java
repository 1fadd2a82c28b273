package com.mivaro.plugin;

public class EbuyResManager {
}

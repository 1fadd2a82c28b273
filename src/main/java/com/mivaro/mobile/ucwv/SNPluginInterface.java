package com.mivaro.mobile.ucwv;

public interface SNPluginInterface {
}

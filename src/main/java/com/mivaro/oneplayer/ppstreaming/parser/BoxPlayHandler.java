package com.mivaro.oneplayer.ppstreaming.parser;

public class BoxPlayHandler {
}

package com.mivaro.oneplayer.ppstreaming.parser;

public class BoxPlayParser {
}

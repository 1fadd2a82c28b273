package com.mivaro.oneplayer.carrier;

public class CarrierManager {
}

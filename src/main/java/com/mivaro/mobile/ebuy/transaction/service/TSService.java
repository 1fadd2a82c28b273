package com.mivaro.mobile.ebuy.transaction.service;

public class TSService {
}

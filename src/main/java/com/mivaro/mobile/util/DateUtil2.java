package com.mivaro.mobile.util;

public class DateUtil2 {
}

package com.mivaro.fpinterface;

/**
 * R文件
 * 
 */
public final class R {
	private R() {
	}
	
	public static final class drawable {
		private drawable() {
		}

		public static final int p_0011 = 0x7f080486;
	}
}

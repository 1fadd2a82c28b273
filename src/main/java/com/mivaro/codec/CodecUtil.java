package com.mivaro.codec;

import com.mivaro.org.Base64Codec;
import com.mivaro.org.HexCodec;

/**
 * CodecUtil
 * 
 */
public class CodecUtil
{

    /**
     * 字节数组编码为字符串
     * 
     * @param data
     * @return
     */
    public static String encodeBytes(byte[] data)
    {
        return encodeBase64(HexCodec.encode(data));
    }

    /**
     * 字符串解码为字节数组
     * 
     * @param encodeData
     * @return
     */
    public static byte[] decodeBytes(String encodeData)
    {
        return HexCodec.decode(encodeData);
    }

    /**
     * 字节数组编码
     * 
     * @param data
     * @return
     */
    public static String encodeBase64(byte[] data)
    {
        return Base64Codec.encode(data);
    }
}
